// Replacement of the unpublished support framework: the base of all network models.
package com.mykar.framework.model.base;

import com.google.gson.Gson;
import com.mykar.framework.ContextHolder;
import com.mykar.framework.model.response.ResponseStatus;
import com.mykar.framework.model.response.StatusParser;
import com.mykar.framework.net.ajax.AjaxQuery;

import org.json.JSONObject;

public class BaseModel {

	protected AjaxQuery aq;
	protected Gson mGson = new Gson();
	/** Status of the last reply; set by callback. */
	public ResponseStatus responStatus;
	/** The last reply's data when it is an object, else null. */
	public JSONObject dataJson;

	public BaseModel() {
		aq = new AjaxQuery(ContextHolder.getContext());
	}

	/** Parses the envelope, then tells the delegate: non-zero codes go to onRequestFailed. */
	public void callback(String url, JSONObject jo, ModelDelegate delegate) {
		responStatus = StatusParser.parse(jo);
		dataJson = jo == null ? null : jo.optJSONObject("data");
		if (delegate == null) {
			return;
		}
		if (responStatus.code != 0) {
			delegate.onRequestFailed(url, responStatus.message, responStatus.code);
		} else {
			delegate.onResponse(url, jo);
		}
	}
}
