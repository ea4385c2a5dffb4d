// Replacement of the unpublished support framework: the parser of the {"ret","msg","data"} envelope.
package com.mykar.framework.model.response;

import org.json.JSONObject;

public class StatusParser {

	/** Code of a reply that never came or was no JSON object. */
	public static final int NETWORK_ERROR = -1;

	/** The last failed reply, for screens that report a failure by its code alone. */
	public static ResponseStatus lastFailure;

	public static ResponseStatus parse(JSONObject jo) {
		ResponseStatus status = jo == null ? new ResponseStatus(NETWORK_ERROR, "网络错误")
				: new ResponseStatus(jo.optInt("ret", NETWORK_ERROR), jo.optString("msg"));
		if (status.code != 0) {
			lastFailure = status;
		}
		return status;
	}
}
