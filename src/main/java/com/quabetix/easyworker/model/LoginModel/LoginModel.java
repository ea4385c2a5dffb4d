/*
 * Sends account requests through the inherited aq client (SMS code, SMS login, password login,
 * logout and WeChat login) and turns server reply codes into ILoginModelDelegate calls. Each
 * request's callback first hands the reply to the base model's callback and then reads
 * responStatus and dataJson. A successful login parses data.userinfo into the static userinfo
 * field and saves it and its uid through UserPrefs. It then enables NearbyUploadManager and only
 * after that notifies the delegate. Logout clears the saved user.
 */
package com.quabetix.easyworker.model.LoginModel;

import com.mykar.framework.ContextHolder;
import com.mykar.framework.model.base.BaseModel;
import com.mykar.framework.model.base.ModelCallback;
import com.mykar.framework.net.http.callback.RequestStatus;
import com.mykar.framework.log.Logger;
import com.umeng.message.PushAgent;
import com.quabetix.easyworker.gson.uid;
import com.quabetix.easyworker.protocol.USER;
import com.quabetix.easyworker.util.UserPrefs;
import com.quabetix.easyworker.util.location.NearbyUploadManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginModel extends BaseModel {
	/**
	 * Shared by all instances; each successful login overwrites it, and logout leaves it
	 * untouched, clearing only UserPrefs.
	 */
	public static USER userinfo;
	private uid u_id;
	/**
	 * Umeng push registration id for this device; every login request sends it as device_token.
	 */
	public static String getToken() {
		return PushAgent.getInstance(ContextHolder.getContext()).getRegistrationId() ;
	}
	/**
	 * Sends the mobile number with action_mark 1; only reply code 0 reaches the delegate, via
	 * net4yes.
	 */
	public void getcode(boolean isbackStage, String phone, final ILoginModelDelegate delegate){
		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url,
					JSONObject object, RequestStatus status) {
				// Runs before any status check, since responStatus and dataJson are read only
				// after this call.
				LoginModel.this.callback(url, object, delegate);
				if (responStatus.code == 0) {
					delegate.net4yes();	
				}
			}
		};
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("mobile", phone);
		params.put("action_mark", 1);
		request.url("Api/Index/get_verifyPhoneA").type(JSONObject.class).method(1).params(params);
		aq.ajax(request);
	}
	
	/**
	 * 	短信验证
	 * @param phone
	 * @param code
	 * @param delegate
	 * 		Api/Index/dx_login
	 */
	public void getcodelogin(String phone,String code,final ILoginModelDelegate delegate){
		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {

			@Override
			public void callback(String url,
					JSONObject object, RequestStatus status) {
				LoginModel.this.callback(url, object, delegate);
				if (responStatus.code == 0) {
					// optJSONObject returns null when userinfo is missing, so toString throws;
					// that exception and any save error are printed, and the delegate gets no
					// call.
					try {
						userinfo = mGson.fromJson(dataJson.optJSONObject("userinfo").toString(),
								USER.class);
						UserPrefs.saveUser(userinfo);
						UserPrefs.saveUid(userinfo.getUid());
						// Location upload is switched on only once the user has been stored.
						new NearbyUploadManager().setEnabled(true);
                        Logger.log("TAGs","7777777777777");
						delegate.LoginSucess(userinfo);
						
					} catch (Exception e) {
						e.printStackTrace();
						
					}
					
				}
				// base info still has to be completed
				if (responStatus.code == 112) {
					delegate.net4completeBaseInfo(false,object.optInt("data"));
				}
				
				// newly registered account
				if (responStatus.code == 113) {
					delegate.net4completeBaseInfo(true,object.optInt("data"));
				}
			}
			
		};
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("mobile", phone);
		params.put("code", code);
		params.put("device_token", getToken());
		request.url("Api/Index/dx_login").type(JSONObject.class).method(1).params(params);
		aq.ajax(request);
	}
	
	/***
	 * 密码登录
	 * @param mobile
	 * @param password
	 * @param delegate
	 * 	Api/Index/login
	 */
	public void login(String mobile,String password,final ILoginModelDelegate delegate){
		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url,
					JSONObject object, RequestStatus status) {	
				LoginModel.this.callback(url, object, delegate);
				if (responStatus.code == 0) {
					try {
						userinfo = mGson.fromJson(dataJson.optJSONObject("userinfo").toString(),
								USER.class);
						UserPrefs.saveUser(userinfo);
						UserPrefs.saveUid(userinfo.getUid());
						new NearbyUploadManager().setEnabled(true);
						delegate.LoginSucess(userinfo);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}
				// base info still has to be completed
				if (responStatus.code == 112) {
					delegate.net4completeBaseInfo(false,object.optInt("data"));
				}
			}
		};
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("mobile", mobile);
		params.put("password", password);
		params.put("device_token", getToken());
		request.url("Api/Index/login").type(JSONObject.class).method(1).params(params);
		aq.ajax(request);
	}
	
	
	/***
	 * 退出登录
	 * @param delegate
	 * Api/Index/logout
	 */
	
	public void logout(final ILoginModelDelegate delegate){
		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url,
					JSONObject object, RequestStatus status) {
				LoginModel.this.callback(url, object, delegate);
				// The saved user is cleared only when the server confirms with code 0.
				if (responStatus.code == 0) {
					try {
						UserPrefs.clearUser();
						delegate.loginoutSuceess();
					} catch (Exception e) {
						e.printStackTrace();	
					}	
				}
			}
		};
		request.url("Api/Index/logout").type(JSONObject.class).method(1);
		aq.ajax(request);
	}
	
	/***
	 * 微信登录
	 * @param unionid
	 * @param openid
	 * @param delegate
	 * 	Api/Index/wx_login
	 */
	public void wxlogin(String unionid,String openid,final ILoginModelDelegate delegate){
		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {

			@Override
			public void callback(String url,
					JSONObject object, RequestStatus status) {
				LoginModel.this.callback(url, object, delegate);
				// Unlike the other logins, every nonzero code goes to net4bangding, and a parse
				// failure on code 0 ends with no delegate call at all.
				if (responStatus.code == 0) {
					try {
						userinfo = mGson.fromJson(dataJson.optJSONObject("userinfo").toString(),
								USER.class);
						UserPrefs.saveUser(userinfo);
						UserPrefs.saveUid(userinfo.getUid());
						new NearbyUploadManager().setEnabled(true);
                        Logger.log("TAGs","7777777777777");
						// WeChat success notifies through net4wx_login, not LoginSucess, and
						// passes no user; the parsed user is left in the static userinfo.
						delegate.net4wx_login();
						
					} catch (Exception e) {
						e.printStackTrace();
						
					}
					
				}else{
					
					delegate.net4bangding();
				}
			}
			
		};
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("unionid", unionid);
		params.put("device_token", getToken());
		params.put("openid", openid);
		request.url("Api/Index/wx_login").type(JSONObject.class).method(1).params(params);
		aq.ajax(request);
	}

	
	}
