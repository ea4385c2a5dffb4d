/*
 * Requests selected system parameters from one endpoint, choosing the parameter names with an int
 * selector and passing the parsed SYSTEM_PARAMS to the delegate when the status code is zero.
 */
package com.quabetix.easyworker.model.ParamsModel;

import com.mykar.framework.log.Logger;
import com.mykar.framework.model.base.BaseModel;
import com.mykar.framework.model.base.ModelCallback;
import com.mykar.framework.net.http.callback.RequestStatus;
import com.mykar.framework.network.http.request.HttpRequest;
import com.quabetix.easyworker.protocol.SYSTEM_PARAMS;

import org.json.JSONObject;

/**
 * 系统参数数据模块
 */
public class ParamsModel extends BaseModel {
    public static final int MASS_UNIT_PRICE = 0;	//群发单价
    public static final int SEND_RESUME_UNIT_PRICE = 1; 	//投递简历单价值
    public static final int APPLICATION_OF_DIAMOND = 2;		//申请钻石权限

    /**
     * which should be one of the three constants; any other value leaves params as the empty
     * string, and the request still goes out with that value.
     */
    public void getParams(int which, final IParamsModelDelegate delegate) {
        ModelCallback request = new ModelCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jsonObject, RequestStatus status) {
                ParamsModel.this.callback(url, jsonObject, delegate);
                if (responStatus.code == 0) {
                    // The whole data object is parsed, so fields the selector did not ask for are
                    // simply absent from the JSON given to Gson.
                    SYSTEM_PARAMS param = mGson.fromJson(dataJson.toString(), SYSTEM_PARAMS.class);
                    Logger.log("json", "----------------"+param.getDrill_notify());
                    delegate.net4getParamsSuccess(param);
                }
            }
        };
        String params = "";
        switch (which) {
            case MASS_UNIT_PRICE:
                // Two names are sent in one comma-separated value; e.g. MASS_UNIT_PRICE (0) sends
                // param=mass_exceed_num,mass_exceed_money.
                params = "mass_exceed_num,mass_exceed_money";
                break;
            case SEND_RESUME_UNIT_PRICE:
                params = "send_resume_money";
                break;
            case APPLICATION_OF_DIAMOND:
                params = "drill_notify";
                break;
        }
        request.url("Api/Index/systemParam");
        request.type(JSONObject.class);
        request.param("param", params);
        request.method(1);
        aq.ajax(request);
    }
}
