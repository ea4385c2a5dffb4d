/*
 * Requests the ticket list for an order from Api/Index/order_ticket and reports the result to a
 * YHjuanModelDelegate. The whole response, not just its data part, is parsed into youhuijuanGson.
 */
package com.quabetix.easyworker.model.Youhuijuan;

import com.mykar.framework.log.Logger;
import com.mykar.framework.model.base.BaseModel;
import com.mykar.framework.model.base.ModelCallback;
import com.mykar.framework.net.http.callback.RequestStatus;
import com.quabetix.easyworker.gson.youhuijuanGson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class YouhuijuanModel extends BaseModel {

    public void getyohuilist(final double total_money, final YHjuanModelDelegate delegate){
        ModelCallback request = new ModelCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, RequestStatus status) {

                YouhuijuanModel.this.callback(url, jo, delegate);
                Logger.log("JSON", "jo" + jo);
                // The null check comes first, so a missing response goes to net4nullyouhuijuan
                // without reading responStatus. A non-zero code goes there too.
                if (jo != null && responStatus.code == 0) {
                youhuijuanGson yhjuan= mGson.fromJson(jo.toString(), youhuijuanGson.class);
                    delegate.net4youhuiSuccess(yhjuan);
                }else {
                    delegate.net4nullyouhuijuan();
                }

            }
        };
        Map<String, Object> params = new HashMap<String, Object>();
        // The amount is sent only when it is above 1: 25.0 is sent as total_money, while 1.0 or
        // 0.5 sends no parameters at all.
        if (total_money>1) {
            params.put("total_money", total_money);
        }
        Logger.log("JSON", "jubao++++++"+params.toString());
        request.url("Api/Index/order_ticket").type(JSONObject.class).method(0).params(params);
        aq.ajax(request);




    }

}
