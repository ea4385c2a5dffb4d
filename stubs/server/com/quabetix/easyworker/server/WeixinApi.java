// Stands in for WeChat's sign-in API (the app's HttpConfig.getWeixin()): swaps a code from the WeChat stand-in
// ("<random>.<user>") once for an access token with the user's open id, and answers that user's info for the token;
// replies in WeChat's own shape, {"errcode","errmsg"} on failure.
package com.quabetix.easyworker.server;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class WeixinApi {
    private final Set<String> usedCodes = new HashSet<>();
    /** Access token to the WeChat user it was given to. */
    private final Map<String, String> tokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private WeixinApi() {
    }

    static void register(EasyWorkerServer s) {
        WeixinApi api = new WeixinApi();
        s.on("sns/oauth2/access_token", api::accessToken);
        s.on("sns/userinfo", api::userInfo);
    }

    static String openid(String user) {
        return "o_" + user;
    }

    /** A WeChat user's union id, the one the app binds to an account. */
    public static String unionid(String user) {
        return "u_" + user;
    }

    private Reply accessToken(Request req) {
        String code = req.str("code");
        if (!code.matches("[0-9a-f]{16}\\.\\w+") || !usedCodes.add(code)) {
            return json(Reply.map("errcode", 40029, "errmsg", "invalid code"));
        }
        String user = code.substring(17);
        String token = String.format("%016x%016x", random.nextLong(), random.nextLong());
        tokens.put(token, user);
        return json(Reply.map("access_token", token, "expires_in", 7200, "openid", openid(user), "scope", "snsapi_userinfo"));
    }

    private Reply userInfo(Request req) {
        String user = tokens.get(req.str("access_token"));
        if (user == null || !openid(user).equals(req.str("openid"))) {
            return json(Reply.map("errcode", 40001, "errmsg", "invalid access_token or openid"));
        }
        return json(Reply.map("openid", openid(user), "nickname", user, "headimgurl", "", "unionid", unionid(user)));
    }

    private static Reply json(Map<String, Object> body) {
        return Reply.raw("application/json; charset=utf-8", new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
    }
}
