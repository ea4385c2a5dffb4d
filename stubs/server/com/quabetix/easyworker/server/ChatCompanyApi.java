// Stands in for the app's backend server: chat contacts, invite links, famous enterprises, company supervisors and album, reports and credit ranks.
package com.quabetix.easyworker.server;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ChatCompanyApi {

    /** What one user holds here: as a company, as an applicant, as a reviewer and reporter. */
    public static class Records {
        public final List<Map<String, Object>> supervisors = new ArrayList<>();
        public final List<Map<String, Object>> photos = new ArrayList<>();
        /** The famous-enterprise application, keys as received; null when none. */
        public Map<String, Object> famous;
        /** Reviews this company received. */
        /** Reports this user sent. */
        public final List<Map<String, Object>> reports = new ArrayList<>();
        /** The credit rank asked for; 0 when none. */
        public int creditRequest;
        /** Awards earned from invitees: mobile, money, formula, createtime. */
        public final List<Map<String, Object>> awards = new ArrayList<>();
    }

    private static int nextId = 1;

    private ChatCompanyApi() {
    }

    static void register(EasyWorkerServer s) {
        s.on("Api/index/easemob_get", ChatCompanyApi::friends);
        s.on("Api/index/easemob_seach", ChatCompanyApi::search);
        s.on("Weixin/Index/two_dimension", req -> Reply.ok(Reply.map("ercode",
                req.server.baseUrl() + "Weixin/Index/qrcode?code=" + req.user().u_invite_number)));
        s.on("Weixin/Index/qrcode", ChatCompanyApi::inviteQrCode);
        s.on("Api/Company/apply_mcompany", ChatCompanyApi::applyFamous);
        s.on("Api/Company/sel_mcompany", req -> {
            Map<String, Object> famous = req.user().records.famous;
            return Reply.ok(famous == null ? new LinkedHashMap<String, Object>() : famous);
        });
        s.on("Api/company/company", ChatCompanyApi::companyInfo);
        s.on("Api/Company/edit_supervisor", ChatCompanyApi::saveSupervisor);
        s.on("Api/company/del_companyauth", req -> {
            Records r = company(req).records;
            if (!r.supervisors.remove(find(r.supervisors, "sp_id", req.integer("sp_id")))) {
                return Reply.fail(1, "管理者不存在");
            }
            return Reply.ok();
        });
        s.on("Api/Company/companyPhoto", req -> {
            User c = req.server.user(req.integer("c_id"));
            if (c == null || c.u_type != User.COMPANY) return Reply.fail(1, "公司不存在");
            return Reply.ok(c.records.photos);
        });
        s.on("Api/Company/addPhoto", ChatCompanyApi::addPhotos);
        s.on("Api/Company/delPhoto", ChatCompanyApi::delPhotos);
        s.on("Api/common/report", ChatCompanyApi::report);
        s.on("Api/Public/applyRank", ChatCompanyApi::applyRank);
        s.on("Api/PersonalCenter/diamondsCenter", ChatCompanyApi::diamondsCenter);
        s.on("Api/PersonalCenter/getContributeLog", ChatCompanyApi::contributeLog);
    }

    /** A PNG of the QR code of the invite link of the user whose invite number is code. */
    private static Reply inviteQrCode(Request req) {
        User u = req.server.userByInviteNumber(req.str("code"));
        if (u == null) return Reply.fail(1, "邀请码不存在");
        try {
            BitMatrix qr = new QRCodeWriter().encode(ProfileApi.of(req.server).shareUrl(u), BarcodeFormat.QR_CODE, 300, 300);
            return Reply.png(300, 300, (x, y) -> qr.get(x, y) ? 0xff000000 : 0xffffffff);
        } catch (WriterException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, Object> contact(User u) {
        return Reply.map("uid", u.uid, "easemob", u.easemob, "u_user_name", u.u_user_name, "u_img", u.u_img,
                "u_mobile", u.u_mobile, "is_registered", 1);
    }

    /** type 1: chat usernames; type 2: phone numbers. Only registered users come back. */
    private static Reply friends(Request req) {
        req.user();
        int type = req.integer("type");
        if (type != 1 && type != 2) return Reply.fail(1, "type错误");
        List<String> keys = Arrays.asList(req.str("json").split(","));
        List<Map<String, Object>> found = new ArrayList<>();
        for (User u : req.server.users.values()) {
            if (keys.contains(type == 1 ? u.easemob : u.u_mobile)) found.add(contact(u));
        }
        return Reply.ok(Reply.map("user", found));
    }

    /** Users whose mobile or name holds the keyword, the caller left out; none for an empty keyword. */
    private static Reply search(Request req) {
        User me = req.user();
        String keyword = req.str("search");
        List<Map<String, Object>> found = new ArrayList<>();
        for (User u : req.server.users.values()) {
            if (!keyword.isEmpty() && u != me && (u.u_mobile.contains(keyword) || u.u_user_name.contains(keyword))) {
                found.add(contact(u));
            }
        }
        return Reply.ok(Reply.map("user", found));
    }

    private static final String[] FAMOUS_KEYS = {"c_names", "c_bankname", "c_bankcard", "pic_code", "rc_mobile",
            "rc_username", "rc_email", "rc_job", "tel"};

    private static Reply applyFamous(Request req) {
        User u = req.user();
        Map<String, Object> old = u.records.famous;
        if (old != null && (int) old.get("status") == 1) return Reply.fail(1, "申请审核中");
        String mobile = AccountApi.mobile(req, "rc_mobile");
        if (!req.server.useCode(mobile, req.str("code"))) return Reply.fail(1, "验证码错误");
        Map<String, Object> famous = old == null ? new LinkedHashMap<>() : old;
        if (old == null) {
            famous.put("id", nextId++);
            famous.put("uid", u.uid);
            famous.put("createtimes", (int) (System.currentTimeMillis() / 1000));
        }
        for (String key : FAMOUS_KEYS) famous.put(key, req.required(key, "请填写完整信息"));
        for (String key : new String[] {"c_sblogo", "pic_right_img", "pic_left_img"}) {
            Request.Upload file = req.file(key);
            if (file != null) {
                famous.put(key, upload(req, file));
            } else if (!famous.containsKey(key)) {
                return Reply.fail(1, "请上传图片");
            }
        }
        famous.put("status", 1);
        famous.put("reason", "");
        famous.put("c_edittime", (int) (System.currentTimeMillis() / 1000));
        u.records.famous = famous;
        return Reply.ok();
    }

    private static String upload(Request req, Request.Upload file) {
        return req.server.store(file, "company");
    }

    private static User company(Request req) {
        User u = req.user();
        if (u.u_type != User.COMPANY) throw new Reply.Failure(1, "仅企业用户可用");
        return u;
    }

    private static Map<String, Object> find(List<Map<String, Object>> list, String key, int id) {
        for (Map<String, Object> m : list) {
            if (((Integer) m.get(key)) == id) return m;
        }
        return null;
    }

    private static Reply companyInfo(Request req) {
        User c = company(req);
        Map<String, Object> info = Reply.map("c_id", c.uid, "c_sname", c.u_user_name, "c_logo", c.u_img,
                "a_status", "0");
        return Reply.ok(Reply.map("company", info, "supervisor", c.records.supervisors));
    }

    private static Reply saveSupervisor(Request req) {
        User c = company(req);
        Map<String, Object> sp;
        if (req.str("sp_id").isEmpty()) {
            if (req.file("sp_img") == null) return Reply.fail(1, "请选择头像");
            sp = Reply.map("sp_id", nextId++, "c_id", c.uid);
            c.records.supervisors.add(sp);
        } else {
            sp = find(c.records.supervisors, "sp_id", req.integer("sp_id"));
            if (sp == null) return Reply.fail(1, "管理者不存在");
        }
        sp.put("sp_name", req.required("sp_name", "请输入真实姓名"));
        sp.put("sp_job", req.required("sp_job", "请输入公司职位"));
        sp.put("sp_introduction", req.required("sp_introduction", "请输入管理者介绍"));
        if (req.file("sp_img") != null) sp.put("sp_img", upload(req, req.file("sp_img")));
        return Reply.ok();
    }

    private static Reply addPhotos(Request req) {
        User c = company(req);
        int added = 0;
        for (Map.Entry<String, Object> e : req.params.entrySet()) {
            if (e.getKey().matches("img\\d+") && e.getValue() instanceof Request.Upload) {
                int id = nextId++;
                c.records.photos.add(Reply.map("id", id, "pic_url", upload(req, (Request.Upload) e.getValue())));
                added++;
            }
        }
        return added == 0 ? Reply.fail(1, "请选择图片") : Reply.ok();
    }

    private static Reply delPhotos(Request req) {
        User c = company(req);
        List<Map<String, Object>> gone = new ArrayList<>();
        for (String id : req.required("pic_id", "请选择图片").split(",")) {
            Map<String, Object> photo = find(c.records.photos, "id", Integer.parseInt(id.trim()));
            if (photo == null) return Reply.fail(1, "图片不存在");
            gone.add(photo);
        }
        c.records.photos.removeAll(gone);
        return Reply.ok();
    }

    private static Reply report(Request req) {
        User u = req.user();
        String key = req.str("p_id").isEmpty() ? "r_id" : "p_id";
        Map<String, Object> report = Reply.map(key, req.required(key, "举报对象不存在"),
                "content", req.required("content", "请填写或选择内容"), "time", System.currentTimeMillis() / 1000);
        u.records.reports.add(report);
        return new Reply(Reply.OK, "举报成功", null);
    }

    private static Reply applyRank(Request req) {
        User u = req.user();
        int credit = req.integer("credit");
        if (req.integer("type") != 3 || (credit != 4 && credit != 5)) return Reply.fail(1, "申请等级错误");
        if (u.rank_check_status == 1) return Reply.fail(1, "申请审核中");
        u.records.creditRequest = credit;
        u.rank_check_status = 1;
        return new Reply(Reply.OK, "申请已提交", null);
    }

    static final int PAGE = 10;

    static String masked(String mobile) {
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    private static List<User> invited(Request req, User u) {
        List<User> list = new ArrayList<>();
        for (User other : req.server.users.values()) {
            if (other.u_parent_id == u.uid) list.add(other);
        }
        return list;
    }

    /** One page from the offset in index: the rows, the next offset and the total. */
    private static Map<String, Object> page(Request req, List<Map<String, Object>> rows, Object... more) {
        int from = Math.max(0, Math.min(req.integer("index"), rows.size()));
        int to = Math.min(rows.size(), from + PAGE);
        Map<String, Object> data = Reply.map("infos", new ArrayList<>(rows.subList(from, to)), "index", to,
                "sum", rows.size());
        data.putAll(Reply.map(more));
        return data;
    }

    private static Reply diamondsCenter(Request req) {
        User u = req.user();
        List<Map<String, Object>> rows = new ArrayList<>();
        double total = 0;
        for (User other : invited(req, u)) {
            double earned = 0;
            for (Map<String, Object> award : u.records.awards) {
                if (other.u_mobile.equals(award.get("mobile"))) earned += (Double) award.get("money");
            }
            total += earned;
            rows.add(Reply.map("mobile", masked(other.u_mobile), "sum_money", earned, "createtime", other.u_login_time));
        }
        return Reply.ok(page(req, rows, "count_money", total));
    }

    private static Reply contributeLog(Request req) {
        User u = req.user();
        String mobile = req.required("mobile", "请选择被邀请人");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> award : u.records.awards) {
            if (masked((String) award.get("mobile")).equals(mobile) || award.get("mobile").equals(mobile)) {
                rows.add(Reply.map("money", award.get("money"), "formula", award.get("formula"),
                        "createtime", award.get("createtime")));
            }
        }
        return Reply.ok(page(req, rows));
    }
}
