// Stands in for the app's backend server: one call, with its merged params and its session.
package com.quabetix.easyworker.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Request {
    public static final String COOKIE = "EWSID";

    /** A multipart file part. */
    public static class Upload {
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        Upload(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final String path;
    /** Query, form and multipart fields; values are String, or Upload for file parts. */
    public final Map<String, Object> params = new LinkedHashMap<>();
    public final EasyWorkerServer server;
    private Session session;
    String setCookie;

    Request(EasyWorkerServer server, HttpExchange ex, String path) throws IOException {
        this.server = server;
        this.path = path;
        parseUrlEncoded(ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            parseMultipart(body, boundary(type));
        } else if (body.length > 0) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8));
        }
        List<String> cookies = ex.getRequestHeaders().get("Cookie");
        if (cookies != null) {
            for (String header : cookies) {
                for (String c : header.split(";")) {
                    String[] kv = c.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals(COOKIE) && server.sessions.containsKey(kv[1])) {
                        session = server.sessions.get(kv[1]);
                    }
                }
            }
        }
    }

    public String str(String key) {
        Object v = params.get(key);
        if (v instanceof Upload) return ((Upload) v).fileName;
        return v == null ? "" : ((String) v).trim();
    }

    public int integer(String key) {
        try {
            return (int) Double.parseDouble(str(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public double dbl(String key) {
        try {
            return Double.parseDouble(str(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public Upload file(String key) {
        Object v = params.get(key);
        return v instanceof Upload ? (Upload) v : null;
    }

    /** A non-empty param, or a failure with the given message. */
    public String required(String key, String msg) {
        String v = str(key);
        if (v.isEmpty()) throw new Reply.Failure(1, msg);
        return v;
    }

    /** This client's session, created (and its cookie sent) on first use. */
    public Session session() {
        if (session == null) {
            session = new Session(UUID.randomUUID().toString().replace("-", ""));
            server.sessions.put(session.id, session);
            setCookie = COOKIE + "=" + session.id + "; Path=/; HttpOnly";
        }
        return session;
    }

    /** The logged-in user, or null. */
    public User userOrNull() {
        return session == null ? null : server.users.get(session.uid);
    }

    /** The logged-in user, or a NOT_LOGGED_IN failure. */
    public User user() {
        User u = userOrNull();
        if (u == null) throw new Reply.Failure(Reply.NOT_LOGGED_IN, "请先登录");
        return u;
    }

    /** Starts a fresh session for this user and sends its cookie. */
    public void login(User u) {
        if (session != null) server.sessions.remove(session.id);
        session = null;
        session().uid = u.uid;
        u.u_login_time = System.currentTimeMillis() / 1000;
    }

    public void logout() {
        if (session != null) server.sessions.remove(session.id);
        session = null;
        setCookie = COOKIE + "=; Path=/; Max-Age=0";
    }

    private void parseUrlEncoded(String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            params.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static String boundary(String type) {
        for (String p : type.split(";")) {
            p = p.trim();
            if (p.toLowerCase().startsWith("boundary=")) return p.substring(9).replace("\"", "");
        }
        throw new IllegalArgumentException("multipart without boundary");
    }

    private void parseMultipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headersEnd < 0 || next < 0) break;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            addPart(headers, Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, next - 2)));
            pos = next;
        }
    }

    private void addPart(String headers, byte[] content) {
        String name = null, fileName = null, contentType = null;
        for (String line : headers.split("\r\n")) {
            String lower = line.toLowerCase();
            if (lower.startsWith("content-disposition:")) {
                name = attribute(line, "name");
                fileName = attribute(line, "filename");
            } else if (lower.startsWith("content-type:")) {
                contentType = line.substring(13).trim();
            }
        }
        if (name == null) return;
        if (fileName != null) {
            params.put(name, new Upload(fileName, contentType, content));
        } else {
            params.put(name, new String(content, StandardCharsets.UTF_8));
        }
    }

    private static String attribute(String header, String key) {
        for (String p : header.split(";")) {
            p = p.trim();
            if (p.startsWith(key + "=")) return p.substring(key.length() + 1).replace("\"", "");
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
