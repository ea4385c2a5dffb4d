// Replacement of the unpublished support framework: the server address setting and the current city.
package com.mykar.framework.http.config;

public class HttpConfig {

	/** System property that overrides the server root. */
	public static final String SERVER_PROPERTY = "easyworker.server";
	public static final String DEFAULT_SERVER = "http://127.0.0.1:18080/";
	/** System property that overrides WeChat's sign-in API root (code and user info). */
	public static final String WEIXIN_PROPERTY = "easyworker.weixin";
	public static final String DEFAULT_WEIXIN = "https://api.weixin.qq.com/";

	/** City of the last location fix. */
	public static String city;

	/** The server root, always ending with a slash. */
	public static String getServer() {
		String server = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
		return server.endsWith("/") ? server : server + "/";
	}

	/** WeChat's sign-in API root, always ending with a slash. */
	public static String getWeixin() {
		String weixin = System.getProperty(WEIXIN_PROPERTY, DEFAULT_WEIXIN);
		return weixin.endsWith("/") ? weixin : weixin + "/";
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
