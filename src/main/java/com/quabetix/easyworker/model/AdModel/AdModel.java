/*
 * Sends verification-code, company and personal identity requests to server endpoints and reports
 * success to an IRegisterModelDelegate. Each method fills a parameter map, attaches an anonymous
 * ModelCallback and hands it to the inherited aq for an asynchronous call. The two lookup methods
 * store their parsed responses in static fields, so the latest result is shared by all instances.
 */
package com.quabetix.easyworker.model.AdModel;

import com.mykar.framework.log.Logger;
import com.mykar.framework.model.base.BaseModel;
import com.mykar.framework.model.base.ModelCallback;
import com.mykar.framework.net.http.callback.RequestStatus;
import com.quabetix.easyworker.gson.GerenrenzhengGson;
import com.quabetix.easyworker.gson.MingqiGson;
import com.quabetix.easyworker.model.RegisterModel.IRegisterModelDelegate;
import com.quabetix.easyworker.util.UserPrefs;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AdModel extends BaseModel {
	/**
	 * Parsed personal verification record from getpositioninfo; null until a lookup succeeds, then
	 * overwritten by each later success.
	 */
	public static GerenrenzhengGson gson;
	/**
	 * Parsed company record from getinfo, null until that lookup succeeds.
	 */
	public static MingqiGson mingqiGson;
	/**
	 * Requests a code for the given mobile number with a fixed action_mark of 1; net4code is
	 * called only when the response code is 0.
	 */
	public void getcode(boolean isphone,String moblie,final IRegisterModelDelegate delegate) {
		ModelCallback<JSONObject> asyncHttpPost = new ModelCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject jo, RequestStatus status) {
				// The inherited handler runs before responStatus.code is read; every callback in
				// this class keeps that order.
				AdModel.this.callback(url, jo, delegate);
				if (responStatus.code == 0) {
					delegate.net4code();
				}
			}
		};
		Map<String, Object> values = new HashMap<String, Object>();
		values.put("mobile", moblie);
		values.put("action_mark", 1);
		String url = "Api/Index/get_verifyPhoneA";
		asyncHttpPost.url(url).type(JSONObject.class).params(values)
				.method(1);
		aq.ajax(asyncHttpPost);
	}
	/**
	 * Submits a company application. Parameter names differ from the keys sent: payee goes out as
	 * c_bankname, bank as c_bankcard, post as rc_email, safe as rc_job and enterprise as tel.
	 * Success calls net4getCodeSuccess.
	 */
	public void getfamous(String id,String undertaking,String payee,String bank,String logo,
			String verso,String DorsalRight,String photoCode,String tel,String name,String post,String safe,String code,String enterprise,final IRegisterModelDelegate delegate) {
		ModelCallback<JSONObject> asyncHttpPost = new ModelCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject jo, RequestStatus status) {
				AdModel.this.callback(url, jo, delegate);
				if (responStatus.code == 0) {
					delegate.net4getCodeSuccess();
				}
			}
		};
		Map<String, Object> values = new HashMap<String, Object>();
		values.put("id", id);
		// uid comes from UserPrefs, not from a parameter, while id is whatever the caller passed.
		values.put("uid", UserPrefs.getUid());
		values.put("c_names", undertaking);
		values.put("c_bankname", payee);
		values.put("c_bankcard", bank);
        // Each picture path is optional: null leaves its key out, otherwise it is sent as a File,
        // so logo, verso and DorsalRight become c_sblogo, pic_right_img and pic_left_img.
        if(logo!=null)
		values.put("c_sblogo", new File(logo));
        if(verso!=null)
        values.put("pic_right_img", new File(verso));
        if(DorsalRight!=null)
        values.put("pic_left_img", new File(DorsalRight));
		values.put("pic_code", photoCode);
		values.put("rc_mobile", tel);
		values.put("rc_username", name);
		values.put("rc_email", post);
		values.put("rc_job", safe);
		values.put("code", code);
		values.put("tel", enterprise);
		// only the keys are logged, the values hold the bank card and the verification code
		Logger.log("TAG",""+values.keySet().toString());
		String url ="Api/Company/apply_mcompany";
		asyncHttpPost.url(url).type(JSONObject.class).params(values)
				.method(1);
		aq.ajax(asyncHttpPost);
	}
	/**
	 * Fetches the company record for uid; since net4Successmsg carries no argument, the result
	 * reaches the caller only through the static mingqiGson.
	 */
	public void getinfo(String uid,final IRegisterModelDelegate delegate) {
		ModelCallback<JSONObject> asyncHttpPost = new ModelCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject jo, RequestStatus status) {
				AdModel.this.callback(url, jo, delegate);
				if (responStatus.code == 0) {
					// Only a zero responStatus.code replaces the static mingqiGson, and it is set
					// before the delegate is told.
					mingqiGson=mGson.fromJson(jo.toString(), MingqiGson.class);
					delegate.net4Successmsg();
				}
			}
		};
		Map<String, Object> values = new HashMap<String, Object>();
		values.put("uid", uid);
		String url ="Api/Company/sel_mcompany";
		asyncHttpPost.url(url).type(JSONObject.class).params(values)
				.method(1);
		aq.ajax(asyncHttpPost);
	}
	/**
	 * Submits a personal face verification. The uid parameter is sent as id, while the uid key
	 * always takes the UserPrefs value; gender goes out as the int sex and name as username.
	 * Success calls net4getCodeSuccess.
	 */
	public void getposition(String uid,String verso,String DorsalRight,String photoCode,int gender,String name,final IRegisterModelDelegate delegate) {
		ModelCallback<JSONObject> asyncHttpPost = new ModelCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject jo, RequestStatus status) {
				AdModel.this.callback(url, jo, delegate);
				if (responStatus.code == 0) {
					delegate.net4getCodeSuccess();
				}
			}
		};
		
		Map<String, Object> values = new HashMap<String, Object>();
		values.put("uid", UserPrefs.getUid());
        if(verso!=null)values.put("pic_right_img", new File(verso));
        if(DorsalRight!=null)   values.put("pic_left_img", new File(DorsalRight));
		values.put("id", uid);
		values.put("pic_code", photoCode);
		values.put("sex", gender);
		values.put("username", name);
		Logger.log("TAG",""+values.keySet().toString());
		String url ="Api/User/apply_face";
		asyncHttpPost.url(url).type(JSONObject.class).params(values)
				.method(1);
		aq.ajax(asyncHttpPost);
	}
	/**
	 * Fetches the personal record for uid; the whole response, not only a data field, is parsed
	 * into the static gson before net4Successmsg.
	 */
	public void getpositioninfo(String uid,final IRegisterModelDelegate delegate) {
		ModelCallback<JSONObject> asyncHttpPost = new ModelCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject jo, RequestStatus status) {
				AdModel.this.callback(url, jo, delegate);
				if (responStatus.code == 0) {
					gson=mGson.fromJson(jo.toString(), GerenrenzhengGson.class);
					delegate.net4Successmsg();
				}
			}
		};
		
		Map<String, Object> values = new HashMap<String, Object>();
		values.put("uid", uid);
		String url ="Api/User/select_face";
		asyncHttpPost.url(url).type(JSONObject.class).params(values)
				.method(1);
		aq.ajax(asyncHttpPost);
	}
}
