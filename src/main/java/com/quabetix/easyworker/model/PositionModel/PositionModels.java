/*
 * Builds the position requests of a job app, both the job seeker's position search and the
 * company's own posting, mass-operation, invitation and interview lists, and hands the parsed
 * results to delegate interfaces. Each method creates a ModelCallback, fills its URL and
 * parameters, and passes it to aq.ajax. When the reply arrives, the callback first calls the
 * inherited callback, then reads responStatus and dataJson, turns JSON arrays into protocol
 * objects with mGson, and calls one delegate method. Paged lists follow one pattern: a first-page
 * method clears its list and sends index 0, and a next-page method sends the index from the last
 * reply and appends to the list. position_list and the other static fields are shared by every
 * instance. The next-page calls for interviews and invitations reuse a p_id saved by their
 * first-page call, so the first-page call must run first.
 */
package com.quabetix.easyworker.model.PositionModel;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.mykar.framework.log.Logger;
import com.mykar.framework.model.base.BaseModel;
import com.mykar.framework.model.base.ModelCallback;
import com.mykar.framework.net.http.callback.RequestStatus;
import com.quabetix.easyworker.gson.ResumeGson;
import com.quabetix.easyworker.gson.VersionGson;
import com.quabetix.easyworker.model.ResumeModel.IResumeModelDelegate;
import com.quabetix.easyworker.protocol.COMPANY;
import com.quabetix.easyworker.protocol.INTERVIEW;
import com.quabetix.easyworker.protocol.MASS_SUM;
import com.quabetix.easyworker.protocol.POSITION;
import com.quabetix.easyworker.protocol.RESUME;
import com.quabetix.easyworker.protocol.RESUME_DEAL;
import com.quabetix.easyworker.protocol.USER;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 类说明：职位管理相关模型数据
 * 
 */
public class PositionModels extends BaseModel {
	/**
	 * Static, so every PositionModels instance reads and clears the same list. The
	 * Api/User/position and Mass_list replies fill it: first-page replies replace its contents and
	 * next-page replies append.
	 */
	public static ArrayList<POSITION> position_list = new ArrayList<POSITION>();
	public static ArrayList<VersionGson> version_list = new ArrayList<VersionGson>();
	public static ArrayList<RESUME> resume_list = new ArrayList<RESUME>();
	public static List<ResumeGson> list = new ArrayList<ResumeGson>();
	/**
	 * Holds the rows of the resumeInfo and inviteed replies. Both first-page methods clear it, and
	 * both next-page methods append to it.
	 */
	public ArrayList<INTERVIEW> interview_list = new ArrayList<INTERVIEW>();
	/**
	 * Paging cursor for this instance. It is set from the index field of each list reply and sent
	 * back as the next request's index. All list kinds share it, so a next-page call must follow
	 * the first-page call of the same list.
	 */
	public int index = 0;
	/**
	 * True while the reply's index is below its sum. For example, index 20 with sum 45 gives true,
	 * and index 45 with sum 45 gives false. It is updated only by replies that carry list data.
	 */
	public boolean hasNext;
	/**
	 * Static copy of the sum argument of the last getReleasePosition call.
	 */
	public static int sums;
	/**
	 * Filter ids in text form, rebuilt by each position search call. An id of 0 becomes an empty
	 * string, and any other id becomes its decimal text, for example 3 becomes "3".
	 */
	public String jingyanids;
	private String gongziids;
	private String ednids;
	/**
	 * Holds the rows of the my_position and getPosition replies. Clearing it for one of those
	 * lists also drops the rows of the other.
	 */
	public ArrayList<POSITION> release_list = new ArrayList<POSITION>();
	/**
	 * p_id saved by getEmployResume so that getMoreEmployResume can ask for the same position's
	 * next page.
	 */
	private String employPid;
	/**
	 * p_id saved by positionInviteList and resent as j_id by morePositionInviteList.
	 */
	private String invitePid;

