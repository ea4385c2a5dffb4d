// Replacement of the unpublished support framework: the server address setting and the current city.
package com.mykar.framework.http.config;

public class HttpConfig {

	/** System property that overrides the server root. */
	public static final String SERVER_PROPERTY = "easyworker.server";
	public static final String DEFAULT_SERVER = "http://127.0.0.1:18080/";

	/** City of the last location fix. */
	public static String city;

	/** The server root, always ending with a slash. */
	public static String getServer() {
		String server = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
		return server.endsWith("/") ? server : server + "/";
	}

	/** Joins a server-relative path to the server root; absolute URLs are kept. */
	public static String url(String path) {
		if (path == null) {
			return getServer();
		}
		if (path.startsWith("http://") || path.startsWith("https://")) {
			return path;
		}
		return getServer() + (path.startsWith("/") ? path.substring(1) : path);
	}
}
