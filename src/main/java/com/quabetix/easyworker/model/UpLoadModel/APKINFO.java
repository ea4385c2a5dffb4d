/*
 * Holds the update package details parsed from the update reply's app object. formJson uses
 * optString and optInt, so missing keys become empty strings or 0, and an isforce of 0 counts as
 * not forced.
 */
package com.quabetix.easyworker.model.UpLoadModel;

import org.json.JSONObject;

public class APKINFO {
    public String channel;
    public String url;
    public String description;
    public int isforce;
    public int version_code;
    public static APKINFO formJson(JSONObject jsonObject) {
        APKINFO apkinfo = new APKINFO();
        apkinfo.url = jsonObject.optString("url");
        apkinfo.description = jsonObject.optString("description");
        apkinfo.channel = jsonObject.optString("channel");
        apkinfo.isforce = jsonObject.optInt("isforce");
        apkinfo.version_code = jsonObject.optInt("version_code");

        return apkinfo;
    }
}
