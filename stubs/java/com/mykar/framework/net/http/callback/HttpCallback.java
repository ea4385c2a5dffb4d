// Replacement of the unpublished support framework: the plain request callback.
package com.mykar.framework.net.http.callback;

import com.mykar.framework.network.http.request.HttpRequest;

/** Runs once per request on the main thread; object is null on failure. */
public class HttpCallback<T> extends HttpRequest<T> {

	public void callback(String url, T object, RequestStatus status) {
	}
}
