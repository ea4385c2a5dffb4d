/*
 * Issues part-time work requests and turns each successful response into a delegate call. The
 * requests cover skill counts, a single-skill operation, start and stop, order settings, nearby
 * listings, application details, applying and work times. Every method hands a ModelCallback to
 * aq.ajax; the inherited callback(url, jo, delegate) runs before responStatus.code is read, and
 * only code 0 leads to a delegate method. Parsed lists are written into the counts and temporaries
 * fields, which are cleared and refilled on each success. The application details also refresh the
 * static position field, which is shared by every instance.
 */
package com.quabetix.easyworker.model.TemporaryModel;

import com.mykar.framework.log.Logger;
import com.mykar.framework.model.base.BaseModel;
import com.mykar.framework.model.base.ModelCallback;
import com.mykar.framework.net.http.callback.RequestStatus;
import com.quabetix.easyworker.protocol.APPLY_LIST;
import com.quabetix.easyworker.protocol.APPLY_TEMPORARY;
import com.quabetix.easyworker.protocol.TEMPORARY;
import com.quabetix.easyworker.protocol.TEMPORARY_COUNT;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class TemporaryModel extends BaseModel {
    /**
     * Cleared and refilled by temporaryInfoCount, then handed to the delegate as this same
     * instance.
     */
    public ArrayList<TEMPORARY_COUNT> counts = new ArrayList<>();
    /**
     * Owned by getNearByList in the same way: emptied on each successful response and passed by
     * reference.
     */
    public ArrayList<TEMPORARY> temporaries = new ArrayList<>();
    /**
     * Static, so one value is shared across all TemporaryModel instances; getTemporaryDetails
     * replaces it only when the skill list is non-empty, otherwise the previous value stays.
     */
    public static APPLY_LIST position;
    public APPLY_LIST list;
    //兼职技能统计
    public void temporaryInfoCount(final ITemporaryModelDelegate delegate){
        ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, RequestStatus status) {
                TemporaryModel.this.callback(url, jo, delegate);
                if (responStatus.code == 0){

                    // A missing or empty "data" array still reaches the delegate, as an empty
                    // list; each element becomes one TEMPORARY_COUNT, in array order.
                    counts.clear();
                    JSONArray ja = jo.optJSONArray("data");
                    if(ja != null && ja.length() > 0) {
                        for (int i = 0; i < ja.length(); i++) {
                            JSONObject jo_item = ja.optJSONObject(i);
                            TEMPORARY_COUNT count = mGson.fromJson(jo_item.toString(), TEMPORARY_COUNT.class);
                            counts.add(count);
                        }
                    }
                    delegate.net4getTemporaryCountSuccess(counts);
                }
            }
        };
        request.url("Api/Temporary/skillInfo").type(JSONObject.class).method(1);
        aq.ajax(request);
    }
    public void temporaryOperate(int skill_id,final ITemporaryModelDelegate delegate){
        ModelCallback<JSONObject> request = new ModelCallback<JSONObject>(){
            @Override
            public void callback(String url, JSONObject jo, RequestStatus status) {
                TemporaryModel.this.callback(url,jo,delegate);
                if(responStatus.code == 0){
                    delegate.net4temporaryOperateSuccess();
                }
            }

        };
        // Only the skill id is sent, under skill_id.
        request.url("Api/Temporary/single_orders").type(JSONObject.class).param("skill_id", skill_id).method(1);
        aq.ajax(request);
    }

    /**
     * One endpoint both saves and reads the order setting. With isSettings true the given values
     * are sent; with false no parameters go out, and the reply is read as the current setting.
     * Example: true, 1, "09:00", "18:00" sends order_set=1 plus both times, while true with
     * order_set 0 sends order_set only and ignores the times.
     */
    public void temporarySetting(boolean isSettings, int order_set, String startTime, String endTime, final ITemporaryModelDelegate delegate){
        ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, RequestStatus status) {
                TemporaryModel.this.callback(url, jo, delegate);
                if(responStatus.code == 0) {
                    // isSettings is captured by this callback, so it must stay effectively final.
                    if (isSettings){
                        delegate.net4temporarySettingSuccess();
                    }else {
                        // optInt and optString fall back to 0 and an empty string when a key is
                        // absent, so a reply without a setting reads as order_set 0 with empty
                        // times.
                        int setting = dataJson.optInt("order_set");
                        String start = dataJson.optString("s_time_start");
                        String end = dataJson.optString("s_time_end");
                        delegate.net4getTemporarySetting(setting, start, end);
                    }
                }
            }
        };
        HashMap<String, Object> params = new HashMap<>();
        if (isSettings){
            params.put("order_set", order_set);
            // Times are sent only for order_set 1; any other value leaves them off.
            if (order_set == 1){
                params.put("s_time_start", startTime);
                params.put("s_time_end", endTime);
            }
        }

        request.url("Api/Order/orderSet").type(JSONObject.class).params(params).method(1);
        aq.ajax(request);
    }

    public void startTemporary(final ITemporaryModelDelegate delegate){
        ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, RequestStatus status) {
                TemporaryModel.this.callback(url, jo, delegate);
                if(responStatus.code == 0) {
                    delegate.net4startTemporarySuccess();

                }
            }
        };
        request.url("Api/Temporary/start_orders").type(JSONObject.class).method(1);
        aq.ajax(request);
    }

    public void stopTemporary(final ITemporaryModelDelegate delegate){
        ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, RequestStatus status) {
                TemporaryModel.this.callback(url, jo, delegate);
                if(responStatus.code == 0) {
                    delegate.net4stopTemporarySuccess();

                }
            }
        };
        request.url("Api/Temporary/stop_orders").type(JSONObject.class).method(1);
        aq.ajax(request);
    }

    public void getNearByList(int skill_id, String center, final INearByModelDelegate delegate){
        ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, RequestStatus status) {
                TemporaryModel.this.callback(url, jo, delegate);
                if(responStatus.code == 0) {
                    // Same clear-then-fill pattern as counts: a missing or empty array gives the
                    // delegate an empty list.
                    temporaries.clear();
                    JSONArray ja = jo.optJSONArray("data");
                    if(ja != null && ja.length()>0){
                        for (int i = 0; i < ja.length(); i++){
                            TEMPORARY temporary = mGson.fromJson(ja.optJSONObject(i).toString(), TEMPORARY.class);
                            temporaries.add(temporary);
                        }
                    }

                    delegate.net4getNearByListSuccess(temporaries);
                }
            }
        };
        // Shares the skillInfo endpoint with temporaryInfoCount; the type and center parameters
        // set this request apart. The skill id is sent under type, not skill_id.
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", skill_id);
        params.put("center", center);
        request.url("Api/Temporary/skillInfo").type(JSONObject.class).params(params).method(1);
        aq.ajax(request);
    }
    //业务技能详情
    public void getTemporaryDetails(final ITemporaryModelDelegate delegate){
        ModelCallback<JSONObject> request =new ModelCallback<JSONObject>() {
            @Override
            public void callback(String url, final JSONObject jo, RequestStatus status) {
                TemporaryModel.this.callback(url, jo, delegate);
                // Nothing is reported unless responStatus.code is 0 and dataJson is present.
                if(responStatus.code == 0 && dataJson != null) {
                    // APPLY_TEMPORARY parses itself from dataJson through its static fromJson,
                    // using the shared mGson.
                    APPLY_TEMPORARY data = APPLY_TEMPORARY.fromJson(mGson, dataJson);
                    if(dataJson == null){
                        delegate.net4getTemporaryDetailsSuccess(data);
                    }else{
                        // position is updated before the delegate runs, so the delegate can
                        // already read the new static value; with an empty skill list, position
                        // keeps its earlier value.
                        if(data.skill_list.size() != 0){
                            position = mGson.fromJson(dataJson.toString(), APPLY_LIST.class);
                        }
                        delegate.net4getTemporaryDetailsSuccess(data);
                        // only log when a skill list was parsed into position
                        if(data.skill_list.size() != 0){
                            Logger.log("TAG",""+position.getSkill_list().get(0).getName());
                        }

                    }

                }

            }

        };
        request.url("Api/Temporary/getApplyInfo").type(JSONObject.class).method(1);
        aq.ajax(request);
    }
    /**
     * params are posted as given, so the caller builds the full application body.
     */
    public void applyTemporary(HashMap<String, Object> params, final ITemporaryModelDelegate delegate){
        ModelCallback<JSONObject> request =new ModelCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, RequestStatus status) {
                TemporaryModel.this.callback(url, jo, delegate);
                if(responStatus.code == 0) {
                    delegate.net4applyTemporarySuccess();
                }
            }
        };
        request.url("Api/Temporary/applyTemporary").type(JSONObject.class).params(params).method(1);
        aq.ajax(request);
    }

    public void getTemporaryTime(final ITemporaryTimeDelegate delegate){
        ModelCallback<JSONObject> request =new ModelCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, RequestStatus status) {
                TemporaryModel.this.callback(url, jo, delegate);
                if(responStatus.code == 0) {
                    // Missing range keys come through as empty strings, because optString defaults
                    // to one.
                    String forenoon = dataJson.optString("forenoon_range");
                    String afternoon = dataJson.optString("afternoon_range");
                    delegate.net4getWorkTimeSuccess(forenoon, afternoon);
                }
            }
        };
        request.url("Api/Main/getWorkTime").type(JSONObject.class).method(1);
        aq.ajax(request);
    }

}
