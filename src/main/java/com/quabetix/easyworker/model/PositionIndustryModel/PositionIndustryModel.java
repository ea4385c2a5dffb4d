/*
 * Fetches three lookup lists (job categories for one industry, all industries, vocation entries)
 * and hands each to an IPositionIndustryDelegate. Each method configures a ModelCallback with an
 * endpoint, JSONObject response type and method 0, then submits it with aq.ajax. When the response
 * arrives, BaseModel.callback runs first, because the code check right after it reads
 * responStatus. Only code 0 leads to parsing. Results go into the public list fields, which are
 * reused across calls, so a later response changes the list object a delegate already holds.
 */
package com.quabetix.easyworker.model.PositionIndustryModel;

import com.google.gson.Gson;
import com.mykar.framework.log.Logger;
import com.mykar.framework.model.base.BaseModel;
import com.mykar.framework.model.base.ModelCallback;
import com.mykar.framework.net.http.callback.RequestStatus;
import com.mykar.framework.network.http.request.HttpRequest;
import com.quabetix.easyworker.gson.IndustryxinGson;
import com.quabetix.easyworker.gson.ZhichengGson;
import com.quabetix.easyworker.protocol.INDUSTRY_CATEGORY;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PositionIndustryModel extends BaseModel {
    /**
     * Filled by getIndustryList; cleared even when the "industry" array is missing, so the
     * delegate then gets an empty list.
     */
    public ArrayList<INDUSTRY_CATEGORY> industry_categories = new ArrayList<>();
    /**
     * Filled by getIndustryLists: a "全部" entry with 0 first, then one entry per server item.
     */
    public ArrayList<IndustryxinGson> industry_gson = new ArrayList<>();
    /**
     * Filled by getIndustryzhicheng: an entry labelled with the caller's className and 0 first,
     * then one entry per server item.
     */
    public ArrayList<ZhichengGson> zhicheng_gson = new ArrayList<>();
    //行业
    public void getIndustryList(String industryId, final IPositionIndustryDelegate iDelegate) {
        // Sends i_id=industryId to Api/Index/job and reads categories from dataJson, not from the
        // raw response the other two methods use.
        ModelCallback<JSONObject> getJobList = new ModelCallback<JSONObject>() {

            @Override
            public void callback(String url, JSONObject jsonObject, RequestStatus status) {
                PositionIndustryModel.this.callback(url, jsonObject, iDelegate);
                // For any code other than 0 the delegate gets no list callback at all.
                if (PositionIndustryModel.this.responStatus.code == 0) {
                    JSONArray jobArray = PositionIndustryModel.this.dataJson.optJSONArray("industry");
                    PositionIndustryModel.this.industry_categories.clear();
                    if (jobArray != null && jobArray.length() > 0) {
                        for (int i = 0; i < jobArray.length(); i++) {
                            INDUSTRY_CATEGORY category = INDUSTRY_CATEGORY.fromJson(jobArray.optJSONObject(i));

                            PositionIndustryModel.this.industry_categories.add(category);
                        }
                    }


                    iDelegate.net4getJobListSuccess(PositionIndustryModel.this.industry_categories);
                }
            }
        };
        // This only configures the request; nothing is sent until aq.ajax runs.
        HttpRequest<JSONObject> param = getJobList.url("Api/Index/job").type(JSONObject.class).param
                ("i_id", industryId);
        param.method(0);
        aq.ajax(getJobList);
    }

    public void getIndustryLists(String industryId, final IPositionIndustryDelegate iDelegate) {
        // Sends no parameters to Api/Index/industry, so industryId has no effect on the result;
        // entries come from the top-level "data" array.
        ModelCallback<JSONObject> getJobList = new ModelCallback<JSONObject>() {

            @Override
            public void callback(String url, JSONObject jsonObject, RequestStatus status) {
                PositionIndustryModel.this.callback(url, jsonObject, iDelegate);
                if (PositionIndustryModel.this.responStatus.code == 0) {
                    JSONArray jobArray = jsonObject.optJSONArray("data");
                    // The list is cleared only inside this branch, so a missing or empty "data"
                    // array leaves the previous contents, and the delegate receives them again.
                    if (jobArray != null && jobArray.length() > 0) {
                        Logger.log("TAG",jobArray+"");

                        PositionIndustryModel.this.industry_gson.clear();
                        // Prepended, so the list has one more entry than the server sent: 5
                        // industries give 6 entries, with "全部" at index 0.
                        IndustryxinGson gson2 = new IndustryxinGson("全部",0);
                        PositionIndustryModel.this.industry_gson.add(gson2);
                        for (int i = 0; i < jobArray.length(); i++) {
                            // Each element is turned back into JSON text and mapped onto
                            // IndustryxinGson by field name.
                            IndustryxinGson gson1 = new Gson().fromJson(jobArray.optJSONObject(i).toString(), IndustryxinGson.class);
                           PositionIndustryModel.this.industry_gson.add(gson1);
                        }
                    }

                    iDelegate.net4getindustrygson(PositionIndustryModel.this.industry_gson);
                }
            }
        };
        HttpRequest<JSONObject> param = getJobList.url("Api/Index/industry").type(JSONObject.class);
        param.method(0);
        aq.ajax(getJobList);
    }
    //职成

    public void getIndustryzhicheng(final String className, final IPositionIndustryDelegate iDelegate) {
        // Requests Api/Index/vocation with no parameters; className is not sent and only labels
        // the first entry.
        ModelCallback<JSONObject> getJobList = new ModelCallback<JSONObject>() {

            @Override
            public void callback(String url, JSONObject jsonObject, RequestStatus status) {
                PositionIndustryModel.this.callback(url, jsonObject, iDelegate);
                if (PositionIndustryModel.this.responStatus.code == 0) {
                    JSONArray jobArray = jsonObject.optJSONArray("data");
                    if (jobArray != null && jobArray.length() > 0) {
                        Logger.log("TAG",jobArray+"");
                        PositionIndustryModel.this.zhicheng_gson.clear();
                        // Same layout as industry_gson: 3 server items give 4 entries, with
                        // className at index 0.
                        ZhichengGson gson2 = new  ZhichengGson(className,0);
                        PositionIndustryModel.this.zhicheng_gson.add(gson2);
                        for (int i = 0; i < jobArray.length(); i++) {
                            ZhichengGson gson1 = new Gson().fromJson(jobArray.optJSONObject(i).toString(), ZhichengGson.class);
                            PositionIndustryModel.this.zhicheng_gson.add(gson1);
                        }
                    }

                    iDelegate.net4getzhichenggson(PositionIndustryModel.this.zhicheng_gson);
                }
            }
        };
        HttpRequest<JSONObject> param = getJobList.url("Api/Index/vocation").type(JSONObject.class);
        param.method(0);
        aq.ajax(getJobList);
    }
}
