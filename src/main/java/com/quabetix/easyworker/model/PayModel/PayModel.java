/*
 * Starts payment orders through three server endpoints: Alipay, WeChat and account balance. Each
 * method builds the same core parameter map (order name, type, money, quantity, plus optional t_id
 * and order_id) and sends it with method 0. On response it runs the inherited handler, then
 * reports either success or the shared net4PayFailure to the delegate. Alipay and WeChat success
 * also store the returned payment data in payInfo or weixinreq, which callers read after the
 * success callback.
 */
package com.quabetix.easyworker.model.PayModel;

import com.mykar.framework.log.Logger;
import com.mykar.framework.model.base.BaseModel;
import com.mykar.framework.model.base.ModelCallback;
import com.mykar.framework.net.http.callback.RequestStatus;
import com.mykar.framework.network.http.request.HttpRequest;
import com.quabetix.easyworker.protocol.PAYINFO;
import com.quabetix.easyworker.protocol.WEIXINREQ;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Desc:支付数据模块
 */
public class PayModel extends BaseModel {
   //支付宝
    public PAYINFO payInfo;
    //微信
    public WEIXINREQ weixinreq;

    //获取支付宝签名数据
    public void getSignedPayString(int type,double t_id,int orderID,double result,String msg,int quantity,final IPayModelDelegate delegate) {
        ModelCallback request = new ModelCallback<JSONObject>() {
            @Override
            public void callback(String url, final JSONObject jsonObject, RequestStatus status) {
                // net4AlipaySuccess is called when the status code is zero and no exception is
                // thrown. If the response has no "data", payInfo keeps its previous value.
                PayModel.this.callback(url, jsonObject, delegate);
                try {
                    // A null body or a nonzero code goes to net4PayFailure and returns before any
                    // parsing.
                    if ((jsonObject == null) || (PayModel.this.responStatus.code != 0)) {
                        delegate.net4PayFailure();
                        return;
                    }
                    // This local dataJson is read straight from the response's data key and
                    // shadows the inherited field of the same name.
                    JSONObject dataJson = jsonObject.optJSONObject("data");
                            if (dataJson != null) {
                                PayModel.this.payInfo = PAYINFO.fromJson(dataJson);
                            }
                            delegate.net4AlipaySuccess();
                } catch (Exception e) {
                    // An exception here is only printed, so neither a success nor a failure
                    // callback reaches the delegate.
                    e.printStackTrace();
                }
            }
        };
        request.url("Api/Alipay/createOrder");
        Map<String, Object> params = new HashMap<>();
        params.put("order_name", msg);
        params.put("type",type);
        // t_id is a double and is sent only when it is above 1, so 0 or 1 leaves it out; e.g. 2.0
        // is sent and 1.0 is not. order_id is left out when orderID is 0.
        if (t_id>1)params.put("t_id",t_id);
        if (orderID!=0)params.put("order_id",orderID);
        params.put("money",result);
        params.put("num",quantity);
        request.params(params);
        request.method(0);
        request.type(JSONObject.class);
        aq.ajax(request);
    }


    //获取微信支付数据
    public void getWeiXinPayString(int type,double t_id,int orderID,double result,String msg,int quantity,final IPayModelDelegate delegate) {
        ModelCallback request = new ModelCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jsonObject, RequestStatus status) {
                PayModel.this.callback(url, jsonObject, delegate);
                if ((jsonObject != null) && (PayModel.this.responStatus.code == 0)) {
                    // WEIXINREQ is built from the whole response object, not from its data key as
                    // on the Alipay path.
                    PayModel.this.weixinreq = WEIXINREQ.formJson(jsonObject);
                    delegate.net4WXPaySuccess();
                } else {
                    delegate.net4PayFailure();
                }
            }
        };
        request.url("Api/Weixin/createOrder");
        Map<String, Object> params = new HashMap<>();
        params.put("order_name", msg);
        params.put("type",type);
        if (t_id>1)params.put("t_id",t_id);
        if (orderID!=0)params.put("order_id",orderID);
        params.put("money",result);
        params.put("num",quantity);
        request.method(0);
        request.type(JSONObject.class).params(params);
        aq.ajax(request);
    }

    //余额支付
    public void payByBalance(double t_id,int orderID,int type,double result,String msg,int quantity,String password,final IPayModelDelegate delegate) {
        ModelCallback request = new ModelCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jsonObject, RequestStatus status) {
                PayModel.this.callback(url, jsonObject, delegate);
                // Balance payment stores nothing; success only means the response was present with
                // code zero.
                if ((jsonObject != null) && (PayModel.this.responStatus.code == 0)) {
                    delegate.net4balancePaySuccess();
                } else {
                    delegate.net4PayFailure();
                }
            }
        };
        request.url("Api/BalancePay/createOrder");
        Map<String, Object> params = new HashMap<>();
        params.put("order_name", msg);
        params.put("type",type);
        params.put("money",result);
        params.put("num",quantity);
        // The optional-parameter rules match the other two methods, although this method takes
        // t_id and orderID ahead of type in its signature.
        if (t_id>1){
            params.put("t_id",t_id);
        }
        if (orderID!=0){
            params.put("order_id",orderID);
        }

        // logged before the pay password is added
        Logger.log("TAG", params.toString());

        params.put("paypassword",password);

        request.method(0);
        request.type(JSONObject.class).params(params);
        aq.ajax(request);
    }
}
