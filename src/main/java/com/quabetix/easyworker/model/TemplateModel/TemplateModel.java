/*
 * Sends company template and interview-invitation requests and reports the parsed results back
 * through delegate callbacks. Each public method builds a ModelCallback with an endpoint and
 * parameters and hands it to aq.ajax. When the response arrives, the inherited callback(url, jo,
 * delegate) runs first; then responStatus.code is checked, and the matching delegate method is
 * called only for code 0. Template calls report to ITemplateModelDelegate, invitation calls to
 * ITemplateInviteDelegate. The templates list is the one piece of state kept between calls.
 */
package com.quabetix.easyworker.model.TemplateModel;

import com.google.gson.Gson;
import com.mykar.framework.log.Logger;
import com.mykar.framework.model.base.BaseModel;
import com.mykar.framework.model.base.ModelCallback;
import com.mykar.framework.net.http.callback.RequestStatus;
import com.quabetix.easyworker.protocol.COMPANY;
import com.quabetix.easyworker.protocol.MOBAN;
import com.quabetix.easyworker.protocol.SUPERVISOR;
import com.quabetix.easyworker.protocol.TEMPLATE;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TemplateModel extends BaseModel {
    /**
     * Filled by getTemplateList and passed to the delegate as this same instance, so a later
     * successful list call clears what an earlier receiver holds.
     */
    public ArrayList<TEMPLATE> templates = new ArrayList<>();
    private SUPERVISOR item;

    /**
     * One callback serves both modes and only the endpoint differs: isEdit true posts params to
     * edit_template, false posts them to add_template. params go out unchanged, so the caller
     * supplies every field the endpoint needs.
     */
    public void addTemplate(boolean isEdit, HashMap<String, Object> params, final ITemplateModelDelegate delegate){
        String url;
        if (isEdit){
            url = "Api/Company/edit_template";
        }else {
            url = "Api/Company/add_template";
        }
        ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, RequestStatus status) {
                // The shared callback runs first, for failed responses too; the success method is
                // called only when responStatus.code is 0.
                TemplateModel.this.callback(url, jo, delegate);
                if (responStatus.code == 0) {
                    delegate.net4submitTemplateSuccess();
                }
            }
        };
        request.url(url).type(JSONObject.class).params(params).method(1);
        aq.ajax(request);
    }

    public void getTemplateList(final ITemplateModelDelegate delegate){
        ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, RequestStatus status) {
                TemplateModel.this.callback(url, jo, delegate);
                if (responStatus.code == 0){

                    // The list is emptied before parsing, and "data" is read as one object rather
                    // than an array, so after a success the list holds zero or one TEMPLATE; a
                    // missing "data" still reports an empty list.
                    templates.clear();
                    JSONObject jo_item = jo.optJSONObject("data");
                    if (jo_item != null) {
                            TEMPLATE template = mGson.fromJson(jo_item.toString(), TEMPLATE.class);
                            templates.add(template);
                    }
                    delegate.net4getTemplateListSuccess(templates);
                }
            }
        };
        request.url("Api/Company/get_invited").type(JSONObject.class).method(1);
        aq.ajax(request);
    }
    public void delTemplate(int it_id, final ITemplateModelDelegate delegate){
        ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, RequestStatus status) {
                TemplateModel.this.callback(url, jo, delegate);
                if (responStatus.code == 0){
                    delegate.net4delTemplateSuccess();
                }
            }
        };
        // The template id is sent under the key it_id.
        request.url("Api/Company/del_invited").type(JSONObject.class).param("it_id",it_id).method(1);
        aq.ajax(request);
    }
    public void getCompanyInfo(final ITemplateModelDelegate delegate){
        ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
            @Override
            public void callback(String url, final JSONObject jo, RequestStatus status) {
                TemplateModel.this.callback(url, jo, delegate);
                if (responStatus.code == 0){

                    Logger.log("JSON","jo"+jo.toString());
                    // The company is taken from the "company" entry of dataJson, not from jo, and
                    // a new COMPANY is built on each success.
                    COMPANY dataBean = mGson.fromJson(dataJson.optJSONObject("company").toString(),COMPANY.class);
                    delegate.net4qiyexiangqing(dataBean);
                }
            }
        };
        request.url("Api/company/company").type(JSONObject.class).method(1);
        aq.ajax(request);
    }
    //面试邀请模板
    public void inviteInterview(String it_contacts, String it_contact_number, String it_Interview,
                                String it_content, int r_id, String uid, String it_address,
                                int id, final ITemplateInviteDelegate delegate){
        ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, RequestStatus status) {
                TemplateModel.this.callback(url, jo, delegate);
                if (responStatus.code == 0){
                    delegate.net4sendInviteSuccess();
                }
            }
        };
        // All eight arguments go into one map under keys matching the parameter names, including
        // the mixed-case it_Interview key; r_id and id stay numeric in the map.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("it_contacts",it_contacts);
        params.put("it_contact_number",it_contact_number);
        params.put("it_Interview",it_Interview);
        params.put("it_content",it_content);
        params.put("it_address",it_address);
        params.put("r_id",r_id);
        params.put("id",id);
        params.put("uid",uid);

        Logger.log("json","params"+params);
        request.url("Api/Company/releaseInvited").type(JSONObject.class).params(params).method(1);
        aq.ajax(request);
    }
    public void getInterviewDetails(int it_id, final ITemplateInviteDelegate delegate){
        ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, RequestStatus status) {
                TemplateModel.this.callback(url, jo, delegate);
                if (responStatus.code == 0){

                    // A success without dataJson ends here, and the delegate hears nothing.
                    if(dataJson==null) return;
                    // Unlike the other methods, the whole response jo is mapped onto MOBAN, using
                    // a new Gson instance rather than mGson.
                    MOBAN moban = new Gson().fromJson(jo.toString(),MOBAN.class);
                    Logger.log("json","//////////////////////"+moban.getData().getU_user_name());
                    delegate.net4getInterviewDetails(moban);
                }
            }
        };
        // The id the caller passes as it_id is sent under interview_log_id.
        request.url("Api/User/interviewerInfo").type(JSONObject.class).param("interview_log_id",it_id).method(1);
        aq.ajax(request);
    }
}
