// Stands in for the app's backend server: the job board (positions, resumes, applications, invitations, templates, favourites, dictionaries) and other calls no screen makes.
package com.quabetix.easyworker.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Serves job-board requests from rows kept only in memory: register builds one instance, and
 * routes binds each path to a handler through s.on. Rows are maps grouped by table name in tables,
 * and each table is created on first use. insert numbers new rows from the single counter nextId,
 * which is shared by every table of the instance. Handlers find rows by linear scans (find, first,
 * count, get), check the caller's uid through owned or mine, and report errors by throwing
 * Reply.Failure. Request values reach rows through fields, which trims them, turns up to nine
 * digits into ints, and drops non-string values, empty values and the keys in OWN_KEYS. List
 * replies are cut into pages of PAGE rows, starting at the request's index.
 */
final class JobBoardApi {
    static final int POSITION_LIMIT = 3;
    static final int MASS_PER_DAY = 5;
    static final int PAGE = 10;
    /** Keys the server keeps for itself: owners and counters. */
    static final Set<String> OWN_KEYS = Set.of("uid", "company_uid", "p_check_sum", "p_deliver_sum", "p_invite_sum",
            "r_check_sum", "r_deliver_sum", "r_invite_sum", "p_addtime");

    static final String[] JOBS = {"Java开发", "产品经理", "保洁员", "搬运工"};
    // The app puts "不限" (any) before each of these lists itself.
    static final String[] EXPERIENCES = {"1年以下", "1-3年", "3-5年", "5年以上"};
    static final String[] EDUCATIONS = {"高中", "大专", "本科", "硕士"};
    static final String[] SALARIES = {"3000以下", "3000-5000", "5000-8000", "8000以上"};

    private final EasyWorkerServer s;
    private final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
    private int nextId = 1;

    private JobBoardApi(EasyWorkerServer s) {
        this.s = s;
    }

    static void register(EasyWorkerServer s) {
        new JobBoardApi(s).routes();
    }

