/*
 * Runs the phone registration steps: requesting a verification code for a mobile number, checking
 * that code, and setting the password. Each method builds a callback and sends a request to a
 * fixed endpoint. The inherited callback processes the reply, and the delegate is notified only on
 * status 0. Calls are asynchronous, so the delegate is the only signal that a step finished. The
 * returned code and the new user id are stored as side effects after the delegate call.
 */
package com.quabetix.easyworker.model.RegisterModel;

import com.mykar.framework.model.base.BaseModel;
import com.mykar.framework.model.base.ModelCallback;
import com.mykar.framework.net.http.callback.RequestStatus;
import com.mykar.framework.network.http.request.HttpRequest;
import com.quabetix.easyworker.model.LoginModel.LoginModel;
import com.quabetix.easyworker.util.UserPrefs;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RegisterModel extends BaseModel {

    /**
     * Static, so the last code received is shared by every RegisterModel instance; it stays null
     * until a code request succeeds.
     */
    public static String code;

    /**
     * 获取验证码
     */
    public void getcode(boolean bool, String mobile, final IRegisterModelDelegate delegate) {
        String url;
        // bool picks the endpoint: true selects getRegisterVerifyPhoneA, false selects
        // get_verifyPhoneA.
        if (bool) {
            url = "Api/Index/getRegisterVerifyPhoneA";

        } else {
            url = "Api/Index/get_verifyPhoneA";
        }
        ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
            public final void callback(String message, JSONObject json, RequestStatus statusCode) {
                RegisterModel.this.callback(message, json, delegate);
                if (responStatus.code == 0) {
                    delegate.net4getCodeSuccess();
                    // Read from the inherited dataJson after the delegate has already been told of
                    // success.
                    RegisterModel.code = dataJson.optString("code");
                }
            }
        };

        Map<String, Object> m = new HashMap<>();
        m.put("mobile", mobile);
        // action_mark is sent as 1 whichever endpoint was chosen.
        m.put("action_mark",  1);
        request.url(url).type(JSONObject.class).params(m).method(1);
        aq.ajax(request);
    }

    /**
     * 验证验证码
     */
    public void verify(String mobile, String code, final IRegisterModelDelegate delegate) {
        ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
            public final void callback(String message, JSONObject json, RequestStatus statusCode) {
                RegisterModel.this.callback(message, json, delegate);
                if (responStatus.code == 0) {
                    delegate.net4verifySuccess();
                }
            }
        };

        Map<String, Object> m = new HashMap<>();
        m.put("code", code);
        m.put("mobile", mobile);
        request.url("Api/Index/check_verify").type(JSONObject.class).params(m).method(1);
        aq.ajax(request);
    }

    /**
     * 填写密码
     */
    public void initPwd(final int type, final String pwd, String invitation_code, final IRegisterModelDelegate delegate) {
        ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
            public final void callback(String message, JSONObject json, RequestStatus statusCode) {
                RegisterModel.this.callback(message, json, delegate);
                if (responStatus.code == 0) {
                    // The same data field is read twice: as an int for the delegate, where optInt
                    // gives 0 if it is not numeric, and as a string saved as the user id.
                    delegate.net4fillPwdSuccess(json.optInt("data"));
                    UserPrefs.saveUid(json.optString("data"));
                }
            }
        };

        Map<String, Object> m = new HashMap<>();
        m.put("password", pwd);
        m.put("invite_number", invitation_code);
        m.put("type", type);
        // The token is taken from LoginModel at the moment of this call, so whatever it holds then
        // is what the server receives.
        m.put("device_token", LoginModel.getToken());
        request.url("Api/Index/insign").type(JSONObject.class).params(m).method(1);
        aq.ajax(request);
    }


}