	/**
	 * 
	 * 方法：企业招聘职位列表
	 * 
	 **/
	public void getPositionList(boolean useLocation, final String vId,
			String hSearch, String area, String industryId, String jobId,
			double lat, double lng, String degree, String jobName,
			String salary, String work, String juli, String jobnames,
			String logstc, String positionId, int educationId,
			int salaryId, int workExperienceId,
			final IPositionModelDelegate delegate) {
		// Loads the first page of a position search. The reply replaces position_list, and index 0
		// is always sent. Null text filters and zero ids become empty strings before the map is
		// built. Which keys are sent depends on useLocation and on whether both coordinates are
		// nonzero.
		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject jo,
					RequestStatus status) {
				// responStatus and dataJson are read only after this inherited call. The delegate
				// is told of success only when responStatus.code is 0.
				PositionModels.this.callback(url, jo, delegate);
				if (responStatus.code == 0) {
					// The list is cleared before parsing, so a missing or empty location array
					// still reports an empty list to the delegate.
					position_list.clear();
					JSONArray json_jobarr = dataJson.optJSONArray("location");
					if (json_jobarr != null && json_jobarr.length() > 0) {
						for (int i = 0; i < json_jobarr.length(); i++) {
							POSITION position = mGson.fromJson(json_jobarr
									.optJSONObject(i).toString(),
									POSITION.class);
							position_list.add(position);
						}
					}
					index = dataJson.optInt("index");
					// hasNext compares the index the server returns with its total, for example
					// index 10 and sum 10 give false.
					hasNext = index < dataJson.optInt("sum");
					delegate.net4getPositionListSuccess(position_list);
				}
			}
		};
		if (degree == null) {
			degree = "";
		}
		if (salary == null) {
			salary = "";
		}
		if (work == null) {
			work = "";
		}
		if (juli == null) {
			juli = "";
		}
		if (hSearch == null) {
			hSearch = "";
		}

		// An id of 0 means no filter and is sent as an empty string. The three ids are treated the
		// same way.
		if (workExperienceId == 0) {
			jingyanids = Integer.toString(workExperienceId);
			jingyanids = "";
		} else {
			jingyanids = Integer.toString(workExperienceId);
		}
		if (salaryId == 0) {
			gongziids = Integer.toString(salaryId);
			gongziids = "";
		} else {
			gongziids = Integer.toString(salaryId);
		}
		if (educationId == 0) {
			ednids = Integer.toString(educationId);
			ednids = "";
		} else {
			ednids = Integer.toString(educationId);
		}
		if (jobName == null) {
			jobName = "";
		}

		// The cursor is reset before the request, so a later next-page call starts after this
		// first page.
		index = 0;
		HashMap<String, Object> param = new HashMap<String, Object>();
		/** 无定位时使用默认城市 **/
		if (lat == 0 || lng == 0) {
			// A 0 in either coordinate counts as no location. For example, lat 22.5 with lng 0
			// still adds this fixed default city. The key is added before the branches, so it can
			// go out together with lat and lng.
			param.put("switch_city", "广东省-深圳市");
		}
		param.put("index", index);
		// With useLocation set, coordinates are always sent. Education, salary and experience go
		// as text names rather than ids, and the industry goes as i_id.
		if (useLocation) {
			/** 地址定位 **/
			param.put("lat", lat);
			param.put("lng", lng);
			param.put("eduname", degree);
			param.put("j_name", jobName);
			param.put("sa_salary", salary);
			param.put("work_experience", work);
			param.put("search", hSearch);
			param.put("area", area);
			param.put("i_id", industryId);
			param.put("j_id", jobId);
		} else {
			// With both coordinates known, the filters go as ids, the industry as h_id, and vId as
			// v_id. lat and lng are added only when area is the empty string, so a chosen area
			// replaces the location. area must be non-null here, because equals is called on it.
			if (lat != 0 && lng != 0) {

				param.put("salary_id", gongziids);
				param.put("education_id", ednids);
				param.put("search", hSearch);
				param.put("work_experience_id", jingyanids);
				param.put("j_id", jobId);
				param.put("h_id", industryId);
				param.put("v_id", vId);
				param.put("j_name", jobName);
				param.put("area", area);
				if (area.equals("")) {
					param.put("lat", lat);
					param.put("lng", lng);
				}
			} else {
				// With no usable location, the same id filters go out without coordinates, and the
				// default city added above applies.
				param.put("salary_id", gongziids);
				param.put("education_id", ednids);
				param.put("search", hSearch);
				param.put("work_experience_id", jingyanids);
				param.put("j_id", jobId);
				param.put("area", area);
				param.put("h_id", industryId);
				param.put("v_id", vId);
				param.put("j_name", jobName);
			}
			Logger.log("TAGG", juli);
		}
		Logger.log("json", "666" + param.toString());
		// Every search method in this class uses the same endpoint and differs only in the
		// parameters it sends.
		request.url("Api/User/position").type(JSONObject.class)
				.params(param).method(0);
		aq.ajax(request);

	}

	/**
	 * 
	 * 方法：企业招聘职位列表(刷新)
	 * 
	 **/
	public void getPositionLists(boolean useLocation, final String vId,
			String hSearch, String area, String industryId, String jobId,
			double lat, double lng, String degree, String jobName,
			String salary, String work, String juli, String jobnames,
			String logstc, String positionId, int educationIds,
			int salariesId, int workExperiencesId,
			final IPositionModelDelegate delegate) {
		// Runs the same first-page search as getPositionList for a refresh, with three
		// differences. hSearch is passed as given, with no null-to-empty step. The industry is
		// always sent as i_id. An empty result also triggers net4getPositionListnull.
		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo,
					RequestStatus status) {
				PositionModels.this.callback(url, jo, delegate);

				if (responStatus.code == 0) {
					position_list.clear();
					JSONArray json_jobarr = dataJson.optJSONArray("location");
					if (json_jobarr != null && json_jobarr.length() > 0) {
						for (int i = 0; i < json_jobarr.length(); i++) {
							POSITION position = mGson.fromJson(json_jobarr
									.optJSONObject(i).toString(),
									POSITION.class);
							position_list.add(position);
						}
					} else {
						// On an empty page the delegate gets this fixed message first and then
						// net4getPositionListSuccess with the empty list.
						delegate.net4getPositionListnull("未找到相关匹配，以匹配附近相关");
					}

					index = dataJson.optInt("index");
					hasNext = index < dataJson.optInt("sum");
					delegate.net4getPositionListSuccess(position_list);
				}

			}
		};

		if (degree == null) {
			degree = "";
		}
		if (salary == null) {
			salary = "";
		}
		if (work == null) {
			work = "";
		}
		if (juli == null) {
			juli = "";
		}

		// A zero id is sent as an empty string here too, for example salariesId 0 gives salary_id
		// "".
		if(workExperiencesId ==0){
			jingyanids = Integer.toString(workExperiencesId);
			jingyanids = "";
		}else{
			jingyanids = Integer.toString(workExperiencesId);
		}
		if(salariesId == 0){
			gongziids = Integer.toString(salariesId);
			gongziids = "";
		}else{
			gongziids = Integer.toString(salariesId);
		}
		if(educationIds ==0){
			ednids = Integer.toString(educationIds);
			ednids = "";
		}else{
			ednids = Integer.toString(educationIds);
		}
		if (jobName == null) {
			jobName = "";
		}
		index = 0;
		HashMap<String, Object> param = new HashMap<String, Object>();
		/** 无定位时使用默认城市 **/
		if (lat == 0 || lng == 0) {
			param.put("switch_city", "广东省-深圳市");
		}
		param.put("index", index);
		if (useLocation) {
			/** 地址定位 **/
			param.put("lat", lat);
			param.put("lng", lng);
			param.put("eduname", degree);
			param.put("j_name", jobName);
			param.put("sa_salary", salary);
			param.put("work_experience", work);
			param.put("search", hSearch);
			param.put("area", area);
			param.put("i_id", industryId);
			param.put("j_id", jobId);
		} else {
			if (lat != 0 && lng != 0) {

				// Like getPositionList, an id of 0 goes out as an empty string. Industry is sent as
				// i_id, and vId is not sent at all.
				param.put("salary_id", gongziids);
				param.put("education_id", ednids);
				param.put("search", hSearch);
				param.put("work_experience_id", jingyanids);
				param.put("j_id", jobId);
				param.put("i_id", industryId);
				param.put("j_name", jobName);
				param.put("area", area);
				if (area.equals("")) {
					param.put("lat", lat);
					param.put("lng", lng);
				}
			} else {
				// Without coordinates the keys match the branch above, minus lat and lng.
				param.put("salary_id", gongziids);
				param.put("education_id", ednids);
				param.put("search", hSearch);
				param.put("work_experience_id", jingyanids);
				param.put("j_id", jobId);
				param.put("area", area);
				param.put("i_id", industryId);
				param.put("j_name", jobName);
			}
			Logger.log("TAGG", juli);
		}

		if (useLocation) {
			
			if (!TextUtils.isEmpty(vId)) {
			}
		}
		Logger.log("json", "666" + "Api/User/position");
		Logger.log("json", "666" + param.toString());
		request.url("Api/User/position").type(JSONObject.class)
				.params(param).method(0);
		aq.ajax(request);

	}

	/**
	 * 
	 * 方法：企业招聘职位列表
	 * 
	 **/
	public void getMorePositionList(double lat, double lng, String hSearch,
			String vId, int educationa, int workExperiencea, int salarya,
			boolean useLocation, final IPositionModelDelegate delegate) {
		// The reply replaces position_list and index 0 is sent, so this loads a first page with a
		// smaller set of filters. The index field itself is not reset here; the reply sets it.
		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo,
					RequestStatus status) {
				PositionModels.this.callback(url, jo, delegate);
				if (responStatus.code == 0) {
					JSONArray json_jobarr = dataJson.optJSONArray("location");
					position_list.clear();
					if (json_jobarr != null && json_jobarr.length() > 0) {
						for (int i = 0; i < json_jobarr.length(); i++) {
							POSITION position = mGson.fromJson(json_jobarr
									.optJSONObject(i).toString(),
									POSITION.class);
							position_list.add(position);
						}
					}
					index = dataJson.optInt("index");
					hasNext = index < dataJson.optInt("sum");
					delegate.net4getPositionListSuccess(position_list);
				}
			}
		};
		String j_name = "";
		// Null or the literal 全部 means no job name, so j_name stays empty. Any other text is sent
		// as j_name.
		if (hSearch == null || hSearch.equals("全部")) {
			hSearch = "";
		} else {
			j_name = hSearch;
		}
		HashMap<String, Object> param = new HashMap<String, Object>();
		/** 无定位时使用默认城市 **/
		if (lat == 0 || lng == 0) {
			param.put("switch_city", "广东省-深圳市");
		}

		// Unlike getPositionList, the int ids go out as given, so a 0 is sent as 0 rather than as
		// an empty string. Without useLocation, only the coordinates and the index are sent.
		if (useLocation) {
			param.put("lat", lat);
			param.put("lng", lng);
			param.put("work_experience_id", workExperiencea);
			param.put("salary_id", salarya);
			param.put("education_id", educationa);
			param.put("j_name", j_name);
			param.put("v_id", vId);
		} else {
			param.put("lat", lat);
			param.put("lng", lng);
		}
		param.put("index", 0);
		Logger.log("json", "params" + param.toString());
		request.url("Api/User/position").type(JSONObject.class)
				.params(param).method(0);
		aq.ajax(request);

	}

	/**
	 * 
	 * 方法：企业招聘职位列表(刷新翻页)
	 * 
	 **/

	public void getMorePositionListshuaxin(double lat, double lng,
			String hSearch, int salarya, int educationa, int workExperiencea,
			boolean useLocation, final IPositionModelDelegate delegate) {
		// Loads the next page: the reply is appended to position_list rather than replacing it.
		// The current index is sent, so a search call must have set index first.
		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo,
					RequestStatus status) {
				PositionModels.this.callback(url, jo, delegate);
				if (responStatus.code == 0) {
					JSONArray json_jobarr = dataJson.optJSONArray("location");
					if (json_jobarr != null && json_jobarr.length() > 0) {
						for (int i = 0; i < json_jobarr.length(); i++) {
							POSITION position = mGson.fromJson(json_jobarr
									.optJSONObject(i).toString(),
									POSITION.class);
							position_list.add(position);
						}
					}
					index = dataJson.optInt("index");
					hasNext = index < dataJson.optInt("sum");
					delegate.net4getPositionListSuccess(position_list);
				}
			}
		};
		String j_name = "";
		if (hSearch == null || hSearch.equals("全部")) {
			hSearch = "";
		} else {
			j_name = hSearch;
		}
		HashMap<String, Object> param = new HashMap<String, Object>();
		/** 无定位时使用默认城市 **/
		if (lat == 0 || lng == 0) {
			param.put("switch_city", "广东省-深圳市");
		}
		if (useLocation) {
			param.put("lat", lat);
			param.put("lng", lng);
			param.put("work_experience_id", workExperiencea);
			param.put("education_id", educationa);
			param.put("j_name", j_name);
			param.put("salary_id", salarya);
		} else {
			param.put("lat", lat);
			param.put("lng", lng);
		}
		// This value is the index from the last position reply, which makes the server return the
		// rows after it.
		param.put("index", index);
		Logger.log("json", "params" + param.toString());
		request.url("Api/User/position").type(JSONObject.class)
				.params(param).method(0);
		aq.ajax(request);

	}

	/**
	 * 
	 * 方法：发布职位
	 * 
	 **/
	public void releasePosition(boolean isLimit, String switchCity,
			HashMap<String, Object> params, String plat, String plng,
			final IPositionOperateDelegate delegate) {
		// isLimit chooses the position_limit endpoint; otherwise release_position is used. The
		// success callback is the same for both.
		String url = isLimit ? "Api/Company/position_limit" : "Api/Company/release_position";
		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo,
					RequestStatus status) {
				PositionModels.this.callback(url, jo, delegate);
				if (responStatus.code == 0) {
					delegate.net4releasePositionSuccess();
				}
			}
		};
		// The caller's params map is modified in place: switch_city and location are added to it
		// before it is attached.
		if (!TextUtils.isEmpty(switchCity)) {
			params.put("switch_city", switchCity);
		}

		// plat must be non-null. An empty plat sends no location key.
		if (!plat.equals("")) {
			params.put("location", plat);
		}
		Logger.log("json", "/*/*/*/*/*//**/*/*/*/*/*/*/*/" + params.toString());
		request.url(url).type(JSONObject.class).params(params)
				.method(1);
		aq.ajax(request);

	}

	/**
	 * 
	 * 方法：批量操作发布或修改职位
	 * 
	 **/
	public void massPosition(final boolean isMass, String switchCity,
			String hpCityName, HashMap<String, Object> params,
			final ISetStateDelegate delegate) {
		// isMass chooses both the endpoint and which delegate method reports success.
		String url = isMass ? "Api/company/resume_Mass" : "Api/Company/editPosition";

		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo,
					RequestStatus status) {
				PositionModels.this.callback(url, jo, delegate);
				if (responStatus.code == 0) {
					if (isMass) {
						// Reads the top-level data field as an int. optInt gives 0 when the field
						// is absent.
						delegate.net4massPositionSuccess(jo.optInt("data"));
					} else {
						delegate.net4editMassPositionSuccess();
					}
				}
			}
		};

		// As in releasePosition, the optional city keys are written into the caller's own map.
		if (!TextUtils.isEmpty(switchCity)) {
			params.put("switch_city", switchCity);
		}

		if (!TextUtils.isEmpty(hpCityName)) {
			params.put("hp_city_name", hpCityName);
		}
		request.url(url).type(JSONObject.class).params(params)
				.method(1);
		aq.ajax(request);

	}

	/**
	 * 
	 * 方法：获取批量操作列表
	 * 
	 **/
	public void getMassPosition(final IPositionModelDelegate delegate) {

		// Loads the first page of the mass-operation list into position_list, always with index 0.
		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo,
					RequestStatus status) {
				PositionModels.this.callback(url, jo, delegate);
				if (responStatus.code == 0) {
					position_list.clear();
					// The check looks at the top-level data object, while the loop reads dataJson.
					// When data is absent, the delegate still gets the freshly cleared, empty
					// list, and hasNext keeps its previous value.
					if (jo.optJSONObject("data") != null) {
						JSONArray massInfo = dataJson.optJSONArray("mass_info");
						if (massInfo != null && massInfo.length() > 0) {
							for (int i = 0; i < massInfo.length(); i++) {
								POSITION position = mGson.fromJson(massInfo
										.optJSONObject(i).toString(),
										POSITION.class);
								position_list.add(position);
							}
						}
						index = dataJson.optInt("index");
						hasNext = index < dataJson.optInt("sum");
					}
					delegate.net4getPositionListSuccess(position_list);
				}
			}
		};
		// The index is reset before the request, so getMoreMassPosition continues from the first
		// page.
		index = 0;
		request.url("Api/company/Mass_list").type(JSONObject.class)
				.param("index", index).method(1);
		aq.ajax(request);

	}

	/**
	 * 
	 * 方法：获取批量操作列表（翻页）
	 * 
	 **/
	public void getMoreMassPosition(final IPositionModelDelegate delegate) {

		// Next page of the mass-operation list: the rows are appended, and the index from the last
		// reply is sent.
		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo,
					RequestStatus status) {
				PositionModels.this.callback(url, jo, delegate);
				if (responStatus.code == 0) {
					if (jo.optJSONObject("data") != null) {
						JSONArray massInfo = dataJson.optJSONArray("mass_info");
						if (massInfo != null && massInfo.length() > 0) {
							for (int i = 0; i < massInfo.length(); i++) {
								POSITION position = mGson.fromJson(massInfo
										.optJSONObject(i).toString(),
										POSITION.class);
								position_list.add(position);
							}
						}
						index = dataJson.optInt("index");
						hasNext = index < dataJson.optInt("sum");
					}
					delegate.net4getPositionListSuccess(position_list);
				}
			}
		};
		request.url("Api/company/Mass_list").type(JSONObject.class)
				.param("index", index).method(1);
		aq.ajax(request);
	}

	/**
	 * 
	 * 方法：获取批量操作统计
	 * 
	 **/
	public void getMassSum(final ISetStateDelegate delegate) {

		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo,
					RequestStatus status) {
				PositionModels.this.callback(url, jo, delegate);
				// The whole data object maps to one MASS_SUM. When the code is nonzero or data is
				// missing, the delegate is not called.
				if (responStatus.code == 0 && dataJson != null) {
					MASS_SUM massSum = mGson.fromJson(dataJson.toString(),
							MASS_SUM.class);
					delegate.net4getMassSumSuccess(massSum);
				}
			}
		};
		request.url("Api/Company/massInfo").type(JSONObject.class)
				.method(1);
		aq.ajax(request);
	}

	/**
	 * 
	 * 方法：发布管理列表
	 * 
	 **/
	public void getReleasePosition(int pStatus, int sum,
			final IPositionReleasedDelegate delegate) {
		// Loads the first page of the company's own positions with the status filter pStatus,
		// replacing release_list.
		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo,
					RequestStatus status) {
				PositionModels.this.callback(url, jo, delegate);
				if (responStatus.code == 0) {
					release_list.clear();
					if (dataJson != null) {
						JSONArray infos = dataJson.optJSONArray("position");
						if (infos != null && infos.length() > 0) {
							for (int i = 0; i < infos.length(); i++) {
								POSITION position = mGson.fromJson(infos
										.optJSONObject(i).toString(),
										POSITION.class);
								release_list.add(position);
							}

						}
						if (1 == sums) {
							
						}
						index = dataJson.optInt("index");
						hasNext = index < dataJson.optInt("sum");
					}
					delegate.net4getReleasedPositionSuccess(release_list);
				}
			}
		};
		index = 0;
		// The sum argument is stored in the static sums field and is not sent with the request.
		sums = sum;
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("p_status", pStatus);
		params.put("index", index);
		request.url("Api/Company/my_position").type(JSONObject.class)
				.params(params).method(0);
		aq.ajax(request);
	}

	/**
	 * 
	 * 方法：获取发布管理列表（刷新）
	 * 
	 **/
	public void getlist(int pStatus, final IPositionReleasedDelegate delegate) {
		// Sends the same my_position request as getReleasePosition but leaves sums untouched.
		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo,
					RequestStatus status) {
				PositionModels.this.callback(url, jo, delegate);
				if (responStatus.code == 0) {
					release_list.clear();
					if (dataJson != null) {
						JSONArray infos = dataJson.optJSONArray("position");
						if (infos != null && infos.length() > 0) {
							for (int i = 0; i < infos.length(); i++) {

								POSITION position = mGson.fromJson(infos
										.optJSONObject(i).toString(),
										POSITION.class);
								release_list.add(position);
							}
						}
						index = dataJson.optInt("index");
						hasNext = index < dataJson.optInt("sum");
					}
					delegate.net4getReleasedPositionSuccess(release_list);
				}
			}
		};
		index = 0;
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("p_status", pStatus);
		params.put("index", index);
		request.url("Api/Company/my_position").type(JSONObject.class)
				.params(params).method(0);
		aq.ajax(request);
	}

	/**
	 * 
	 * 方法：获取发布管理列表（翻页）
	 * 
	 **/
	public void getMoreReleasePosition(int pStatus,
			final IPositionReleasedDelegate delegate) {
		// Next page of my_position: the rows are appended, and the index from the last reply is
		// sent with the same status filter.
		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo,
					RequestStatus status) {
				PositionModels.this.callback(url, jo, delegate);
				if (responStatus.code == 0) {
					if (dataJson != null) {
						JSONArray infos = dataJson.optJSONArray("position");
						if (infos != null && infos.length() > 0) {
							for (int i = 0; i < infos.length(); i++) {
								POSITION position = mGson.fromJson(infos
										.optJSONObject(i).toString(),
										POSITION.class);
								release_list.add(position);
							}
						}
						index = dataJson.optInt("index");
						hasNext = index < dataJson.optInt("sum");
					}
					delegate.net4getReleasedPositionSuccess(release_list);
				}
			}
		};
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("p_status", pStatus);
		params.put("index", index);
		request.url("Api/Company/my_position").type(JSONObject.class)
				.params(params).method(0);
		aq.ajax(request);
	}

	/**
	 * 
	 * 方法：职位下架
	 * 
	 **/
	public void offlinePosition(int positionId, final int stauts,
			final IPositionOperateDelegate delegate) {

		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo,
					RequestStatus status) {
				PositionModels.this.callback(url, jo, delegate);
				if (responStatus.code == 0) {
					// Each callback reports based on the status sent with its own request. A
					// status of 0 reports true; any other value reports false.
					if (stauts == 0) {
						delegate.net4invalidPosition(true);
					} else {
						delegate.net4invalidPosition(false);
					}

				}
			}
		};
		HashMap<String, Object> params = new HashMap<String, Object>();
		// p_status is the status to set and p_id is the position it applies to.
		params.put("p_status", stauts);
		params.put("p_id", positionId);
		request.url("Api/Company/setPosition").type(JSONObject.class)
				.params(params).method(1);
		aq.ajax(request);
	}

	/**
	 * 
	 * 方法：职位刷新
	 * 
	 **/
	public void refreshPosition(int positionId,
			final IPositionOperateDelegate delegate) {

		// Asks the server to refresh one position.
		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo,
					RequestStatus status) {
				PositionModels.this.callback(url, jo, delegate);
				// The delegate is called in both outcomes: with the reply's msg on success, and
				// with responStatus.message otherwise.
				if (responStatus.code == 0) {

					delegate.net4refreshPosition(jo.optString("msg"));
				} else {

					delegate.net4refreshPosition(responStatus.message);
				}
			}
		};
		request.url("Api/company/position_refresh").type(JSONObject.class)
				.param("p_id", positionId).method(1);
		aq.ajax(request);
	}

	/**
	 * 
	 * 方法：在线/下线职位数量
	 * 
	 **/
	public void getPositionSum(final IPositionOperateDelegate delegate) {

		// Asks for the numbers of online and offline positions.
		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject jo,
					RequestStatus status) {
				PositionModels.this.callback(url, jo, delegate);
				if (responStatus.code == 0) {
					// optInt gives 0 for a missing count.
					int onlineSum = dataJson.optInt("online_sum");
					int offSum = dataJson.optInt("off_sum");
					delegate.net4getPositionSum(onlineSum, offSum);
				}
			}
		};
		request.url("Api/Company/positionSum").type(JSONObject.class)
				.method(1);
		aq.ajax(request);

	}

	/**
	 * 
	 * 方法：处理职位邀请
	 * 
	 **/
	public void setMyMsgStatus(int id, int isStatus, int pId, String reason,
			final ISetStateDelegate delegate) {
		// Answers a position invitation with a status and a refusal reason. The four values are
		// sent under the server's key names.
		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo,
					RequestStatus status) {
				PositionModels.this.callback(url, jo, delegate);
				if (responStatus.code == 0) {
					delegate.net4setStatusSuccess();
				}
			}
		};
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("id", id);
		param.put("is_status", isStatus);
		param.put("p_id", pId);
		param.put("refuse_reason", reason);
		request.url("Api/User/invitePositionChecked").type(JSONObject.class).params(param)
				.method(1);
		aq.ajax(request);
	}

	/**
	 * 
	 * 方法：用户获取招聘职位详情
	 * 
	 **/
	public void getPositionDetails(int position,
			final IPositionModelDelegate delegate) {
		// Loads one position's details by its id, sent as p_id.
		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo,
					RequestStatus status) {
				PositionModels.this.callback(url, jo, delegate);
				if (responStatus.code == 0) {
					// The resumes go into a local list and are handed to the delegate, not kept on
					// this model.
					ArrayList<RESUME> resumes = new ArrayList<RESUME>();
					JSONArray users = dataJson.optJSONArray("user_resume");
					if (users != null && users.length() > 0) {
						for (int i = 0; i < users.length(); i++) {
							RESUME user = mGson.fromJson(users.optJSONObject(i)
									.toString(), RESUME.class);
							resumes.add(user);
						}
					}
					// The reply must carry position_detail, company and rets objects. positioner
					// and user_resume may be absent.
					POSITION position = mGson.fromJson(
							dataJson.optJSONObject("position_detail")
									.toString(), POSITION.class);
					// The position counts as collected when cl_id is positive. The raw cl_id is
					// also passed on unchanged.
					position.setCollect(dataJson.optInt("cl_id") > 0);
					JSONObject positionerObj = dataJson
							.optJSONObject("positioner");
					USER positioner = null;
					if (positionerObj != null) {
						positioner = mGson.fromJson(positionerObj.toString(),
								USER.class);
					}
					COMPANY company = mGson.fromJson(
							dataJson.optJSONObject("company").toString(),
							COMPANY.class);
					RESUME_DEAL resume_deal = mGson.fromJson(
							dataJson.optJSONObject("rets").toString(),
							RESUME_DEAL.class);
					int clId = dataJson.optInt("cl_id");
					// The three counts come from the parsed position as strings and are passed on
					// with its p_id.
					String checkSum = position.getP_check_sum();
					String deliverSum = position.getP_deliver_sum();
					String inviteSum = position.getP_invite_sum();
					int p_id = position.getP_id();
					delegate.net4getPositionDetails(resumes, company, position,
							resume_deal, positioner, clId, checkSum,
							deliverSum, inviteSum, p_id);
				}
			}
		};
		request.url("Api/User/position_detail").type(JSONObject.class)
				.param("p_id", position).method(0);
		aq.ajax(request);
	}

	/**
	 * 
	 * 方法：企业招聘在线职位
	 * 
	 **/

	public void getEmployResume(int position, String p_id,
			final IPositionModelDelegate delegate) {
		// Loads the first page of resumes for one position, filtered by interview status,
		// replacing interview_list.
		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject jo,
					RequestStatus status) {
				PositionModels.this.callback(url, jo, delegate);
				if (responStatus.code == 0) {
					interview_list.clear();
					if (dataJson != null) {
						JSONArray infos = dataJson.optJSONArray("infos");
						if (infos != null && infos.length() > 0) {
							for (int i = 0; i < infos.length(); i++) {
								INTERVIEW interview = mGson.fromJson(infos
										.optJSONObject(i).toString(),
										INTERVIEW.class);
								interview_list.add(interview);
							}
						}
						index = dataJson.optInt("index");
						hasNext = index < dataJson.optInt("sum");
					}
					delegate.net4getInterviewListSuccess(interview_list);
				}
			}
		};
		index = 0;
		HashMap<String, Object> param = new HashMap<String, Object>();
		// The int argument named position is sent as im_status, not as a position id.
		param.put("im_status", position);
		param.put("index", index);
		// The p_id is saved so that getMoreEmployResume asks for the same position.
		employPid = p_id;
		param.put("p_id", p_id);
		Logger.log("TAG", "aaaa" + param);
		request.url("Api/Company/resumeInfo").type(JSONObject.class)
				.params(param).method(0);
		aq.ajax(request);
	}

	/**
	 * 
	 * 方法：企业招聘在线职位 刷新翻页
	 * 
	 **/
	public void getMoreEmployResume(int position, final IPositionModelDelegate delegate) {
		// Next page of resumeInfo: the rows are appended. The position argument is again sent as
		// im_status.
		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject jo,
					RequestStatus status) {
				PositionModels.this.callback(url, jo, delegate);
				if (responStatus.code == 0) {
					if (dataJson != null) {
						JSONArray infos = dataJson.optJSONArray("infos");
						if (infos != null && infos.length() > 0) {
							for (int i = 0; i < infos.length(); i++) {
								INTERVIEW interview = mGson.fromJson(infos
										.optJSONObject(i).toString(),
										INTERVIEW.class);
								interview_list.add(interview);
							}
						}
						index = dataJson.optInt("index");
						hasNext = index < dataJson.optInt("sum");
					}
					delegate.net4getInterviewListSuccess(interview_list);
				}
			}
		};
		
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("im_status", position);
		// The next-page request sends im_status, index and the p_id given to getEmployResume.
		param.put("index", index);
		param.put("p_id", employPid);
		Logger.log("TAG", "bbbb" + param);
		request.url("Api/Company/resumeInfo").type(JSONObject.class)
				.params(param).method(0);
		aq.ajax(request);
	}

	/**
	 * 
	 * 方法：企业招聘职位信息(查询)
	 * 
	 **/

	public void positionInviteList(int js_status, String p_id,
			final IPositionModelDelegate delegate) {
		// Loads the first page of invitations with the status filter js_status, replacing
		// interview_list.
		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo,
					RequestStatus status) {
				PositionModels.this.callback(url, jo, delegate);
				if (responStatus.code == 0) {
					interview_list.clear();
					if (dataJson != null) {
						JSONArray infos = dataJson.optJSONArray("infos");
						if (infos != null && infos.length() > 0) {
							for (int i = 0; i < infos.length(); i++) {
								INTERVIEW interview = mGson.fromJson(infos
										.optJSONObject(i).toString(),
										INTERVIEW.class);
								interview_list.add(interview);
							}
						}
						index = dataJson.optInt("index");
						hasNext = index < dataJson.optInt("sum");
					}
					delegate.net4getInterviewListSuccess(interview_list);
				}
			}
		};
		index = 0;
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("is_status", js_status);
		invitePid = p_id;
		// The p_id argument goes out under the key j_id and is saved for morePositionInviteList.
		param.put("j_id", p_id);
		param.put("index", index);
		Logger.log("JSON", "IS_STATUE" + param.toString());
		request.url("Api/Company/inviteed").type(JSONObject.class).params(param)
				.method(0);
		aq.ajax(request);
	}

	/**
	 * 
	 * 方法：企业招聘职位信息(查询)翻页
	 * 
	 **/
	public void morePositionInviteList(int js_status,
			final IPositionModelDelegate delegate) {
		// Next page of inviteed: the rows are appended, and the saved filter and the last index
		// are reused.
		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo,
					RequestStatus status) {
				PositionModels.this.callback(url, jo, delegate);
				if (responStatus.code == 0) {
					if (dataJson != null) {
						JSONArray infos = dataJson.optJSONArray("infos");
						if (infos != null && infos.length() > 0) {
							for (int i = 0; i < infos.length(); i++) {
								INTERVIEW interview = mGson.fromJson(infos
										.optJSONObject(i).toString(),
										INTERVIEW.class);
								interview_list.add(interview);
							}
						}
						index = dataJson.optInt("index");
						hasNext = index < dataJson.optInt("sum");
					}
					delegate.net4getInterviewListSuccess(interview_list);
				}
			}
		};
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("is_status", js_status);
		// The next page sends is_status and index, with the j_id filter of the first page.
		param.put("index", index);
		param.put("j_id", invitePid);
		request.url("Api/Company/inviteed").type(JSONObject.class).params(param)
				.method(0);
		aq.ajax(request);
	}

	/**
	 * 
	 * 方法：版本更新相关
	 * 
	 **/
	public void getversion(final IResumeModelDelegate delegate) {
		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo,
					RequestStatus status) {
				// The whole reply is parsed without checking responStatus. A missing reply or
				// missing data is ignored.
				PositionModels.this.callback(url, jo, delegate);
				if (jo == null) {
					return;
				}
				Logger.log("TAG", "版本"+jo.toString());
				// A fresh Gson maps the whole reply, not only data, into VersionGson.
				Gson gson = new Gson();
				
				VersionGson version = gson.fromJson(jo.toString(), VersionGson.class);
				if (version == null || version.getData() == null) {
					return;
				}
				Logger.log("TAG","sum"+version.getData().getSum());
				String sum = version.getData().getSum();
				// The delegate receives the data's sum text and the value of getFiled.
				delegate.net4gethomeversionup(sum, version.getData()
						.getFiled());
			}
		};
		request.url("Api/Main/getupdate").type(JSONObject.class).method(0);
		aq.ajax(request);

	}

	/**
	 * 
	 * 方法：发布职位限制
	 * 
	 **/
	public void getxianzhi(final IPositionOperateDelegate delegate) {

		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject jo,
					RequestStatus status) {
				PositionModels.this.callback(url, jo, delegate);

				Logger.log("json", "jo" + jo);
				// The delegate is called in both outcomes: net4keyifa on code 0, and otherwise
				// net4xianzhi with the server's message.
				if (responStatus.code == 0) {
					delegate.net4keyifa();

				} else {
					delegate.net4xianzhi(responStatus.message);
				}

			}
		};
		request.url("Api/Company/position_sum").type(JSONObject.class)
				.method(1);
		aq.ajax(request);

	}

	/**
	 * 
	 * 方法：邀请类型
	 * 
	 **/
	public void invitePositionList(final IPositionOperateDelegate delegate) {

		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo,
					RequestStatus status) {
				PositionModels.this.callback(url, jo, delegate);
				if (responStatus.code == 0) {
					release_list.clear();
					// Reads the top-level data as an array, not dataJson. The result replaces
					// release_list, which the my_position lists of this instance also use.
					JSONArray json_jobarr = jo.optJSONArray("data");
					if (json_jobarr != null && json_jobarr.length() > 0) {
						for (int i = 0; i < json_jobarr.length(); i++) {
							POSITION position = mGson.fromJson(json_jobarr
									.optJSONObject(i).toString(),
									POSITION.class);
							release_list.add(position);
						}
					}
					delegate.net4invitePositionListSuccess(release_list);
				}

			}
		};

		request.url("Api/Company/getPosition").type(JSONObject.class)
				.method(1);
		aq.ajax(request);
	}
	
	
	/**
	 * 
	 * 方法：邀请/发布人数统计
	 * 
	 **/
	public void getPositionInviteSum(final IPositionModelDelegate delegate){
		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo,
					RequestStatus status) {
				PositionModels.this.callback(url, jo, delegate);
				if (responStatus.code == 0) {
					// optInt gives 0 for each missing count.
					int loadNum = dataJson.optInt("load_num");
					int acceptNum = dataJson.optInt("accept_num");
					int rejectNum = dataJson.optInt("reject_num");
					delegate.net4getPositionInviteSum(loadNum,acceptNum,rejectNum);
				}
			}
		};

		request.url("Api/Company/positionInviteNum").type(JSONObject.class).method(1);
		aq.ajax(request);
	}
	/**
	 * 
	 * 方法：删除招聘中的职位
	 * 
	 **/
	public void delPosition(int pId,final IPositionOperateDelegate delegate){
		
		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject jo,
					RequestStatus status) {
				PositionModels.this.callback(url, jo, delegate);
				if (responStatus.code == 0) {
					delegate.net4delPosition();
				}
			}
		};
		// Sends the position id as p_id to del_interview. The delegate hears only of success, when
		// the code is 0.
		request.url("Api/company/del_interview").type(JSONObject.class).param("p_id", pId).method(1);
		aq.ajax(request);	
	}
	

}
