/*
 * Fetches service configuration from the server and checks whether the user may place another
 * order. Each method wraps a callback and sends a parameterless request. The inherited callback
 * processes the reply before the method acts on responStatus.code and dataJson. Lock and transport
 * data are parsed with the shared mGson and passed straight on. Plumber entries collect in the
 * public plumbers list, the order check keeps its fallback reply in orderBeans, and every answer
 * reaches the delegate asynchronously.
 */
package com.quabetix.easyworker.model.ServiceInfoModel;

import com.google.gson.Gson;
import com.mykar.framework.model.base.BaseModel;
import com.mykar.framework.model.base.ModelCallback;
import com.mykar.framework.net.http.callback.RequestStatus;
import com.mykar.framework.network.http.request.HttpRequest;
import com.quabetix.easyworker.gson.Workerlocation;
import com.quabetix.easyworker.gson.orderones;
import com.quabetix.easyworker.protocol.LOCK;
import com.quabetix.easyworker.protocol.SERVICE_INFO;
import com.quabetix.easyworker.protocol.TRANSPORT;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceInfoModel extends BaseModel {

    /**
     * Reused across calls: it is cleared and refilled on each successful plumber request. The
     * delegate receives this same instance, so a list it holds changes contents on the next
     * success.
     */
    public ArrayList<SERVICE_INFO> plumbers = new ArrayList<>();
    /**
     * Holds the last reply parsed in the fallback branch of getdingdan; the status-1 branch parses
     * into a local of another type instead.
     */
    private Workerlocation orderBeans;


    public void getLockInfo(final IServiceModelDelegate delegate) {
        ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
            public final void callback(String message, JSONObject json, RequestStatus statusCode) {
                ServiceInfoModel.this.callback(message, json, delegate);
                if (responStatus.code == 0) {
                    LOCK l = mGson.fromJson(dataJson.toString(), LOCK.class);
                    delegate.net4getLockSuccess(l);
                }
            }
        };
        request.url("Api/Skill/get_lock").type(JSONObject.class).method(1);
        aq.ajax(request);
    }

    /**
     * make_type selects which is_make value blocks the new order; the decision goes out as
     * net4getyes or as net4getno with a message.
     */
    public void getdingdan(final boolean make_type,final IServiceModelDelegate delegate) {
        ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
            public final void callback(String message, JSONObject json, RequestStatus statusCode) {
                ServiceInfoModel.this.callback(message, json, delegate);
                // Status 0 allows the order without inspecting any data.
                if (responStatus.code == 0) {
                    delegate.net4getyes();
                }else if (responStatus.code == 1) {

                    orderones orderBeans = new Gson().fromJson(json.toString(), orderones.class);
                    // With make_type true, any entry whose is_make is 1 blocks; with false, any
                    // entry whose is_make is 0 blocks. For example, entries with is_make 0 and 1
                    // block both ways, while an empty list allows.
                    if(make_type==true){
                        for (int j = 0; j < orderBeans.getData().size(); j++) {
                            if (orderBeans.getData().get(j).getIs_make()==1) {
                               delegate.net4getno("只能发一条预约订单");
                                return;

                            }
                        }
                        delegate.net4getyes();
                        return;


                    }else{
                        for (int j = 0; j < orderBeans.getData().size(); j++) {
                            if (orderBeans.getData().get(j).getIs_make()==0) {
                                delegate.net4getno("有订单未完成");
                                return;

                            }
                        }
                        delegate.net4getyes();
                        return;

                    }

                } else {
                    // Any status other than 0 or 1 lands here and overwrites the orderBeans field.
                    orderBeans = new Gson().fromJson(json.toString(), Workerlocation.class);
                    // Exactly two entries block, whatever their state or make_type.
                    if (orderBeans.getData().size() != 2) {
                        for (int j = 0; j < orderBeans.getData().size(); j++) {
                            if (orderBeans.getData().get(j).getIs_make()==0) {
                              delegate.net4getno("有订单未完成");
                                return;

                            }
                        }
                        // By this point no entry has is_make 0, and only the first entry is
                        // checked here. One entry with is_make 1 blocks when make_type is true and
                        // allows when it is false; the isEmpty test keeps get(0) from throwing on
                        // an empty list.
                        if(!orderBeans.getData().isEmpty()&&orderBeans.getData().get(0).getIs_make()==1&&make_type==true){
                            delegate.net4getno("你已经有预约单了");
                            return;
                        }
                        delegate.net4getyes();


                    } else {
                        delegate.net4getno("有订单未完成");
                    }

                }


            }
        };
        request.url("Api/order/unpaidOrder").type(JSONObject.class).method(1);
        aq.ajax(request);
    }
    /**
     * 独立承接人
     */
    public void getPlumberInfo(final IServiceModelDelegate delegate) {
        ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
            public final void callback(String message, JSONObject json, RequestStatus statusCode) {
                ServiceInfoModel.this.callback(message, json, delegate);
                if (responStatus.code == 0) {
                    // Cleared only on success, so a failed request leaves the previous entries in
                    // place.
                    plumbers.clear();

                    JSONArray jsonArray = dataJson.optJSONArray("rush");

                    // A missing or empty rush array still reaches the delegate, as an empty list.
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            SERVICE_INFO info = mGson.fromJson(jsonArray.optJSONObject(i).toString(), SERVICE_INFO.class);
                            plumbers.add(info);
                        }
                    }
                    delegate.net4getPlumberSuccess(plumbers);


                }
            }
        };
        request.url("Api/Skill/get_rush").type(JSONObject.class).method(1);
        aq.ajax(request);
    }

    /**
     * 企业发单
     */
    public void getTransportInfo(final IServiceModelDelegate delegate) {
        ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
            public final void callback(String message, JSONObject json, RequestStatus statusCode) {
                ServiceInfoModel.this.callback(message, json, delegate);
                if (responStatus.code == 0) {
                    TRANSPORT t = mGson.fromJson(dataJson.toString(), TRANSPORT.class);
                    delegate.net4getTransportSuccess(t);

                }
            }
        };
        request.url("Api/Skill/get_little").type(JSONObject.class).method(1);
        aq.ajax(request);
    }
}