    private void routes() {
        // positions
        s.on("Api/Company/release_position", this::release);
        s.on("Api/Company/position_limit", this::release);
        s.on("Api/Company/position_sum", req -> {
            if (online(company(req)) >= POSITION_LIMIT) throw limitReached();
            return Reply.ok();
        });
        s.on("Api/Company/editPosition", req -> {
            Map<String, Object> p = owned(req, "position", "p_id");
            p.putAll(fields(req));
            p.put("p_edit_time", now());
            return Reply.ok();
        });
        s.on("Api/company/resume_Mass", req -> {
            User u = company(req);
            if (count("position", r -> is(r, "uid", u.uid) && is(r, "is_bulk", 1) && (long) r.get("p_addtime") > now() - 86400) >= MASS_PER_DAY)
                throw new Reply.Failure(1, "今日群发次数已用完");
            Map<String, Object> p = newPosition(req, u);
            p.put("is_bulk", 1);
            return Reply.ok(count("position", r -> is(r, "uid", u.uid) && is(r, "is_bulk", 1)));
        });
        s.on("Api/Company/massInfo", req -> {
            User u = company(req);
            int today = count("position", r -> is(r, "uid", u.uid) && is(r, "is_bulk", 1) && (long) r.get("p_addtime") > now() - 86400);
            return Reply.ok(Reply.map("buy_mass_num", 0, "mass_exceed_money", 0, "mass_exceed_num", 0,
                    "mass_position_num", count("position", r -> is(r, "uid", u.uid) && is(r, "is_bulk", 1)), "surplus_today_num", MASS_PER_DAY - today));
        });
        s.on("Api/company/Mass_list", req -> page(req, "mass_info", find("position", mine(req).and(r -> is(r, "is_bulk", 1)))));
        s.on("Api/Company/my_position", req -> page(req, "position",
                find("position", mine(req).and(r -> req.str("p_status").isEmpty() || is(r, "p_status", req.integer("p_status"))))));
        s.on("Api/Company/positionSum", req -> Reply.ok(Reply.map("online_sum", online(req.user()),
                "off_sum", count("position", mine(req).and(r -> !is(r, "p_status", 0))))));
        s.on("Api/Company/setPosition", req -> {
            owned(req, "position", "p_id").put("p_status", req.integer("p_status"));
            return Reply.ok();
        });
        s.on("Api/company/position_refresh", req -> {
            owned(req, "position", "p_id").put("p_edit_time", now());
            return new Reply(0, "刷新成功", null);
        });
        s.on("Api/company/hotposition", req -> {
            owned(req, "position", "p_id").put("hot_type", req.integer("hot_type"));
            return new Reply(0, "推广成功", null);
        });
        s.on("Api/company/del_interview", req -> {
            table("position").remove(owned(req, "position", "p_id"));
            return Reply.ok();
        });
        s.on("Api/Company/getPosition", req -> Reply.ok(find("position", mine(req).and(r -> is(r, "p_status", 0)))));
        s.on("Api/User/position", this::searchPositions);
        s.on("Api/User/position_detail", req -> {
            Map<String, Object> p = get("position", "p_id", req.integer("p_id"));
            p.put("p_check_sum", (int) p.get("p_check_sum") + 1);
            User me = req.userOrNull(), owner = s.user((int) p.get("uid"));
            int collected = me == null ? 0 : collectId(me, "p_id", (int) p.get("p_id"));
            int applied = count("apply", r -> is(r, "p_id", p.get("p_id")));
            return Reply.ok(Reply.map("position_detail", p, "company", companyOf(owner), "positioner", owner,
                    "rets", Reply.map("today", count("apply", r -> is(r, "p_id", p.get("p_id")) && (long) r.get("im_addtime") > now() - 86400),
                            "bilu", applied == 0 ? "0%" : 100 * count("apply", r -> is(r, "p_id", p.get("p_id")) && !is(r, "im_status", 0)) / applied + "%"),
                    "user_resume", me == null ? List.of() : find("resume", r -> is(r, "uid", me.uid)), "cl_id", collected));
        });
        // resumes
        s.on("Api/User/resume_set", req -> {
            User u = req.user();
            Map<String, Object> r = insert("resume", "r_id", Reply.map("uid", u.uid, "r_title", "我的简历", "r_name",
                    u.u_actual_name.isEmpty() ? u.u_user_name : u.u_actual_name, "r_img", u.u_img, "r_mobile", u.u_mobile, "is_show", 1,
                    "r_check_sum", 0, "r_deliver_sum", 0, "r_invite_sum", 0, "r_addtime", now()));
            return Reply.ok(Reply.map("save", r));
        });
        for (String path : new String[] {"Api/user/save_resume", "Api/User/resume_desc", "Api/User/user_detail"}) {
            s.on(path, req -> {
                Map<String, Object> r = owned(req, "resume", "r_id");
                r.putAll(fields(req));
                if (req.file("r_img") != null) r.put("r_img", req.server.store(req.file("r_img"), "resume"));
                return Reply.ok(Reply.map("resume", r));
            });
        }
        section("hope_work", "hp_id", "Api/User/edit_hope_work", null);
        section("skill", "s_id", "Api/User/edit_skill", "Api/User/del_skill");
        section("education_undergo", "eu_id", "Api/User/edit_education_undergo", "Api/user/del_education_undergo");
        section("work_undergo", "wu_id", "Api/User/edit_work_undergo", "Api/User/del_undergo");
        section("project", "pj_id", "Api/User/edit_project", "Api/User/del_project");
        s.on("Api/User/del_job", req -> {
            Map<String, Object> r = owned(req, "resume", "r_id");
            table("resume").remove(r);
            for (String t : new String[] {"hope_work", "skill", "education_undergo", "work_undergo", "project"})
                table(t).removeIf(x -> is(x, "r_id", r.get("r_id")));
            return Reply.ok();
        });
        s.on("Api/User/user_resume", req -> Reply.ok(Reply.map("user_resume", find("resume", mine(req)))));
        s.on("Api/User/user_match", req -> Reply.ok(Reply.map("listinfo", find("resume", mine(req)))));
        s.on("Api/User/resume_detail", req -> {
            Map<String, Object> r = get("resume", "r_id", req.integer("r_id"));
            User me = req.userOrNull();
            if (me == null || !is(r, "uid", me.uid)) r.put("r_check_sum", (int) r.get("r_check_sum") + 1);
            Predicate<Map<String, Object>> of = x -> is(x, "r_id", r.get("r_id"));
            List<Map<String, Object>> hope = find("hope_work", of);
            if (hope.isEmpty()) hope = List.of(Reply.map("r_id", r.get("r_id"), "hp_name", ""));
            return Reply.ok(Reply.map("resume", r, "skill", find("skill", of), "project", find("project", of), "hope_area", hope,
                    "hope_position", hope, "education_undergo", find("education_undergo", of), "work_undergo", find("work_undergo", of),
                    "cl_id", me == null ? 0 : collectId(me, "r_id", (int) r.get("r_id"))));
        });
        s.on("Api/Company/resume", req -> searchResumes(req, true));
        s.on("Api/Company/search", req -> searchResumes(req, false));
        s.on("Api/User/getLookNum", req -> {
            User u = req.user();
            int looks = 0;
            for (Map<String, Object> r : find("resume", mine(req))) looks += (int) r.get("r_check_sum");
            return Reply.ok(Reply.map("look_num", looks, "invite_num", count("invite", r -> is(r, "uid", u.uid))));
        });
        // applications and invitations
        s.on("Api/User/send_resume", req -> {
            User u = req.user();
            Map<String, Object> r = owned(req, "resume", "r_id"), p = get("position", "p_id", req.integer("p_id"));
            if (!is(p, "p_status", 0)) throw new Reply.Failure(1, "该职位已下线");
            if (count("apply", a -> is(a, "p_id", p.get("p_id")) && is(a, "uid", u.uid)) > 0) throw new Reply.Failure(1, "您已投递过该职位");
            insert("apply", "id", Reply.map("p_id", p.get("p_id"), "r_id", r.get("r_id"), "uid", u.uid, "company_uid", p.get("uid"),
                    "is_interview", req.integer("is_interview"), "im_status", 0, "im_addtime", now(), "c_name", p.get("c_name"),
                    "j_name", p.get("j_name"), "r_title", r.get("r_title"), "r_name", r.get("r_name"), "sa_salary", p.get("sa_salary"),
                    "work_experience", p.get("work_experience")));
            p.put("p_deliver_sum", (int) p.get("p_deliver_sum") + 1);
            r.put("r_deliver_sum", (int) r.get("r_deliver_sum") + 1);
            return Reply.ok();
        });
        s.on("Api/Company/invite", req -> {
            Map<String, Object> p = owned(req, "position", "p_id"), r = get("resume", "r_id", req.integer("r_id"));
            if (count("invite", i -> is(i, "p_id", p.get("p_id")) && is(i, "r_id", r.get("r_id"))) > 0) throw new Reply.Failure(1, "已邀请过该简历");
            User seeker = s.user((int) r.get("uid"));
            insert("invite", "id", Reply.map("p_id", p.get("p_id"), "r_id", r.get("r_id"), "uid", r.get("uid"), "company_uid", p.get("uid"),
                    "is_status", 0, "create_time", now(), "c_name", p.get("c_name"), "j_name", p.get("j_name"), "j_id", p.get("j_id"),
                    "u_img", seeker.u_img, "u_user_name", seeker.u_user_name));
            p.put("p_invite_sum", (int) p.get("p_invite_sum") + 1);
            r.put("r_invite_sum", (int) r.get("r_invite_sum") + 1);
            return Reply.ok();
        });
        s.on("Api/Company/setLook", req -> markApplication(req, 1));
        s.on("Api/company/inappropriate", req -> markApplication(req, 2));
        s.on("Api/Company/resumeInfo", req -> page(req, "infos", find("apply", r -> is(r, "company_uid", req.user().uid)
                && is(r, "im_status", req.integer("im_status")) && (req.str("p_id").isEmpty() || is(r, "p_id", req.integer("p_id"))))));
        s.on("Api/Company/inviteed", req -> page(req, "infos", find("invite", r -> is(r, "company_uid", req.user().uid)
                && is(r, "is_status", req.integer("is_status")) && (req.str("j_id").isEmpty() || is(r, "j_id", req.integer("j_id"))))));
        s.on("Api/Company/positionInviteNum", req -> {
            Predicate<Map<String, Object>> mine = r -> is(r, "company_uid", req.user().uid);
            return Reply.ok(Reply.map("load_num", count("invite", mine.and(r -> is(r, "is_status", 0))),
                    "accept_num", count("invite", mine.and(r -> is(r, "is_status", 1))), "reject_num", count("invite", mine.and(r -> is(r, "is_status", 2)))));
        });
        s.on("Api/User/resumeStatus", req -> page(req, "infos", find("apply", mine(req).and(r -> is(r, "im_status", req.integer("im_status"))))));
        s.on("Api/User/userInfo_list", req -> page(req, "infos", find("invite", mine(req).and(r -> is(r, "is_status", req.integer("is_status"))))));
        s.on("Api/User/invitePositionChecked", req -> {
            Map<String, Object> i = get("invite", "id", req.integer("id"));
            if (!is(i, "uid", req.user().uid)) throw new Reply.Failure(1, "无权操作");
            i.put("is_status", req.integer("is_status"));
            i.put("refuse_reason", req.str("refuse_reason"));
            return Reply.ok();
        });
        s.on("Api/Message/getMessageInfo", req -> {
            User u = req.user();
            return Reply.ok(Reply.map("resume_non_look", count("apply", r -> is(r, "company_uid", u.uid) && is(r, "im_status", 0)),
                    "resume_status", count("apply", r -> is(r, "uid", u.uid) && !is(r, "im_status", 0)),
                    "invite_position_num", count("invite", r -> is(r, "uid", u.uid) && is(r, "is_status", 0)), "my_message_num", 0));
        });
        // interview templates
        s.on("Api/Company/add_template", this::saveTemplate);
        s.on("Api/Company/edit_template", this::saveTemplate);
        s.on("Api/Company/get_invited", req -> {
            List<Map<String, Object>> mine = find("template", mine(req));
            // With none left, no template object: the app reads that as an empty list.
            return Reply.ok(mine.isEmpty() ? List.of() : mine.get(mine.size() - 1));
        });
        s.on("Api/Company/del_invited", req -> {
            table("template").remove(owned(req, "template", "it_id"));
            return Reply.ok();
        });
        s.on("Api/Company/releaseInvited", req -> {
            User u = company(req);
            // id names the seeker's application, whose row (resumeStatus) then carries the interview.
            Map<String, Object> i = get("apply", "id", req.integer("id"));
            if (!is(i, "company_uid", u.uid)) throw new Reply.Failure(1, "无权操作");
            Map<String, Object> log = insert("interview", "interview_log_id", fields(req));
            log.putAll(Reply.map("it_interview", req.str("it_Interview"), "u_user_name", u.u_user_name, "c_id", u.uid, "is_evaluate", 0, "uid", i.get("uid")));
            i.put("interview_log_id", log.get("interview_log_id"));
            return Reply.ok();
        });
        s.on("Api/User/interviewerInfo", req -> Reply.ok(get("interview", "interview_log_id", req.integer("interview_log_id"))));
        // favourites
        s.on("Api/Index/collect", req -> {
            User u = req.user();
            if (req.integer("cl_id") > 0) {
                Map<String, Object> c = get("collect", "cl_id", req.integer("cl_id"));
                if (!is(c, "uid", u.uid)) throw new Reply.Failure(1, "无权操作");
                table("collect").remove(c);
                return Reply.ok(Reply.map("cl_id", 0));
            }
            String key = req.integer("r_id") > 0 ? "r_id" : "p_id";
            get(key.equals("r_id") ? "resume" : "position", key, req.integer(key));
            int existing = collectId(u, key, req.integer(key));
            if (existing > 0) return Reply.ok(Reply.map("cl_id", existing));
            return Reply.ok(Reply.map("cl_id", insert("collect", "cl_id", Reply.map("uid", u.uid, "r_id", req.integer("r_id"),
                    "p_id", req.integer("p_id"), "cl_addtime", now())).get("cl_id")));
        });
        s.on("Api/Index/collect_list", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : find("collect", mine(req))) {
                Map<String, Object> row = new LinkedHashMap<>(c);
                if ((int) c.get("r_id") > 0) row.put("resume", first("resume", r -> is(r, "r_id", c.get("r_id"))));
                else row.put("position", first("position", r -> is(r, "p_id", c.get("p_id"))));
                rows.add(row);
            }
            return page(req, "infos", rows);
        });
        dictionaries();
        // company certification
        s.on("Api/Company/updata_company", req -> {
            User u = company(req);
            Map<String, Object> c = companyOf(u);
            c.putAll(fields(req));
            for (String f : new String[] {"c_logo", "license_img", "pic_right_img", "pic_left_img"})
                if (req.file(f) != null) c.put(f, req.server.store(req.file(f), "company"));
            c.put("a_status", "0");
            return Reply.ok();
        });
        s.on("Api/Company/edit_company", req -> {
            User u = company(req);
            Map<String, Object> c = companyOf(u);
            c.putAll(fields(req));
            if (req.file("ad_image") != null) c.put("ad_image", req.server.store(req.file("ad_image"), "company"));
            return Reply.ok(Reply.map("userinfo", u));
        });
        s.on("Api/Company/company_info", req -> Reply.ok(Reply.map("company", companyOf(company(req)))));
        s.on("Api/Company/isCompany", req -> first("company", r -> is(r, "uid", req.user().uid) && r.containsKey("c_name")) != null
                ? Reply.ok() : Reply.fail(1, "尚未创建企业"));
        s.on("Api/Company/sel_ucompany", req -> {
            Map<String, Object> c = first("company", r -> is(r, "uid", req.user().uid) && r.containsKey("c_name"));
            return c == null ? Reply.fail(1, "没有企业申请") : Reply.ok(c);
        });
        // Gold diamonds are paid for: this only reports whether the company has them.
        s.on("Api/Index/upjewel", req -> {
            User u = company(req);
            if (!companyOf(u).get("c_id").equals(req.integer("c_id"))) throw new Reply.Failure(1, "企业不存在");
            return u.u_is_diamonds == 1 ? Reply.ok(Reply.map("is_diamonds", 1)) : Reply.fail(1, "未开通金钻");
        });
        s.on("Api/Public/applyDiamonds", req -> {
            int grade = req.integer("diamonds_grade");
            if (grade < 1 || grade > 5) throw new Reply.Failure(1, "请选择金钻等级");
            insert("diamond_apply", "id", Reply.map("uid", req.user().uid, "diamonds_grade", grade, "status", 1, "reason", ""));
            req.user().diamonds_check_status = 1;
            return Reply.ok();
        });
        s.on("Api/Public/getApplyInfo", req -> {
            List<Map<String, Object>> mine = find("diamond_apply", mine(req));
            return mine.isEmpty() ? Reply.fail(1, "暂无申请") : Reply.ok(mine.get(mine.size() - 1));
        });
        // the user calls no screen makes
        s.on("Api/Common/myUserInfo", req -> Reply.ok(req.user()));
        s.on("User/settings", req -> Reply.ok(editUser(req)));
        s.on("Api/User/edit_data", req -> Reply.ok(Reply.map("userinfo", editUser(req))));
        s.on("User/get_hx", req -> {
            for (User u : s.users.values()) if (u.easemob.equals(req.str("hx_username"))) return Reply.ok(u);
            return Reply.fail(1, "用户不存在");
        });
    }

    private void dictionaries() {
        String[][] industries = {{"1", "0", "互联网"}, {"2", "1", "软件开发"}, {"3", "1", "产品运营"}, {"4", "0", "生活服务"}, {"5", "4", "家政保洁"}, {"6", "4", "搬家运输"}};
        s.on("Api/Index/job", req -> {
            List<Object> rows = new ArrayList<>();
            for (String[] i : industries)
                if (Integer.parseInt(i[1]) == req.integer("i_id")) rows.add(Reply.map("i_id", Integer.parseInt(i[0]), "i_name", i[2], "i_parent_id", Integer.parseInt(i[1])));
            return Reply.ok(Reply.map("industry", rows));
        });
        s.on("Api/Index/industry", req -> Reply.ok(tree(industries, "h_")));
        s.on("Api/Index/vocation", req -> Reply.ok(tree(new String[][] {{"1", "0", "工程师"}, {"2", "1", "助理工程师"}, {"3", "1", "高级工程师"}}, "v_")));
        s.on("Api/Index/workexperience", req -> dict("workexperience", "work_experience", EXPERIENCES));
        s.on("Api/Index/education", req -> dict("education", "eduname", EDUCATIONS));
        s.on("Api/Index/salary", req -> dict("salary", "sa_salary", SALARIES));
        s.on("Api/Index/getCompanyType", req -> Reply.ok(list("c_type_name", "民营", "国企", "外企", "合资")));
        s.on("Api/Index/welfare", req -> {
            List<Object> rows = new ArrayList<>();
            String[] names = {"五险一金", "包吃", "包住", "年终奖"};
            for (int i = 0; i < names.length; i++) rows.add(Reply.map("w_id", i + 1, "w_name", names[i], "w_type", 1, "createtime", 0));
            return Reply.ok(rows);
        });
    }

    private static List<Object> tree(String[][] rows, String p) {
        List<Object> roots = new ArrayList<>();
        for (String[] r : rows) {
            if (!r[1].equals("0")) continue;
            List<Object> children = new ArrayList<>();
            for (String[] c : rows)
                if (c[1].equals(r[0])) children.add(Reply.map(p + "id", Integer.parseInt(c[0]), p + "name", c[2], p + "parent_id", Integer.parseInt(r[0])));
            roots.add(Reply.map(p + "id", Integer.parseInt(r[0]), p + "name", r[2], p + "parent_id", 0, "list", children));
        }
        return roots;
    }

    private static List<Object> list(String key, String... names) {
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < names.length; i++) rows.add(Reply.map("id", i + 1, key, names[i]));
        return rows;
    }

    private static String name(String[] names, int id) {
        return id >= 1 && id <= names.length ? names[id - 1] : "不限";
    }

    private static Reply dict(String listKey, String key, String... names) {
        return Reply.ok(Reply.map(listKey, list(key, names)));
    }

    private Reply release(Request req) {
        User u = company(req);
        if (req.integer("p_id") > 0) {
            Map<String, Object> p = owned(req, "position", "p_id");
            p.putAll(fields(req));
            p.put("p_edit_time", now());
            return Reply.ok();
        }
        if (online(u) >= POSITION_LIMIT) throw limitReached();
        newPosition(req, u);
        return Reply.ok();
    }

    private Map<String, Object> newPosition(Request req, User u) {
        int job = req.integer("job_id");
        if (job < 1 || job > JOBS.length) throw new Reply.Failure(1, "请选择职位");
        Map<String, Object> p = fields(req);
        p.putAll(Reply.map("j_id", job, "j_name", JOBS[job - 1], "sa_salary", name(SALARIES, req.integer("salary_id")),
                "eduname", name(EDUCATIONS, req.integer("education_id")), "work_experience", name(EXPERIENCES, req.integer("work_experience_id"))));
        Object name = companyOf(u).get("c_name");
        p.putAll(Reply.map("uid", u.uid, "c_id", u.uid, "c_name", name == null ? u.u_user_name : name, "p_status", 0, "is_bulk", 0,
                "p_check_sum", 0, "p_deliver_sum", 0, "p_invite_sum", 0, "p_addtime", now(), "p_edit_time", now()));
        return insert("position", "p_id", p);
    }

    private Reply searchPositions(Request req) {
        String[] words = {"search", "j_name", "area"};
        String[] ids = {"j_id", "i_id", "salary_id", "education_id", "work_experience_id", "v_id", "h_id"};
        List<Map<String, Object>> found = find("position", p -> {
            if (!is(p, "p_status", 0)) return false;
            for (String w : words) if (!req.str(w).isEmpty() && !text(p).contains(req.str(w))) return false;
            for (String id : ids) if (req.integer(id) > 0 && !is(p, id, req.integer(id))) return false;
            return true;
        });
        double lat = req.dbl("lat"), lng = req.dbl("lng");
        for (Map<String, Object> p : found) {
            String[] at = String.valueOf(p.getOrDefault("location", "")).split(",");
            if (lat != 0 && at.length == 2) p.put("km", Math.round(km(lat, lng, Double.parseDouble(at[1]), Double.parseDouble(at[0])) * 100) / 100.0);
        }
        found.sort((a, b) -> Double.compare(((Number) a.getOrDefault("km", 0)).doubleValue(), ((Number) b.getOrDefault("km", 0)).doubleValue()));
        return page(req, "location", found);
    }

    private Reply searchResumes(Request req, boolean bothKeys) {
        List<Map<String, Object>> found = find("resume", r -> {
            if (is(r, "is_show", 0)) return false;
            List<Map<String, Object>> hope = find("hope_work", h -> is(h, "r_id", r.get("r_id")));
            String all = text(r) + hope;
            for (String w : new String[] {"search", "hp_name", "area"}) if (!req.str(w).isEmpty() && !all.contains(req.str(w))) return false;
            return true;
        });
        Reply reply = page(req, "resumeinfo", found);
        if (bothKeys) ((Map<String, Object>) reply.data).put("location", ((Map<?, ?>) reply.data).get("resumeinfo"));
        return reply;
    }

    private Reply markApplication(Request req, int status) {
        Map<String, Object> a = get("apply", "id", req.integer("id"));
        if (!is(a, "company_uid", req.user().uid)) throw new Reply.Failure(1, "无权操作");
        a.put("im_status", status);
        return Reply.ok();
    }

    private Reply saveTemplate(Request req) {
        User u = company(req);
        if (req.integer("it_id") > 0) owned(req, "template", "it_id").putAll(fields(req));
        else insert("template", "it_id", fields(req)).put("uid", u.uid);
        return Reply.ok();
    }

    private void section(String table, String key, String editPath, String delPath) {
        s.on(editPath, req -> {
            Map<String, Object> r = owned(req, "resume", "r_id");
            Map<String, Object> row = req.integer(key) > 0 ? get(table, key, req.integer(key)) : null;
            if (row == null) row = insert(table, key, Reply.map("r_id", r.get("r_id")));
            if (!is(row, "r_id", r.get("r_id"))) throw new Reply.Failure(1, "无权操作");
            row.putAll(fields(req));
            return Reply.ok(row);
        });
        if (delPath != null) s.on(delPath, req -> {
            Map<String, Object> r = owned(req, "resume", "r_id"), row = get(table, key, req.integer(key));
            if (!is(row, "r_id", r.get("r_id"))) throw new Reply.Failure(1, "无权操作");
            table(table).remove(row);
            return Reply.ok();
        });
    }

    private User editUser(Request req) {
        User u = req.user();
        if (!req.str("u_user_name").isEmpty()) u.u_user_name = req.str("u_user_name");
        if (!req.str("u_actual_name").isEmpty()) u.u_actual_name = req.str("u_actual_name");
        return u;
    }

    private Map<String, Object> companyOf(User u) {
        Map<String, Object> c = first("company", r -> is(r, "uid", u.uid));
        return c != null ? c : insert("company", "id", Reply.map("uid", u.uid, "c_id", u.uid, "a_status", "0"));
    }

    private int collectId(User u, String key, int id) {
        Map<String, Object> c = first("collect", r -> is(r, "uid", u.uid) && is(r, key, id));
        return c == null ? 0 : (int) c.get("cl_id");
    }

    private User company(Request req) {
        User u = req.user();
        if (u.u_type != User.COMPANY) throw new Reply.Failure(1, "请使用企业账号");
        return u;
    }

    private int online(User u) {
        return count("position", r -> is(r, "uid", u.uid) && is(r, "p_status", 0) && is(r, "is_bulk", 0));
    }

    private static Reply.Failure limitReached() {
        return new Reply.Failure(1, "发布职位已达上限" + POSITION_LIMIT + "个，请先下线其他职位");
    }

    /** The request's fields as a row: whole numbers as ints, empty values and files left out. */
    private static Map<String, Object> fields(Request req) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : req.params.entrySet()) {
            if (!(e.getValue() instanceof String) || ((String) e.getValue()).trim().isEmpty() || OWN_KEYS.contains(e.getKey())) continue;
            String v = ((String) e.getValue()).trim();
            row.put(e.getKey(), v.matches("-?\\d{1,9}") ? (Object) Integer.parseInt(v) : v);
        }
        return row;
    }

    private List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    private Map<String, Object> insert(String table, String key, Map<String, Object> row) {
        row.put(key, nextId++);
        table(table).add(row);
        return row;
    }

    private List<Map<String, Object>> find(String table, Predicate<Map<String, Object>> which) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : table(table)) if (which.test(r)) rows.add(r);
        return rows;
    }

    private Map<String, Object> first(String table, Predicate<Map<String, Object>> which) {
        List<Map<String, Object>> rows = find(table, which);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private int count(String table, Predicate<Map<String, Object>> which) {
        return find(table, which).size();
    }

    private Map<String, Object> get(String table, String key, int id) {
        Map<String, Object> row = first(table, r -> is(r, key, id));
        if (row == null) throw new Reply.Failure(1, "记录不存在");
        return row;
    }

    /** The row named by the request's key, which must belong to the caller. */
    private Map<String, Object> owned(Request req, String table, String key) {
        Map<String, Object> row = get(table, key, req.integer(key));
        if (!is(row, "uid", req.user().uid)) throw new Reply.Failure(1, "无权操作");
        return row;
    }

    private static Predicate<Map<String, Object>> mine(Request req) {
        int uid = req.user().uid;
        return r -> is(r, "uid", uid);
    }

    private static boolean is(Map<String, Object> row, String key, Object value) {
        Object v = row.get(key);
        return v == null ? value.equals(0) : String.valueOf(v).equals(String.valueOf(value));
    }

    private static String text(Map<String, Object> row) {
        return row.values().toString();
    }

    private static Reply page(Request req, String key, List<?> rows) {
        int from = Math.min(Math.max(req.integer("index"), 0), rows.size()), to = Math.min(from + PAGE, rows.size());
        return Reply.ok(Reply.map(key, new ArrayList<>(rows.subList(from, to)), "index", to, "sum", rows.size()));
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
