// Replacement of the unpublished support framework: the fluent request builder.
package com.mykar.framework.network.http.request;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds what a request sends: url, reply type, method (0 GET, 1 POST) and params.
 * Subclasses are the per-request callbacks, whose bodies use many plain names, so the
 * fields stay private and the accessors carry a request prefix.
 */
public class HttpRequest<T> {

	private String url;
	private Class<?> type;
	private int method;
	private final Map<String, Object> params = new LinkedHashMap<String, Object>();

	public HttpRequest url(String url) {
		this.url = url;
		return this;
	}

	public HttpRequest type(Class<?> type) {
		this.type = type;
		return this;
	}

	public HttpRequest method(int method) {
		this.method = method;
		return this;
	}

	public HttpRequest params(Map<String, ?> params) {
		if (params != null) {
			this.params.putAll(params);
		}
		return this;
	}

	public HttpRequest param(String name, Object value) {
		params.put(name, value);
		return this;
	}

	public final String requestUrl() {
		return url;
	}

	public final Class<?> requestType() {
		return type;
	}

	public final int requestMethod() {
		return method;
	}

	public final Map<String, Object> requestParams() {
		return Collections.unmodifiableMap(params);
	}
}
