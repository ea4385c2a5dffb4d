/*
 * Builds a PAYINFO from JSON, reading "url" into info and "require_pay" into require_pay; missing
 * keys give "" and 0.
 */
package com.quabetix.easyworker.protocol;

import java.io.Serializable;

import org.json.JSONObject;

public class PAYINFO implements Serializable {
    public String info;
    public int require_pay;

    public static PAYINFO fromJson(JSONObject res) {
        PAYINFO result = new PAYINFO();
        result.info = res.optString("url");
        result.require_pay = res.optInt("require_pay");
        return result;
    }
}
