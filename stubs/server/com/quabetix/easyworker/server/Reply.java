// Stands in for the app's backend server: the {"ret","msg","data"} reply envelope.
package com.quabetix.easyworker.server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.IntBinaryOperator;

import javax.imageio.ImageIO;

public class Reply {
    public static final int OK = 0;
    public static final int NOT_LOGGED_IN = 401;
    public static final int UNKNOWN_PATH = 404;
    public static final int SERVER_ERROR = 500;

    public final int ret;
    public final String msg;
    public final Object data;
    /** A raw body sent as it is instead of the envelope, with its content type; null for the envelope. */
    transient byte[] body;
    transient String contentType;

    public Reply(int ret, String msg, Object data) {
        this.ret = ret;
        this.msg = msg == null ? "" : msg;
        this.data = data == null ? new LinkedHashMap<String, Object>() : data;
    }

    public static Reply ok() {
        return new Reply(OK, "ok", null);
    }

    public static Reply ok(Object data) {
        return new Reply(OK, "ok", data);
    }

    public static Reply fail(int ret, String msg) {
        return new Reply(ret, msg, null);
    }

    /** A raw reply: the body as it is (a file, a page), not the envelope. */
    public static Reply raw(String contentType, byte[] body) {
        Reply r = new Reply(OK, "ok", null);
        r.contentType = contentType;
        r.body = body;
        return r;
    }

    /** A PNG image of width x height whose pixel (x, y) has the ARGB colour colourAt(x, y). */
    public static Reply png(int width, int height, IntBinaryOperator colourAt) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) image.setRGB(x, y, colourAt.applyAsInt(x, y));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return raw("image/png", out.toByteArray());
    }

    /** A map of key/value pairs in order: map("userinfo", user, "sum", 3). */
    public static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    /** Thrown by handlers and helpers to end a call with a failure reply. */
    public static class Failure extends RuntimeException {
        public final int ret;

        public Failure(int ret, String msg) {
            super(msg);
            this.ret = ret;
        }
    }
}
