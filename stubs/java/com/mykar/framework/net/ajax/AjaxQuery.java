// Replacement of the unpublished support framework: the request runner (HttpURLConnection on a worker thread).
package com.mykar.framework.net.ajax;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mykar.framework.http.config.HttpConfig;
import com.mykar.framework.log.Logger;
import com.mykar.framework.net.http.callback.HttpCallback;
import com.mykar.framework.net.http.callback.RequestStatus;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the request a callback holds on a worker thread and hands the reply to the callback
 * on the main thread. Relative URLs are joined to HttpConfig's server root; one cookie store
 * keeps the session across requests.
 */
public class AjaxQuery {

	private static final String TAG = "AjaxQuery";
	private static final int TIMEOUT = 15000;
	/** One worker thread, so replies come back in the order the requests were made. */
	private static final ExecutorService WORKERS = Executors.newSingleThreadExecutor();

	static {
		if (CookieHandler.getDefault() == null) {
			CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
		}
	}

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public AjaxQuery(Context context) {
	}

	public <T> void ajax(final HttpCallback<T> cb) {
		WORKERS.execute(new Runnable() {
			@Override
			public void run() {
				String url = HttpConfig.url(cb.requestUrl());
				Object result = null;
				RequestStatus status;
				try {
					HttpURLConnection conn = open(url, cb.requestMethod(), cb.requestParams());
					int code = conn.getResponseCode();
					InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
					status = new RequestStatus(code, conn.getResponseMessage());
					String body = in == null ? "" : new String(readAll(in), "UTF-8");
					conn.disconnect();
					result = convert(body, cb.requestType());
				} catch (Exception e) {
					Logger.log(TAG, url + " " + e);
					status = new RequestStatus(-1, String.valueOf(e));
				}
				deliver(cb, cb.requestUrl(), result, status);
			}
		});
	}

	/** A one-shot POST of params to url. */
	public <T> void ajax(String url, Map<String, ?> params, Class<T> type, HttpCallback<T> cb) {
		cb.url(url).type(type).params(params).method(1);
		ajax(cb);
	}

	/** Downloads url into target, creating its folders; the callback gets null on failure. */
	public void send(final String url, final File target, final HttpCallback<File> cb) {
		WORKERS.execute(new Runnable() {
			@Override
			public void run() {
				File result = null;
				RequestStatus status;
				try {
					HttpURLConnection conn = open(HttpConfig.url(url), 0, null);
					int code = conn.getResponseCode();
					status = new RequestStatus(code, conn.getResponseMessage());
					if (code < 400) {
						File parent = target.getParentFile();
						if (parent != null) {
							parent.mkdirs();
						}
						InputStream in = conn.getInputStream();
						OutputStream out = new FileOutputStream(target);
						try {
							copy(in, out);
						} finally {
							out.close();
							in.close();
						}
						result = target;
					}
					conn.disconnect();
				} catch (Exception e) {
					Logger.log(TAG, url + " " + e);
					status = new RequestStatus(-1, String.valueOf(e));
				}
				deliver(cb, url, result, status);
			}
		});
	}

	private void deliver(final HttpCallback cb, final String url, final Object result, final RequestStatus status) {
		mainHandler.post(new Runnable() {
			@SuppressWarnings("unchecked")
			@Override
			public void run() {
				cb.callback(url, result, status);
			}
		});
	}

	private static Object convert(String body, Class<?> type) {
		if (type == null || type == String.class) {
			return body;
		}
		if (type == JSONObject.class) {
			try {
				return new JSONObject(body);
			} catch (Exception e) {
				Logger.log(TAG, "not a JSON object: " + body);
				return null;
			}
		}
		return null;
	}

	private static HttpURLConnection open(String url, int method, Map<String, Object> params) throws IOException {
		boolean multipart = false;
		if (params != null) {
			for (Object value : params.values()) {
				multipart |= value instanceof File;
			}
		}
		if (method == 0 && !multipart && params != null && !params.isEmpty()) {
			url += (url.contains("?") ? "&" : "?") + encode(params);
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		if (method == 0 && !multipart) {
			conn.setRequestMethod("GET");
			return conn;
		}
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		if (multipart) {
			String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			OutputStream out = conn.getOutputStream();
			writeMultipart(out, boundary, params);
			out.close();
		} else {
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(encode(params).getBytes("UTF-8"));
			out.close();
		}
		return conn;
	}

	private static String encode(Map<String, Object> params) throws IOException {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, Object> e : params.entrySet()) {
				if (e.getValue() == null) {
					continue;
				}
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue().toString(), "UTF-8"));
			}
		}
		return sb.toString();
	}

	private static void writeMultipart(OutputStream out, String boundary, Map<String, Object> params) throws IOException {
		for (Map.Entry<String, Object> e : params.entrySet()) {
			Object value = e.getValue();
			if (value == null) {
				continue;
			}
			out.write(("--" + boundary + "\r\n").getBytes("UTF-8"));
			if (value instanceof File) {
				File file = (File) value;
				out.write(("Content-Disposition: form-data; name=\"" + e.getKey() + "\"; filename=\""
						+ file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
				InputStream in = new FileInputStream(file);
				try {
					copy(in, out);
				} finally {
					in.close();
				}
			} else {
				out.write(("Content-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n" + value)
						.getBytes("UTF-8"));
			}
			out.write("\r\n".getBytes("UTF-8"));
		}
		out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		copy(in, out);
		in.close();
		return out.toByteArray();
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
	}
}
