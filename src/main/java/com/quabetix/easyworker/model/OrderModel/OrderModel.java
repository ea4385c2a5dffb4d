/*
 * Wraps the app's order-related HTTP endpoints. Each public method does the same four things: it
 * defines a local ResponseHandler class, fills in parameters, names an endpoint path and passes
 * the handler to aq.ajax. When the response comes back, the handler first runs the inherited
 * callback(url, data, delegate), then branches on responStatus.code and reports to a delegate
 * interface, usually after parsing dataJson or the raw response into protocol types with Gson.
 * List results stay in public fields: order_list, index and hasNext are shared by the user-order
 * list and the nearby-order list, so a "more" call must follow the first-page call of the same
 * list. Three methods query the same unpaid-order endpoint and apply different rules to decide
 * whether an order may be taken or created.
 */
package com.quabetix.easyworker.model.OrderModel;

import com.google.gson.Gson;
import com.mykar.framework.log.Logger;
import com.mykar.framework.model.base.BaseModel;
import com.mykar.framework.model.base.ModelCallback;
import com.mykar.framework.net.http.callback.RequestStatus;
import com.mykar.framework.network.http.request.HttpRequest;
import com.quabetix.easyworker.gson.Eliminate;
import com.quabetix.easyworker.gson.JiedanGson;
import com.quabetix.easyworker.gson.Workerlocation;
import com.quabetix.easyworker.gson.orderones;
import com.quabetix.easyworker.model.ServiceInfoModel.IServiceModelDelegate;
import com.quabetix.easyworker.protocol.ORDER;
import com.quabetix.easyworker.protocol.REASON;
import com.quabetix.easyworker.protocol.TEMPORARY;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Relies on members not declared here (aq, mGson, responStatus, dataJson and callback) and holds
 * its list state for the lifetime of the instance, so every screen sharing one OrderModel also
 * shares its lists and paging cursor.
 */
public class OrderModel extends BaseModel {
    /**
     * CANCEL_CALL and LOCK_FAILED both equal 1, and NO_RESPONSE and PLUMBER_FAILED both equal 2,
     * so comparing a code against these names cannot tell the names in a pair apart.
     */
    public static final int CANCEL_CALL = 1;
    public static final int LOCK_FAILED = 1;
    public static final int NO_RESPONSE = 2;
    public static final int PLUMBER_FAILED = 2;

    /**
     * Shared page buffer. getOrderList, ssss and getOrderCenter clear it and load page one, while
     * getMoreOrderList and getMoreOrderCenter append to it. Delegates receive this same list
     * object, not a copy, so later calls change what they hold.
     */
    public ArrayList<ORDER> order_list = new ArrayList<>();
    /**
     * Set to index < sum from the last list response that carried dataJson. For example, index 20
     * with sum 45 gives true, and index 45 with sum 45 gives false; missing keys read as 0 through
     * optInt, so they give false.
     */
    public boolean hasNext;

    /**
     * Paging cursor taken from the server. The two "more" methods send it back as the index
     * parameter, and both list families write it, so whichever list responded last decides what
     * the next "more" call requests.
     */
    public int index;
    private Eliminate eliminate;
    private JiedanGson orderBeans;

    /** 附近工人列表 */
    public ArrayList<TEMPORARY> temporaries = new ArrayList<>();

    /** 拒单原因 **/
    public ArrayList<REASON> reasons = new ArrayList<>();
    /** 订单详细中用户信息 **/
    public ArrayList<TEMPORARY> temporary_list = new ArrayList<>();
    /** 清理漏单 **/
    public ArrayList<Eliminate> eliminate_list = new ArrayList<>();

    /**
     * 创建订单
     */
    public void createOrder(HashMap<String, Object> params, String departure_address, String place_address,
                            final boolean isNow, final IOrderModelDelegate delegate) {
        // A new handler object is built for every call and captures the delegate parameter; the
        // enclosing method has already returned by the time the response is handled.
        class ResponseHandler extends ModelCallback<JSONObject> {

            @Override
            public void callback(String url, JSONObject data, RequestStatus status)
            {
                // Runs before the switch so the inherited handling sees every response first; the
                // switch then reads responStatus and dataJson.
                OrderModel.this.callback(url, data, delegate);
                // Any nonzero status reaches net4getno with responStatus.message. Most methods below
                // stay silent on a nonzero status.
                switch (responStatus.code) {
                    case 0:
                        // Maps the whole dataJson object onto one ORDER, which is handed to the
                        // delegate as the created order.
                        ORDER order = mGson.fromJson(dataJson.toString(), ORDER.class);
                        delegate.net4createOrderSuccess(order);
                        break;
                    default:
                        delegate.net4getno(responStatus.message);
                        break;
                }
            }
        }
        ResponseHandler handler = new ResponseHandler();
        // url(...) returns the request object that the parameters are attached to, while aq.ajax
        // is given the handler itself.
        HttpRequest request = handler.url("Api/Order/createOrder");
        handler.type(JSONObject.class);
        // Writes into the caller's map, so after the call the caller's map also holds these two
        // keys; reusing that map for another request carries them along.
        params.put("departure_address", departure_address);
        params.put("place_address", place_address);
        Logger.log("json","jsona*****************" + params.toString());
        request.params(params).method(1);
        aq.ajax(handler);
    }

    public void createOrders(HashMap<String, Object> params, double lat, final double lng, final boolean isNow,
                             final int type, String departure_address, String place_address, final IOrderModelDelegate delegate) {
        class ResponseHandler extends ModelCallback<JSONObject> {
            @Override
            public void callback(String url, JSONObject data, RequestStatus status) {
                OrderModel.this.callback(url, data, delegate);
                // Outcome handling matches createOrder: code 0 yields a parsed ORDER through
                // net4createOrderSuccess, and every other code goes to net4getno with the server
                // message.
                switch (responStatus.code) {
                    case 0:
                        ORDER order = mGson.fromJson(dataJson.toString(), ORDER.class);
                        delegate.net4createOrderSuccess(order);
                        break;
                    default:
                        delegate.net4getno(responStatus.message);
                        break;
                }
            }
        }
        ResponseHandler handler = new ResponseHandler();
        // Only type 1 sends place_location and departure_address. For any other type,
        // departure_address is not sent, and only place_address and center go with the caller's
        // parameters.
        if (type == 1) {
            // Coordinates are written longitude first, then latitude: lat 30.5 and lng 114.3
            // become "114.3,30.5".
            params.put("place_location",lng+","+lat);
            params.put("center", lng + "," + lat);
            params.put("departure_address", departure_address);
        }
        params.put("place_address", place_address);
        // Written for every type; for type 1 it replaces the same key with an identical string, so
        // the map ends with a single center entry.
        params.put("center", lng + "," + lat);
        Logger.log("TAGS", "jsona*****************" + params.toString());
        HttpRequest request = handler.url("Api/Order/createOrder");
        handler.type(JSONObject.class);
        request.params(params).method(1);
        aq.ajax(handler);
    }

