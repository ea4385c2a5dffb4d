// Replacement of the unpublished support framework: the base of every model delegate.
package com.mykar.framework.model.base;

import org.json.JSONObject;

public interface ModelDelegate {

	/** A non-zero ret, or a transport failure. */
	void onRequestFailed(String url, String message, int code);

	/** A reply with ret 0. */
	void onResponse(String url, JSONObject response);
}
