// Replacement of the unpublished support framework: the parser of the {"ret","msg","data"} envelope.
package com.mykar.framework.model.response;

import org.json.JSONObject;

public class StatusParser {

	/** Code of a reply that never came or was no JSON object. */
	public static final int NETWORK_ERROR = -1;

	public static ResponseStatus parse(JSONObject jo) {
		if (jo == null) {
			return new ResponseStatus(NETWORK_ERROR, "网络错误");
		}
		return new ResponseStatus(jo.optInt("ret", NETWORK_ERROR), jo.optString("msg"));
	}
}
