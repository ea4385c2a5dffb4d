/*
 * Requests the unpaid-order list from the server and tells a delegate about orders whose flow
 * state is zero. The inherited callback handles the reply first. The JSON is parsed with Gson only
 * when the status code is 2.
 */
package com.quabetix.easyworker.model.PushDingDan;

import com.google.gson.Gson;
import com.mykar.framework.model.base.BaseModel;
import com.mykar.framework.model.base.ModelCallback;
import com.mykar.framework.net.http.callback.RequestStatus;
import com.mykar.framework.network.http.request.HttpRequest;
import com.quabetix.easyworker.gson.Workerlocation;
import com.quabetix.easyworker.protocol.TEMPORARY;

import java.util.ArrayList;

import org.json.JSONObject;

public  class PushDingdan extends BaseModel {

    public ArrayList<TEMPORARY> temporaries = new ArrayList<>();

    public int index;
    public boolean hasNext;

    public void getdingdan(final IPdingdan delegate) {

        ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
            public final void callback(String message, JSONObject json, RequestStatus statusCode) {
                PushDingdan.this.callback(message, json, delegate);
                // Only status 2 is handled here, and any other code triggers nothing further in
                // this callback.
                if (responStatus.code == 2) {
                    Workerlocation orderBeans = new Gson().fromJson(json.toString(), Workerlocation.class);
                    // The delegate is called once per matching entry, so two zero-state orders
                    // give two calls and none give no call.
                    for (int j = 0; j < orderBeans.getData().size(); j++) {
                        if(orderBeans.getData().get(j).getOrder_flow_state()==0){
                            delegate.net4setStatusSuccess();
                        }
                    }

                }

            }
        };

        // The request carries no parameters.
        request.url("Api/order/unpaidOrder").type(JSONObject.class).method(1);
        aq.ajax(request);
    }
}
