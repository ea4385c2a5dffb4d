/*
 * Fetches the collect list in pages and adds or cancels a collect, reporting to an
 * ICollectModelDelegate. getCollectList resets the cursor and replaces the list.
 * getMoreCollectList sends the cursor left by the last reply and appends to the list. index,
 * hasNext and collects are shared by both fetches. The first-page call is meant to come before any
 * more-page call.
 */
package com.quabetix.easyworker.model.CollectModel;

import com.mykar.framework.log.Logger;
import com.mykar.framework.model.base.BaseModel;
import com.mykar.framework.model.base.ModelCallback;
import com.mykar.framework.net.http.callback.RequestStatus;
import com.quabetix.easyworker.protocol.COLLECT;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CollectModel extends BaseModel {

    /**
     * Page cursor: set to 0 by getCollectList, then overwritten by the reply's index on each
     * successful fetch, and sent by getMoreCollectList.
     */
    public int index;
    /**
     * True while the reply's index is below its sum; it is recomputed after each successful fetch.
     */
    public boolean hasNext;
    /**
     * Shared by both fetches and passed by reference to the delegate, so it holds every page
     * loaded since the last getCollectList.
     */
    public ArrayList<COLLECT> collects = new ArrayList<COLLECT>();

    public void getCollectList(final ICollectModelDelegate delegate) {
        ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {

            @Override
            public void callback(String url, JSONObject jo, RequestStatus status) {
                CollectModel.this.callback(url, jo, delegate);
                if (responStatus.code == 0) {
                    collects.clear();
                    JSONArray array = dataJson.optJSONArray("infos");
                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            COLLECT bindBean = COLLECT.fromJson(array.optJSONObject(i));
                            collects.add(bindBean);
                        }
                    }
                    // The cursor comes from the reply and is not counted locally; a reply without
                    // index gives 0, sending the next more-page request back to the start.
                    index = dataJson.optInt("index");
                    // Uses <, so an index equal to sum counts as the last page. For example,
                    // index 20 and sum 20 give false.
                    hasNext =(index < dataJson.optInt("sum"));
                    delegate.net4getCollectListSuccess(collects);
                }

            }
        };

        // Reset before the param is attached, so a first-page request always sends 0 even after
        // earlier more-page calls advanced the cursor.
        index = 0;
        request.url("Api/Index/collect_list").type(JSONObject.class).param("index", index).method(1);
        aq.ajax(request);
    }


    public void getMoreCollectList(final ICollectModelDelegate delegate) {
        ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {

            @Override
            public void callback(String url, JSONObject jo, RequestStatus status) {
                CollectModel.this.callback(url, jo, delegate);
                if (responStatus.code == 0) {

                    // No clear here: new items go after the existing ones, so the delegate gets
                    // the whole list built up so far.
                    JSONArray array = dataJson.optJSONArray("infos");
                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            COLLECT bindBean = COLLECT.fromJson(array.optJSONObject(i));
                            collects.add(bindBean);
                        }
                    }
                    index = dataJson.optInt("index");
                    hasNext =(index < dataJson.optInt("sum"));
                    delegate.net4getCollectListSuccess(collects);
                }

            }
        };
        // Sends the cursor the last successful reply stored, without resetting it.
        request.url("Api/Index/collect_list").type(JSONObject.class).param("index", index).method(1);
        aq.ajax(request);
    }


    public void operateCollect(int cl_id, int r_id, int p_id, final ICollectModelDelegate delegate) {
        ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, RequestStatus status) {
                CollectModel.this.callback(url, jo, delegate);
                if (responStatus.code == 0) {
                    // 传入已有收藏 id 时为取消收藏
                    if (cl_id > 0) {
                        delegate.net4cancelCollectSuccess();
                    } else {
                        delegate.net4addCollectSuccess();
                    }
                }
            }

        };
        HashMap<String,Object> params =new HashMap<>();

        // Non-positive ids are sent as 0; for example cl_id -1, r_id 5 and p_id 0 send cl_id 0,
        // r_id 5 and p_id 0.
        params.put("cl_id",cl_id>0?cl_id:0);
        params.put("r_id",r_id>0?r_id:0);
        params.put("p_id",p_id>0?p_id:0);
        Logger.log("json","删除简历"+params);
        request.url("Api/Index/collect").type(JSONObject.class).params(params).method(1);
        aq.ajax(request);
    }
}
