/*
 * Wraps the server's resume endpoints for both the job-seeker and the company side. Each public
 * method fills a parameter map and binds a ModelCallback to an endpoint path. It then hands the
 * callback to aq.ajax, so results arrive later through the delegate passed in. Parsed results land
 * in list fields of this model, two of them static and so shared by every instance. Paging state
 * lives in the index and hasNext fields that every list callback writes. getResumeDetails also
 * copies summary values of the fetched resume into public fields that outlive the call.
 */
package com.quabetix.easyworker.model.ResumeModel;

import android.text.TextUtils;

import com.mykar.framework.log.Logger;
import com.mykar.framework.model.base.BaseModel;
import com.mykar.framework.model.base.ModelCallback;
import com.mykar.framework.net.http.callback.RequestStatus;
import com.mykar.framework.network.http.request.HttpRequest;
import com.quabetix.easyworker.protocol.EDUCATION_UNDERGO;
import com.quabetix.easyworker.protocol.HOPE_AREA;
import com.quabetix.easyworker.protocol.HOPE_POSITION;
import com.quabetix.easyworker.protocol.JIANLI;
import com.quabetix.easyworker.protocol.PMSG;
import com.quabetix.easyworker.protocol.POSITIONS;
import com.quabetix.easyworker.protocol.PROJECT;
import com.quabetix.easyworker.protocol.RESUME;
import com.quabetix.easyworker.protocol.RESUMES;
import com.quabetix.easyworker.protocol.RESUME_STATE;
import com.quabetix.easyworker.protocol.SKILL;
import com.quabetix.easyworker.protocol.WORK_UNDERGO;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds and sends the resume requests and handles their responses. Each callback first runs the
 * shared callback and then acts only when responStatus.code is 0; createResume is the only one with
 * an else branch. "Get" methods reset index to 0 and clear their list. "More" methods send the
 * index left by the last response and append to the same list.
 */
public class ResumeModel extends BaseModel {
	/**
	 * Static, so there is one value for all instances, and getResumeDetails writes it from the
	 * fetched resume. Both getResumeLists overloads that take an eduname parameter hide this field
	 * inside their bodies, so those methods never change it.
	 */
	public static String eduname;
	/**
	 * Holds the last hope_position entry parsed by getResumeDetails, or null when that array was
	 * missing or empty. j_name is read from it.
	 */
	private HOPE_POSITION item;
	/**
	 * Filled by getResume and getUserResume from the user_resume array, and cleared first by each
	 * of them on status 0.
	 */
	public ArrayList<RESUMES> resume = new ArrayList<RESUMES>();
	/**
	 * Replaced by getResumeStateList and extended by getMoreResumeStateList.
	 */
	public ArrayList<RESUME_STATE> resume_states = new ArrayList<RESUME_STATE>();
	/**
	 * Replaced by getP_MsgList and extended by getMorePMsgList.
	 */
	public ArrayList<PMSG> pmsg_list = new ArrayList<PMSG>();
	/**
	 * Filled only by getjianli, with its placeholder entry first.
	 */
	public ArrayList<JIANLI> jianli_list = new ArrayList<JIANLI>();
	/**
	 * Static, and so shared by every ResumeModel instance. getResumeList, both getResumeLists
	 * overloads, getResumeListsing and getUserResume clear and refill it, and getMoreResumeList
	 * appends to it. Each of them passes this same list object to net4getResumeListSuccess, so a
	 * receiver holding the reference sees later refills.
	 */
	public static ArrayList<RESUME> resume_list = new ArrayList<RESUME>();
	/**
	 * Static like resume_list; only getReleasePosition fills it.
	 */
	public static ArrayList<POSITIONS> release_list = new ArrayList<POSITIONS>();
	/**
	 * Set only by getResumeDetails from the fetched resume, as are j_name, hope_salary,
	 * work_experience, check, deliver and invitr below. They keep the last fetched values until
	 * the next such call.
	 */
	public int r_position_typ;
	/**
	 * One paging cursor shared by every list method. Get methods set it to 0 before sending, and
	 * each list callback overwrites it with the response's index. Because it is shared, running a
	 * Get on another list between a Get and its More changes the index that More sends.
	 */
	private int index;
	/**
	 * True while the last list response's index is below its sum. Both values are read with
	 * optInt, so a response missing them gives 0 < 0, which is false.
	 */
	public boolean hasNext;
	public String j_name;
	public String hope_salary;
	public String check;
	public String deliver;
	public String invitr;
	public String work_experience;
	/**
	 * Scratch values rebuilt on every getResumeLists and getResumeListsing call from the numeric
	 * filter ids. They are read only in the non-company branch of those methods.
	 */
	private String ednids;
	private String gongziids;
	private String jingyanids;

