// Stands in for the app's backend server: SMS codes, registration, login and logout.
package com.quabetix.easyworker.server;

final class AccountApi {
    static final int NEW_ACCOUNT = 113;

    private AccountApi() {
    }

    static void register(EasyWorkerServer s) {
        s.on("Api/Index/get_verifyPhoneA", req -> sendCode(req, false));
        s.on("Api/Index/getRegisterVerifyPhoneA", req -> sendCode(req, true));
        s.on("Api/Index/check_verify", AccountApi::checkVerify);
        s.on("Api/Index/insign", AccountApi::insign);
        s.on("Api/Index/login", AccountApi::login);
        s.on("Api/Index/dx_login", AccountApi::codeLogin);
        s.on("Api/Index/logout", req -> {
            req.logout();
            return Reply.ok();
        });
    }

    static String mobile(Request req, String key) {
        String mobile = req.required(key, "请输入手机号");
        if (!mobile.matches("1\\d{10}")) throw new Reply.Failure(1, "请输入正确的手机号");
        return mobile;
    }

    private static void checkCode(Request req, String mobile) {
        String code = req.required("code", "请输入短信验证码");
        if (!req.server.useCode(mobile, code)) throw new Reply.Failure(1, "验证码错误");
    }

    private static void refuseRegistered(Request req, String mobile) {
        if (req.server.user(mobile) != null) throw new Reply.Failure(1, "该手机号已注册");
    }

    private static Reply sendCode(Request req, boolean forRegister) {
        String mobile = mobile(req, "mobile");
        if (forRegister) refuseRegistered(req, mobile);
        return Reply.ok(Reply.map("code", req.server.issueCode(mobile)));
    }

    private static Reply checkVerify(Request req) {
        String mobile = mobile(req, "mobile");
        refuseRegistered(req, mobile);
        checkCode(req, mobile);
        req.session().verifiedMobile = mobile;
        return Reply.ok();
    }

    private static Reply insign(Request req) {
        String mobile = req.session().verifiedMobile;
        if (mobile == null) return Reply.fail(1, "请先验证手机号");
        refuseRegistered(req, mobile);
        String password = req.required("password", "请输入密码");
        int type = req.str("type").isEmpty() ? User.PERSON : req.integer("type");
        if (type != User.PERSON && type != User.COMPANY) return Reply.fail(1, "用户类型错误");
        User inviter = null;
        String invite = req.str("invite_number");
        if (!invite.isEmpty()) {
            inviter = req.server.userByInviteNumber(invite);
            if (inviter == null) return Reply.fail(1, "邀请码不存在");
        }
        User u = req.server.addUser(mobile, password, type);
        if (inviter != null) u.u_parent_id = inviter.uid;
        u.deviceToken = req.str("device_token");
        req.login(u);
        return Reply.ok(u.uid);
    }

    private static Reply login(Request req) {
        String mobile = mobile(req, "mobile");
        String password = req.required("password", "请输入密码");
        User u = req.server.user(mobile);
        if (u == null) return Reply.fail(1, "该手机号未注册");
        if (!password.equals(u.password)) return Reply.fail(1, "密码错误");
        return loggedIn(req, u);
    }

    private static Reply codeLogin(Request req) {
        String mobile = mobile(req, "mobile");
        checkCode(req, mobile);
        User u = req.server.user(mobile);
        if (u != null) return loggedIn(req, u);
        u = req.server.addUser(mobile, null, User.PERSON);
        u.deviceToken = req.str("device_token");
        req.login(u);
        return new Reply(NEW_ACCOUNT, "新用户已注册", u.uid);
    }

    private static Reply loggedIn(Request req, User u) {
        u.deviceToken = req.str("device_token");
        req.login(u);
        return Reply.ok(Reply.map("userinfo", u));
    }
}
