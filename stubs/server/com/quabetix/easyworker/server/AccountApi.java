// Stands in for the app's backend server: SMS codes, registration, login and logout, WeChat binding,
// passwords, e-mail and mobile changes.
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
        s.on("Api/Index/wx_login", AccountApi::wxLogin);
        s.on("Api/Index/wxapp_insigns", AccountApi::wxBind);
        s.on("Api/index/reset_password", AccountApi::resetPassword);
        s.on("Api/Index/edit_password", AccountApi::editPassword);
        s.on("Api/index/code_email", AccountApi::codeEmail);
        s.on("Index/update_mobile_or_pwd_getcode", AccountApi::mobileCode);
        s.on("Api/Index/checkCode", AccountApi::checkOwnCode);
        s.on("Api/index/edit_mobile", AccountApi::editMobile);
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
        onDevice(req, u);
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
        onDevice(req, u);
        req.login(u);
        return new Reply(NEW_ACCOUNT, "新用户已注册", u.uid);
    }

    /** The device's push token moves to the user who logs in on it. */
    private static void onDevice(Request req, User u) {
        String token = req.str("device_token");
        for (User other : req.server.users.values()) {
            if (token.equals(other.deviceToken)) other.deviceToken = null;
        }
        u.deviceToken = token;
    }

    private static Reply loggedIn(Request req, User u) {
        onDevice(req, u);
        req.login(u);
        return Reply.ok(Reply.map("userinfo", u));
    }

    private static Reply wxLogin(Request req) {
        String unionid = req.required("unionid", "微信授权失败");
        for (User u : req.server.users.values()) {
            if (unionid.equals(u.unionid)) return loggedIn(req, u);
        }
        return Reply.fail(1, "请先绑定手机号");
    }

    private static Reply wxBind(Request req) {
        String mobile = mobile(req, "mobile");
        String unionid = req.required("unionid", "微信授权失败");
        String code = req.server.lastCode(mobile);
        if (code == null || !req.server.useCode(mobile, code)) return Reply.fail(1, "请先获取验证码");
        User u = req.server.user(mobile);
        if (u == null) u = req.server.addUser(mobile, null, User.PERSON);
        u.unionid = unionid;
        if (!req.str("headimgurl").isEmpty()) u.u_img = req.str("headimgurl");
        if (!req.str("nickname").isEmpty()) u.u_user_name = req.str("nickname");
        return loggedIn(req, u);
    }

    private static Reply resetPassword(Request req) {
        String mobile = mobile(req, "u_mobile");
        User u = req.server.user(mobile);
        if (u == null) return Reply.fail(1, "该手机号未注册");
        checkCode(req, mobile);
        u.password = req.required("news_password", "请输入新密码");
        return Reply.ok();
    }

    private static Reply editPassword(Request req) {
        User u = req.user();
        String old = req.required("password", "请输入原密码");
        String password = req.required("n_password", "请输入新密码");
        if (!old.equals(u.password)) return Reply.fail(1, "原密码错误");
        u.password = password;
        return Reply.ok();
    }

    private static Reply codeEmail(Request req) {
        User u = req.user();
        String email = req.required("u_email", "请填写邮箱");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return Reply.fail(1, "邮箱格式不正确");
        u.pendingMail = email;
        System.out.println("[mail] " + email + ": verify " + u.uid);
        return Reply.ok();
    }

    private static Reply mobileCode(Request req) {
        User u = req.user();
        String mobile = mobile(req, "new_mobile");
        User owner = req.server.user(mobile);
        if (owner != null && owner != u) return Reply.fail(1, "该手机号已注册");
        req.server.issueCode(mobile);
        return Reply.ok();
    }

    private static Reply checkOwnCode(Request req) {
        User u = req.user();
        String mobile = mobile(req, "mobile");
        if (!mobile.equals(u.u_mobile)) return Reply.fail(1, "手机号与账号不符");
        checkCode(req, mobile);
        return Reply.ok();
    }

    private static Reply editMobile(Request req) {
        User u = req.user();
        if (!u.u_mobile.equals(req.str("old_mobile"))) return Reply.fail(1, "原手机号错误");
        String mobile = mobile(req, "news_mobile");
        if (req.server.user(mobile) != null) return Reply.fail(1, "该手机号已注册");
        checkCode(req, mobile);
        u.u_mobile = mobile;
        return Reply.ok();
    }
}
