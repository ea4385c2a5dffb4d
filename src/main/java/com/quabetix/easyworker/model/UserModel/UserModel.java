/*
 * Wraps the app's user, company, order and notice server calls. Most public methods build a
 * ModelCallback with an endpoint path and parameters and send it through aq.ajax. When the
 * response arrives, each callback first hands it to BaseModel's callback, then reads responStatus
 * or dataJson and reports to the delegate. The user field caches the signed-in USER: several calls
 * replace it and persist it with UserPrefs, getLocalUser serves from it, and updateAvatar reports
 * it. Static fields hold results of the company and face lookups and are shared by every instance,
 * and results reach callers only through delegate methods, except getLocalUser's flag.
 */
package com.quabetix.easyworker.model.UserModel;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mykar.framework.model.base.BaseModel;
import com.mykar.framework.model.base.ModelCallback;
import com.mykar.framework.network.http.request.HttpRequest;
import com.mykar.framework.net.http.callback.RequestStatus;
import com.mykar.framework.log.Logger;
import com.quabetix.easyworker.util.UserPrefs;
import com.quabetix.easyworker.gson.ContextGson;
import com.quabetix.easyworker.gson.GerenrenzhengGson;
import com.quabetix.easyworker.gson.VersionGson;
import com.quabetix.easyworker.gson.Workerlocation;
import com.quabetix.easyworker.gson.getyouhuijuanGson;
import com.quabetix.easyworker.gson.guanggaoGson;
import com.quabetix.easyworker.gson.orderones;
import com.quabetix.easyworker.model.RegisterModel.IRegisterModelDelegate;
import com.quabetix.easyworker.protocol.COMPANY;
import com.quabetix.easyworker.protocol.USER;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserModel extends BaseModel {
    /**
     * Cached signed-in user, null until editBaseInfo, getSvrUserInfo, initPersonalInfo or
     * updateUser succeeds; initPersonalInfo sets it only when the response holds userinfo.
     */
    public USER user;
	/**
	 * Static, so the last company loaded by getCompanyInfo is visible from every instance until
	 * the next successful load replaces it.
	 */
	public static COMPANY company;
	public ContextGson item;
	/**
	 * imguri and name start as empty strings until getCompanyInfo copies the company's c_logo and
	 * c_sname into them.
	 */
	public static String imguri="";
	public static String name ="";
	public static String a_status;
	/**
	 * Set from company.c_id by getCompanyInfo; inside getCompanyJinzuan the String parameter of
	 * the same name hides it.
	 */
	public static int c_id;
	/**
	 * Notice count from getcontext's num field; optInt leaves it 0 when num is absent from the
	 * data object.
	 */
	public int  sum;
	/**
	 * Whole select_face response stored by getpositioninfo; net4Successmsg carries no data, so
	 * delegates read the result from here.
	 */
	public static GerenrenzhengGson gson;
    /**
     * Private, so instances can only be created by code inside this class.
     */
    private UserModel() {
    }

    /**
     *
     * 判断是否休要获取用户信息, 返回true表示不需要再次请求数据
     **/
    public boolean getLocalUser(IUserModelDelegate delegate) {
        // Returns true only when the cached user was reported to the delegate synchronously; false
        // means any report comes later, and only if the server fetch below runs and succeeds.
        boolean ret=false;
        if (user != null) {
            delegate.net4userInfo(user);
            ret=true;
        } else {
            // An empty uid is sent as u_user_name; when UserPrefs reports no login this sends
            // nothing, so the delegate hears nothing and the method still returns false.
            getSvrUserInfo("", delegate);
        }
        return ret;
    }

    /**
     * 我的个人信息
     */
    public void getPersonalBaseInfo(final IUserModelDelegate delegate){
        ModelCallback<JSONObject> cb = new ModelCallback<JSONObject>() {

            @Override
            public void callback(String url, JSONObject jo, RequestStatus status) {
                // The parsed USER goes to the delegate but does not replace the cached user field
                // or get saved to UserPrefs.
                UserModel.super.callback(url, jo, delegate);

                if(responStatus.code == 0){
                    JSONObject jb=jo.optJSONObject("data");
                    USER user =mGson.fromJson(jb.toString(),USER.class);
                    delegate.net4userInfo(user);
                }
            }
        };
        HttpRequest<ModelCallback<JSONObject>> builder = cb.url("Api/Common/myUserInfo").type(JSONObject.class);
        // Method 1 here, as in most calls in this class; only getSvrUserInfo and getversion use 0.
        builder.method(1);

        aq.ajax(cb);
    }
    /**
     * 编辑个人基本信息
     */
    public void editBaseInfo(final HashMap<String,Object> params,long birth,String switch_city,final IUserModelDelegate delegate){
        ModelCallback<JSONObject> cb = new ModelCallback<JSONObject>() {

            @Override
            public void callback(String url, JSONObject jo, RequestStatus status) {
                UserModel.super.callback(url, jo, delegate);

                if(responStatus.code == 0){
                    // Replacing the cache and persisting it means a later getLocalUser returns the
                    // edited user without a request.
                    user =mGson.fromJson(dataJson.toString(),USER.class);
                    UserPrefs.saveUser(user);
                    delegate.net4userUpadteSuccess(user);
                }
            }
        };
        // These puts change the caller's map, so a map reused for another call still carries
        // switch_city and u_birth from this one.
        if(!TextUtils.isEmpty(switch_city))
            params.put("switch_city",switch_city);
        // Zero stands for no birth date: birth 0 leaves u_birth out, while any other value is sent
        // unchanged.
        if(birth != 0)
            params.put("u_birth",birth);
        Logger.log("TAG","xiugaigeren"+params.toString());
        HttpRequest<ModelCallback<JSONObject>> builder = cb.url("Api/Index/editUser").type(JSONObject.class);
        builder.params(params);
        builder.method(1);

        aq.ajax(cb);
    }


    // 获取服务器用户信息
    public void getSvrUserInfo(final String uid,final IUserModelDelegate delegate) {
    		// Without a login no request is sent and the delegate is never called.
    		boolean islogin = UserPrefs.isLoggedIn();
        if(islogin){
		    ModelCallback<JSONObject> cb = new ModelCallback<JSONObject>() {

	            @Override
	            public void callback(String url, JSONObject jo, RequestStatus status) {
	                UserModel.super.callback(url, jo, delegate);

	                if(responStatus.code == 0){
                          		// The response's data object becomes the new cache and is saved,
                          		// the same path editBaseInfo and updateUser follow.
                          		user=mGson.fromJson(dataJson.toString(), USER.class);
                          		UserPrefs.saveUser(user);
	                    delegate.net4userInfo(user);
	                }
	            }
	        };
	        HttpRequest<ModelCallback<JSONObject>> builder = cb.url("Api/PersonalCenter/userInfo").type(JSONObject.class);
	        builder.param("u_user_name",uid);
	        builder.method(0);

	        aq.ajax(cb);
        }
    }
    /**
     * 初始化个人信息
     */
    public void initPersonalInfo(final HashMap<String,Object> params,String user_id,final IUserModelDelegate delegate){
        ModelCallback<JSONObject> cb = new ModelCallback<JSONObject>() {

            @Override
            public void callback(String url, JSONObject jo, RequestStatus status) {
                UserModel.super.callback(url, jo, delegate);

                if(responStatus.code == 0) {
                    // userinfo may be absent; the cache then stays as it was and the delegate
                    // still receives that older user, which can be null.
                    JSONObject jb = dataJson.optJSONObject("userinfo");
                    if(jb  != null) {
						user = mGson.fromJson(jb.toString(), USER.class);
						UserPrefs.saveUser(user);
                    }
					delegate.net4userApplySuccess(user);
                   }
               }

        };

        HttpRequest<ModelCallback<JSONObject>> builder = cb.url("Api/User/edit_data").type(JSONObject.class);
        if(!TextUtils.isEmpty(user_id))
			params.put("switch_city",user_id);
        Logger.log("TAG",""+params);
        builder.params(params);
        builder.method(1);

        aq.ajax(cb);

	    }
    public void updateAvatar(String path,final IUserModelDelegate delegate) {

        ModelCallback<JSONObject> cb = new ModelCallback<JSONObject>() {

            @Override
            public void callback(String url, JSONObject jo, RequestStatus status) {
                UserModel.super.callback(url, jo, delegate);

                if(responStatus.code == 0){
                    // Reports the cached user, which this response does not update, so the new
                    // avatar is not reflected in it.
                    delegate.net4userUpadteSuccess(user);
                }
            }
        };
        HttpRequest<ModelCallback<JSONObject>> builder = cb.url("Api/PersonalCenter/editUser").type(JSONObject.class);
        // The avatar is attached as a File built from path under the u_img key.
        builder.param("u_img", new File(path));
        builder.method(1);

        aq.ajax(cb);
    }

    public void updateUser(HashMap<String,Object> params,final IUserModelDelegate delegate) {

        ModelCallback<JSONObject> cb = new ModelCallback<JSONObject>() {

            @Override
            public void callback(String url, JSONObject jo, RequestStatus status) {
                UserModel.super.callback(url, jo, delegate);

                if(responStatus.code == 0){
                    // Replaces the cache with the response's data object before saving and
                    // notifying.
                    user =mGson.fromJson(dataJson.toString(),USER.class);

                    UserPrefs.saveUser(user);
                    delegate.net4userUpadteSuccess(user);
                }
            }
        };
        HttpRequest<ModelCallback<JSONObject>> builder = cb.url("User/settings").type(JSONObject.class);

        builder.params(params);
        builder.method(1);

        aq.ajax(cb);
    }
	public void getAdHomeTxt(double longtitude ,double latitude,String switch_city, final IUserModelDelegate delegate) {

        ModelCallback<JSONObject> cb = new ModelCallback<JSONObject>() {

            @Override
            public void callback(String url, JSONObject jo, RequestStatus status) {
                UserModel.super.callback(url, jo, delegate);

                // Success only writes a log line; this method makes no delegate call.
                if(responStatus.code == 0){
                    Logger.log("TAG", "/////////////////////////////////////////////////////////////////");

            }
        }
    };
	    HttpRequest<ModelCallback<JSONObject>> builder = cb.url("Api/Main/getTopText").type(JSONObject.class);
        HashMap<String, Object> parm = new HashMap<String,Object>();
        // Location is sent latitude first, e.g. latitude 31.2 and longitude 121.5 give the string
        // 31.2,121.5; only both being 0 leaves it out.
        if ( longtitude != 0 || latitude != 0) {
                    parm.put("location",latitude+","+longtitude);
                }
        // switch_city is put whatever its value, including null or empty.
        parm.put("switch_city", switch_city);
        builder.params(parm);
        builder.method(1);
	    aq.ajax(cb);
	}

	public void guanggao(final IUserModelDelegate delegate) {

        ModelCallback<JSONObject> cb = new ModelCallback<JSONObject>() {

            @Override
            public void callback(String url, JSONObject jo, RequestStatus status) {
                UserModel.super.callback(url, jo, delegate);

                if(responStatus.code == 0){
                	// The whole response, not just its data object, is parsed into guanggaoGson.
                	guanggaoGson gson=mGson.fromJson(jo.toString(), guanggaoGson.class);
                    delegate.net4gethuodong(gson);
                }
            }
        };
        HttpRequest<ModelCallback<JSONObject>> builder = cb.url("Api/Index/Advertisement").type(JSONObject.class);
        builder.method(1);

        aq.ajax(cb);
	}

	public void getyouhuijuan( final IUserModelDelegate delegate) {

        ModelCallback<JSONObject> cb = new ModelCallback<JSONObject>() {

            @Override
            public void callback(String url, JSONObject jo, RequestStatus status) {
                UserModel.super.callback(url, jo, delegate);

                if(responStatus.code == 0){
                	// As in guanggao, the full response body is parsed rather than dataJson.
                	getyouhuijuanGson gson = mGson.fromJson(jo.toString(),getyouhuijuanGson.class);
                    delegate.net4getyouhuijuan(gson);
                }
            }
        };
        HttpRequest<ModelCallback<JSONObject>> builder = cb.url("Api/Index/create_ticket").type(JSONObject.class);
        builder.method(1);
        aq.ajax(cb);
	}

	public void getSvrUserlocation(final IUserModelDelegate delegate) {

        ModelCallback<JSONObject> cb = new ModelCallback<JSONObject>() {

            @Override
            public void callback(String url, JSONObject jo, RequestStatus status) {
                UserModel.super.callback(url, jo, delegate);
                // Codes 0, 2 and 1 are handled; any other code reaches no delegate method.
                if(responStatus.code == 0){// 有未完成的订单
                    delegate.net4getyes();
                }
                else if(responStatus.code==2){//未付款订单
					// Code 2 parses with a fresh Gson rather than mGson; a null data list ends the
					// callback without notifying.
					Workerlocation  arguments =new Gson().fromJson(jo.toString(),Workerlocation.class);
					if (arguments.getData() == null) {
						return;
					}
					// Only the first entry's is_make is read, and both of its branches make the
					// same net4Judgementorder call with the whole parsed object.
					int isMake = arguments.getData().get(0).getIs_make();
					if (isMake == 0 ){//未付款
						delegate.net4Judgementorder(arguments);
					}
					else{//未完成订单
						delegate.net4Judgementorder(arguments);
					}
				}
				else if(responStatus.code == 1){
					try {
						// A parse failure in this branch is caught and printed, leaving the
						// delegate uncalled.
						orderones orderones = new Gson().fromJson(jo.toString(),orderones.class);
						if (orderones.getData() == null) {
							return;
						}
						// A single entry with is_make 1 fires only net4getyes. Any other list
						// fires net4Jorderones once. An empty list fires nothing here.
						for (int i = 0; i < orderones.getData().size();i++) {
							Logger.log("json","1111111111"+orderones.getData().size());
							if (orderones.getData().get(i).getIs_make()==1 && orderones.getData().size() <= 1) {
								delegate.net4getyes();
								break;
							}else{
								delegate.net4Jorderones(orderones);
								break;
							}
						}
					} catch (JsonSyntaxException e) {

						e.printStackTrace();
					}

				}
            }
        };
        HttpRequest<ModelCallback<JSONObject>> builder = cb.url("Api/order/unpaidOrder").type(JSONObject.class);
        builder.method(1);
        aq.ajax(cb);
	}



	//认证
	public void applyCredit(int credit,final IUserModelDelegate delegate) {

        ModelCallback<JSONObject> cb = new ModelCallback<JSONObject>() {

            @Override
            public void callback(String url, JSONObject jo, RequestStatus status) {
                UserModel.super.callback(url, jo, delegate);
                if(responStatus.code == 0){

                    delegate.net4applyCreditSuccess();
                }
            }
        };
        HttpRequest<ModelCallback<JSONObject>> builder = cb.url("Api/Public/applyRank").type(JSONObject.class);
        HashMap<String,Object> param=new HashMap<String,Object>();
        // type is fixed at 3; only credit comes from the caller.
        param.put("type",3);
       param.put("credit",credit);
        builder.params(param);
        builder.method(1);

        aq.ajax(cb);
	}
	//判断基本资料是否补全
	public void checkBaseInfo(final IUserModelDelegate delegate) {

		ModelCallback<JSONObject> cb = new ModelCallback<JSONObject>() {
			
			@Override
			public void callback(String url, JSONObject jo, RequestStatus status) {
				UserModel.super.callback(url, jo, delegate);
				// Called on every response: code 0 gives true, and any other code gives false.
				delegate.net4judgeCompleteInfo(responStatus.code == 0);
			}
		};
		HttpRequest<ModelCallback<JSONObject>> builder = cb.url("Api/Company/isBaseData").type(JSONObject.class);
		builder.method(1);
		
		aq.ajax(cb);
	}
    //判断企业是否创建
    public void checkComapny(final IUserModelDelegate delegate) {

		ModelCallback<JSONObject> cb = new ModelCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject jo, RequestStatus status) {
				UserModel.super.callback(url, jo, delegate);
				// Like checkBaseInfo, the delegate always gets a flag, true only for code 0.
				delegate.net4judgeCreateCompany(responStatus.code == 0);
			}
		};
		HttpRequest<ModelCallback<JSONObject>> builder = cb.url("Api/Company/isCompany").type(JSONObject.class);
		builder.method(1);

		aq.ajax(cb);
	}
	//企业资料
	public void getCompanyInfo(final IUserModelDelegate delegate) {

		ModelCallback<JSONObject> cb = new ModelCallback<JSONObject>() {
			
			@Override
			public void callback(String url, JSONObject jo, RequestStatus status) {
				UserModel.super.callback(url, jo, delegate);
				if(responStatus.code == 0){
					Logger.log("JSON","jo"+jo.toString());
					// The company's short name, logo and id are copied into the static fields
					// before notifying, so they are already set when net4Jundelocation runs.
					company = mGson.fromJson(dataJson.optJSONObject("company").toString(), COMPANY.class);
					name = company.c_sname;
					imguri = company.c_logo;
					c_id = company.c_id;
					delegate.net4Jundelocation(company);
					}
				}
		};
		HttpRequest<ModelCallback<JSONObject>> builder = cb.url("Api/company/company").type(JSONObject.class);
		builder.method(1);
		
		aq.ajax(cb);
	}
	public void getCompanyJinzuan(String c_id,final IUnreadInfoJinzuan delegate){
		ModelCallback<JSONObject> cb = new ModelCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject jo, RequestStatus status) {
				UserModel.super.callback(url, jo, delegate);

				if(responStatus.code == 0){
					delegate.net4getJinzuanSuccess();
				}
			}
		};
		HttpRequest<ModelCallback<JSONObject>> builder = cb.url("Api/Index/upjewel").type(JSONObject.class);
		// Sends the String parameter c_id, not the static int field.
		builder.param("c_id",c_id);
		builder.method(1);

		aq.ajax(cb);
	}
	public void getshenqing(final IRegisterModelDelegate delegate){
		ModelCallback<JSONObject> cb = new ModelCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject jo, RequestStatus status) {
				UserModel. super.callback(url, jo, delegate);
				if(responStatus.code == 0) {
					// Success without a data object only logs and skips net4shenqingqiye.
					if (dataJson == null) {
						Logger.log("TAG","11111111111111111111111111111111111111118");
					} else {
						delegate.net4shenqingqiye();
					}
					}
				}
		};
		HttpRequest<ModelCallback<JSONObject>> builder = cb.url("Api/Company/sel_ucompany").type(JSONObject.class);
		builder.method(1);

		aq.ajax(cb);
	}
	public void getpositioninfo(final String uid,final IRegisterModelDelegate delegate){
		ModelCallback<JSONObject> cb = new ModelCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject jo, RequestStatus status) {
				UserModel.super.callback(url, jo, delegate);
				if(responStatus.code == 0) {
					// The full response is stored in the static gson field before net4Successmsg
					// fires.
					gson = mGson.fromJson(jo.toString(), GerenrenzhengGson.class);
						delegate.net4Successmsg();
					}
				}
		};
		HttpRequest<ModelCallback<JSONObject>> builder = cb.url("Api/User/select_face").type(JSONObject.class);
		Map<String,Object>  parm = new HashMap<String,Object>();
		// The caller's uid is the only parameter, sent under the uid key.
		parm.put("uid",uid);
		builder.params(parm);
		builder.method(1);
		aq.ajax(cb);
	}

	public void getversion(final IUserModelDelegate delegate){
		ModelCallback<JSONObject> cb = new ModelCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject jo, RequestStatus status) {
				UserModel.super.callback(url, jo, delegate);
				// Parsed and passed on whatever the status when a body with data arrived, so the
				// delegate must handle error responses too.
				if (jo == null) {
					return;
				}
				// A response whose data is null is dropped without notifying the delegate.
				VersionGson version = new Gson().fromJson(jo.toString(),VersionGson.class);
				if (version.getData() == null) {
					return;
				}
				delegate.net4getversion(version);
			}
		};
		HttpRequest<ModelCallback<JSONObject>> builder = cb.url("Api/Main/getupdate").type(JSONObject.class);
		// Method 0, as in getSvrUserInfo.
		builder.method(0);
		aq.ajax(cb);
	 }
	public void getcontext(final IUserModelDelegate delegate) {

		ModelCallback<JSONObject> cb = new ModelCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject jo, RequestStatus status) {
				UserModel.super.callback(url, jo, delegate);
				// Needs both code 0 and a data object; sum is updated before net4getyes, so the
				// delegate can read it from this instance.
				if(responStatus.code == 0&& dataJson != null){

					Logger.log("TAG",dataJson.optJSONArray("list"));
					Logger.log("TAG",jo);
					 sum = dataJson.optInt("num");
					delegate.net4getyes();
				}
			}
		};

		HttpRequest<ModelCallback<JSONObject>> builder = cb.url("Api/Index/sel_news").type(JSONObject.class);
		Map<String,Object>  parm = new HashMap<String,Object>();
		// Always asks with index 0.
		parm.put("index",0);
		builder.params(parm);
		builder.method(1);
		aq.ajax(cb);
	}
}
