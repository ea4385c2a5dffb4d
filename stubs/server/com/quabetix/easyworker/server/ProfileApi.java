// Stands in for the app's backend server: profile, identity check, site messages, invites, company sub-accounts, comments, FAQ, feedback, ads and the app update.
package com.quabetix.easyworker.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class ProfileApi {
    public static final int COMPANY_SUB = 3;
    private static final int PAGE = 10;
    private static final Map<EasyWorkerServer, ProfileApi> INSTANCES = new WeakHashMap<>();

    private final EasyWorkerServer server;
    /** Site messages per uid, newest first: id, title, content, create_time, type (1 = read). */
    private final Map<Integer, List<Map<String, Object>>> messages = new LinkedHashMap<>();
    /** Identity-check record per uid. */
    private final Map<Integer, Map<String, Object>> faces = new LinkedHashMap<>();
    /** Sub-account uids per company uid. */
    private final Map<Integer, List<Integer>> subAccounts = new LinkedHashMap<>();
    /** Evaluations per company uid, newest first. */
    public final Map<Integer, List<Map<String, Object>>> evaluations = new LinkedHashMap<>();
    public final List<Map<String, Object>> feedback = new ArrayList<>();
    private final List<Map<String, Object>> faq = new ArrayList<>();
    private Map<String, Object> ad;
    /** The latest release, which the update check offers: version_code, version_name, url, description, isforce. */
    private Map<String, Object> release;
    private int nextId = 1;

    private ProfileApi(EasyWorkerServer server) {
        this.server = server;
        addFaq("如何呼叫临时工？", "在首页选择服务类型，填写地址和时间后发布。");
        addFaq("如何成为临时工？", "在首页或我的页面申请成为临时工，审核通过后即可接单。");
        addFaq("如何提现？", "在余额页面选择提现，绑定银行卡或支付宝后提交。");
        long now = now();
        ad = Reply.map("id", 1, "baner_title", "分享得优惠券", "baner_img", "Public/Index/images/banner.png",
                "baner_url", "Weixin/Index/share_thing", "create_time", now, "end_time", now + 30 * 86400L);
        release = Reply.map("version_code", 1, "version_name", "1.0", "url", "Public/apk/easyworker-1.0.apk",
                "description", "", "isforce", 0);
    }

    static void register(EasyWorkerServer s) {
        ProfileApi api = new ProfileApi(s);
        synchronized (INSTANCES) {
            INSTANCES.put(s, api);
        }
        s.on("Api/PersonalCenter/userInfo", api::userInfo);
        s.on("Api/PersonalCenter/editUser", api::editAvatar);
        s.on("Api/Index/editUser", api::editBaseInfo);
        s.on("Api/Company/isBaseData", api::isBaseData);
        s.on("Api/User/select_face", api::selectFace);
        s.on("Api/User/apply_face", api::applyFace);
        s.on("Api/Index/sel_news", api::messages);
        s.on("Api/Index/edit_news", api::readMessage);
        s.on("Api/Index/del_news", api::deleteMessage);
        s.on("Api/Invite/inviteCustomer", api::invites);
        s.on("Api/Invite/inviteUrl", req -> Reply.ok(api.shareUrl(req.user())));
        s.on("Api/Index/create_ticket", api::createTicket);
        s.on("Api/Company/binding_sub_list", api::subAccounts);
        s.on("Api/Company/binding_sub", api::bindSubAccount);
        s.on("Api/Company/del_binding_sub", api::deleteSubAccount);
        s.on("Api/User/evaluate", api::evaluate);
        s.on("Api/company/evaluate_list", api::evaluations);
        s.on("Api/Main/getFAQ", req -> Reply.ok(Reply.map("infos", api.faq)));
        s.on("Api/Index/opinion", api::opinion);
        s.on("Api/Index/Advertisement", api::advertisement);
        s.on("Public/Index/images/banner.png", req -> Reply.png(300, 400, (x, y) -> 0xffe8573c));
        s.on("api/index/update", api::update);
        s.on("Api/Main/getupdate", api::getUpdate);
    }

    /** This server's profile state. */
    public static ProfileApi of(EasyWorkerServer s) {
        synchronized (INSTANCES) {
            return INSTANCES.get(s);
        }
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String mask(String mobile) {
        return mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
    }

    // ---------------------------------------------------------------- test and operator helpers

    /** Sends a site message to the user; returns its id. */
    public int sendMessage(User u, String title, String content) {
        synchronized (server) {
            Map<String, Object> m = Reply.map("id", nextId++, "title", title, "content", content,
                    "create_time", now(), "type", 0);
            messages.computeIfAbsent(u.uid, k -> new ArrayList<>()).add(0, m);
            return (Integer) m.get("id");
        }
    }

    /** The user's site messages, newest first. */
    public List<Map<String, Object>> messages(User u) {
        synchronized (server) {
            return new ArrayList<>(messages.getOrDefault(u.uid, new ArrayList<>()));
        }
    }

    /** The user's identity-check record, or null. */
    public Map<String, Object> face(User u) {
        synchronized (server) {
            return faces.get(u.uid);
        }
    }

    /** Decides a pending identity check: status 2 passed, 3 refused with the reason; tells the user. */
    public void reviewFace(User u, int status, String reason) {
        synchronized (server) {
            Map<String, Object> face = faces.get(u.uid);
            face.put("status", status);
            face.put("reason", reason);
        }
        sendMessage(u, "个人认证", status == 2 ? "您的个人认证已通过" : "您的个人认证未通过：" + reason);
    }

    /** The company's sub-accounts. */
    public List<User> subAccounts(User company) {
        synchronized (server) {
            List<User> list = new ArrayList<>();
            for (int uid : subAccounts.getOrDefault(company.uid, new ArrayList<>())) list.add(server.user(uid));
            return list;
        }
    }

    /** Makes the update check offer this release; isforce 1 asks the app to refuse to run without it. */
    public void offerRelease(int versionCode, String versionName, String description, boolean force) {
        synchronized (server) {
            release = Reply.map("version_code", versionCode, "version_name", versionName,
                    "url", "Public/apk/easyworker-" + versionName + ".apk",
                    "description", description, "isforce", force ? 1 : 0);
        }
    }

    /** Sets when the home promo ends (Unix seconds). */
    public void setAdEnd(long endTime) {
        synchronized (server) {
            ad.put("end_time", endTime);
        }
    }

    private void addFaq(String title, String content) {
        faq.add(Reply.map("ar_id", faq.size() + 1, "ar_cate_id", 1, "ar_addtime", now(),
                "ar_title", title, "ar_content", content));
    }

    String shareUrl(User u) {
        return server.baseUrl() + "Weixin/Index/share_thing?code=" + u.u_invite_number;
    }

    // ---------------------------------------------------------------- profile

    private Reply userInfo(Request req) {
        User u = req.user();
        String name = req.str("u_user_name");
        if (!name.isEmpty()) u.u_user_name = name;
        return Reply.ok(u);
    }

    private Reply editAvatar(Request req) {
        User u = req.user();
        Request.Upload img = req.file("u_img");
        if (img == null || img.bytes.length == 0) return Reply.fail(1, "请选择头像");
        u.u_img = server.store(img, "avatar");
        return Reply.ok(u);
    }

    private Reply editBaseInfo(Request req) {
        User u = req.user();
        Request.Upload img = req.file("u_img");
        if (img != null) u.u_img = server.store(img, "avatar");
        if (!req.str("u_user_name").isEmpty()) u.u_user_name = req.str("u_user_name");
        if (!req.str("u_actual_name").isEmpty()) u.u_actual_name = req.str("u_actual_name");
        if (!req.str("u_job").isEmpty()) u.u_job = req.str("u_job");
        return Reply.ok(u);
    }

    private Reply isBaseData(Request req) {
        User u = req.user();
        if (u.u_type != User.COMPANY) return Reply.fail(1, "仅企业账号可用");
        if (u.u_actual_name.isEmpty() || u.u_job.isEmpty()) {
            return Reply.fail(1, "请先完善基本资料");
        }
        return Reply.ok();
    }

    // ---------------------------------------------------------------- identity check

    private Reply selectFace(Request req) {
        Map<String, Object> face = faces.get(req.user().uid);
        return Reply.ok(face != null ? face : Reply.map("id", 0, "username", "", "status", 0));
    }

    private Reply applyFace(Request req) {
        User u = req.user();
        Map<String, Object> face = faces.get(u.uid);
        String username = req.required("username", "请输入姓名");
        int sex = req.integer("sex");
        if (sex != 1 && sex != 2) return Reply.fail(1, "请选择性别");
        String code = req.required("pic_code", "请输入身份证号");
        if (!code.matches("\\d{17}[\\dxX]")) return Reply.fail(1, "身份证号码格式错误");
        if (face != null && (Integer) face.get("status") != 3) return Reply.fail(1, "认证资料审核中或已通过");
        Request.Upload front = req.file("pic_right_img");
        Request.Upload back = req.file("pic_left_img");
        if (face == null && (front == null || back == null)) return Reply.fail(1, "请上传身份证");
        if (face == null) {
            face = Reply.map("id", nextId++, "uid", u.uid);
            faces.put(u.uid, face);
        }
        face.put("username", username);
        face.put("sex", sex);
        face.put("pic_code", code);
        if (front != null) face.put("pic_right_img", server.store(front, "face"));
        if (back != null) face.put("pic_left_img", server.store(back, "face"));
        face.put("status", 1);
        face.put("reason", "");
        return Reply.ok();
    }

    // ---------------------------------------------------------------- site messages

    private Reply messages(Request req) {
        List<Map<String, Object>> all = messages.getOrDefault(req.user().uid, new ArrayList<>());
        int index = Math.max(0, req.integer("index"));
        int end = Math.min(all.size(), index + PAGE);
        int unread = 0;
        for (Map<String, Object> m : all) {
            if ((Integer) m.get("type") != 1) unread++;
        }
        List<Map<String, Object>> page = index < end ? all.subList(index, end) : new ArrayList<>();
        return Reply.ok(Reply.map("num", unread, "index", Math.max(index, end), "sum", all.size(),
                "list", Reply.map("infos", page)));
    }

    private Map<String, Object> message(Request req) {
        int id = req.integer("id");
        for (Map<String, Object> m : messages.getOrDefault(req.user().uid, new ArrayList<>())) {
            if ((Integer) m.get("id") == id) return m;
        }
        throw new Reply.Failure(1, "消息不存在");
    }

    private Reply readMessage(Request req) {
        message(req).put("type", 1);
        return Reply.ok();
    }

    private Reply deleteMessage(Request req) {
        Map<String, Object> m = message(req);
        messages.get(req.user().uid).remove(m);
        return Reply.ok();
    }

    // ---------------------------------------------------------------- invites and share rewards

    private Reply invites(Request req) {
        User u = req.user();
        List<Map<String, Object>> all = new ArrayList<>();
        for (User invitee : server.users.values()) {
            if (invitee.u_parent_id == u.uid) {
                all.add(0, Reply.map("mobile", mask(invitee.u_mobile), "createtime", invitee.u_reg_time));
            }
        }
        int index = Math.max(0, req.integer("index"));
        int end = Math.min(all.size(), index + PAGE);
        return Reply.ok(Reply.map("infos", index < end ? all.subList(index, end) : new ArrayList<>(),
                "index", Math.max(index, end), "sum", all.size(), "invite_code", u.u_invite_number));
    }

    private Reply createTicket(Request req) {
        User u = req.user();
        return Reply.ok(u.wallet.addCoupon(u.uid, "分享优惠券", 5, 10, 30));
    }

    // ---------------------------------------------------------------- company

    private User company(Request req) {
        User u = req.user();
        if (u.u_type != User.COMPANY) throw new Reply.Failure(1, "仅企业账号可用");
        return u;
    }

    private Map<String, Object> userRow(User u) {
        return Reply.map("uid", u.uid, "u_mobile", u.u_mobile, "u_user_name", u.u_user_name,
                "u_actual_name", u.u_actual_name, "u_job", u.u_job, "u_img", u.u_img, "u_type", u.u_type);
    }

    private Reply subAccounts(Request req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (User sub : subAccounts(company(req))) rows.add(userRow(sub));
        return Reply.ok(Reply.map("infos", rows));
    }

    private User ownSub(User company, int uid) {
        if (!subAccounts.getOrDefault(company.uid, new ArrayList<>()).contains(uid)) {
            throw new Reply.Failure(1, "子账号不存在");
        }
        return server.user(uid);
    }

    private Reply bindSubAccount(Request req) {
        User company = company(req);
        String mobile = AccountApi.mobile(req, "mobile");
        String name = req.required("actual_name", "请输入真实姓名");
        String job = req.required("job", "请输入公司职位");
        Request.Upload img = req.file("u_img");
        User sub;
        if (req.str("uid").isEmpty()) {
            String password = req.required("password", "请输入密码");
            if (img == null) return Reply.fail(1, "请选择头像");
            if (server.user(mobile) != null) return Reply.fail(1, "该手机号已注册");
            sub = server.addUser(mobile, password, COMPANY_SUB);
            subAccounts.computeIfAbsent(company.uid, k -> new ArrayList<>()).add(sub.uid);
        } else {
            sub = ownSub(company, req.integer("uid"));
            User other = server.user(mobile);
            if (other != null && other != sub) return Reply.fail(1, "该手机号已注册");
            sub.u_mobile = mobile;
        }
        sub.u_actual_name = name;
        sub.u_user_name = name;
        sub.u_job = job;
        if (img != null) sub.u_img = server.store(img, "avatar");
        return Reply.ok(userRow(sub));
    }

    private Reply deleteSubAccount(Request req) {
        User company = company(req);
        User sub = ownSub(company, req.integer("uid"));
        subAccounts.get(company.uid).remove((Integer) sub.uid);
        server.users.remove(sub.uid);
        server.sessions.values().removeIf(s -> s.uid == sub.uid);
        return Reply.ok();
    }

    private Reply evaluate(Request req) {
        User author = req.user();
        User company = server.user(req.integer("c_id"));
        if (company == null || company.u_type != User.COMPANY) return Reply.fail(1, "企业不存在");
        float[] scores = {(float) req.dbl("e_interviewer"), (float) req.dbl("e_narrative"), (float) req.dbl("e_setting")};
        for (float s : scores) {
            if (s < 0 || s > 5) return Reply.fail(1, "评分应在0到5之间");
        }
        String process = req.required("e_process", "请填写面试过程");
        Map<String, Object> e = Reply.map("e_id", nextId++, "uid", author.uid, "c_id", company.uid,
                "p_id", req.integer("p_id"), "u_img", author.u_img, "u_user_name", author.u_user_name,
                "e_addtime", now(), "e_content", req.str("e_content"), "e_process", process,
                "j_name", author.u_job, "e_interviewer", scores[0], "e_narrative", scores[1], "e_setting", scores[2]);
        evaluations.computeIfAbsent(company.uid, k -> new ArrayList<>()).add(0, e);
        return Reply.ok();
    }

    private Reply evaluations(Request req) {
        List<Map<String, Object>> all = evaluations.getOrDefault(company(req).uid, new ArrayList<>());
        double total = 0;
        for (Map<String, Object> e : all) {
            total += ((Float) e.get("e_interviewer") + (Float) e.get("e_narrative") + (Float) e.get("e_setting")) / 3.0;
        }
        double average = all.isEmpty() ? 0 : Math.round(total / all.size() * 10) / 10.0;
        int index = Math.max(0, req.integer("index"));
        int end = Math.min(all.size(), index + PAGE);
        return Reply.ok(Reply.map("num", all.size(), "Comprehensive", average,
                "info", index < end ? all.subList(index, end) : new ArrayList<>(),
                "index", Math.max(index, end), "sum", all.size()));
    }

    // ---------------------------------------------------------------- settings

    private Reply opinion(Request req) {
        User u = req.userOrNull();
        String content = req.required("o_content", "请输入意见");
        String email = req.required("o_email", "请输入联系邮箱");
        if (!email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) return Reply.fail(1, "邮箱格式不正确");
        feedback.add(Reply.map("uid", u == null ? 0 : u.uid, "o_email", email, "o_content", content,
                "o_addtime", now()));
        return Reply.ok();
    }

    // ---------------------------------------------------------------- app update

    private Reply update(Request req) {
        if ((Integer) release.get("version_code") <= req.integer("versioncode")) return Reply.fail(1, "已是最新版本");
        Map<String, Object> app = new LinkedHashMap<>(release);
        app.put("url", server.baseUrl() + release.get("url"));
        app.put("channel", req.str("channel"));
        return Reply.ok(Reply.map("app", app));
    }

    private Reply getUpdate(Request req) {
        String url = server.baseUrl() + release.get("url");
        return new Reply(Reply.OK, url, Reply.map("sum", release.get("version_name"), "filed", url));
    }

    private Reply advertisement(Request req) {
        Map<String, Object> reply = new LinkedHashMap<>(ad);
        reply.put("baner_img", server.baseUrl() + ad.get("baner_img"));
        return Reply.ok(reply);
    }
}
