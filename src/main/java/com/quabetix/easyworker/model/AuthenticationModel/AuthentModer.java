/*
 * Loads and updates company profile data through server endpoints and reports results to an
 * IAuthentModel. Each method attaches an anonymous ModelCallback to the inherited aq, runs the
 * inherited callback handler, and continues only when responStatus.code is 0. The parsed company
 * is kept in a static field shared by all instances, while the album list is an instance field
 * reused across calls.
 */
package com.quabetix.easyworker.model.AuthenticationModel;

import com.mykar.framework.log.Logger;
import com.mykar.framework.model.base.BaseModel;
import com.mykar.framework.model.base.ModelCallback;
import com.mykar.framework.net.http.callback.RequestStatus;
import com.quabetix.easyworker.gson.RenzhengGson;
import com.quabetix.easyworker.protocol.COMPANY;
import com.quabetix.easyworker.protocol.COMPANY_ALBUMS;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AuthentModer extends BaseModel{
	/**
	 * Cleared and refilled by each successful getCompanyPhoto and handed to the delegate as this
	 * same instance.
	 */
	public ArrayList<COMPANY_ALBUMS> albumses =new ArrayList<COMPANY_ALBUMS>();
	/**
	 * Latest parsed company from getCompanyInfo, null until one succeeds.
	 */
	public  static  COMPANY company;
	public void getCompanyInfo(final IAuthentModel delegate){
		ModelCallback<JSONObject> asyncHttpPost = new ModelCallback<JSONObject>() {

					@Override
					public void callback(String url, JSONObject jo,
							RequestStatus status) {
						AuthentModer.this.callback(url, jo, delegate);
						if (responStatus.code == 0) {
							Logger.log("JSON",
									"jo" + jo.toString());
							// The company is read from the company object of the inherited
							// dataJson field, not from jo directly.
							company = mGson.fromJson(dataJson
									.optJSONObject("company").toString(),
									COMPANY.class);
							delegate.net4getCompanyInfo();
						}
					}
				};
		String url = "Api/company/company";
		asyncHttpPost.url(url).type(JSONObject.class)
				.method(1);
		aq.ajax(asyncHttpPost);
	}
	public void getCompanyPhoto(int c_id,final  IAuthentModel delegate){
		ModelCallback<JSONObject> asyncHttpPost = new ModelCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject jo, RequestStatus status) {
				AuthentModer.this.callback(url, jo, delegate);
				if (responStatus.code == 0) {
					albumses.clear();
					// Albums come from the top-level data array of jo; a missing or empty array
					// leaves the list empty, and the delegate still receives it.
					JSONArray array=jo.optJSONArray("data");
					if (array != null && array.length() > 0) {
						for (int i=0;i<array.length();i++) {
							COMPANY_ALBUMS album=mGson.fromJson( (array.optJSONObject(i)).toString(),COMPANY_ALBUMS.class);
							albumses.add(album);
						}
					}
			
					delegate.net4getCompanyPhotoSuccess(albumses);
				}
			}
		};
		String url = "Api/Company/companyPhoto";
		asyncHttpPost.url(url).type(JSONObject.class).param("c_id", c_id)
				.method(1);
		aq.ajax(asyncHttpPost);
	}
	/**
	 * Uploads imagepath as ad_image for company c_id; imagepath must be non-null because new File
	 * throws NullPointerException on null. Success calls no delegate method here.
	 */
	public void getimg(String uid,int c_id, String imagepath,final IAuthentModel delegate){
		ModelCallback<JSONObject> asyncHttpPost = new ModelCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject jo, RequestStatus status) {
				AuthentModer.this.callback(url, jo, delegate);
				if (responStatus.code == 0) {
					
				}
			}
		};
		
		Map<String, Object> values = new HashMap<String, Object>();
		values.put("c_id", c_id);
		values.put("uid", uid);
		values.put("ad_image", new File(imagepath));
		String url = "Api/company/edit_company";
		asyncHttpPost.url(url).type(JSONObject.class).params(values)
				.method(1);
		aq.ajax(asyncHttpPost);
	}
	/**
	 * Submits the full company profile and calls net4getSuccess on success. Only the four picture
	 * paths are optional: photopath, picimg, face and leftPicPath become c_logo, license_img,
	 * pic_right_img and pic_left_img when non-null.
	 */
	public void gettijiao(String id,String web,String photopath,String companyName,int companyType,String companySize,String industryId,String username,String picimg,
			String register_code,String face,String leftPicPath,String picCode,String address,String phone,String switchCity,String provinceId,String cityId,String districtId,final IAuthentModel delegate){
	
		ModelCallback<JSONObject> asyncHttpPost = new ModelCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject jo, RequestStatus status) {
				AuthentModer.this.callback(url, jo, delegate);
				if (responStatus.code == 0) {
					delegate.net4getSuccess();
				}
			}
		};
		Map<String, Object> values = new HashMap<String, Object>();
		if(photopath!=null)
		values.put("c_logo", new File(photopath));
	       
	    if(picimg!=null)
			values.put("license_img", new File(picimg));
	    
	    if(face!=null)
	        values.put("pic_right_img", new File(face));
	   
	    if(leftPicPath!=null)   
	        values.put("pic_left_img", new File(leftPicPath));
	    
		values.put("id", id);
		// provinceId must be non-null; when it is empty only switch_city is sent, otherwise
		// province_id, city_id and district_id are sent and switchCity is dropped.
		if(provinceId.equals("")){
		values.put("switch_city", switchCity);}else{
		values.put("province_id", provinceId);
		values.put("city_id", cityId);
		values.put("district_id", districtId);
		}
		values.put("c_name", companyName);
		values.put("c_type", companyType);
		values.put("c_size", companySize);
		values.put("hy_id", industryId);
		values.put("username", username);
		values.put("register_code", register_code);
		values.put("c_web", web);
		values.put("pic_code", picCode);
		values.put("c_address", address);
		values.put("c_phone", phone);
		Logger.log("TAG",""+values.toString());
		String url = "Api/Company/updata_company";
		asyncHttpPost.url(url).type(JSONObject.class).params(values)
				.method(1);
		aq.ajax(asyncHttpPost);
	}
	/**
	 * Requests company_info without parameters and passes the whole response, parsed as
	 * RenzhengGson, to net4getBalanceSuccess.
	 */
	public void getxinxi(final IAuthentModel delegate){
		ModelCallback<JSONObject> asyncHttpPost = new ModelCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject jo, RequestStatus status) {
				AuthentModer.this.callback(url, jo, delegate);
				if (responStatus.code == 0) {
					RenzhengGson	gson = mGson.fromJson(jo.toString(),
									RenzhengGson.class);
					delegate.net4getBalanceSuccess(gson);
				}
			}
		};
		Map<String, Object> values = new HashMap<String, Object>();
		String url = "Api/Company/company_info";
		asyncHttpPost.url(url).type(JSONObject.class)
				.method(1);
		aq.ajax(asyncHttpPost);
	}
}
