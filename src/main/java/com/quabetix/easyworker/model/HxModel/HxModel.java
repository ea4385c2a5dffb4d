/*
 * Requests user records from three endpoints and hands them to an IHxModelDelegate.
 * getFriendsInfoList and searchAccountsList both refill the shared users list and report it
 * through net4getFriendsInfoSuccess. getReceiverInfoByHx maps the response data to a single USER.
 * The delegate is called only when responStatus.code is 0 after the inherited callback has run;
 * other codes make no delegate call from this class.
 */
package com.quabetix.easyworker.model.HxModel;

import com.mykar.framework.model.base.BaseModel;
import com.mykar.framework.model.base.ModelCallback;
import com.mykar.framework.net.http.callback.RequestStatus;
import com.quabetix.easyworker.protocol.USER;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HxModel extends BaseModel{
	
	public HxModel() {}
	
	public static final int HX_NAME=1;
	public static final int MOBILE=2;
	
	/**
	 * The delegate receives this same list object, so its contents are replaced when the next list
	 * response arrives.
	 */
	public ArrayList<USER> users=new ArrayList<USER>();
	
	//[调用环信接口，获取联系人信息]
	public void getFriendsInfoList(String jsonObject,final int type,final IHxModelDelegate delegate){
		ModelCallback<JSONObject> req=new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, RequestStatus status) {
				HxModel.this.callback(url,jo,delegate);
				if(HxModel.this.responStatus.code==0){
					
					// Cleared before parsing so results don't pile up; if "user" is missing or
					// empty, the delegate gets an empty list.
					users.clear();

					JSONArray savesArray=dataJson.optJSONArray("user");
					if(savesArray!=null&&savesArray.length()>0)
					{
						for(int i=0;i<savesArray.length();i++)
						{
							// Each array element is turned back into a JSON string and parsed by
							// Gson into a USER.
							USER user = mGson.fromJson(savesArray.optJSONObject(i).toString(),USER.class);
							users.add(user);
						}  
					}
					delegate.net4getFriendsInfoSuccess(users);

				}
			}
		};
		
		Map<String,Object> params=new HashMap<String, Object>();
		// The caller's string is sent as is under "json", together with the numeric type.
		params.put("json",jsonObject);
		params.put("type",type);
		req.url("Api/index/easemob_get").params(params).type(JSONObject.class).method(1);
		aq.ajax(req);
	}
	
	public void getReceiverInfoByHx(String hx_username,final IHxModelDelegate delegate){
		ModelCallback<JSONObject> req=new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, RequestStatus status) {
				HxModel.this.callback(url,jo,delegate);
				if(HxModel.this.responStatus.code==0)
				{
					// The whole data object is mapped onto one USER rather than read from an
					// array.
					USER user= mGson.fromJson(dataJson.toString(), USER.class);
					delegate.net4getUserInfoByHx(user);
				}
			}
		};
		Map<String,Object> params=new HashMap<String, Object>();
		params.put("hx_username",hx_username);
		req.url("User/get_hx").params(params).type(JSONObject.class).method(1);
		aq.ajax(req);
	}
	
	
	public void searchAccountsList(String search,final IHxModelDelegate delegate){
		ModelCallback<JSONObject> req=new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, RequestStatus status) {
				HxModel.this.callback(url,jo,delegate);
				if(HxModel.this.responStatus.code==0){
					users.clear();

					JSONArray savesArray=dataJson.optJSONArray("user");
					if(savesArray!=null&&savesArray.length()>0)
					{
						for(int i=0;i<savesArray.length();i++)
						{
							USER user = mGson.fromJson(savesArray.optJSONObject(i).toString(),USER.class);
							users.add(user);
						}  
					}
					// Search results use the same delegate method as the friend list, so the
					// delegate can't tell the two apart by callback alone.
					delegate.net4getFriendsInfoSuccess(users);
				}
			}
		};
		req.url("Api/index/easemob_seach").type(JSONObject.class).param("search", search).method(1);
		aq.ajax(req);
	}
}
