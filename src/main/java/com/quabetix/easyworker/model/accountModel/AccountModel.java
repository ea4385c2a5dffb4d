/*
 * Wraps the account, password, payment-password, sub-account, supervisor, feedback, FAQ and
 * binding endpoints. Each method builds a ModelCallback, attaches the endpoint path, a JSONObject
 * response type, parameters and a method number, and hands it to the inherited aq.ajax. When a
 * response arrives, each callback first runs the inherited callback handler. It then reads the
 * inherited responStatus and dataJson fields, which all requests on one instance share. Most
 * callbacks call the delegate only when the code is 0. List results are kept in the public fields.
 */
package com.quabetix.easyworker.model.accountModel;

import com.google.gson.Gson;
import com.mykar.framework.log.Logger;
import com.mykar.framework.model.base.BaseModel;
import com.mykar.framework.model.base.ModelCallback;
import com.mykar.framework.net.http.callback.RequestStatus;
import com.quabetix.easyworker.gson.VersionGson;
import com.quabetix.easyworker.model.LoginModel.ILoginModelDelegate;
import com.quabetix.easyworker.model.LoginModel.LoginModel;
import com.quabetix.easyworker.protocol.FAQ;
import com.quabetix.easyworker.protocol.FAST_PAY;
import com.quabetix.easyworker.protocol.USER;
import com.quabetix.easyworker.util.UserPrefs;
import com.quabetix.easyworker.util.location.NearbyUploadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccountModel extends BaseModel {

	/**
	 * Filled by getChildList. The same list object is cleared and refilled on each successful call
	 * and is the one handed to the delegate, so a later call changes a list the delegate already
	 * holds.
	 */
	public ArrayList<USER> child_list=new ArrayList<USER>();
	/**
	 * Follows the same reuse rule as child_list, driven by getFastPayList.
	 */
	public ArrayList<FAST_PAY> fast_pays=new ArrayList<FAST_PAY>();
	/**
	 * Set by wx_bangding from the response's userinfo object before it is saved to UserPrefs.
	 */
	public USER userinfo;
	public void getVerifyCode(final String mobile,
			final IAccountModelDelegate delegate) {
		ModelCallback request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, RequestStatus status) {
				// The inherited handler runs before responStatus is read, so the check below sees
				// this response's status. A non-zero code leads to no delegate call here.
				AccountModel.this.callback(url, jo, delegate);
				if (responStatus.code==0) {
					delegate.net4AccountgetCodeSuccess();
				}
			}
		};

		Map<String, Object> params = new HashMap<String, Object>();
		// The number goes under new_mobile, not under mobile as in verify.
		params.put("new_mobile", mobile);

		request.url("Index/update_mobile_or_pwd_getcode").type(JSONObject.class)
				.params(params).method(1);
		aq.ajax(request);
	}

	public void verify(final String mobile, final String code,
			final IAccountModelDelegate delegate) {

		ModelCallback request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, RequestStatus status) {
				AccountModel.this.callback(url, jo, delegate);
				if (responStatus.code==0) {
					delegate.net4AccountverifySuccess();
				}
			}
		};
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("mobile", mobile);
		params.put("code", code);
		request.url("Api/Index/checkCode").type(JSONObject.class).params(params)
				.method(1);

		aq.ajax(request);

	}
	/**
	 * The SMS code is sent under the key code, and the new password under news_password.
	 */
	public void initPwd(String mobile, String code, String newPwd,
			final IAccountModelDelegate delegate) {
		ModelCallback request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, RequestStatus status) {
				AccountModel.this.callback(url, jo, delegate);
				if (responStatus.code==0) {
					// Reports through net4AccountfillPwdSuccess, the same delegate method
					// changePwd uses, so a delegate shared by both cannot tell them apart. The
					// phone number is sent as u_mobile.
					delegate.net4AccountfillPwdSuccess();
				}
			}
		};
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("u_mobile", mobile);
		params.put("news_password", newPwd);
		params.put("code", code);

		request.url("Api/index/reset_password").type(JSONObject.class)
				.params(params).method(1);
		aq.ajax(request);

	}
	public void modifyMobile(final String oldMobile, final String newMobile,
			final String code, final IAccountModelDelegate delegate) {
		ModelCallback request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, RequestStatus status) {
				AccountModel.this.callback(url, jo, delegate);
				if (responStatus.code==0) {
					delegate.net4modifyMobileSuccess();
				}
			}
		};

		Map<String, Object> params = new HashMap<String, Object>();
		// Sends the old and new numbers as old_mobile and news_mobile together with the SMS code.
		params.put("old_mobile", oldMobile);
		params.put("news_mobile", newMobile);
		params.put("code", code);

		request.url("Api/index/edit_mobile").type(JSONObject.class)
				.params(params).method(1);
		aq.ajax(request);

	}

	public void changePwd(String oldPasswd, String newPwd,
			final IAccountModelDelegate delegate) {

		ModelCallback request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, RequestStatus status) {
				AccountModel.this.callback(url, jo, delegate);
				if (responStatus.code==0) {
					delegate.net4AccountfillPwdSuccess();
				}
			}
		};
		Map<String, Object> params = new HashMap<String, Object>();
		// The current password goes under password and the new one under n_password.
		params.put("password", oldPasswd);
		params.put("n_password", newPwd);
		request.url("Api/Index/edit_password").type(JSONObject.class)
				.params(params).method(1);
		aq.ajax(request);
	}

	/**
	 * 验证支付密码
	 *
	 * @param passwd
	 * @param delegate
	 */
	public void verifyPayPwd(String passwd, final IPayPwdMDelegate delegate) {
		ModelCallback request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, RequestStatus status) {
				AccountModel.this.callback(url, jo, delegate);
				// This is the only method here with a failure branch: any non-zero code, such as 1
				// or -1, calls net4verifyPayPwdFailed.
				if (responStatus.code==0) {
					delegate.net4verifyPayPwdSuccess();
				}else{
					delegate.net4verifyPayPwdFailed();
				}
			}
		};
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("paypassword", passwd);
		request.url("Api/index/pay").type(JSONObject.class).params(params)
				.method(1);
		aq.ajax(request);
	}
	/**
	 * 修改支付密码
	 *
	 * @param payPasswd
	 * @param delegate
	 */
	public void modifyPayPwd(String payPasswd, final IPayPwdMDelegate delegate) {
		ModelCallback request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, RequestStatus status) {
				AccountModel.this.callback(url, jo, delegate);
				if (responStatus.code==0) {
					delegate.net4modifyPayPwdSuccess();
				}
			}
		};
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("paypassword", payPasswd);
		request.url("Api/Index/pay_password").type(JSONObject.class)
				.params(params).method(1);
		aq.ajax(request);
	}
	/**
	 * 提交意见
	 *
	 * @param email
	 * @param content
	 * @param delegate
	 */
	public void advise(String email, String content,
			final IAccountModelDelegate delegate) {
		ModelCallback request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, RequestStatus status) {
				AccountModel.this.callback(url, jo, delegate);
				if (responStatus.code==0) {
					// Feedback success is reported through net4AccountverifySuccess, the method
					// verify also uses.
					delegate.net4AccountverifySuccess();
				}

			}
		};
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("o_email", email);
		params.put("o_content", content);
		request.url("Api/Index/opinion").type(JSONObject.class).params(params)
				.method(1);

		aq.ajax(request);
	}
	/**
	 * 验证是否设置支付密码
	 * @param delegate
	 */
	public void judgeSetPayPwd(final IPayPwdMDelegate delegate){
		ModelCallback request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, RequestStatus status) {
				AccountModel.this.callback(url, jo, delegate);
				if (responStatus.code==0) {
					boolean state = false;
					// optInt yields 0 when data is missing or not a number, so only a data value
					// of 1 gives true. A value of 0 or 2, or an absent field, gives false.
					if(jo.optInt("data") == 1){
						state = true;
					}
					delegate.net4whetherSetPayPwd(state);
				}
			}
		};
		request.url("Api/Index/isPayPassword").type(JSONObject.class)
				.method(1);
		aq.ajax(request);
	}
	/**
	 * 获取子账号列表
	 * @param delegate
	 */
	public void getChildList(final IChildAccountDelegate delegate){
		ModelCallback request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, RequestStatus status) {
				AccountModel.this.callback(url, jo, delegate);
				if (responStatus.code==0) {
					// Cleared before parsing so that entries from an earlier call do not remain.
					child_list.clear();

					// Sub-accounts are read from the infos array inside the data object. A missing
					// or empty array still reaches the delegate as an empty list.
					JSONArray array=dataJson.optJSONArray("infos");

					if (array!=null&&array.length()>0) {
						for (int i = 0; i < array.length(); i++) {
							// Each array element is converted to USER through its JSON text.
							USER user=mGson.fromJson(array.optJSONObject(i).toString(), USER.class);
							child_list.add(user);
						}
					}

					delegate.net4getChildListSuccess(child_list);
				}
			}
		};
		request.url("Api/Company/binding_sub_list").type(JSONObject.class)
				.method(1);
		aq.ajax(request);

	}
	/**
	 * 删除子账号
	 * @param uid
	 * @param delegate
	 */
	public void delChildAccount(String uid,final IChildAccountDelegate delegate){
		ModelCallback request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, RequestStatus status) {
				AccountModel.this.callback(url, jo, delegate);
				if (responStatus.code==0) {
					delegate.net4deleteSuccess();
				}
			}
		};
		// The single uid is sent as a request parameter; success uses net4deleteSuccess, which
		// delSupervisor shares.
		request.url("Api/Company/del_binding_sub").type(JSONObject.class).param("uid", uid)
				.method(1);
		aq.ajax(request);
	}
	/**
	 * 绑定子账号
	 * @param map
	 * @param delegate
	 */
	public void bindChildAccount(HashMap<String,Object> map,final IChildAccountDelegate delegate){
		ModelCallback request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, RequestStatus status) {
				AccountModel.this.callback(url, jo, delegate);
				if (responStatus.code==0) {
					delegate.net4saveSuccess();
				}
			}
		};
		// The caller's map is sent unchanged, so the caller supplies the key names. Success uses
		// net4saveSuccess, which saveSupervisor shares.
		request.url("Api/Company/binding_sub").type(JSONObject.class).params(map)
				.method(1);
		aq.ajax(request);
	}
	/**
	 * 绑定邮箱
	 * @param email
	 * @param delegate
	 */
	public void bindEmail(String email,final IAccountModelDelegate delegate){
		ModelCallback request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, RequestStatus status) {
				AccountModel.this.callback(url, jo, delegate);
				if (responStatus.code==0) {
					delegate.net4bindEmailSuccess();
				}
			}
		};
		// The address is sent under u_email.
		request.url("Api/index/code_email").type(JSONObject.class).param("u_email", email)
				.method(1);
		aq.ajax(request);

	}
	/**
	 * 获取常见问题
	 * @param delegate
	 */
	public void getFAQ(final IAccountModelDelegate delegate){
		ModelCallback request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, RequestStatus status) {
				AccountModel.this.callback(url, jo, delegate);
				if (responStatus.code==0) {
					// Unlike child_list, a fresh list is built for each response, so lists handed
					// out earlier stay unchanged.
					ArrayList<FAQ> list=new ArrayList<FAQ>();
					JSONArray array=dataJson.optJSONArray("infos");
					if (array!=null&&array.length()>0) {
						for (int i = 0; i < array.length(); i++) {
							FAQ faq=mGson.fromJson(array.optJSONObject(i).toString(),FAQ.class);
							list.add(faq);
						}
					}
					delegate.net4getFAQSuccess(list);
				}
			}
		};
		request.url("Api/Main/getFAQ").type(JSONObject.class)
				.method(1);
		aq.ajax(request);
	}
	/**
	 * 获取免密支付类型列表
	 * @param delegate
	 */
	public void getFastPayList(final IPayPwdMDelegate delegate){
		ModelCallback request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, RequestStatus status) {
				AccountModel.this.callback(url, jo, delegate);
				if (responStatus.code==0) {
					fast_pays.clear();
				// The list is read as an array directly from jo's data key, not from the dataJson
				// object that getChildList and getFAQ use.
				JSONArray array=jo.optJSONArray("data");
				if (array!=null&&array.length()>0) {
					for (int i = 0; i < array.length(); i++) {
						FAST_PAY fastpay=mGson.fromJson(array.optJSONObject(i).toString(), FAST_PAY.class);
						fast_pays.add(fastpay);
					}
				}
					delegate.net4getFastTypeListSuccess(fast_pays);

				}
			}
		};
		request.url("Api/Index/fastpayType").type(JSONObject.class)
				.method(1);
		aq.ajax(request);
	}
	/**
	 * 获取免密支付设置
	 * @param delegate
	 */
	public void getFastPaySettingInfo(IPayPwdMDelegate delegate){
		ModelCallback request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, RequestStatus status) {
				AccountModel.this.callback(url, jo, delegate);
				if (responStatus.code==0) {
					// Both values default to 0 when there is no data object or a key is absent.
					int fastpay_type=0,fastpay=0;
					if(dataJson!=null){
						fastpay_type=dataJson.optInt("u_fastpay_type");
						fastpay=dataJson.optInt("u_fastpay");
					}
					delegate.net4getFastPayInfoSuccess(fastpay_type, fastpay);
				}
			}
		};
		request.url("Api/Index/fastpayInfo").type(JSONObject.class)
				.method(1);
		aq.ajax(request);
	}
	/**
	 * 设置免密支付
	 * @param fastpay
	 * @param fastpay_type
	 * @param delegate
	 */
	public void setNoPwdPay(int fastpay,int fastpay_type,final IPayPwdMDelegate delegate){
		ModelCallback request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, RequestStatus status) {
				AccountModel.this.callback(url, jo, delegate);
				if (responStatus.code==0) {
					delegate.net4setFastPaySuccess();
				}
			}
		};
		HashMap<String,Object> map=new HashMap<String,Object>();
		// Sent as u_fastpay and u_fastpay_type. The parameters here come as flag then type, the
		// reverse of net4getFastPayInfoSuccess, which delivers type first.
		map.put("u_fastpay", fastpay);
		map.put("u_fastpay_type", fastpay_type);
		request.url("Api/Index/set_minpay").type(JSONObject.class)
				.params(map).method(1);
		aq.ajax(request);
	}
	/**
	 * 保存负责人
	 * @param map
	 * @param delegate
	 */
	public void saveSupervisor(HashMap<String, Object> map, final IChildAccountDelegate delegate) {
		ModelCallback request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, RequestStatus status) {
				AccountModel.this.callback(url, jo, delegate);
				if (responStatus.code==0) {
					delegate.net4saveSuccess();
				}

			}
		};
		// The caller's map is sent unchanged, and success uses net4saveSuccess like
		// bindChildAccount.
		request.url("Api/Company/edit_supervisor").type(JSONObject.class).params(map)
				.method(1);
		aq.ajax(request);

	}
	/**
	 * 删除负责人
	 * @param supervisorId
	 * @param delegate
	 */
	public void delSupervisor(int supervisorId, final IChildAccountDelegate delegate) {
		ModelCallback request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, RequestStatus status) {
				AccountModel.this.callback(url, jo, delegate);
				if (responStatus.code==0) {
					delegate.net4deleteSuccess();
				}

			}
		};
		// The supervisor id goes under sp_id, and success uses net4deleteSuccess like
		// delChildAccount.
		request.url("Api/company/del_companyauth").type(JSONObject.class).param("sp_id", supervisorId)
				.method(1);
		aq.ajax(request);
	}
	/**
	 * Sent with method 0. The callback parses the whole response into VersionGson and passes on
	 * sum and filed whatever the status code, when the response carries a data object.
	 */
	public void getversion(final ILoginModelDelegate delegate){
		ModelCallback request=new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, RequestStatus status) {
				AccountModel.this.callback(url, jo, delegate);
				// A null response ends the callback with no delegate call, and so does a response
				// whose data part is missing, as checked below.
				if (jo == null) {
					return;
				}
				Logger.log("TAG","版本"+jo.toString());
				Gson gson = new Gson();
				VersionGson versiongson = gson.fromJson(jo.toString(), VersionGson.class);
				if (versiongson == null || versiongson.getData() == null) {
					return;
				}
				Logger.log("TAG","sum"+versiongson.getData().getSum());
				String old=versiongson.getData().getSum();
				delegate.banbengengxin(old,versiongson.getData().getFiled());
			}
		};
		request.url("Api/Main/getupdate").type(JSONObject.class)
				.method(0);
		aq.ajax(request);
	}
    /**
     * Sends the binding request with type "1" and the device token from LoginModel.getToken().
     */
    public void wx_bangding(String mobile,String unionid,String headimgurl, String nickname, final IAccountModelDelegate delegate){
        ModelCallback request = new ModelCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, RequestStatus status) {
                AccountModel.this.callback(url, jo, delegate);
                if(responStatus.code == 0){
                    try{
                        // optJSONObject returns null when userinfo is missing, so toString throws.
                        // The catch below then prints the error, and the delegate is never called.
                        userinfo  = mGson.fromJson(dataJson.optJSONObject("userinfo").toString(), USER.class);
                        // The user and uid are saved and location upload is enabled before the
                        // delegate is told of success, so the delegate can already read the stored
                        // user.
                        UserPrefs.saveUser(userinfo);
                        UserPrefs.saveUid(userinfo.getUid());
                        NearbyUploadManager upload = new NearbyUploadManager();
                        upload.setEnabled(true);
                        delegate.net4bangding();
                    }catch (Exception e){
                        e.printStackTrace();
                    }


                }
            }
        };
        HashMap params = new HashMap();
        params.put("type","1");
        params.put("unionid", unionid);
        params.put("mobile", mobile);
        params.put("headimgurl", headimgurl);
        params.put("nickname", nickname);
        params.put("device_token", LoginModel.getToken());
        request.url("Api/Index/wxapp_insigns").type(JSONObject.class).params(params)
                .method(1);
        aq.ajax(request);

    }
}
