// Stands in for the app's backend server: HTTP front, endpoint registry, in-memory state and uploaded files.
package com.quabetix.easyworker.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

public class EasyWorkerServer {
    public interface Handler {
        Reply handle(Request req);
    }

    public static final int DEFAULT_PORT = 18080;
    public static final String PORT_PROPERTY = "easyworker.server.port";

    private final Map<String, Handler> handlers = new HashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    /** Uploaded files by the path they are served at. */
    private final Map<String, Request.Upload> uploads = new HashMap<>();
    private final Random random = new SecureRandom();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private HttpServer http;
    private static int nextUid = 1001;
    private int nextFile = 1;

    public EasyWorkerServer() {
        AccountApi.register(this);
        WalletApi.register(this);
        OrderApi.register(this);
        ProfileApi.register(this);
        JobBoardApi.register(this);
        ChatCompanyApi.register(this);
        AreaApi.register(this);
        WeixinApi.register(this);
    }

    /** Registers a handler; paths match case-insensitively, with or without slashes around them. */
    public void on(String path, Handler handler) {
        handlers.put(normalize(path), handler);
    }

    /** Starts on 127.0.0.1; port 0 takes any free port. Returns the bound port. */
    public synchronized int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
        return port();
    }

    /** Stops without holding the state lock: stopping waits for the request being served, which needs it. */
    public void stop() {
        HttpServer running;
        synchronized (this) {
            running = http;
            http = null;
        }
        if (running != null) running.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public synchronized User addUser(String mobile, String password, int type) {
        if (user(mobile) != null) throw new IllegalStateException("mobile already registered: " + mobile);
        User u = new User(nextUid++, mobile, password, type);
        users.put(u.uid, u);
        return u;
    }

    public synchronized User user(String mobile) {
        for (User u : users.values()) {
            if (u.u_mobile.equals(mobile)) return u;
        }
        return null;
    }

    public synchronized User user(int uid) {
        return users.get(uid);
    }

    public synchronized User userByInviteNumber(String inviteNumber) {
        for (User u : users.values()) {
            if (u.u_invite_number.equals(inviteNumber)) return u;
        }
        return null;
    }

    /** Serves an uploaded file as it came, under Uploads/folder/; returns the address it is served at. */
    public synchronized String store(Request.Upload upload, String folder) {
        String path = "Uploads/" + folder + "/" + (nextFile++) + "_" + upload.fileName;
        uploads.put(path, upload);
        on(path, req -> Reply.raw(upload.contentType != null ? upload.contentType : "application/octet-stream", upload.bytes));
        return baseUrl() + path;
    }

    /** An uploaded file by the path it is served at, or null. */
    public synchronized Request.Upload file(String path) {
        return uploads.get(path);
    }

    /** The last SMS code issued to this mobile and not yet used, or null. */
    public synchronized String lastCode(String mobile) {
        return codes.get(mobile);
    }

    synchronized String issueCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        System.out.println("[sms] " + mobile + ": " + code);
        return code;
    }

    /** True when code is the last one issued to mobile; a matching code is used up. */
    synchronized boolean useCode(String mobile, String code) {
        if (code.isEmpty() || !code.equals(codes.get(mobile))) return false;
        codes.remove(mobile);
        return true;
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = normalize(path(ex.getRequestURI()));
        Request req = null;
        Reply reply;
        synchronized (this) {
            try {
                req = new Request(this, ex, path);
                Handler handler = handlers.get(path);
                if (handler == null) {
                    System.err.println("[server] no handler for " + path);
                    reply = Reply.fail(Reply.UNKNOWN_PATH, "unknown endpoint: " + path);
                } else {
                    reply = handler.handle(req);
                }
            } catch (Reply.Failure f) {
                reply = Reply.fail(f.ret, f.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = Reply.fail(Reply.SERVER_ERROR, e.toString());
            }
        }
        byte[] body = reply.body != null ? reply.body : gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", reply.body != null ? reply.contentType : "application/json; charset=utf-8");
        if (req != null && req.setCookie != null) ex.getResponseHeaders().add("Set-Cookie", req.setCookie);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String path(URI uri) {
        if (uri.isAbsolute()) return uri.getPath();
        String raw = uri.toString();
        int query = raw.indexOf('?');
        return query < 0 ? raw : raw.substring(0, query);
    }

    static String normalize(String path) {
        return path.replaceAll("/+", "/").replaceAll("^/|/$", "").toLowerCase();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger(PORT_PROPERTY, DEFAULT_PORT);
        EasyWorkerServer server = new EasyWorkerServer();
        server.start(port);
        System.out.println("[server] listening on " + server.baseUrl());
    }
}
