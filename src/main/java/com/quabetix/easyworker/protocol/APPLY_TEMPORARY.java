/*
 * Holds an application form: Gson fills the server-side fields through fromJson, while the local_
 * fields keep paths of files picked on the device. getParams turns the object into a request map.
 * It adds files only for non-empty local paths and joins the ids of selected skill_info entries
 * into one comma-separated value.
 */
package com.quabetix.easyworker.protocol;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class APPLY_TEMPORARY implements Serializable {

    public String address;
    public String license_img;
    public String reason;
    public int id;
    public int type;
    public String public_card_record;
    public int status;
    public int uid;
    public String card_pic_left;
    public String card_id;
    public String card_pic_right;
    public String train;
    public String name;

    /**
     * Local file paths; each is sent only when non-empty, under the server field name shown in
     * getParams.
     */
    public String local_pic_right;
    public String local_card_record;//个人诚信记录
    public String local_train;//提交临时工证件
    public String local_yingye;

    public ArrayList<TEMPORARY_SERVICE> skill_info = new ArrayList<TEMPORARY_SERVICE>();
    public ArrayList<APPLY_LIST> skill_list = new ArrayList<APPLY_LIST>();

    public static APPLY_TEMPORARY fromJson(Gson gson, JSONObject pJsonObj) {
        return gson.fromJson(pJsonObj.toString(), APPLY_TEMPORARY.class);
    }

    public HashMap<String, Object> getParams() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("name", this.name);
        params.put("address", this.address);
        params.put("card_id", this.card_id);
        // An empty or null path leaves that key out entirely.
        if (!TextUtils.isEmpty(local_pic_right)) {
            params.put("card_pic_right", new File(this.local_pic_right));
        }
        if (!TextUtils.isEmpty(local_card_record)) {
            params.put("public_card_record", new File(this.local_card_record));
        }
        if (!TextUtils.isEmpty(local_train)) {
            params.put("train", new File(this.local_train));
        }
        if (!TextUtils.isEmpty(local_yingye)) {
            params.put("license_img", new File(this.local_yingye));
        }

        // Example: selected ids 3 and 7 build "3,7,", and the trailing comma is then removed,
        // giving "3,7"; with none selected the value stays empty.
        StringBuilder skill = new StringBuilder();
        for(int i=0;i<skill_info.size();i++){
            if(skill_info.get(i).isSelect()){
                skill.append(skill_info.get(i).getId() + ",");
            }
        }
        if (skill.length() > 0) {
            skill.deleteCharAt(skill.length()-1);
        }
        params.put("skill", skill);
        return params;
    }
}
