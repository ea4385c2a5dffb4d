/*
 * Loads evaluation lists in pages, submits comments and order evaluations, and fetches the overall
 * rating, reporting to two delegate types. getCommentList resets the cursor to 0 and replaces
 * evaluate_list. getMoreCommentList sends the stored cursor and appends to the same list. Both
 * report the count and average of the latest reply. The three other methods send a single request
 * and confirm success only on code 0.
 */
package com.quabetix.easyworker.model.CommentModel;

import com.mykar.framework.model.base.BaseModel;
import com.mykar.framework.model.base.ModelCallback;
import com.mykar.framework.net.http.callback.RequestStatus;
import com.quabetix.easyworker.protocol.COMPREHENSIVE;
import com.quabetix.easyworker.protocol.EVALUATE;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentModel extends BaseModel {

    /**
     * Shared by both list fetches and handed to the delegate by reference, so it holds every page
     * since the last getCommentList.
     */
    public ArrayList<EVALUATE> evaluate_list = new ArrayList<EVALUATE>();
    public boolean hasNext;
    /**
     * Set to 0 by getCommentList, overwritten from each successful reply, and read by
     * getMoreCommentList.
     */
    private int index;

    public void getCommentList(final ICommentModelDelegate delegate) {
        ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {

            @Override
            public void callback(String url, JSONObject jo, RequestStatus status) {
                CommentModel.this.callback(url, jo, delegate);
                if (responStatus.code == 0) {
                    evaluate_list.clear();
                    // These defaults are reported only when dataJson is null, and the delegate
                    // still gets the cleared list.
                    int num = 0;
                    float evaluate_avg = 0;
                    if (dataJson != null) {
                        num = dataJson.optInt("num");
                        JSONArray infos = dataJson.optJSONArray("info");
                        // optDouble gives NaN, not 0, when Comprehensive is missing, so the
                        // average is 0 only when dataJson is null.
                        evaluate_avg = (float) dataJson.optDouble("Comprehensive");
                        if (infos != null && infos.length() > 0) {
                            for (int i = 0; i < infos.length(); i++) {
                                // Each info element is re-serialised and mapped onto EVALUATE with
                                // the shared mGson.
                                EVALUATE et = mGson.fromJson(infos.optJSONObject(i).toString(), EVALUATE.class);
                                evaluate_list.add(et);
                            }
                        }


                        index = dataJson.optInt("index");
                        // For example, index 10 and sum 25 give true; index 25 and sum 25 give
                        // false.
                        hasNext = (index < dataJson.optInt("sum"));
                    }
                    delegate.net4getCommentListSuccess(num, evaluate_avg, evaluate_list);
                }

            }
        };
        // Reset before the params map reads it, so the first page always asks for index 0.
        index = 0;
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("index", index);
        request.url("Api/company/evaluate_list").type(JSONObject.class).params(params).method(1);
        aq.ajax(request);
    }


    //订单评价
    public void commentTemporary(HashMap<String, Object> params, int order_id, final ICasualCommentDelegate delegate) {
        ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {

            @Override
            public void callback(String url, JSONObject jo, RequestStatus status) {
                CommentModel.this.callback(url, jo, delegate);
                if (responStatus.code == 0) {
                    delegate.net4submitCommentSuccess();
                }
            }
        };
        // Adds order_id into the caller's map, replacing any order_id already there.
        params.put("order_id", order_id);
        request.url("Api/Customer/order_evaluation").type(JSONObject.class).params(params).method(1);
        aq.ajax(request);
    }

    public void getComprehensive(final ICasualCommentDelegate delegate) {
        ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {

            @Override
            public void callback(String url, JSONObject jo, RequestStatus status) {
                CommentModel.this.callback(url, jo, delegate);
                if (responStatus.code == 0) {
                    // The whole data object is re-serialised and mapped onto COMPREHENSIVE.
                    COMPREHENSIVE da = mGson.fromJson(dataJson.toString(), COMPREHENSIVE.class);
                    delegate.net4getCommentSuccess(da);

                }
            }
        };
        request.url("Api/Public/Comprehensive_eva").type(JSONObject.class).method(1);
        aq.ajax(request);
    }


    //提交评论
    public void submitComment(HashMap<String, Object> params, final ICommentModelDelegate delegate) {
        ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {

            @Override
            public void callback(String url, JSONObject jo, RequestStatus status) {
                CommentModel.this.callback(url, jo, delegate);
                if (responStatus.code == 0) {
                    delegate.net4submitCommentSuccess();
                }
            }
        };
        // The caller's params are sent unchanged, with nothing added.
        request.url("Api/User/evaluate").type(JSONObject.class).params(params).method(1);
        aq.ajax(request);
    }

    public void getMoreCommentList(final ICommentModelDelegate delegate) {
        ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {

            @Override
            public void callback(String url, JSONObject jo, RequestStatus status) {
                CommentModel.this.callback(url, jo, delegate);
                if (responStatus.code == 0) {
                    // No clear here, so this page's items go after those already loaded.
                    int num = 0;
                    float evaluate_avg = 0;
                    if (dataJson != null) {
                        num = dataJson.optInt("num");
                        JSONArray infos = dataJson.optJSONArray("info");
                        evaluate_avg = (float) dataJson.optDouble("Comprehensive");
                        if (infos != null && infos.length() > 0) {
                            for (int i = 0; i < infos.length(); i++) {
                                EVALUATE et = mGson.fromJson(infos.optJSONObject(i).toString(), EVALUATE.class);
                                evaluate_list.add(et);
                            }
                        }


                        index = dataJson.optInt("index");
                        hasNext = index < dataJson.optInt("sum");
                    }

                    // num and the average come from this reply alone, while the list holds every
                    // page loaded so far.
                    delegate.net4getCommentListSuccess(num, evaluate_avg, evaluate_list);

                }
            }
        };
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Sends the cursor the last successful reply stored; getCommentList must have run for it
        // to mean a next page.
        params.put("index", index);
        request.url("Api/company/evaluate_list").type(JSONObject.class).params(params).method(1);
        aq.ajax(request);
    }
}
