/*
 * Holds seven payment-request strings copied out of a JSON reply by formJson.
 */
package com.quabetix.easyworker.protocol;

import java.io.Serializable;

import org.json.JSONObject;

public class WEIXINREQ implements Serializable {
	public String packageValue;
	public String appId;
	public String sign;
	public String partnerId;
	public String nonceStr;
	public String prepayId;
	public String timeStamp;

	/**
	 * Expects object to hold a "data" object, which is used without a null check. If data has no
	 * "info" object, every field stays null; otherwise optString fills each missing key with an
	 * empty string.
	 */
	public static WEIXINREQ formJson(JSONObject object) {
		WEIXINREQ item = new WEIXINREQ();
		JSONObject data = object.optJSONObject("data");
		JSONObject info = data.optJSONObject("info");
		if (info != null) {
			item.sign = info.optString("sign");
			item.timeStamp = info.optString("timestamp");
			item.nonceStr = info.optString("noncestr");
			item.prepayId = info.optString("prepayid");
			item.packageValue = info.optString("package");
			item.appId = info.optString("appid");
			item.partnerId = info.optString("partnerid");
		}
		return item;
	}
}