	// 发布职位获取简历
	public void getResumeLists(boolean isCompany,String switch_city,
							   String search,String area,String i_id,String j_id,
			double lat, double lng, String eduname, String hp_name,
			String sa_salary, int education_id, String work_experience, String reserved1,
			String reserved2, String reserved3, String company_search, int educationId,
			final int salaryId, int experienceId,final IResumeModelDelegate delegate) {
		
		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jsonObject,
					RequestStatus status) {
				// The shared callback handles the raw response before responStatus is checked
				// below.
				ResumeModel.this.callback(url, jsonObject, delegate);
				if (ResumeModel.this.responStatus.code == 0) {
					// The list is cleared only on status 0, so a failed request leaves the
					// previous results in place.
					resume_list.clear();
					JSONArray location = ResumeModel.this.dataJson
							.optJSONArray("location");
					// An empty or missing location array first gives net4getResumeListnumm a fixed
					// message string. net4getResumeListSuccess is still called afterwards, with
					// the now-empty list.
					if (location != null && location.length() > 0) {
						for (int i = 0; i < location.length(); i++) {
							RESUME re = mGson.fromJson(location.optJSONObject(i)
									.toString(), RESUME.class);
							
							ResumeModel.resume_list.add(re);
						}
					} else {
						delegate.net4getResumeListnumm("未找到相关匹配，以匹配附近相关");
					}
					Logger.log("json", "************");
					// Records the server's index so that a later More request continues from it.
					index = ResumeModel.this.dataJson.optInt("index");
					// Example: index 20 and sum 45 give hasNext true; index 45 and sum 45 give
					// false.
					hasNext = index < ResumeModel.this.dataJson.optInt("sum") ? true
							: false;
					delegate.net4getResumeListSuccess(ResumeModel.resume_list);
				}
			}
		};
		// 个人
		if (hp_name == null) {
			// Null text filters become empty strings, so the map carries "" rather than null. Only
			// the local parameters are reassigned.
			hp_name = "";
		}
		if (work_experience == null) {
			work_experience = "";
		}
		if (sa_salary == null) {
			sa_salary = "";
		}
		if (eduname == null) {
			eduname = "";
		}
		// Turns each numeric filter id into text, with 0 meaning no filter. experienceId 3 gives
		// "3", while experienceId 0 gives "" because the first assignment is replaced at once.
		// salaryId and educationId follow the same rule below.
		if (experienceId==0) {
			jingyanids = Integer.toString(experienceId);
			jingyanids="";
		}else{
			jingyanids = Integer.toString(experienceId);
		}
		if (salaryId==0) {
			gongziids= Integer.toString(salaryId);
			gongziids="";
		}else{
			gongziids = Integer.toString(salaryId);
		}
		if (educationId==0) {
			ednids = Integer.toString(educationId);
			ednids="";
		}else{
			ednids = Integer.toString(educationId);
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		// Reset before the map is filled, so this method always requests index 0.
		index = 0;
		// When either coordinate is exactly 0, a fixed switch_city value is added. This holds in
		// both branches below, and the company branch still sends the zero coordinates as well.
		if (lat==0||lng==0) {
			 params.put("switch_city", "广东省-深圳市");
		}
		// The company branch sends company_search under the key "search", plus the text filters
		// eduname, sa_salary and work_experience. The other branch sends search and the id strings
		// built above.
		if(isCompany){
		
				params.put("search", company_search);
				params.put("area", area);
				params.put("i_id", i_id);
				params.put("j_id", j_id);
				params.put("eduname", eduname);
				params.put("hp_name", hp_name);
				params.put("sa_salary", sa_salary);
				params.put("work_experience", work_experience);
				params.put("lat", lat);
				params.put("lng", lng);
				params.put("index", index);
		
		}else{
			
		// 发布
			params.put("salary_id", gongziids);
			params.put("education_id", ednids);
			params.put("search", search);
			params.put("work_experience_id", jingyanids);
			params.put("j_id", j_id);
			params.put("area", area);
			params.put("i_id", i_id);
			params.put("hp_name", hp_name);
			params.put("index", index);
			// In this branch, coordinates are sent only when area is the empty string. With any
			// other area, the request carries no lat or lng.
			if(area.equals("")){
				params.put("lat", lat);
				params.put("lng", lng);
		}}
		Logger.log("JSON", "88" + params.toString());
		// All resume list requests, paged or not, go to this same endpoint; the overloads differ
		// only in their parameters.
		HttpRequest ajaxCallBack = request.url("Api/Company/resume").type(
				JSONObject.class);
		ajaxCallBack.params(params).method(0);
		// The request is sent asynchronously, so the callback above runs only when the response
		// arrives, after this method has returned.
		aq.ajax(request);
	}
	
	//企业发布职位获取简历列表
	public void getResumeStateList(final int im_status,final IResumeListDelegate delegate){
		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jsonObject,
					RequestStatus status) {
				ResumeModel.this.callback(url, jsonObject, delegate);
				if (ResumeModel.this.responStatus.code == 0) {
					// resume_states is replaced only on status 0. When dataJson is null,
					// net4getResumeStateSuccess still runs, with the cleared list.
					resume_states.clear();
					if (ResumeModel.this.dataJson != null) {
						JSONArray infos = ResumeModel.this.dataJson.optJSONArray("infos");
						if (infos != null && infos.length() > 0) {
							for (int i = 0; i < infos.length(); i++) {
								 RESUME_STATE re_s = mGson.fromJson(infos.optJSONObject(i)
										.toString(), RESUME_STATE.class);
								resume_states.add(re_s);
							}
						}
						// index and hasNext are updated only inside the null check. With no
						// dataJson, index stays at the 0 set before sending.
						index = ResumeModel.this.dataJson.optInt("index");
						hasNext = index < ResumeModel.this.dataJson.optInt("sum") ? true
								: false;
					}
					delegate.net4getResumeStateSuccess(resume_states);
				}
			}
		};
		index = 0;
			HashMap<String, Object> params = new HashMap<String, Object>();
			// getMoreResumeStateList sends the same im_status key with its state argument.
			params.put("im_status", im_status);
			params.put("index", index);
          Logger.log("JSON", "++"+params.toString());
			HttpRequest ajaxCallBack = request.url("Api/User/resumeStatus").type(
					JSONObject.class);
			ajaxCallBack.params(params).method(0);
		aq.ajax(request);
		
	}
	
	
	
	//求职者简历列表
	public void getP_MsgList(final int p_status , final IResumeListDelegate delegate) {
		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jsonObject,
					RequestStatus status) {
				ResumeModel.this.callback(url, jsonObject, delegate);
				if (ResumeModel.this.responStatus.code == 0) {
					// Same flow as getResumeStateList, but for pmsg_list and the userInfo_list
					// endpoint.
					pmsg_list.clear();
					if (ResumeModel.this.dataJson != null) {
						JSONArray infos = ResumeModel.this.dataJson.optJSONArray("infos");
						if (infos != null && infos.length() > 0) {
							for (int i = 0; i < infos.length(); i++) {
								PMSG p = mGson.fromJson(infos.optJSONObject(i)
										.toString(), PMSG.class);
								pmsg_list.add(p);
							}
						}
						index = ResumeModel.this.dataJson.optInt("index");
						hasNext = index < ResumeModel.this.dataJson.optInt("sum") ? true
								: false;
					}
					delegate.net4getMsgListSuccess(pmsg_list);

				}
			}
		};
		index = 0;
			HashMap<String, Object> params = new HashMap<String, Object>();
			// The argument is sent under the key is_status, not p_status.
			params.put("is_status", p_status);
			params.put("index", index);

			HttpRequest ajaxCallBack = request.url("Api/User/userInfo_list").type(
					JSONObject.class);
			ajaxCallBack.params(params).method(0);
		aq.ajax(request);
	}
    //求职者简历列表更多
	public void getMorePMsgList(final int p_status , final IResumeListDelegate delegate) {
		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jsonObject,
					RequestStatus status) {
				ResumeModel.this.callback(url, jsonObject, delegate);
				if (ResumeModel.this.responStatus.code == 0) {
					// There is no clear here: new entries are appended after those from
					// getP_MsgList, and the whole grown list goes to the delegate.
					if (ResumeModel.this.dataJson != null) {
						JSONArray infos = ResumeModel.this.dataJson.optJSONArray("infos");
						if (infos != null && infos.length() > 0) {
							for (int i = 0; i < infos.length(); i++) {
								PMSG p = mGson.fromJson(infos.optJSONObject(i)
										.toString(), PMSG.class);
								pmsg_list.add(p);
							}
						}
						index = ResumeModel.this.dataJson.optInt("index");
						hasNext = index < ResumeModel.this.dataJson.optInt("sum") ? true
								: false;
					}
					delegate.net4getMsgListSuccess(pmsg_list);

				}
			}
		};
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("is_status", p_status);
			// index is whatever the last list callback left. It is this list's position only if no
			// other list method ran since getP_MsgList.
			params.put("index", index);
			HttpRequest ajaxCallBack = request.url("Api/User/userInfo_list").type(JSONObject.class);
			ajaxCallBack.params(params).method(0);
		aq.ajax(request);
	}
	
	//返回发布职位
	public void getReleasePosition(final int p_status, final IResumeModelDelegate delegate) {
		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jsonObject,RequestStatus status) {
				ResumeModel.this.callback(url, jsonObject, delegate);
				if (ResumeModel.this.responStatus.code == 0) {
					release_list.clear();
					if (ResumeModel.this.dataJson != null) {
						// When the position array is missing or empty, no delegate method runs
						// beyond the shared callback, and release_list stays empty.
						JSONArray infos = ResumeModel.this.dataJson.optJSONArray("position");
						if (infos != null && infos.length() > 0) {
							// net4getzhiwei is called before any entry is added, so release_list
							// is still empty while it runs.
							delegate.net4getzhiwei();
							// A placeholder built from a fixed label goes first, so n positions in
							// the response yield n + 1 entries. getResumeList and the paged
							// getResumeLists send an empty hp_name when given that same label.
							POSITIONS s=new POSITIONS("全部职位");
							release_list.add(s);
							for (int i = 0; i < infos.length(); i++) {
								POSITIONS r = mGson.fromJson(infos.optJSONObject(i).toString(), POSITIONS.class);
								release_list.add(r);
							}
						}
					}}
			}
		};
		// index is reset and sent as 0, but this callback never updates it.
		index =0;
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("p_status", p_status);
		params.put("index", index);
		HttpRequest ajaxCallBack = request.url("Api/Company/my_position").type(JSONObject.class);
		ajaxCallBack.params(params).method(0);
		aq.ajax(request);
	}

	// 获取简历列表(求职者端)
	public void getResumeList(double lat, double lng,
			String hp_name, int salary_id, int education_id,
			int work_experience_id, boolean withFilter,
			final IResumeModelDelegate delegate) {

		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jsonObject,
					RequestStatus status) {
				ResumeModel.this.callback(url, jsonObject, delegate);
				if (ResumeModel.this.responStatus.code == 0) {
					resume_list.clear();
					JSONArray location = ResumeModel.this.dataJson
							.optJSONArray("location");
					if (location != null && location.length() > 0) {
						for (int i = 0; i < location.length(); i++) {
							RESUME re = mGson.fromJson(location.optJSONObject(i)
									.toString(), RESUME.class);
							ResumeModel.resume_list.add(re);
						}
					}else {
						delegate.net4getResumeListnumm("未找到相关匹配，以匹配附近相关");
					}
					index = ResumeModel.this.dataJson.optInt("index");
					hasNext = index < ResumeModel.this.dataJson.optInt("sum") ? true
							: false;
					delegate.net4getResumeListSuccess(ResumeModel.resume_list);
				}
			}
		};
		index = 0;
		// Both null and the placeholder label become an empty name, though hp_name is sent only
		// when withFilter is set.
		if (hp_name == null || hp_name.equals("全部职位")) {
			hp_name = "";
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The test is below 1, not equal to 0: lat 0.5 with lng 30 also falls back to the fixed
		// switch_city value. lat 2 with lng 3 sends the coordinates instead.
		if ((lat < 1) || (lng < 1)) {
			params.put("switch_city", "广东省-深圳市");
		} else {
			params.put("lat", lat);
			params.put("lng", lng);
		}
		// Without the filter, lat and lng are put again whatever their size. So lat 0 with
		// withFilter false sends switch_city together with lat 0 and lng 0.
		if (withFilter) {
			params.put("work_experience_id", work_experience_id);

			params.put("education_id", education_id);
			params.put("hp_name", hp_name);
			params.put("salary_id", salary_id);

		} else {
			params.put("lat", lat);
			params.put("lng", lng);
		}
		Logger.log("JSON", "88" + params.toString());

		// Unlike the paged overload below, this map has no index key, even though index is reset
		// above.
		HttpRequest ajaxCallBack = request.url("Api/Company/resume").type(
				JSONObject.class);
		ajaxCallBack.params(params).method(0);
		aq.ajax(request);
	}
	
	
	// 获取简历列表(带页码)
	public void getResumeLists(double lat, double lng,
			String hp_name, int salary_id, int education_id,
			int work_experience_id, boolean withFilter,
			final IResumeModelDelegate delegate) {
		
		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jsonObject,RequestStatus status) {
				
				ResumeModel.this.callback(url, jsonObject, delegate);
				if (ResumeModel.this.responStatus.code == 0) {
					resume_list.clear();
					JSONArray location = ResumeModel.this.dataJson.optJSONArray("location");
					if (location != null && location.length() > 0) {
						for (int i = 0; i < location.length(); i++) {
							RESUME re = mGson.fromJson(location.optJSONObject(i).toString(), RESUME.class);
							ResumeModel.resume_list.add(re);
						}
					} else {
						delegate.net4getResumeListnumm("未找到相关匹配，以匹配附近相关");
					}
				
					index = ResumeModel.this.dataJson.optInt("index");
					hasNext = index < ResumeModel.this.dataJson.optInt("sum") ? true: false;
					delegate.net4getResumeListSuccess(ResumeModel.resume_list);
				}
			}
		};
		index = 0;
		if (hp_name == null|| hp_name.equals("全部职位")) {
			hp_name = "";
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		// Coordinates of at least 1 are added in this block only when withFilter is set, while the
		// else branch below adds them unconditionally. Net effect: lat and lng are left out only
		// when withFilter is set and either is below 1, as with lat 0.5.
		if ((lat < 1) || (lng < 1)) {
			 params.put("switch_city", "广东省-深圳市");
		} else {
			if(withFilter){
				params.put("lat", lat);
				params.put("lng", lng);
			} 
		}
		if(withFilter){
			params.put("work_experience_id", work_experience_id);
			params.put("education_id", education_id);
			params.put("hp_name", hp_name);
			params.put("salary_id", salary_id);
		}else{
			params.put("lat", lat);
			params.put("lng", lng);
		}
		// index was set to 0 above, so this overload always asks for the first page.
		params.put("index", index);
		Logger.log("JSON", "88" + params.toString());
		HttpRequest ajaxCallBack = request.url("Api/Company/resume").type(
				JSONObject.class);
		ajaxCallBack.params(params).method(0);
		aq.ajax(request);
	}
   
	
	/**
	 * Builds the same request as the getResumeLists overload with the same parameters. Its
	 * callback differs in one way: an empty location array does not trigger net4getResumeListnumm,
	 * and the empty list goes straight to net4getResumeListSuccess.
	 */
	public void getResumeListsing(boolean isCompany,String switch_city,String search,String area,
			String i_id,String j_id,double lat, double lng, String eduname,String hp_name,
			String sa_salary, int education_id, String work_experience, String reserved1,
			String reserved2, String reserved3, String company_search, int educationId,
			final int salaryId, int experienceId,
			final IResumeModelDelegate delegate) {
		
		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jsonObject,RequestStatus status) {
				
				ResumeModel.this.callback(url, jsonObject, delegate);
				if (ResumeModel.this.responStatus.code == 0) {
					resume_list.clear();
					JSONArray location = ResumeModel.this.dataJson
							.optJSONArray("location");
					if (location != null && location.length() > 0) {
						for (int i = 0; i < location.length(); i++) {
							RESUME re = mGson.fromJson(location.optJSONObject(i)
									.toString(), RESUME.class);
							ResumeModel.resume_list.add(re);
						}
					}
					
					Logger.log("json", "************");
				
					index = ResumeModel.this.dataJson.optInt("index");
					hasNext = index < ResumeModel.this.dataJson.optInt("sum") ? true
							: false;
					delegate.net4getResumeListSuccess(ResumeModel.resume_list);
				}
			}
		};
		// 个人
		index = 0;
		if (hp_name == null) {
			hp_name = "";
		}
		if (work_experience == null) {
			work_experience = "";
		}
		if (sa_salary == null) {
			sa_salary = "";
		}
		if (eduname == null) {
			eduname = "";
		}
		if (experienceId==0) {
			jingyanids = Integer.toString(experienceId);
			jingyanids="";
		}else{
			jingyanids = Integer.toString(experienceId);
		}
		if (salaryId==0) {
			gongziids= Integer.toString(salaryId);
			gongziids="";
		}else{
			gongziids = Integer.toString(salaryId);
		}
		if (educationId==0) {
			ednids = Integer.toString(educationId);
			ednids="";
		}else{
			ednids = Integer.toString(educationId);
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		if (lat==0||lng==0) {
			 params.put("switch_city", "广东省-深圳市");
		}
		if(isCompany){
		
				params.put("search", company_search);
				params.put("area", area);
				params.put("i_id", i_id);
				params.put("j_id", j_id);
				params.put("eduname", eduname);
				params.put("hp_name", hp_name);
				params.put("sa_salary", sa_salary);
				params.put("work_experience", work_experience);
				params.put("lat", lat);
				params.put("lng", lng);
				params.put("index", index);
		
		}else{
			
		// 发布
			params.put("salary_id", gongziids);
			params.put("education_id", ednids);
			params.put("search", search);
			params.put("work_experience_id", jingyanids);
			params.put("j_id", j_id);
			params.put("area", area);
			params.put("i_id", i_id);
			params.put("hp_name", hp_name);
			params.put("index", index);
			if(area.equals("")){
				params.put("lat", lat);
				params.put("lng", lng);
		}}
		Logger.log("JSON", "88" + params.toString());
		HttpRequest ajaxCallBack = request.url("Api/Company/resume").type(
				JSONObject.class);
		ajaxCallBack.params(params).method(0);
		aq.ajax(request);
	}
	
	
	
	// 获取简历列表了更多(求职者端)
		public void getMoreResumeList(boolean isCompany,String switch_city,String search,String area,
				String i_id,String j_id,double lat, double lng, 
				final IResumeModelDelegate delegate) {
			// The endpoint depends on isCompany: the company side reuses the resume endpoint of
			// the Get methods, and the other side uses search.
			String url = "";
			if(isCompany){
				url = "Api/Company/resume";
			}else{
				url = "Api/Company/search";
			}
			Logger.log("json", "lat"+lat+"lng"+lng);
			
			ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
				@Override
				public void callback(String url, JSONObject jsonObject,RequestStatus status) {
					ResumeModel.this.callback(url, jsonObject, delegate);
					if (ResumeModel.this.responStatus.code == 0) {
						// Entries are read from the resumeinfo array, not location, and appended
						// to the static resume_list without clearing it.
						JSONArray location = ResumeModel.this.dataJson
								.optJSONArray("resumeinfo");
						if (location != null && location.length() > 0) {
							for (int i = 0; i < location.length(); i++) {
								RESUME re = mGson.fromJson(location.optJSONObject(i)
										.toString(), RESUME.class);
								ResumeModel.resume_list.add(re);
							}
						}
						index = ResumeModel.this.dataJson.optInt("index");
						hasNext = index < ResumeModel.this.dataJson.optInt("sum") ? true
								: false;
						delegate.net4getResumeListSuccess(ResumeModel.resume_list);
					}
				}
			};
			
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("search", search);
			params.put("area", area);
			params.put("i_id", i_id);
			params.put("j_id", j_id);
			params.put("lat", lat);
			params.put("lng", lng);
			// index comes from the last list callback, which the Get methods above set from their
			// responses.
			params.put("index", index);
			if(isCompany){
				// switch_city is sent only on the company side, and only when it is neither null
				// nor empty.
				if(!TextUtils.isEmpty(switch_city)){
					params.put("switch_city", switch_city);
				}
			}

			HttpRequest ajaxCallBack = request.url(url).type(JSONObject.class);
			ajaxCallBack.params(params).method(0);
			
			aq.ajax(request);
		}

	// 获取简历列表更多(求职者端)
	public void getMoreResumeStateList(int state,
			final IResumeListDelegate delegate) {

		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jsonObject,
					RequestStatus status) {
				ResumeModel.this.callback(url, jsonObject, delegate);
				if (ResumeModel.this.responStatus.code == 0) {
					// Appends to resume_states without clearing, the counterpart of
					// getResumeStateList.
					if (ResumeModel.this.dataJson != null) {
						JSONArray infos = ResumeModel.this.dataJson
								.optJSONArray("infos");
						if (infos != null && infos.length() > 0) {
							for (int i = 0; i < infos.length(); i++) {
								RESUME_STATE re = mGson.fromJson(infos.optJSONObject(
										i).toString(), RESUME_STATE.class);
								resume_states.add(re);
							}
						}
						index = ResumeModel.this.dataJson.optInt("index");
						hasNext = index < ResumeModel.this.dataJson
								.optInt("sum") ? true : false;
					}

					delegate.net4getResumeStateSuccess(resume_states);

				}
			}
		};

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("im_status", state);
		// index is the value left by the last list response, as with the other More methods.
		params.put("index", index);
		Logger.log("JSON", "==" + params.toString());
		HttpRequest ajaxCallBack = request.url("Api/User/resumeStatus").type(
				JSONObject.class);
		ajaxCallBack.params(params).method(0);
		aq.ajax(request);
	}

	// 适不适合
	public void setResumeImproper(int id, final IResumeOperateDelegate delegate) {
		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jsonObject,
					RequestStatus status) {
				ResumeModel.this.callback(url, jsonObject, delegate);
				if (ResumeModel.this.responStatus.code == 0) {
					delegate.net4setImproperSuccess();
				}
			}
		};
		Logger.log("json", "/*/*/-----" + id);
		HttpRequest ajaxCallBack = request.url("Api/company/inappropriate").type(
				JSONObject.class);
		// The id is sent as a single parameter with method code 1, the same code used by every
		// edit and delete request below.
		ajaxCallBack.param("id", id).method(1);

		aq.ajax(request);

	}

	// 查看
	public void setResumeLook(int id, final IResumeOperateDelegate delegate) {
		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jsonObject,
					RequestStatus status) {
				ResumeModel.this.callback(url, jsonObject, delegate);
				if (ResumeModel.this.responStatus.code == 0) {
					delegate.net4setLookSuccess();
				}
			}
		};

		HttpRequest ajaxCallBack = request.url("Api/Company/setLook").type(
				JSONObject.class);

		// Same shape as setResumeImproper; only the endpoint and the delegate method differ.
		ajaxCallBack.param("id", id).method(1);

		aq.ajax(request);

	}

	// 获取用户简历
	public void getResume(final IResumeModelDelegate delegate) {
		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jsonObject,
					RequestStatus status) {
				ResumeModel.this.callback(url, jsonObject, delegate);
				if (ResumeModel.this.responStatus.code == 0) {
					// Fills the instance resume list from user_resume. On success, no delegate
					// method runs beyond the shared callback.
					resume.clear();
					JSONArray r = ResumeModel.this.dataJson
							.optJSONArray("user_resume");
					if (r != null && r.length() > 0) {
						for (int i = 0; i < r.length(); i++) {
							RESUMES re = mGson.fromJson(
									r.optJSONObject(i).toString(),
									RESUMES.class);
							ResumeModel.this.resume.add(re);
						}
					}
				}
			}
		};

		HttpRequest ajaxCallBack = request.url("Api/User/user_resume").type(
				JSONObject.class);
		ajaxCallBack.method(0);

		aq.ajax(request);
	}

	// 获取个人期望工作
	public void getResumeDetails(int id,
			final IResumeModelDelegate delegate) {
		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jsonObject,
					RequestStatus status) {
				ResumeModel.this.callback(url, jsonObject, delegate);
				if (ResumeModel.this.responStatus.code == 0) {
					Logger.log("TAG", ResumeModel.this.dataJson
							.optJSONObject("resume"));
					// A missing resume object is reported through net4sendResumeSuccess, and
					// nothing is parsed or stored.
					if (ResumeModel.this.dataJson.optJSONObject("resume") == null) {
						delegate.net4sendResumeSuccess();
					} else {

						RESUME r = mGson.fromJson(ResumeModel.this.dataJson
								.optJSONObject("resume").toString(),
								RESUME.class);
						Logger.log("TAG", "aa" + jsonObject.toString());

						// Each section array becomes its own list, and a missing or empty array
						// gives an empty list rather than null. So net4getResumeDetails receives
						// six non-null lists.
						ArrayList<SKILL> skill = new ArrayList<SKILL>();
						JSONArray s = ResumeModel.this.dataJson
								.optJSONArray("skill");
						if (s != null && s.length() > 0) {

							for (int i = 0; i < s.length(); i++) {
								SKILL ss = mGson.fromJson(s.optJSONObject(i)
										.toString(), SKILL.class);
								skill.add(ss);
							}
						}
						ArrayList<PROJECT> project = new ArrayList<PROJECT>();
						JSONArray o = ResumeModel.this.dataJson
								.optJSONArray("project");
						if (o != null && o.length() > 0) {

							for (int i = 0; i < o.length(); i++) {
								PROJECT pp = mGson.fromJson(o.optJSONObject(i)
										.toString(), PROJECT.class);
								project.add(pp);
							}
						}
						ArrayList<HOPE_AREA> hope_area = new ArrayList<HOPE_AREA>();
						JSONArray h_a = ResumeModel.this.dataJson
								.optJSONArray("hope_area");
						if (h_a != null && h_a.length() > 0) {

							for (int i = 0; i < h_a.length(); i++) {
								HOPE_AREA hh = mGson.fromJson(h_a.optJSONObject(i)
										.toString(), HOPE_AREA.class);
								hope_area.add(hh);
							}
						}
						ArrayList<HOPE_POSITION> hp = new ArrayList<HOPE_POSITION>();
						JSONArray h_p = ResumeModel.this.dataJson
								.optJSONArray("hope_position");
						// item is cleared before the loop, so a response without hope_position
						// leaves j_name null instead of a name from an earlier call. With entries,
						// item ends as the last one, so two entries give j_name from the second.
						item = null;
						
						if (h_p != null && h_p.length() > 0) {

							for (int i = 0; i < h_p.length(); i++) {
								item = mGson.fromJson(h_p.optJSONObject(i)
										.toString(), HOPE_POSITION.class);
								hp.add(item);
							}
						}
						ArrayList<EDUCATION_UNDERGO> ed_u = new ArrayList<EDUCATION_UNDERGO>();
						JSONArray ed = ResumeModel.this.dataJson
								.optJSONArray("education_undergo");
						if (ed != null && ed.length() > 0) {

							for (int i = 0; i < ed.length(); i++) {
								EDUCATION_UNDERGO edu = mGson.fromJson(ed
										.optJSONObject(i).toString(),
										EDUCATION_UNDERGO.class);
								ed_u.add(edu);
							}
						}
						ArrayList<WORK_UNDERGO> we = new ArrayList<WORK_UNDERGO>();
						JSONArray w = ResumeModel.this.dataJson
								.optJSONArray("work_undergo");
						if (w != null && w.length() > 0) {

							for (int i = 0; i < w.length(); i++) {
								WORK_UNDERGO wm = mGson.fromJson(w.optJSONObject(i)
										.toString(), WORK_UNDERGO.class);
								we.add(wm);
							}
						}
						// cl_id becomes 0 when the key is absent, because optInt supplies that
						// default.
						int cl_id = ResumeModel.this.dataJson.optInt("cl_id");
						// Assigns the static eduname, so every instance sees the new value.
						eduname = r.getEduname();
						j_name = null;
						if(item!=null){
							j_name = item.getHp_name();
						}
						if (r != null) {
							hope_salary = r.getSa_salary();
							r_position_typ = r.getR_position_type();
							work_experience = r.getWork_experience();
							// check, deliver and invitr are stored here and also passed as the
							// last three delegate arguments.
							check = r.getR_check_sum();
							deliver = r.getR_deliver_sum();
							invitr = r.getR_invite_sum();

						}
						delegate.net4getResumeDetails(r, skill, project,
								hope_area, hp, ed_u, we, cl_id, check,deliver,invitr);
					}
				}
			}
		};
		Logger.log("json", "rid=" + id);
		HttpRequest ajaxCallBack = request.url("Api/User/resume_detail").type(
				JSONObject.class);
		// The id argument goes out under the key r_id.
		ajaxCallBack.param("r_id", id).method(0);
		Logger.log("json", "个人期望工作传参=" + id);

		aq.ajax(request);
	}

	// 发送简历(找工作端)
	public void sendResume(int p_id, int r_id, int is_interview,
			final IResumeModelDelegate delegate) {
		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jsonObject,
					RequestStatus status) {
				ResumeModel.this.callback(url, jsonObject, delegate);
				if (ResumeModel.this.responStatus.code == 0) {
					delegate.net4sendResumeSuccess();
				}
			}
		};
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("p_id", p_id);
		params.put("r_id", r_id);
		// All three ids are sent as given, with no zero or range check.
		params.put("is_interview", is_interview);
		Logger.log("json", "发送简历" + params.toString());

		HttpRequest ajaxCallBack = request.url("Api/User/send_resume").type(
				JSONObject.class);
		ajaxCallBack.params(params).method(1);
		aq.ajax(request);
	}

	// 邀请面试
	public void invitePosition(int r_id, int p_id,
			final IResumeModelDelegate delegate) {
		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jsonObject,
					RequestStatus status) {
				ResumeModel.this.callback(url, jsonObject, delegate);
				if (ResumeModel.this.responStatus.code == 0) {
					delegate.net4inviteSuccess();
				}
			}
		};
		HashMap<String, Object> params = new HashMap<String, Object>();
		// Uses the same r_id and p_id keys as sendResume, but sends them to the company invite
		// endpoint.
		params.put("r_id", r_id);
		params.put("p_id", p_id);
		HttpRequest ajaxCallBack = request.url("Api/Company/invite").type(
				JSONObject.class);
		ajaxCallBack.params(params).method(1);
		aq.ajax(request);
	}

	// 获极速简历
	public void createResume(final IResumeModelDelegate delegate) {
		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jsonObject,
					RequestStatus status) {
				ResumeModel.this.callback(url, jsonObject, delegate);
				if (ResumeModel.this.responStatus.code == 0) {

					// Parses the save object of a status-0 response into a RESUME and passes it on
					// directly, without storing it in any field.
					delegate.net4createResumeSuccess(mGson.fromJson(
							ResumeModel.this.dataJson.optJSONObject("save")
									.toString(), RESUME.class));
				}else{
					// Any non-zero responStatus.code is reported as net4nojianli, and "save" is read
					// only on status 0.
					delegate.net4nojianli();
				}
			}
		};
		// The request carries no parameters; the map is only logged and then sent empty.
		HashMap<String, Object> params = new HashMap<String, Object>();
		Logger.log("json", "*******" + params.toString());
		HttpRequest ajaxCallBack = request.url("Api/User/resume_set").type(
				JSONObject.class);
		ajaxCallBack.params(params).method(1);
		aq.ajax(request);
	}

	// 保存极速简历
	public void saveResume(int r_id, String title, String r_img, int is_show,
			double lat, double lng, final IResumeModelDelegate delegate) {
		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jsonObject,
					RequestStatus status) {
				ResumeModel.this.callback(url, jsonObject, delegate);
				if (ResumeModel.this.responStatus.code == 0) {
					delegate.net4saveReusmeSuccess();
				}
			}
		};

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("r_id", r_id);
		params.put("r_title", title);
		// r_img is wrapped as a File only when it is neither null nor empty; otherwise the r_img
		// key is left out.
		if (!TextUtils.isEmpty(r_img)) {
			File ul = new File(r_img);
			params.put("r_img", ul);
		}

		params.put("is_show", is_show);
		// Location is sent longitude first, then latitude: lng 3.5 and lat 1.5 give "3.5,1.5". It
		// is omitted only when both are exactly 0.
		if ((lng != 0) || (lat != 0)) {
			params.put("location", lng + "," + lat);
		}
		Logger.log("json", "*******" + params.toString());
		HttpRequest ajaxCallBack = request.url("Api/user/save_resume").type(
				JSONObject.class);
		ajaxCallBack.params(params).method(1);
		aq.ajax(request);
	}

	// 编辑极速技能
	public void modifySkill(HashMap<String, Object> params,
			final IResumeModifyDelegate delegate) {
		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jsonObject,
					RequestStatus status) {
				ResumeModel.this.callback(url, jsonObject, delegate);
				if (ResumeModel.this.responStatus.code == 0) {
					delegate.net4modifySkillSuccess();
				}
			}
		};
		// The caller's map is sent as is; nothing is added or checked.
		HttpRequest ajaxCallBack = request.url("Api/User/edit_skill").type(
				JSONObject.class);
		ajaxCallBack.params(params).method(1);
		aq.ajax(request);
	}

	// 删除极速简历
	public void deleteResume(int r_id, final IResumeModelDelegate delegate) {
		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jsonObject,
					RequestStatus status) {

				ResumeModel.this.callback(url, jsonObject, delegate);
				if (ResumeModel.this.responStatus.code == 0) {
					delegate.net4deleteResumeSuccess();

				}
			}
		};
		HashMap<String, Object> params = new HashMap<String, Object>();
		// Only r_id identifies the resume to delete.
		params.put("r_id", r_id);
		HttpRequest ajaxCallBack = request.url("Api/User/del_job").type(
				JSONObject.class);
		ajaxCallBack.params(params).method(1);
		aq.ajax(request);
	}

	// 删除极速简历技能
	public void deleteResumeSkill(final int flag, int r_id, int s_id,
			final IResumeModifyDelegate delegate) {
		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jsonObject,
					RequestStatus status) {

				ResumeModel.this.callback(url, jsonObject, delegate);
				if (ResumeModel.this.responStatus.code == 0) {
					// flag is captured from the call and handed back unchanged, so the caller can
					// tell which deletion finished. delEducation, delWorkExperience and delProject
					// use the same delegate method with 0.
					delegate.net4deleteSkillSuccess(flag);
				}
			}
		};
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("r_id", r_id);
		params.put("s_id", s_id);
		HttpRequest ajaxCallBack = request.url("Api/User/del_skill").type(
				JSONObject.class);
		ajaxCallBack.params(params).method(1);
		aq.ajax(request);
	}

	// 获取简历列表(已发布职位)
	public void getUserResume(final IResumeModelDelegate delegate) {
		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jsonObject,
					RequestStatus status) {
				ResumeModel.this.callback(url, jsonObject, delegate);
				if (ResumeModel.this.responStatus.code == 0) {
					resume.clear();
					resume_list.clear();
					JSONArray r = ResumeModel.this.dataJson
							.optJSONArray("user_resume");
					if (r != null && r.length() > 0) {
						for (int i = 0; i < r.length(); i++) {
							// Each entry is parsed twice, into RESUMES for the instance resume
							// list and into RESUME for the static resume_list, so the two lists
							// stay index-aligned.
							RESUMES re = mGson.fromJson(
									r.optJSONObject(i).toString(),
									RESUMES.class);
							RESUME ree = mGson.fromJson(
									r.optJSONObject(i).toString(),
									RESUME.class);
							ResumeModel.this.resume.add(re);
							ResumeModel.resume_list.add(ree);
						}
					}
					// Runs even when user_resume is empty, passing the cleared list.
					delegate.net4getResumeListSuccess(ResumeModel.resume_list);
				}
			}
		};

		HttpRequest ajaxCallBack = request.url("Api/User/user_resume").type(
				JSONObject.class);
		ajaxCallBack.method(0);

		aq.ajax(request);
	}

	// 求职者简历(已发布职位)
	public void getjianli(final IResumeModelDelegate delegate) {
		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jsonObject,
					RequestStatus status) {
				ResumeModel.this.callback(url, jsonObject, delegate);
				if (ResumeModel.this.responStatus.code == 0) {
					jianli_list.clear();
					JSONArray r = ResumeModel.this.dataJson
							.optJSONArray("listinfo");
					if (r != null && r.length() > 0) {
						// As in getReleasePosition, the delegate is notified before the
						// placeholder and entries are added. An empty or missing listinfo gives no
						// notification at all.
						delegate.net4getjianli();
						JIANLI e=new JIANLI("全部职位");
						jianli_list.add(e);
						for (int i = 0; i < r.length(); i++) {
							JIANLI re = mGson.fromJson(
									r.optJSONObject(i).toString(),
									JIANLI.class); 
							jianli_list.add(re);
						}
					}
				}
			}
		};
		HttpRequest ajaxCallBack = request.url("Api/User/user_match").type(
				JSONObject.class);
		ajaxCallBack.method(0);
		aq.ajax(request);
	}  

	// 编辑基本资料
	public void modifyBaseInfo(HashMap<String, Object> params, long u_birth,String switch_city,
			final IResumeModifyDelegate delegate) {
		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jsonObject,
					RequestStatus status) {

				ResumeModel.this.callback(url, jsonObject, delegate);
				if (ResumeModel.this.responStatus.code == 0) {
					delegate.net4modifyBaseInfoSuccess();
				}
			}
		};
		// Both additions change the caller's map, so reusing that map in a later call carries
		// these keys over.
		if(!TextUtils.isEmpty(switch_city)){
			params.put("switch_city", switch_city);
		}
		// A u_birth of 0 leaves the key out.
		if (u_birth != 0) {
			params.put("u_birth", u_birth);
		}
		Logger.log("json", "////////" + params.toString());
		HttpRequest ajaxCallBack = request.url("Api/User/user_detail")
				.type(JSONObject.class);
		ajaxCallBack.params(params).method(1);
		aq.ajax(request);
	}

	// 编辑期望工作
	public void modifyHopePosition(HashMap<String, Object> params,
			String province_id, String city_id, String district_id,
			final IResumeModifyDelegate delegate) {
		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jsonObject,
					RequestStatus status) {

				ResumeModel.this.callback(url, jsonObject, delegate);
				if (ResumeModel.this.responStatus.code == 0) {
					delegate.net4modifyHopePositionSuccess();
				}
			}
		};
		// This log is written before the three area ids are added; the second log below shows the
		// full map.
		Logger.log("json", "期望工作传参" + params.toString());
		// The ids are put even when null, giving the map null values for them, and they change the
		// caller's map.
		params.put("province_id", province_id);
		params.put("city_id", city_id);
		params.put("district_id", district_id);
		Logger.log("TAG", params.toString());
		HttpRequest ajaxCallBack = request.url("Api/User/edit_hope_work").type(
				JSONObject.class);
		ajaxCallBack.params(params).method(1);
		aq.ajax(request);
	}

	// 编辑经历
	public void modifyEducation(HashMap<String, Object> params,
			final IResumeModifyDelegate delegate) {
		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jsonObject,
					RequestStatus status) {

				ResumeModel.this.callback(url, jsonObject, delegate);
				if (ResumeModel.this.responStatus.code == 0) {
					delegate.net4modifyEducationSuccess();
				}
			}
		};
		HttpRequest ajaxCallBack = request.url("Api/User/edit_education_undergo")
				.type(JSONObject.class);

		// The caller's map goes unchanged to the education endpoint.
		ajaxCallBack.params(params).method(1);

		aq.ajax(request);
	}

	// 删除经历
	public void delEducation(int r_id, int eu_id,
			final IResumeModifyDelegate delegate) {
		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jsonObject,
					RequestStatus status) {

				ResumeModel.this.callback(url, jsonObject, delegate);
				if (ResumeModel.this.responStatus.code == 0) {
					// Reports through the skill-deletion method with flag 0.
					delegate.net4deleteSkillSuccess(0);
				}
			}
		};
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("r_id", r_id);
		params.put("eu_id", eu_id);
		HttpRequest ajaxCallBack = request.url("Api/user/del_education_undergo").type(
				JSONObject.class);
		ajaxCallBack.params(params).method(1);
		aq.ajax(request);
	}

	// 编辑工作经验
	public void modifyExperience(HashMap<String, Object> params, long wu_stime,
			long wu_ctime, final IResumeModifyDelegate delegate) {
		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jsonObject,
					RequestStatus status) {

				ResumeModel.this.callback(url, jsonObject, delegate);
				if (ResumeModel.this.responStatus.code == 0) {
					delegate.net4modifyExperienceSuccess();
				}
			}
		};
		// Logged before wu_stime and wu_ctime are added, so the log omits them. Both times are
		// always put, including 0.
		Logger.log("TAG", "" + params.toString());

		params.put("wu_stime", wu_stime);
		params.put("wu_ctime", wu_ctime);
		HttpRequest ajaxCallBack = request.url("Api/User/edit_work_undergo").type(
				JSONObject.class);
		ajaxCallBack.params(params).method(1);
		aq.ajax(request);

	}

	// 删除工作经验
	public void delWorkExperience(int r_id, int wu_id,
			final IResumeModifyDelegate delegate) {
		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jsonObject,
					RequestStatus status) {

				ResumeModel.this.callback(url, jsonObject, delegate);
				if (ResumeModel.this.responStatus.code == 0) {
					// Same flag 0 as delEducation.
					delegate.net4deleteSkillSuccess(0);
				}
			}
		};
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("r_id", r_id);
		params.put("wu_id", wu_id);
		HttpRequest ajaxCallBack = request.url("Api/user/del_undergo").type(
				JSONObject.class);
		ajaxCallBack.params(params).method(1);
		aq.ajax(request);
	}

	// 编辑项目
	public void modifyProject(HashMap<String, Object> params, long pj_stime,
			long pj_ctime, final IResumeModifyDelegate delegate) {
		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jsonObject,
					RequestStatus status) {

				ResumeModel.this.callback(url, jsonObject, delegate);
				if (ResumeModel.this.responStatus.code == 0) {
					delegate.net4modifyProjectSuccess();
				}
			}
		};
		// Both times are put into the caller's map unconditionally, including 0.
		params.put("pj_stime", pj_stime);
		params.put("pj_ctime", pj_ctime);
		HttpRequest ajaxCallBack = request.url("Api/User/edit_project").type(
				JSONObject.class);
		ajaxCallBack.params(params).method(1);
		aq.ajax(request);
	}

	// 删除项目
	public void delProject(int r_id, int pj_id,
			final IResumeModifyDelegate delegate) {
		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jsonObject,
					RequestStatus status) {

				ResumeModel.this.callback(url, jsonObject, delegate);
				if (ResumeModel.this.responStatus.code == 0) {
					// Same flag 0 as the other two section deletions.
					delegate.net4deleteSkillSuccess(0);
				}
			}
		};
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("r_id", r_id);
		params.put("pj_id", pj_id);
		HttpRequest ajaxCallBack = request.url("Api/user/del_project").type(
				JSONObject.class);
		ajaxCallBack.params(params).method(1);
		aq.ajax(request);
	}

	// 极速简历编辑
	public void modifyResumeDesc(int r_id, String r_desc,
			final IResumeModifyDelegate delegate) {
		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jsonObject,
					RequestStatus status) {

				ResumeModel.this.callback(url, jsonObject, delegate);
				if (ResumeModel.this.responStatus.code == 0) {
					delegate.net4modifyResumeDescSuccess();
				}
			}
		};
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("r_id", r_id);
		// r_desc is sent as given, including null or empty.
		params.put("r_desc", r_desc);
		HttpRequest ajaxCallBack = request.url("Api/User/resume_desc").type(
				JSONObject.class);
		ajaxCallBack.params(params).method(1);
		aq.ajax(request);
	}
	
	
	
	//查看简历统计
	public void getLookSum(final IResumeListDelegate delegate) {
		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jsonObject,
					RequestStatus status) {
				ResumeModel.this.callback(url, jsonObject, delegate);
				if (ResumeModel.this.responStatus.code == 0) {
					if (ResumeModel.this.dataJson != null) {
						// Both counts default to 0 when absent. When dataJson is null, the
						// delegate is not called at all.
						int looksum=ResumeModel.this.dataJson.optInt("look_num");
						int invitsum=ResumeModel.this.dataJson.optInt("invite_num");
						delegate.net4getLookSumSuccess(looksum,invitsum);
					}
				}
			}
		};
			HttpRequest ajaxCallBack = request.url("Api/User/getLookNum").type(
					JSONObject.class);
			// The request sends no parameters.
			ajaxCallBack.method(1);
		aq.ajax(request);
	}
}
