/*
 * Builds a saved entry from JSON: scalar fields are read with opt calls, which give 0 for a
 * missing key, and the nested resume and position objects are converted with Gson.
 */
package com.quabetix.easyworker.protocol;

import com.google.gson.Gson;

import java.io.Serializable;

import org.json.JSONObject;

public class COLLECT implements Serializable {
    public int cl_id;
    public int p_id;
    public int uid;
    public int r_id;
    public long cl_addtime;
    public RESUME resume;
    public POSITION position;

    public static COLLECT fromJson(JSONObject pJsonObj) {
        COLLECT item = new COLLECT();
        item.cl_id = pJsonObj.optInt("cl_id");
        item.p_id = pJsonObj.optInt("p_id");
        item.uid = pJsonObj.optInt("uid");
        item.r_id = pJsonObj.optInt("r_id");
        item.cl_addtime = pJsonObj.optLong("cl_addtime");
        JSONObject jsonObj = pJsonObj.optJSONObject("resume");
        // A missing or non-object resume leaves the field null; the same holds for position below.
        if (jsonObj != null) {
            // A new Gson is built for each nested object.
            Gson gson = new Gson();
            item.resume = gson.fromJson(
                    jsonObj.toString(), RESUME.class);
        }

        jsonObj = pJsonObj.optJSONObject("position");
        if (jsonObj != null) {
            Gson gson = new Gson();
            item.position = gson.fromJson(
                    jsonObj.toString(), POSITION.class);
        }
        return item;
    }
}
