/*
 * Keeps engine parameters in insertion order; putAll parses a comma-separated "key=value" string
 * into the same map that put, remove and clear change.
 */
package com.iflytek.config.param;

import java.util.LinkedHashMap;

/**
 * Engine parameters. A whole parameter string is "key=value,key=value".
 */
public class ParamStore {

	private final LinkedHashMap<String, String> params = new LinkedHashMap<>();

	public void clear() {
		params.clear();
	}

	public void put(String key, String value) {
		params.put(key, value);
	}

	public boolean remove(String key) {
		return params.remove(key) != null;
	}

	public void putAll(String pairs) {
		for (String pair : pairs.split(",")) {
			int eq = pair.indexOf('=');
			// eq > 0 skips pieces with no '=' or with an empty key, and only the first '=' splits,
			// so " a = b=c ,=2,x" adds just "a" → "b=c". The pairs string must not be null.
			if (eq > 0) {
				params.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
			}
		}
	}
}
