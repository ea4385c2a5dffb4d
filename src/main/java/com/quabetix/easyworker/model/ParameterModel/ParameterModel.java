/*
 * Fetches option lists from five server endpoints and caches each in a public list field, which is
 * then handed to the delegate. Each getter builds a ModelCallback, sets its path and sends it
 * through the inherited aq. On response the inherited callback runs first, and only a zero
 * responStatus.code leads to parsing and a delegate call. The work, salary and education lists get
 * a fixed 不限 entry at the front, while company types and welfare items are stored as returned. The
 * getters are independent, and each touches only its own field.
 */
package com.quabetix.easyworker.model.ParameterModel;

import com.mykar.framework.model.base.BaseModel;
import com.mykar.framework.model.base.ModelCallback;
import com.mykar.framework.net.http.callback.RequestStatus;
import com.mykar.framework.network.http.request.HttpRequest;
import com.quabetix.easyworker.gson.FuliGson;
import com.quabetix.easyworker.protocol.PARAMETERS;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 参数管理模块
 */
public class ParameterModel extends BaseModel {

    /**
     * Cached lists are passed to the delegate by reference, so a later successful fetch of the
     * same kind clears and refills the list the delegate already holds.
     */
    public ArrayList<PARAMETERS> work = new ArrayList<>();
    public ArrayList<PARAMETERS> education = new ArrayList<>();
    public ArrayList<PARAMETERS> salary = new ArrayList<>();
    public ArrayList<PARAMETERS> company_type = new ArrayList<>();
    public ArrayList<FuliGson> fuli = new ArrayList<>();

    /**
     * 获取工作经验
     */
    public void getWorkExperience(final IParameterModelDelegate delegate) {
        ModelCallback request = new ModelCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jsonObject, RequestStatus status) {

                // The inherited handler runs before the status check; when responStatus.code is
                // not zero this method calls no delegate method, so the caller gets no success
                // callback for that lookup.
                ParameterModel.this.callback(url, jsonObject, delegate);
                if (responStatus.code == 0) {
                    JSONArray array = dataJson.optJSONArray("workexperience");
                    // An absent or empty workexperience array leaves work untouched, so the
                    // delegate gets whatever the last successful fetch stored, or an empty list on
                    // first use.
                    if (array != null && array.length() > 0) {
                        work.clear();
                        // Whenever the list is refilled, this 不限 entry, built with 3, sits at
                        // index 0 ahead of the server items; e.g. a four-item array yields five
                        // entries.
                        PARAMETERS parame = new PARAMETERS("不限", 3);
                        work.add(parame);
                        for (int i = 0; i < array.length(); i++) {
                            // Each element is turned back into a string and parsed by Gson into a
                            // PARAMETERS.
                            PARAMETERS param = mGson.fromJson(array.optJSONObject(i).toString(), PARAMETERS.class);
                            work.add(param);
                        }
                    }
                    delegate.net4getParametersSuccess(work);
                }
            }
        };
        request.url("Api/index/workexperience");
        request.type(JSONObject.class);
        request.method(1);
        aq.ajax(request);
    }

    /**
     * 获取薪资
     */
    public void getSalary(final IParameterModelDelegate delegate) {
        ModelCallback request = new ModelCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jsonObject, RequestStatus status) {

                ParameterModel.this.callback(url, jsonObject, delegate);
                if (responStatus.code == 0) {

                    JSONArray array = dataJson.optJSONArray("salary");
                    if (array != null && array.length() > 0) {
                        salary.clear();
                        // Same pattern as work experience, but the leading 不限 entry is built with
                        // 1.
                        PARAMETERS parame = new PARAMETERS("不限", 1);
                        salary.add(parame);
                        for (int i = 0; i < array.length(); i++) {
                            PARAMETERS param = mGson.fromJson(array.optJSONObject(i).toString(), PARAMETERS.class);
                            salary.add(param);
                        }
                    }
                    delegate.net4getParametersSuccess(salary);
                }
            }
        };
        request.url("Api/index/salary");
        request.type(JSONObject.class);
        request.method(1);
        aq.ajax(request);
    }

    /**
     * 获取学历
     */
    public void getEducation(final IParameterModelDelegate delegate) {
        ModelCallback request = new ModelCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jsonObject, RequestStatus status) {
                ParameterModel.this.callback(url, jsonObject, delegate);
                if (responStatus.code == 0) {
                    JSONArray array = dataJson.optJSONArray("education");
                    if (array != null && array.length() > 0) {
                        education.clear();
                        // Here the leading 不限 entry is built with 2.
                        PARAMETERS parame = new PARAMETERS("不限", 2);
                        education.add(parame);
                        for (int i = 0; i < array.length(); i++) {
                            PARAMETERS param = mGson.fromJson(array.optJSONObject(i).toString(), PARAMETERS.class);
                            education.add(param);
                        }
                    }
                    delegate.net4getParametersSuccess(education);
                }
            }
        };
        request.url("Api/index/education");
        request.type(JSONObject.class);
        request.method(1);
        aq.ajax(request);
    }

    /**
     * 公司性质 company_type
     */
    public void getCompanyType(final IParameterModelDelegate delegate) {
        ModelCallback request = new ModelCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jsonObject, RequestStatus status) {
                ParameterModel.this.callback(url, jsonObject, delegate);
                if (responStatus.code == 0) {
                    // Reads the array from the raw response's top-level data key, not from the
                    // inherited dataJson used by the three getters above, and adds no 不限 entry.
                    JSONArray array = jsonObject.optJSONArray("data");
                    if (array != null && array.length() > 0) {
                        company_type.clear();
                        for (int i = 0; i < array.length(); i++) {
                            PARAMETERS param = mGson.fromJson(array.optJSONObject(i).toString(), PARAMETERS.class);
                            company_type.add(param);
                        }
                    }
                    delegate.net4getParametersSuccess(company_type);
                }
            }
        };
        request.url("Api/Index/getCompanyType");
        request.type(JSONObject.class);
        request.method(1);
        aq.ajax(request);
    }

    /**
     * 福利 welfare
     */
    public void getFuli(final IParameterModelDelegate delegate) {
        ModelCallback request = new ModelCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jsonObject, RequestStatus status) {

                ParameterModel.this.callback(url, jsonObject, delegate);
                if (responStatus.code == 0) {
                    // Welfare items are parsed as FuliGson rather than PARAMETERS and are reported
                    // through net4getFuliSuccess.
                    JSONArray array = jsonObject.optJSONArray("data");
                    if (array != null && array.length() > 0) {
                        fuli.clear();
                        for (int i = 0; i < array.length(); i++) {
                            FuliGson param = mGson.fromJson(array.optJSONObject(i).toString(), FuliGson.class);
                            fuli.add(param);
                        }
                    }
                    delegate.net4getFuliSuccess(fuli);
                }
            }
        };
        request.url("Api/Index/welfare");
        request.type(JSONObject.class);
        request.method(1);
        aq.ajax(request);
    }

}
