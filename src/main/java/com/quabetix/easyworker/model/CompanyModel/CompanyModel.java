/*
 * Wraps the company endpoints. Each public method builds a ModelCallback, sets a URL, result type,
 * parameters and method code, and passes it to aq.ajax. Each callback first hands the response and
 * delegate to the inherited callback. Only when responStatus.code is 0 does it parse dataJson or
 * the raw response with mGson and call one success method on the delegate. Two lists live on the
 * instance, supervisors and albumses. Each is cleared and refilled by its own request and handed
 * to the delegate as the same object, so a later response changes a list the delegate already
 * holds.
 */
package com.quabetix.easyworker.model.CompanyModel;

import android.text.TextUtils;

import com.mykar.framework.model.base.BaseModel;
import com.mykar.framework.model.base.ModelCallback;
import com.mykar.framework.net.http.callback.RequestStatus;
import com.mykar.framework.log.Logger;
import com.quabetix.easyworker.protocol.COMPANY;
import com.quabetix.easyworker.protocol.COMPANY_ALBUMS;
import com.quabetix.easyworker.protocol.EVALUATE;
import com.quabetix.easyworker.protocol.POSITION;
import com.quabetix.easyworker.protocol.SUPERVISOR;
import com.quabetix.easyworker.protocol.USER;
import com.quabetix.easyworker.util.UserPrefs;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CompanyModel extends BaseModel {
	
	/**
	 * Filled only by getCompanyBaseInfo; getCompayDetails parses supervisors into a local list and
	 * leaves this one untouched.
	 */
	public ArrayList<SUPERVISOR> supervisors = new ArrayList<SUPERVISOR>();
	
	/**
	 * Filled only by getCompanyPhoto, which clears it first, so it holds just the albums from the
	 * latest code-0 response.
	 */
	public ArrayList<COMPANY_ALBUMS> albumses = new ArrayList<COMPANY_ALBUMS>();

	/*
	 * 根据公司id获取公司的用户工种和位置信息。成员信息，评价信息
	 */
	public void getCompayDetails(int companyId, final ICompanyModelDelegate delegate) {
		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, RequestStatus status) {
				// The inherited callback gets the response before responStatus and dataJson are
				// read below; code 0 is the only case that reaches a success method here.
				CompanyModel.this.callback(url, jo, delegate);
				if (responStatus.code == 0) {
					String companyJson = dataJson.optJSONObject("companyinfo").toString();
					COMPANY companyinfo = mGson.fromJson(companyJson, COMPANY.class);
					//评价数据
					ArrayList<EVALUATE> evaluates = new ArrayList<EVALUATE>(); 
					// Evaluations arrive as an object holding an info array and an overall string;
					// an absent or empty info array yields an empty list, not null.
					JSONObject evaluate = dataJson.optJSONObject("evaluateinfo");
					JSONArray evaluateArray = evaluate.optJSONArray("info");
					if(evaluateArray != null && evaluateArray.length() > 0){
						for (int i = 0; i < evaluateArray.length(); i++) {
							evaluates.add(mGson.fromJson(evaluateArray.optJSONObject(i).toString(), EVALUATE.class));
						}
					}
					String overall = evaluate.optString("overall");
					//位置数据
					ArrayList<POSITION> positions = new ArrayList<POSITION>();
					// Positions and supervisors are top-level arrays of dataJson; a missing array
					// just leaves its list empty.
					JSONArray positionArray = dataJson.optJSONArray("position");
					if(positionArray != null && positionArray.length() > 0 ){
						for (int i = 0; i < positionArray.length(); i++) {
							positions.add(mGson.fromJson(positionArray.optJSONObject(i).toString(), POSITION.class));
						}
					}
					// 监理员数据
					ArrayList<SUPERVISOR> supervisors = new ArrayList<SUPERVISOR>();
					JSONArray userArray = dataJson.optJSONArray("supervisor");
					if(userArray != null && userArray.length() > 0){
						for (int i = 0; i < userArray.length(); i++) {
							supervisors.add(mGson.fromJson(userArray.optJSONObject(i).toString(), SUPERVISOR.class));
						}
					}
					delegate.net4getCompanyDetailsSuccess(companyinfo, positions, supervisors, evaluates, overall);
				}
			}
		};
		Logger.log("JSON", "cid"+companyId);
		request.url("Api/User/company_detail")
				.type(JSONObject.class).param("c_id", companyId).method(0);
		aq.ajax(request);
	}

	/*
	 * 初始化公司信息
	 */
	public void initCompanyInfo(HashMap<String, Object> params, String fId, String switchCity,
			final ICompanyModelDelegate delegate) {
		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, RequestStatus status) {
				CompanyModel.this.callback(url, jo, delegate);
				if (responStatus.code == 0) {
					// The user record is saved only when dataJson carries userinfo, but
					// net4fillCompanySuccess fires on code 0 either way.
					if (dataJson != null) {
						JSONObject userinfo = dataJson.optJSONObject("userinfo");
						if (userinfo != null) {
							USER user = mGson.fromJson(userinfo.toString(), USER.class);
							UserPrefs.saveUser(user);
						}
					}
					delegate.net4fillCompanySuccess();
				}
			}
		};
		// The caller's map is changed in place: switch_city is added only for a non-null,
		// non-empty value, and f_id is always put, replacing any entry already under that key.
		if (!TextUtils.isEmpty(switchCity)) {
			params.put("switch_city", switchCity);
		}
		params.put("f_id", fId);
		Logger.log("TAG", "" + params.toString());
		request.url("Api/Company/edit_company").type(JSONObject.class)
				.params(params).method(1);
		aq.ajax(request);
	}

	// 获取公司相册
	public void getCompanyPhoto(int c_id, final ICompanyPhotoDelegate delegate) {
		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, RequestStatus status) {
				CompanyModel.this.callback(url, jo, delegate);
				if (responStatus.code == 0) {
					// Clearing before parsing means a missing or empty array delivers an empty
					// list rather than keeping the previous albums.
					albumses.clear();
					// Albums are read from the data array of the raw response, not from dataJson.
					JSONArray companyList = jo.optJSONArray("data");

					if (companyList != null && companyList.length() > 0) {
						for (int i = 0; i < companyList.length(); i++) {
							String bodyJson = companyList.optJSONObject(i).toString();
							COMPANY_ALBUMS mCompany = mGson.fromJson(bodyJson, COMPANY_ALBUMS.class);
							albumses.add(mCompany);
						}
					}

					delegate.net4getCompanyPhotoSuccess(albumses);
				}
			}
		};

		request.url("Api/Company/companyPhoto").type(JSONObject.class).param("c_id", c_id)
						.method(1);
		aq.ajax(request);
	}

	// 获取公司基本信息和监理员列表
	public void getCompanyBaseInfo(final ICompanyModelDelegate delegate) {
		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, RequestStatus status) {
				CompanyModel.this.callback(url, jo, delegate);
				if (responStatus.code == 0) {
					// This is the field itself, so clearing it here also empties the list the
					// delegate received from an earlier call.
					supervisors.clear();
					COMPANY company = mGson.fromJson(dataJson.optJSONObject("company").toString(), COMPANY.class);
					JSONArray companyList = dataJson.optJSONArray("supervisor");
					if (companyList != null && companyList.length() > 0) {
						for (int i = 0; i < companyList.length(); i++) {
							String bodyJson = companyList.optJSONObject(i).toString();
							SUPERVISOR lSupervisor = mGson.fromJson(bodyJson, SUPERVISOR.class);
							supervisors.add(lSupervisor);
						}
					}

					delegate.net4getCompanyInfoSuccess(company, supervisors);
				}
			}
		};

		request.url("Api/company/company").type(JSONObject.class)
				.method(1);
		aq.ajax(request);
	}

	public void updateAvatar(String filepath, final ICompanyModelDelegate delegate) {
		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, RequestStatus status) {
				CompanyModel.this.callback(url, jo, delegate);
				// Nothing is parsed and no success method is called here; only the inherited
				// callback receives the delegate.
				if (responStatus.code == 0) {
				}
			}
		};
		Logger.log("TAG", "" + new File(filepath));
		// The image goes under u_img as a File object rather than as a path string.
		request.url("Api/PersonalCenter/editUser").type(JSONObject.class)
				.param("u_img", new File(filepath))
						.method(1);
		aq.ajax(request);
	}

	/*
	 * 修改完善公司
	 */
	public void editComapnyDesc(int c_id, String c_desc, final ICompanyModelDelegate delegate) {
		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, RequestStatus status) {
				CompanyModel.this.callback(url, jo, delegate);
				if (responStatus.code == 0) {
					// Shares net4fillCompanySuccess with initCompanyInfo, so the delegate cannot
					// tell which of the two requests finished.
					delegate.net4fillCompanySuccess();
				}
			}
		};
		HashMap<String, Object> params = new HashMap<>();
		params.put("c_id", c_id);
		params.put("c_desc", c_desc);
		request.url("Api/Company/eidt_desc").type(JSONObject.class).params(params)
				.method(1);
		aq.ajax(request);
	}

	// 提交相册
	public void submitPhoto(HashMap<String, Object> params, final ICompanyPhotoDelegate delegate) {
		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, RequestStatus status) {
				CompanyModel.this.callback(url, jo, delegate);
				if (responStatus.code == 0) {
					delegate.net4submitPhotoSuccess();
				}
			}
		};

		// The caller's map is sent as given; nothing is added to it here.
		request.url("Api/Company/addPhoto").type(JSONObject.class).params(params)
				.method(1);
		aq.ajax(request);
	}

	/*
	 * 删除相册
	 */
	public void delPhoto(String pic_id, final ICompanyPhotoDelegate delegate) {
		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, RequestStatus status) {
				CompanyModel.this.callback(url, jo, delegate);
				if (responStatus.code == 0) {
					delegate.net4delPhotoSuccess();
				}
			}
		};
		request.url("Api/Company/delPhoto")
				.type(JSONObject.class).param("pic_id", pic_id).method(1);
		aq.ajax(request);
	}

}