    /**
     * 获取订单列表
     */
    public void getOrderList(final int userType, final int orderStatus, final IOrderOperateDelegate delegate) {
        class ResponseHandler extends ModelCallback<JSONObject> {
            @Override
            public void callback(String url, JSONObject data, RequestStatus status) {
                OrderModel.this.callback(url, data, delegate);
                // Only code 0 is acted on here; any other code reaches nothing but the inherited
                // callback.
                if (responStatus.code == 0) {
                    // Clearing before parsing makes this a page-one load: pages appended earlier
                    // by either "more" method are dropped.
                    order_list.clear();
                    // Reset so that, when dataJson is missing, the next getMoreOrderList call
                    // sends 0 rather than a cursor left over from another list.
                    index = 0;
                    // With no dataJson, the list stays empty, index stays 0, hasNext keeps its old
                    // value, and the delegate is still called.
                    if (dataJson != null) {
                        // optJSONArray yields null for a missing or non-array "infos", so the null
                        // check below skips parsing instead of failing.
                        JSONArray array = dataJson.optJSONArray("infos");
                        Logger.log("TAG",""+(array != null ? array.length() : 0));
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                // Each element is turned back into JSON text and mapped onto ORDER
                                // by Gson, one order per array entry.
                                ORDER order = mGson.fromJson(array.optJSONObject(i).toString(), ORDER.class);
                                order_list.add(order);
                            }
                        }
                        // Cursor and total come straight from the server, not from counting items.
                        // A page with index 10 and sum 25 leaves hasNext true, and the next
                        // getMoreOrderList sends index 10.
                        index = dataJson.optInt("index");
                        hasNext = index< dataJson.optInt("sum");
                    }

                    // The delegate gets order_list itself, so a later clear or append by any list
                    // method changes the list it was given.
                    delegate.net4getOrderServicesSuccess(order_list);
                }
            }
        }
        ResponseHandler handler = new ResponseHandler();
        HashMap<String, Object> params = new HashMap<>();
        // index 0 always requests the first page; u_type passes the caller's user type through
        // unchanged.
        params.put("u_type", userType);
        params.put("index", 0);
        // An orderStatus of 0 sends no order_status key at all, while any other value is sent as
        // given.
        if (orderStatus!=0) {
            params.put("order_status", orderStatus);
        }
        Logger.log("TAG","*************---------------");
        HttpRequest request = handler.url("Api/Temporary/user_orders_list");
        handler.type(JSONObject.class);
        request.params(params).method(1);
        aq.ajax(handler);
    }

    /**
     * Appends the next page of the user order list. Call it after getOrderList with the same
     * userType and orderStatus, because only index carries the position and nothing here checks
     * that the filters match.
     */
    public void getMoreOrderList(final int userType, final int orderStatus, final IOrderOperateDelegate delegate) {
        class ResponseHandler extends ModelCallback<JSONObject> {
            @Override
            public void callback(String url, JSONObject data, RequestStatus status) {
                OrderModel.this.callback(url, data, delegate);
                if (responStatus.code == 0) {
                    // Nothing is cleared, so entries accumulate across calls. When dataJson is
                    // missing, the list, index and hasNext all keep their values, but the delegate
                    // is still called with the list.
                    if (dataJson != null) {
                        JSONArray array = dataJson.optJSONArray("infos");
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                ORDER order = mGson.fromJson(array.optJSONObject(i).toString(), ORDER.class);
                                order_list.add(order);
                            }
                        }
                        index = dataJson.optInt("index");
                        hasNext = index< dataJson.optInt("sum");
                    }

                    delegate.net4getOrderServicesSuccess(order_list);
                }
            }
        }
        ResponseHandler handler = new ResponseHandler();
        HashMap<String, Object> params = new HashMap<>();
        params.put("u_type", userType);
        // Sends the cursor left by the last list response, which getOrderCenter or
        // getMoreOrderCenter may also have written.
        params.put("index", index);
        if (orderStatus!=0) {
            params.put("order_status", orderStatus);
        }
        HttpRequest request = handler.url("Api/Temporary/user_orders_list");
        handler.type(JSONObject.class);
        request.params(params).method(1);
        aq.ajax(handler);
    }

    /**
     * 订单详情
     *
     * @param orderId 订单ID
     */
    public void getOrderDetails(final int orderId, final IOrderOperateDelegate delegate) {
        class ResponseHandler extends ModelCallback<JSONObject> {
            @Override
            public void callback(String url, JSONObject data, RequestStatus status) {
                OrderModel.this.callback(url, data, delegate);
                if (responStatus.code == 0) {
                    // Cleared on every code-0 response, even one without dataJson, so
                    // temporary_list only ever holds users from the most recent details call.
                    temporary_list.clear();
                    // Stays null when dataJson is missing, and net4getOrderDetailsSuccess then
                    // receives null.
                    ORDER order = null;
                    if (dataJson != null) {
                        order = mGson.fromJson(dataJson.toString(), ORDER.class);
                        Logger.log("TAG","order"+order);
                        // Users are read from the separate "user_info" array after the order
                        // itself has been parsed from the same object.
                        JSONArray array = dataJson.optJSONArray("user_info");
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                TEMPORARY temporary = mGson.fromJson(array.optJSONObject(i).toString(), TEMPORARY.class);
                                // Entries with order_flow_state 9 are left out of both lists;
                                // every other state, including 0, is kept.
                                if (temporary.getOrder_flow_state()!=9) {
                                    temporary_list.add(temporary);
                                    // Each kept user is added both to the model-wide
                                    // temporary_list and to the parsed order's own list, so the
                                    // delegate can read the users from the order it receives.
                                    order.temporary_list.add(temporary);
                                }
                            }
                        }
                    }
                    delegate.net4getOrderDetailsSuccess(order);
                }
            }
        }
        ResponseHandler handler = new ResponseHandler();
        HttpRequest request = handler.url("Api/Order/getOrderInfo");
        handler.type(JSONObject.class);
        // param(...) attaches a single key; methods that send several keys build a HashMap and use
        // params(...) instead.
        request.param("order_id", orderId).method(1);
        aq.ajax(handler);
    }

    /**
     * 清理漏单
     *
     * @param orderId 订单ID
     */
    public void clearupthenumberofmissedpersons(final int orderId, final IOrderOperateDelegate delegate) {
        class ResponseHandler extends ModelCallback<JSONObject> {
            @Override
            public void callback(String url, JSONObject data, RequestStatus status) {
                OrderModel.this.callback(url, data, delegate);
                if (responStatus.code == 0) {
                    // Reads the "data" array from the raw response object rather than from
                    // dataJson.
                    JSONArray array = data.optJSONArray("data");
                    // Cleared only after a code-0 response, so a failed call leaves the previous
                    // result in eliminate_list.
                    eliminate_list.clear();
                    for (int i = 0; i < array.length(); i++) {
                        Eliminate item = mGson.fromJson(array.optJSONObject(i).toString(), Eliminate.class);
                        // Applies the same filter as getOrderDetails: items in flow state 9 are
                        // dropped, and all others are kept in response order.
                        if (item.getOrder_flow_state() != 9) {
                            eliminate_list.add(item);
                        }
                    }
                    delegate.net4getOrderEliminate(eliminate_list);
                }
            }
        }
        ResponseHandler handler = new ResponseHandler();
        HttpRequest request = handler.url("Api/Order/test_delOrder");
        handler.type(JSONObject.class);
        request.param("order_id", orderId).method(1);
        aq.ajax(handler);
    }

    /**
     * 确认到达
     *
     * @param orderId 订单ID
     */
    public void confirmed(final int orderId, final IOrderOperateDelegate delegate) {
        class ResponseHandler extends ModelCallback<JSONObject> {
            @Override
            public void callback(String url, JSONObject data, RequestStatus status) {
                OrderModel.this.callback(url, data, delegate);
                if (responStatus.code == 0) {

                    // Success is reported through net4checkOrDepartSuccess, which checkOrDepart
                    // and arrived also use, so the delegate cannot tell these three calls apart by
                    // the callback alone.
                    delegate.net4checkOrDepartSuccess();
                }
            }
        }
        ResponseHandler handler = new ResponseHandler();
        HttpRequest request = handler.url("Api/Temporary/confirm_reach");
        handler.type(JSONObject.class);
        // Sent with method(0), whereas checkOrDepart and arriveDestination use method(1).
        request.param("order_id", orderId).method(0);
        aq.ajax(handler);
    }

    /**
     * 订单到达目的地
     *
     * @param orderId 订单ID
     */
    public void arriveDestination(final int orderId, final IOrderOperateDelegate delegate) {
        class ResponseHandler extends ModelCallback<JSONObject> {
            @Override
            public void callback(String url, JSONObject data, RequestStatus status) {
                OrderModel.this.callback(url, data, delegate);
                if (responStatus.code == 0) {

                    delegate.net4arriveDestinationSuccess();
                }
            }
        }
        ResponseHandler handler = new ResponseHandler();
        // Same endpoint, order_id parameter and method(1) as arrivedelivery and checkOrDepart; the
        // calls differ only in which delegate method success reaches.
        HttpRequest request = handler.url("Api/Temporary/testing_order");
        handler.type(JSONObject.class);
        request.param("order_id", orderId).method(1);
        aq.ajax(handler);
    }
    /**
     * Sends order_id to Api/order/wait_work with method(0), yet reports success through
     * net4arriveDestinationSuccess, the same callback as arriveDestination.
     */
    public void arriveConsignment(final int orderId, final IOrderOperateDelegate delegate) {
        class ResponseHandler extends ModelCallback<JSONObject> {
            @Override
            public void callback(String url, JSONObject data, RequestStatus status) {
                OrderModel.this.callback(url, data, delegate);
                if (responStatus.code == 0) {

                    delegate.net4arriveDestinationSuccess();
                }
            }
        }
        ResponseHandler handler = new ResponseHandler();
        HttpRequest request = handler.url("Api/order/wait_work");
        handler.type(JSONObject.class);
        request.param("order_id", orderId).method(0);
        aq.ajax(handler);
    }
    /**
     * Request and callback are identical to arriveDestination: same endpoint, parameter, method
     * and delegate method on success.
     */
    public void arrivedelivery(final int orderId, final IOrderOperateDelegate delegate) {
        class ResponseHandler extends ModelCallback<JSONObject> {
            @Override
            public void callback(String url, JSONObject data, RequestStatus status) {
                OrderModel.this.callback(url, data, delegate);
                if (responStatus.code == 0) {

                    delegate.net4arriveDestinationSuccess();
                }
            }
        }
        ResponseHandler handler = new ResponseHandler();
        HttpRequest request = handler.url("Api/Temporary/testing_order");
        handler.type(JSONObject.class);
        request.param("order_id", orderId).method(1);
        aq.ajax(handler);
    }


    /**
     * 等待验货或出发
     *
     * @param orderId 订单ID
     */
    public void checkOrDepart(final int orderId, final IOrderOperateDelegate delegate) {

        class ResponseHandler extends ModelCallback<JSONObject> {
            @Override
            public void callback(String url, JSONObject data, RequestStatus status) {
                OrderModel.this.callback(url, data, delegate);
                if (responStatus.code == 0) {

                    // Success goes to net4checkOrDepartSuccess, whereas arriveDestination, which
                    // sends the same request, goes to net4arriveDestinationSuccess.
                    delegate.net4checkOrDepartSuccess();
                }
            }
        }
        ResponseHandler handler = new ResponseHandler();
        HttpRequest request = handler.url("Api/Temporary/testing_order");
        handler.type(JSONObject.class);
        request.param("order_id", orderId).method(1);
        aq.ajax(handler);
    }

    /**
     * 到达现场
     *
     * @param orderId 订单ID
     */
    public void arrived(final int orderId, final IOrderOperateDelegate delegate) {
        class ResponseHandler extends ModelCallback<JSONObject> {
            @Override
            public void callback(String url, JSONObject data, RequestStatus status) {
                OrderModel.this.callback(url, data, delegate);
                if (responStatus.code == 0) {

                    delegate.net4checkOrDepartSuccess();
                }
            }
        }
        ResponseHandler handler = new ResponseHandler();
        // Sends order_id to reach_scene with method(0); success is reported exactly as for
        // confirmed.
        HttpRequest request = handler.url("Api/Temporary/reach_scene");
        handler.type(JSONObject.class);
        request.param("order_id", orderId).method(0);
        aq.ajax(handler);
    }

    /**
     * 客户提交失败消单
     *
     * @param orderId         订单id
     * @param reason 原因
     */
    public void customerFailOrder(final int orderId, final int reason, final IOrderOperateDelegate delegate) {
        class ResponseHandler extends ModelCallback<JSONObject> {
            @Override
            public void callback(String url, JSONObject data, RequestStatus status) {
                OrderModel.this.callback(url, data, delegate);
                if (responStatus.code == 0) {
                    // Shares net4sureWorkFailureSuccess with orderFailure, which sends only
                    // order_id to a different endpoint.
                    delegate.net4sureWorkFailureSuccess();
                }
            }
        }
        ResponseHandler handler = new ResponseHandler();
        HashMap<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        // reason is sent as the integer code under task_failed_reason, with no translation here.
        params.put("task_failed_reason", reason);
        HttpRequest request = handler.url("Api/Customer/fail_order");
        handler.type(JSONObject.class);
        request.params(params).method(1);
        aq.ajax(handler);
    }

    /**
     * 获取附近工人列表
     */
    public void getNearByList(final int type, final String center, final IOrderModelDelegate delegate) {

        class ResponseHandler extends ModelCallback<JSONObject> {
            @Override
            public void callback(String url, JSONObject data, RequestStatus status) {
                OrderModel.this.callback(url, data, delegate);
                if (responStatus.code == 0) {
                    // Cleared on each code-0 response before refilling, so temporaries holds only
                    // the workers from the latest successful response.
                    temporaries.clear();
                    // Workers come from the "userInfo" array; a missing or empty array leaves
                    // temporaries empty, and the delegate still receives the empty list.
                    JSONArray array = dataJson.optJSONArray("userInfo");
                    if (array != null && array.length() > 0) {

                        for (int i = 0; i < array.length(); i++) {
                            TEMPORARY temporary = mGson.fromJson(array.optJSONObject(i).toString(), TEMPORARY.class);
                            temporaries.add(temporary);
                        }
                    }
                    delegate.net4getNearByListSuccess(temporaries);
                }
            }
        }
        ResponseHandler handler = new ResponseHandler();
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        // center is passed on as the caller's string unchanged, whereas createOrders builds its
        // own center as "lng,lat".
        params.put("center", center);
        HttpRequest request = handler.url("Api/Main/getMapUser");
        handler.type(JSONObject.class);
        request.params(params).method(1);
        aq.ajax(handler);
    }

    /**
     * Reloads page one of the user order list with the same parameters as getOrderList, but does
     * not reset index first: when dataJson is missing, index keeps whatever the last list call
     * left while the list is emptied.
     */
    public void ssss(final int userType, final int orderStatus, final IOrderOperateDelegate delegate) {
        class ResponseHandler extends ModelCallback<JSONObject> {
            @Override
            public void callback(String url, JSONObject data, RequestStatus status) {
                OrderModel.this.callback(url, data, delegate);
                if (responStatus.code == 0) {
                    order_list.clear();
                    if (dataJson != null) {
                        JSONArray array = dataJson.optJSONArray("infos");
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                ORDER order = mGson.fromJson(array.optJSONObject(i).toString(), ORDER.class);
                                order_list.add(order);
                            }
                        }
                        index = dataJson.optInt("index");
                        hasNext = index< dataJson.optInt("sum");
                    }

                    delegate.net4getOrderServicesSuccess(order_list);
                }
            }
        }
        ResponseHandler handler = new ResponseHandler();
        HashMap<String, Object> params = new HashMap<>();
        params.put("u_type", userType);
        params.put("index", 0);
        if (orderStatus!=0) {
            params.put("order_status", orderStatus);
        }
        HttpRequest request = handler.url("Api/Temporary/user_orders_list");
        handler.type(JSONObject.class);
        request.params(params).method(1);
        aq.ajax(handler);
    }
    /**
     * 打赏工人
     *
     * @param order_id ： 订单id
     * @param order_uid：接单师傅id
     * @param add_money:打赏金额
     */
    public void dashanggongren(final int order_id,final int order_uid,final String add_money,final String add_reason,final IOrderOperateDelegate delegate) {
        class ResponseHandler extends ModelCallback<JSONObject> {
            @Override
            public void callback(String url, JSONObject data, RequestStatus status) {
                OrderModel.this.callback(url, data, delegate);
                if (responStatus.code==0){
                    // Success calls dashang() with no data; nonzero codes reach only the inherited
                    // callback.
                    delegate.dashang();
                }
            }
        }
        ResponseHandler handler = new ResponseHandler();
        HashMap<String, Object> params = new HashMap<>();
        params.put("order_id", order_id);
        params.put("order_uid", order_uid);
        // add_money is sent as the caller's string without any numeric conversion, next to the
        // free-text add_reason.
        params.put("add_money", add_money);
        params.put("add_reason", add_reason);
        HttpRequest request = handler.url("Api/Order/order_add_money");
        handler.type(JSONObject.class);
        request.params(params).method(1);
        aq.ajax(handler);
    }
    public void offOrder(final int orderId, final int reason, final IOrderOperateDelegate delegate) {
        class ResponseHandler extends ModelCallback<JSONObject> {
            @Override
            public void callback(String url, JSONObject data, RequestStatus status) {
                OrderModel.this.callback(url, data, delegate);
                if (responStatus.code == 0) {
                    delegate.net4offOrderSuccess();
                }
            }
        }
        ResponseHandler handler = new ResponseHandler();
        HashMap<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        // reason is sent under offorder_reason; offOrders uses the same key.
        params.put("offorder_reason", reason);
        HttpRequest request = handler.url("Api/Order/offOrder");
        handler.type(JSONObject.class);
        request.params(params).method(1);
        aq.ajax(handler);
    }

    /**
     * Same parameters and success callback as offOrder, but posts to Api/Order/off_Order, so the
     * caller chooses the endpoint by choosing the method.
     */
    public void offOrders(final int orderId, final int reason, final IOrderOperateDelegate delegate) {
        class ResponseHandler extends ModelCallback<JSONObject> {
            @Override
            public void callback(String url, JSONObject data, RequestStatus status) {
                OrderModel.this.callback(url, data, delegate);
                if (responStatus.code == 0) {
                    delegate.net4offOrderSuccess();
                }
            }
        }
        ResponseHandler handler = new ResponseHandler();
        HashMap<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        params.put("offorder_reason", reason);
        HttpRequest request = handler.url("Api/Order/off_Order");
        handler.type(JSONObject.class);
        request.params(params).method(1);
        aq.ajax(handler);
    }

    /**
     * 依据用户所在坐标获取附近的订单列表
     *
     * */
    public void getOrderCenter(final String lat, final String lng, final IOrderOperateDelegate delegate) {
        class ResponseHandler extends ModelCallback<JSONObject> {
            @Override
            public void callback(String url, JSONObject data, RequestStatus status) {
                OrderModel.this.callback(url, data, delegate);
                if (responStatus.code == 0) {
                    // Clears the same order_list and resets the same index that getOrderList uses,
                    // so switching between the user list and the nearby list throws away the other
                    // list's loaded pages.
                    order_list.clear();
                    index = 0;
                    if (dataJson != null) {
                        JSONArray array = dataJson.optJSONArray("infos");
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                ORDER order = mGson.fromJson(array.optJSONObject(i).toString(), ORDER.class);
                                order_list.add(order);
                            }
                        }
                        index = dataJson.optInt("index");
                        hasNext = index< dataJson.optInt("sum");
                    }

                    // Reports through net4getOrderCenterSuccess rather than
                    // net4getOrderServicesSuccess, which is how a delegate can tell the two list
                    // families apart.
                    delegate.net4getOrderCenterSuccess(order_list);
                }
            }
        }
        ResponseHandler handler = new ResponseHandler();
        HashMap<String, Object> params = new HashMap<>();
        // lat and lng are sent as separate string keys here, not as the combined "lng,lat" string
        // that createOrders builds.
        params.put("lat",lat);
        params.put("lng", lng);
        params.put("index", 0);
        Logger.log("TAG",params.toString());
        HttpRequest request = handler.url("Api/Temporary/orders_center");
        handler.type(JSONObject.class);
        request.params(params).method(1);
        aq.ajax(handler);
    }

    /**
     * Appends the next page of nearby orders. Call it after getOrderCenter with the same
     * coordinates, since only index carries the position and a getOrderList in between would have
     * replaced it.
     */
    public void getMoreOrderCenter(final String lat, final String lng, final IOrderOperateDelegate delegate) {
        class ResponseHandler extends ModelCallback<JSONObject> {
            @Override
            public void callback(String url, JSONObject data, RequestStatus status) {
                OrderModel.this.callback(url, data, delegate);
                if (responStatus.code == 0) {
                    if (dataJson != null) {
                        JSONArray array = dataJson.optJSONArray("infos");
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                ORDER order = mGson.fromJson(array.optJSONObject(i).toString(), ORDER.class);
                                order_list.add(order);
                            }
                        }
                        index = dataJson.optInt("index");
                        hasNext = index< dataJson.optInt("sum");
                    }

                    delegate.net4getOrderCenterSuccess(order_list);
                }
            }
        }
        ResponseHandler handler = new ResponseHandler();
        HashMap<String, Object> params = new HashMap<>();
        params.put("lat",lat);
        params.put("lng", lng);
        // Sends the shared cursor; if the user list was loaded more recently, this is that list's
        // position, not the nearby list's.
        params.put("index", index);
        HttpRequest request = handler.url("Api/Temporary/orders_center");
        handler.type(JSONObject.class);
        request.params(params).method(1);
        aq.ajax(handler);
    }

    /**
     * 订单取消
     * */
    public void deleteOrder(final int orderId, final IOrderOperateDelegate delegate) {
        class ResponseHandler extends ModelCallback<JSONObject> {
            @Override
            public void callback(String url, JSONObject data, RequestStatus status) {
                OrderModel.this.callback(url, data, delegate);
                if (responStatus.code == 0) {
                    // Success calls net4delOrderSuccess with no data; nonzero codes reach only the
                    // inherited callback.
                    delegate.net4delOrderSuccess();
                }
            }
        }
        ResponseHandler handler = new ResponseHandler();
        HttpRequest request = handler.url("Api/Order/delOrder");
        handler.type(JSONObject.class);
        request.param("order_id",orderId)
               .method(1);
        aq.ajax(handler);
    }




    /**
     * 接单
     *
     * @param orderId orderid
     */
    public void acceptOrder(final int orderId, final IOrderOperateDelegate delegate) {
        class ResponseHandler extends ModelCallback<JSONObject> {
            @Override
            public void callback(String url, JSONObject data, RequestStatus status) {
                OrderModel.this.callback(url, data, delegate);
                if (responStatus.code == 0) {

                    delegate.net4acceptOrderSuccess();
                }else{
                    delegate.net4getshibai();
                }

            }
        }
        ResponseHandler handler = new ResponseHandler();
        HttpRequest request = handler.url("Api/Temporary/jie_orders");
        handler.type(JSONObject.class);
        request.param("order_id", orderId).method(1);
        aq.ajax(handler);
    }
    /**
     * 拒绝接单的理由列表
     */
    public void getRefuseReason(final int skill, final IOrderOperateDelegate delegate) {
        class ResponseHandler extends ModelCallback<JSONObject> {
            @Override
            public void callback(String url, JSONObject data, RequestStatus status) {
                OrderModel.this.callback(url, data, delegate);
                if (responStatus.code == 0) {
                    reasons.clear();
                    // Reads the raw response's "data" array, as clearupthenumberofmissedpersons
                    // does; a missing array leaves reasons empty, and the delegate still gets that
                    // empty list.
                    JSONArray array = data.optJSONArray("data");
                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            REASON reason = mGson.fromJson(array.optJSONObject(i).toString(), REASON.class);
                            reasons.add(reason);
                        }
                    }
                    delegate.net4getReasonListInfo(reasons);
                }
            }
        }
        ResponseHandler handler = new ResponseHandler();
        HttpRequest request = handler.url("Api/Public/refuseReason");
        handler.type(JSONObject.class);
        // skill is the only parameter and selects which reason list is requested.
        request.param("skill", skill).method(1);
        aq.ajax(handler);
    }

    /**
     * 拒单
     *
     * @param orderId 订单ID
     */
    public void refuseOrder(final int orderId, final IOrderOperateDelegate delegate) {
        class ResponseHandler extends ModelCallback<JSONObject> {
            @Override
            public void callback(String url, JSONObject data, RequestStatus status) {
                OrderModel.this.callback(url, data, delegate);
                if (responStatus.code == 0) {
                    delegate.net4refuseOrderSuccess();
                }
            }
        }
        ResponseHandler handler = new ResponseHandler();
        HttpRequest request = handler.url("Api/Temporary/reject_orders");
        handler.type(JSONObject.class);
        request.param("order_id", orderId).method(1);
        aq.ajax(handler);
    }

    public void refuseWork(final int orderId, final int refuseId, final IOrderOperateDelegate delegate) {
        class ResponseHandler extends ModelCallback<JSONObject> {
            @Override
            public void callback(String url, JSONObject data, RequestStatus status) {
                OrderModel.this.callback(url, data, delegate);
                if (responStatus.code == 0) {
                    // Success reuses net4offOrderSuccess, the callback of offOrder and offOrders,
                    // so the delegate sees a refusal the same way as a cancellation.
                    delegate.net4offOrderSuccess();
                }
            }
        }
        ResponseHandler handler = new ResponseHandler();
        HashMap<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        // Sends the refusal reason as an integer id under refuse_id, together with the order id.
        params.put("refuse_id", refuseId);
        HttpRequest request = handler.url("Api/Temporary/refuse_work");
        handler.type(JSONObject.class);
        request.params(params).method(1);
        aq.ajax(handler);
    }

    /**
     * 服务出现失败
     *
     * @param orderId 订单ID
     */
    public void orderFailure(final int orderId, final IOrderOperateDelegate delegate) {
        class ResponseHandler extends ModelCallback<JSONObject> {
            @Override
            public void callback(String url, JSONObject data, RequestStatus status) {
                OrderModel.this.callback(url, data, delegate);
                if (responStatus.code == 0) {
                    delegate.net4sureWorkFailureSuccess();
                }
            }
        }
        ResponseHandler handler = new ResponseHandler();
        HttpRequest request = handler.url("Api/Temporary/task_order");
        handler.type(JSONObject.class);
        request.param("order_id", orderId).method(1);
        aq.ajax(handler);
    }
    public void workFinish(final int orderId, final long waitTime, final IOrderOperateDelegate delegate) {
        class ResponseHandler extends ModelCallback<JSONObject> {
            @Override
            public void callback(String url, JSONObject data, RequestStatus status) {
                OrderModel.this.callback(url, data, delegate);
                if (responStatus.code == 0) {
                    delegate.net4workFinishSuccess();
                }
            }
        }
        ResponseHandler handler = new ResponseHandler();
        HashMap<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        // waitTime is sent unchanged as a long under wait_time; nothing here converts or checks
        // its unit.
        params.put("wait_time", waitTime);
        HttpRequest request = handler.url("Api/Temporary/end_work");
        handler.type(JSONObject.class);
        request.params(params).method(1);
        aq.ajax(handler);
    }
    /**
     *服务被客户确认订单结束
     * */
    public void workFinishing(final int orderId, final IOrderOperateDelegate delegate) {
        class ResponseHandler extends ModelCallback<JSONObject> {
            @Override
            public void callback(String url, JSONObject data, RequestStatus status) {
                OrderModel.this.callback(url, data, delegate);
                if (responStatus.code == 0) {
                    delegate.net4workFinishSuccess();
                }
            }
        }
        ResponseHandler handler = new ResponseHandler();
        HashMap<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        // Sends only order_id to end_working; success shares net4workFinishSuccess with
        // workFinish, so the delegate cannot tell the two apart.
        HttpRequest request = handler.url("Api/Temporary/end_working");
        handler.type(JSONObject.class);
        request.params(params).method(1);
        aq.ajax(handler);
    }


    // 检查是否有未完成的订单
    public void getdingdan(final IOrderModelpanddjd delegate) {
        // Decides from the unpaid-order response whether the user may go ahead. The answer is
        // net4Orderyes, net4Orderno with a message, or net4Ordersing with the parsed orders.
        class ResponseHandler extends ModelCallback<JSONObject> {
            @Override
            public void callback(final String url, final JSONObject data, RequestStatus status) {
                OrderModel.this.callback(url, data, delegate);
                // Code 0 allows at once. Code 2 is parsed as Workerlocation, and every other code
                // as orderones; both parse the whole response object with a fresh Gson, not
                // dataJson.
                if (responStatus.code == 0) {
                    delegate.net4Orderyes();
                }else if (responStatus.code == 2){
                    Workerlocation workerlocation = new Gson().fromJson(data.toString(),Workerlocation.class);
                    //当有定单未完成的时候的处理
                    if (workerlocation.getData().size()==2){
                        for (int i=0;i<workerlocation.getData().size();i++){
                            // This test ignores i and checks both orders: if either has a flow
                            // state other than 0, the answer is net4Orderno on the first pass.
                            if (workerlocation.getData().get(0).getOrder_flow_state()!=0||workerlocation.getData().get(1).getOrder_flow_state()!=0){
                                //说明有正在进行的定单
                                delegate.net4Orderno("您有定单未完成");
                                return;
                            }else {
                                //都是未结束的定单判断谁不是预约单如果与一个不是说明可以对另一个进行操作
                                if (workerlocation.getData().get(i).getIs_make()==1){
                                    // The cut-off is 900 seconds before start_work_time. For a
                                    // start of 10000, the cut-off is 9100: a current time of 9000
                                    // allows, and 9200 refuses.
                                    long time=workerlocation.getData().get(i).getStart_work_time()-900;
                                    // Epoch seconds, so both sides of the comparison are in
                                    // seconds.
                                    long currentTime = System.currentTimeMillis()/1000L;
                                    //距开始超过15分钟时仍可操作
                                    if (currentTime<time){
                                        delegate.net4Orderyes();
                                        return;
                                    }else {
                                        delegate.net4Orderno("您有预约订单即将开始，无法为进行此操作");
                                        return;
                                    }

                                } else {
                                    // Reached only when both flow states are 0, so an order with
                                    // is_make 0 is answered with net4Orderyes.
                                    if (workerlocation.getData().get(i).getIs_make()==0&&workerlocation.getData().get(i).getOrder_flow_state()==0){
                                        if (workerlocation.getData().get(i).getOrder_flow_state()==1){
                                            delegate.net4Orderno("您有定单未完成");
                                        }else {
                                            delegate.net4Orderyes();
                                        }
                                        return;
                                    }
                                }

                            }
                        }
                        // Reached only when neither order has is_make 0 or 1, so neither pass
                        // returned.
                        delegate.net4Orderno("您有定单未完成");
                        return;

                    }else {
                        //说明只有一单的情况
                        if (workerlocation.getData().get(0).getOrder_flow_state()<=1){
                            // is_make 0 with flow state 1 refuses here, and is_make 0 with flow
                            // state 0 fails all three tests and also refuses at the final else.
                            if (workerlocation.getData().get(0).getIs_make()==0&&workerlocation.getData().get(0).getOrder_flow_state()>=1){
                                delegate.net4Orderno("您有定单未完成");
                            }else if (workerlocation.getData().get(0).getIs_make()==1){
                                // Every order with is_make 1 and flow state 0 or 1 is handed over
                                // as the parsed Workerlocation, so the delegate decides from the
                                // booking details.
                                delegate.net4Ordersing(workerlocation);
                            }else if (workerlocation.getData().get(0).getIs_make()==1&&workerlocation.getData().get(0).getOrder_flow_state()==0){
                                delegate.net4Orderyes();
                            }else {
                                delegate.net4Orderno("您有定单未完成");
                            }
                        }else {
                            delegate.net4Orderno("您有定单未完成");
                        }

                    }
                }else {
                    // Codes other than 0 and 2, including 1, are read as orderones, and the
                    // decision starts from order 0.
                    orderones unpaidOrders = new Gson().fromJson(data.toString(),orderones.class);
                    //工人的情况
                    if (unpaidOrders.getData().get(0).getIs_make()==0){
                        //说明是快速接单也就是直接进行操作
                        delegate.net4Orderno("您有定单未完成");
                    }else {
                        //说明是定单  说明肯定是预约的 先判断是不是预约的倒单
                        if (unpaidOrders.getData().size()==2){
                            //说明有两条订单的情况下判断
                            delegate.net4Orderno("您有定单未完成");
                        }else {
                            //说明只有一单的情况下那就是查看定单情况
                            long currentTime = System.currentTimeMillis()/1000L;
                            // Here order 0 has an is_make other than 0 and there is a single
                            // order. is_make 1 compares against make_time, not start_work_time as
                            // the code-2 branch does.
                            if (unpaidOrders.getData().get(0).getIs_make()==1){
                                // For a make_time of 20000, the cut-off is 19100: a current time
                                // of 18000 allows, and 19500 refuses.
                                long time=unpaidOrders.getData().get(0).getMake_time()-900;//当前系统时间小于这个就是预约订单
                                if (currentTime<time){
                                    delegate.net4Orderyes();
                                }else {
                                    delegate.net4Orderno("您有定单未完成");
                                }
                            }else {
                                // Here is_make is neither 0 nor 1, so the first test cannot hold
                                // and the answer rests on order_time alone: 0 allows, and anything
                                // else refuses.
                                if (unpaidOrders.getData().get(0).getIs_make()==0||unpaidOrders.getData().get(0).getOrder_time()==0){
                                    delegate.net4Orderyes();
                                }else {
                                    delegate.net4Orderno("您有定单未完成");
                                }
                            }
                        }
                    }
                }
            }
        }
        ResponseHandler handler = new ResponseHandler();
        // Sent with no parameters; getdingdanss and getdingdansss request the same endpoint.
        HttpRequest request = handler.url("Api/order/unpaidOrder");
        handler.type(JSONObject.class);
        request.method(1);
        aq.ajax(handler);
    }
    /**
     * Checks whether a new order of the kind given by make_type (true for a booking) may be
     * created. The answer is net4getyes, net4getno with a message, or net4gettwodan.
     */
    public void getdingdanss(final boolean make_type,final IServiceModelDelegate delegate) {
        class ResponseHandler extends ModelCallback<JSONObject> {
            @Override
            public void callback(final String url, final JSONObject data, RequestStatus status) {
                OrderModel.this.callback(url, data, delegate);
                if (responStatus.code == 0) {
                    delegate.net4getyes();
                }else if (responStatus.code == 1){
                    orderones unpaidOrders = new Gson().fromJson(data.toString(),orderones.class);
                    //工人的情况
                    if (make_type){//true 为预约订单
                        // A new booking is refused if any unpaid order is already a booking; an
                        // empty list allows.
                        for (int i=0;i<unpaidOrders.getData().size();i++){
                            if (unpaidOrders.getData().get(i).getIs_make()==1){
                                delegate.net4getno("只能发一条预约订单");
                                return;
                            }
                        }
                        delegate.net4getyes();
                    }else {
                        // An immediate order is refused if any unpaid order has is_make 0; unpaid
                        // bookings alone do not block it.
                        for (int i=0;i<unpaidOrders.getData().size();i++){
                            if (unpaidOrders.getData().get(i).getIs_make()==0){
                                delegate.net4getno("有订单未完成");
                                return;
                            }
                        }
                        delegate.net4getyes();
                    }
                }else {
                    Workerlocation workerlocation = new Gson().fromJson(data.toString(),Workerlocation.class);
                    //当有定单未完成的时候的处理
                    for (int i=0;i<workerlocation.getData().size();i++){
                        if (workerlocation.getData().get(i).getIs_make()==0){
                            delegate.net4getno("有订单未完成");
                            return;
                        }
                    }
                    if (make_type) {
                        delegate.net4getno("只能发一条预约订单");
                    }else {
                            delegate.net4gettwodan(workerlocation);
                    }
                }
            }
        }
        ResponseHandler handler = new ResponseHandler();
        HttpRequest request = handler.url("Api/order/unpaidOrder");
        handler.type(JSONObject.class);
        request.method(1);
        aq.ajax(handler);
    }
    /**
     * Sends the unpaid-order request, but the response goes only to the inherited callback; no
     * delegate method is called here.
     */
    public void getdingdansss(final IOrderOperateDelegate delegate) {
        class ResponseHandler extends ModelCallback<JSONObject> {
            @Override
            public void callback(final String url, final JSONObject data, RequestStatus status) {
                OrderModel.this.callback(url, data, delegate);
            }
        }
        ResponseHandler handler = new ResponseHandler();
        HttpRequest request = handler.url("Api/order/unpaidOrder");
        handler.type(JSONObject.class);
        request.method(1);
        aq.ajax(handler);
    }
    /**
     * Same request as refreshOrderIsOk, but the response goes only to the inherited callback, with
     * nothing parsed or reported here.
     */
    public void refreshOrderIsOks(final int orderId, final IOrderOperateDelegate delegate) {
        class ResponseHandler extends ModelCallback<JSONObject> {
            @Override
            public void callback(String url, JSONObject data, RequestStatus status) {
                OrderModel.this.callback(url, data, delegate);

            }
        }
        ResponseHandler handler = new ResponseHandler();
        HttpRequest request = handler.url("Api/Order/pushOrderInfo");
        handler.type(JSONObject.class);
        request.param("order_id", orderId).method(1);
        aq.ajax(handler);
    }
    public void refreshOrderIsOk(final int orderId, final IOrderOperateDelegate delegate) {
        class ResponseHandler extends ModelCallback<JSONObject> {
            @Override
            public void callback(String url, JSONObject data, RequestStatus status) {
                OrderModel.this.callback(url, data, delegate);
                if (responStatus.code == 0) {
                    // Stays null when dataJson is missing, and net4getOrderRefreshInfo then
                    // receives null.
                    ORDER order = null;
                    if (dataJson != null) {
                        order = mGson.fromJson(dataJson.toString(), ORDER.class);
                    }

                    delegate.net4getOrderRefreshInfo(order);
                }
            }
        }
        ResponseHandler handler = new ResponseHandler();
        HttpRequest request = handler.url("Api/Order/pushOrderInfo");
        handler.type(JSONObject.class);
        request.param("order_id", orderId).method(1);
        aq.ajax(handler);
    }
    /**
     * Reports a position for an order. The response is only logged, and no delegate method is
     * called here beyond the inherited callback.
     */
    public void sendocation(final int order_uid,final int order_id,final double lat,final double lng,final IOrderOperateDelegate delegate) {
        class ResponseHandler extends ModelCallback<JSONObject> {
            @Override
            public void callback(String url, JSONObject data, RequestStatus status) {
                OrderModel.this.callback(url, data, delegate);
                Logger.log("json","发经纬度结果"+data.toString());
                if (responStatus.code == 0) {
                }
            }
        }
        ResponseHandler handler = new ResponseHandler();
        HashMap<String, Object> params = new HashMap<>();
        params.put("order_uid", order_uid);
        params.put("order_id", order_id);
        // Latitude and longitude are sent as separate doubles under orbit_lat and orbit_lng,
        // unlike the combined "lng,lat" string in createOrders.
        params.put("orbit_lat", lat);
        params.put("orbit_lng", lng);
        HttpRequest request = handler.url("Api/order/orbit");
        handler.type(JSONObject.class);
        // Sent with method(0), like the other status calls that also use method(0).
        request.params(params).method(0);
        aq.ajax(handler);
    }
    /**
     * Confirms the start of work; the oeder_id parameter is sent under the key order_id, and
     * success calls new4getorderqueding with no data.
     */
    public void senconfirm_startwork(final int oeder_id,final IOrderOperateDelegate delegate) {
        class ResponseHandler extends ModelCallback<JSONObject> {
            @Override
            public void callback(String url, JSONObject data, RequestStatus status) {
                OrderModel.this.callback(url, data, delegate);
                if (responStatus.code == 0) {
                    delegate.new4getorderqueding();
                }
            }
        }
        ResponseHandler handler = new ResponseHandler();
        HashMap<String, Object> params = new HashMap<>();
        params.put("order_id", oeder_id);
        HttpRequest request = handler.url("Api/Temporary/confirm_startwork");
        handler.type(JSONObject.class);
        request.params(params).method(0);
        aq.ajax(handler);
    }
    public void senconfirm_querenwancheng(final int oeder_id,final IOrderOperateDelegate delegate) {
        class ResponseHandler extends ModelCallback<JSONObject> {
            @Override
            public void callback(String url, JSONObject data, RequestStatus status) {
                OrderModel.this.callback(url, data, delegate);
                if (responStatus.code == 0) {
                    // Passes the raw response's "data" field to the delegate as a string; if that
                    // field holds an object, the delegate receives its JSON text.
                    delegate.net4orderwanchengzhifu(data.optString("data"));
                }
            }
        }
        ResponseHandler handler = new ResponseHandler();
        HashMap<String, Object> params = new HashMap<>();
        params.put("order_id", oeder_id);
        // Sends only order_id to finish_working with method(0), whereas workFinishing sends
        // order_id to end_working with method(1).
        HttpRequest request = handler.url("Api/Temporary/finish_working");
        handler.type(JSONObject.class);
        request.params(params).method(0);
        aq.ajax(handler);
    }

}
