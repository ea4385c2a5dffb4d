// Stands in for the app's backend server: orders and their states, workers near a point, prices, skills and ratings.
package com.quabetix.easyworker.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.umeng.message.PushAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.WeakHashMap;

public final class OrderApi {
    /** A user's worker profile: application, skills with their on/off status, receiving mode, position. */
    public static class Worker {
        public final int uid;
        public final Map<Integer, Integer> skills = new TreeMap<>();
        public String location = "";
        public int orderSet;
        public String timeStart = "";
        public String timeEnd = "";
        public int applyStatus;
        public String name = "";
        public String cardId = "";
        public String address = "";
        public final Map<String, String> photos = new LinkedHashMap<>();
        public final List<double[]> ratings = new ArrayList<>();

        Worker(int uid) {
            this.uid = uid;
        }
    }

    static final int PAGE = 10;
    static final double NEAR_KM = 20;
    private static final Map<EasyWorkerServer, OrderApi> APIS = new WeakHashMap<>();
    private static final String[][] RUSH = {{"1", "toilet", "马桶疏通", "蹲便器、坐便器"}, {"2", "sewer", "下水道疏通", "厨房、卫生间下水道"},
            {"3", "pipe", "管道清洗", "家用管道"}};
    private static final double[] RUSH_PRICE = {80, 100, 150};
    private static final String[][] LOCK_TYPES = {{"1", "door", "普通门锁"}, {"2", "safe", "保险柜锁"}, {"3", "car", "汽车锁"}};
    private static final double[] LOCK_PRICE = {50, 120, 100};
    private static final String[][] LOCK_PROCESS = {{"1", "open", "开锁"}, {"2", "change", "换锁"}, {"3", "repair", "修锁"}};
    private static final double[] PROCESS_PRICE = {0, 40, 30};
    private static final String[][] LEIXI = {{"1", "home", "家具家电"}, {"2", "goods", "货物"}};
    private static final String[][] WEIGHT = {{"1", "light", "50公斤以下"}, {"2", "heavy", "50公斤以上"}};
    private static final String[][] COEFFICIENT = {{"1", "none", "无楼梯"}, {"2", "stairs", "有楼梯"}};
    private static final String[][] REASONS = {{"1", "临时有事"}, {"2", "无法联系对方"}, {"3", "任务无法完成"}};

    private final EasyWorkerServer server;
    private final Map<Integer, Order> orders = new LinkedHashMap<>();
    private final Map<Integer, Worker> workers = new LinkedHashMap<>();
    private final Gson gson = new Gson();
    private static int nextOrderId = 1;
    private static int nextOuId = 1;

    private OrderApi(EasyWorkerServer server) {
        this.server = server;
    }

    /** The order store of a server. */
    public static synchronized OrderApi of(EasyWorkerServer server) {
        return APIS.get(server);
    }

    static void register(EasyWorkerServer s) {
        OrderApi api = new OrderApi(s);
        synchronized (OrderApi.class) {
            APIS.put(s, api);
        }
        s.on("Api/order/unpaidOrder", api::unpaidOrder);
        s.on("Api/Main/getMapUser", api::mapUsers);
        s.on("Api/Main/getWorkTime", req -> Reply.ok(Reply.map("forenoon_range", "08:00-12:00", "afternoon_range", "13:00-18:00")));
        s.on("Api/Main/pricingRule", api::pricingRule);
        s.on("Api/Price/small_run_price", req -> Reply.ok(errandPrice(req.dbl("km"))));
        s.on("Api/Price/rush_price", req -> Reply.ok(RUSH_PRICE[index(RUSH, req.str("rush_type"), 1)]));
        s.on("Api/Price/Housekeep_price", req -> Reply.ok(hourPrice(4)));
        s.on("Api/Price/small_work_price", req -> Reply.ok(hourPrice(5)));
        s.on("Api/Price/hamal_price", req -> Reply.ok(hamalPrice(req)));
        s.on("Api/Price/lock_price", req -> Reply.ok(LOCK_PRICE[index(LOCK_TYPES, req.str("lock_type"), 1)]
                + PROCESS_PRICE[index(LOCK_PROCESS, req.str("working"), 0)]));
        s.on("Api/Skill/get_rush", req -> Reply.ok(Reply.map("rush", infos(RUSH))));
        s.on("Api/Skill/get_lock", req -> Reply.ok(Reply.map("type", infos(LOCK_TYPES), "process", infos(LOCK_PROCESS))));
        s.on("Api/Skill/get_little", req -> Reply.ok(Reply.map("leixi", infos(LEIXI), "weight", infos(WEIGHT),
                "coefficient", infos(COEFFICIENT))));
        s.on("Api/Public/refuseReason", req -> Reply.ok(reasons()));
        s.on("Api/Order/createOrder", api::createOrder);
        s.on("Api/Order/pushOrderInfo", req -> Reply.ok(api.json(api.order(req))));
        s.on("Api/Order/getOrderInfo", api::orderInfo);
        s.on("Api/Order/offOrder", api::offOrder);
        s.on("Api/Order/off_Order", api::offOrder);
        s.on("Api/Order/off_delOrder", api::removeWorker);
        s.on("Api/Order/test_delOrder", api::rollCall);
        s.on("Api/Order/delOrder", api::deleteOrder);
        s.on("Api/Order/order_add_money", api::tip);
        s.on("Api/Order/orderSet", api::orderSet);
        s.on("Api/order/wait_work", api::goodsHandedOver);
        s.on("Api/order/orbit", api::orbit);
        s.on("Api/order/orbitUser", api::orbitUser);
        s.on("Api/Temporary/user_orders_list", api::userOrders);
        s.on("Api/Temporary/orders_center", api::ordersCenter);
        s.on("Api/Temporary/jie_orders", api::accept);
        s.on("Api/Temporary/reject_orders", api::reject);
        s.on("Api/Temporary/confirm_reach", api::confirmReach);
        s.on("Api/Temporary/confirm_startwork", api::confirmStartWork);
        s.on("Api/Temporary/testing_order", api::testingOrder);
        s.on("Api/Temporary/reach_scene", api::reachScene);
        s.on("Api/Temporary/end_work", api::endWork);
        s.on("Api/Temporary/end_working", api::endWorking);
        s.on("Api/Temporary/finish_working", api::finishWorking);
        s.on("Api/Temporary/refuse_work", api::refuseWork);
        s.on("Api/Temporary/task_order", api::taskOrder);
        s.on("Api/Temporary/applyTemporary", api::apply);
        s.on("Api/Temporary/getApplyInfo", api::applyInfo);
        s.on("Api/Temporary/skillInfo", api::skillInfo);
        s.on("Api/Temporary/single_orders", api::toggleSkill);
        s.on("Api/Temporary/start_orders", req -> api.setAllSkills(req, 1));
        s.on("Api/Temporary/stop_orders", req -> api.setAllSkills(req, 0));
        s.on("Api/Customer/order_evaluation", api::evaluate);
        s.on("Api/Customer/fail_order", api::customerFail);
        s.on("Api/Public/Comprehensive_eva", api::comprehensive);
    }

    // ---------------------------------------------------------------- helpers for tests and other areas

    public Order order(int orderId) {
        return orders.get(orderId);
    }

    public List<Order> orders() {
        return new ArrayList<>(orders.values());
    }

    public Worker worker(int uid) {
        return workers.get(uid);
    }

    /** Makes a user an approved worker at "lng,lat", taking orders for the given skills. */
    public Worker makeWorker(User u, String location, int... skills) {
        Worker w = workerOf(u);
        w.applyStatus = 2;
        w.location = location;
        for (int skill : skills) w.skills.put(skill, 1);
        u.u_is_temporary = 1;
        u.temporary_check_status = 2;
        return w;
    }

    /** Adds a customer's order calling one worker now, priced as the app would ask for it. */
    public Order addOrder(User customer, int skill, String place, String location) {
        Order o = new Order();
        o.order_id = nextOrderId++;
        o.create_uid = customer.uid;
        o.skill = skill;
        o.skill_name = Order.SKILL_NAMES[skill - 1];
        o.call_type = 1;
        o.call_num = 1;
        o.order_time = now();
        o.order_name = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + o.order_id;
        o.place = place;
        o.place_location = location;
        o.departure = skill == 1 ? place : "";
        o.departure_location = skill == 1 ? location : "";
        o.order_unitprice = String.format("%.2f", skill == 1 ? errandPrice(0) : skill == 6 ? RUSH_PRICE[0]
                : skill == 2 ? LOCK_PRICE[0] : skill == 3 ? 60 : hourPrice(skill));
        orders.put(o.order_id, o);
        return o;
    }

    /** Marks an order paid (flow 8, status 3); for the payment endpoints. */
    public void markPaid(int orderId, int payway) {
        Order o = orders.get(orderId);
        o.order_status = 3;
        o.order_flow_state = 8;
        o.order_payway = payway;
        for (Order.Assignment a : o.active()) a.order_flow_state = 8;
    }

    // ---------------------------------------------------------------- prices and catalogues

    static double errandPrice(double km) {
        return km <= 3 ? 10 : 10 + Math.ceil(km - 3) * 2;
    }

    /** Cleaning is priced per hour and person, labour per half day and person. */
    static double hourPrice(int skill) {
        return skill == 4 ? 35 : 90;
    }

    private static double hamalPrice(Request req) {
        return 60 + index(LEIXI, req.str("leixi_type"), 0) * 20 + index(WEIGHT, req.str("weight_type"), 0) * 30
                + index(COEFFICIENT, req.str("coefficient_type"), 0) * 20;
    }

    /** Position in the catalogue of the entry whose id or key is given; a missing one fails. */
    private static int index(String[][] table, String idOrKey, int minId) {
        for (int i = 0; i < table.length; i++) {
            if (table[i][0].equals(idOrKey) || table[i][1].equals(idOrKey)) return i;
        }
        if (minId == 0 && idOrKey.isEmpty()) return 0;
        throw new Reply.Failure(1, "请选择服务类型");
    }

    private static List<Map<String, Object>> infos(String[][] table) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] row : table) {
            list.add(Reply.map("id", Integer.parseInt(row[0]), "key", row[1], "name", row[2],
                    "type_desc", row.length > 3 ? row[3] : ""));
        }
        return list;
    }

    private static List<Map<String, Object>> reasons() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] row : REASONS) list.add(Reply.map("refuse_id", Integer.parseInt(row[0]), "reason", row[1], "create_time", 0));
        return list;
    }

    /** The city's pricing rules as a page, as the app opens them in a web view. */
    private Reply pricingRule(Request req) {
        String city = req.str("city_names").isEmpty() ? "深圳市" : req.str("city_names");
        return AreaApi.page(city + "计价规则",
                Order.SKILL_NAMES[0] + "：3公里内10元，超出每公里2元",
                Order.SKILL_NAMES[1] + "：" + LOCK_PRICE[0] + "元起",
                Order.SKILL_NAMES[2] + "：60元起/人",
                Order.SKILL_NAMES[3] + "：" + hourPrice(4) + "元/小时/人",
                Order.SKILL_NAMES[4] + "：" + hourPrice(5) + "元/半天/人",
                Order.SKILL_NAMES[5] + "：" + RUSH_PRICE[0] + "元/次起");
    }

    // ---------------------------------------------------------------- workers near a point

    private Worker workerOf(User u) {
        Worker w = workers.get(u.uid);
        if (w == null) {
            w = new Worker(u.uid);
            workers.put(u.uid, w);
        }
        return w;
    }

    static double[] point(String lngLat) {
        String[] parts = lngLat == null ? new String[0] : lngLat.split(",");
        if (parts.length != 2) return null;
        try {
            return new double[] {Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Great-circle distance in km between two "lng,lat" points; -1 when one is missing. */
    static double km(String a, String b) {
        double[] p = point(a), q = point(b);
        if (p == null || q == null) return -1;
        double dLat = Math.toRadians(q[1] - p[1]), dLng = Math.toRadians(q[0] - p[0]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(p[1])) * Math.cos(Math.toRadians(q[1])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }

    private boolean takes(Worker w, int skill) {
        Integer status = w.skills.get(skill);
        return w.applyStatus == 2 && status != null && status == 1;
    }

    private Reply mapUsers(Request req) {
        int skill = req.integer("type");
        String center = req.str("center");
        User me = req.userOrNull();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Worker w : workers.values()) {
            double d = km(center, w.location);
            if (takes(w, skill) && d >= 0 && d <= NEAR_KM && (me == null || me.uid != w.uid)) {
                list.add(profile(w.uid, skill));
            }
        }
        return Reply.ok(Reply.map("userInfo", list));
    }

    /** A worker in the app's TEMPORARY shape. */
    private Map<String, Object> profile(int uid, int skill) {
        User u = server.user(uid);
        Worker w = workers.get(uid);
        int received = 0, done = 0;
        for (Order o : orders.values()) {
            Order.Assignment a = o.assignment(uid);
            if (a == null) continue;
            received++;
            if (a.order_flow_state == 5 || a.order_flow_state == 8) done++;
        }
        double score = comprehensive(w)[4];
        return Reply.map("uid", uid, "u_user_name", u.u_user_name, "u_actual_name", u.u_actual_name, "u_img", u.u_img,
                "u_mobile", u.u_mobile, "u_rank", (int) Math.round(score), "comprehensive", score,
                "receive_order_sum", received, "turnover_rate", received == 0 ? "0%" : (done * 100 / received) + "%",
                "skill", skill, "location", w == null ? "" : w.location);
    }

    // ---------------------------------------------------------------- orders

    private Order order(Request req) {
        req.user();
        Order o = orders.get(req.integer("order_id"));
        if (o == null) throw new Reply.Failure(1, "订单不存在");
        return o;
    }

    private Order customerOrder(Request req) {
        Order o = order(req);
        if (o.create_uid != req.user().uid) throw new Reply.Failure(1, "无权操作该订单");
        return o;
    }

    private Order.Assignment myAssignment(Request req, Order o) {
        Order.Assignment a = o.assignment(req.user().uid);
        if (a == null || a.order_flow_state == 9) throw new Reply.Failure(1, "您不是该订单的服务者");
        return a;
    }

    private static void state(boolean ok) {
        if (!ok) throw new Reply.Failure(1, "订单状态已改变，请刷新");
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** The order in the app's ORDER shape, with the customer's profile and the workers as user_info. */
    JsonObject json(Order o) {
        JsonObject j = gson.toJsonTree(o).getAsJsonObject();
        User c = server.user(o.create_uid);
        j.addProperty("u_user_name", c == null ? "" : c.u_user_name);
        j.addProperty("u_img", c == null ? "" : c.u_img);
        j.addProperty("u_mobile", c == null ? "" : c.u_mobile);
        j.addProperty("u_actual_name", c == null ? "" : c.u_actual_name);
        JsonArray info = new JsonArray();
        for (Order.Assignment a : o.assignments) {
            JsonObject t = gson.toJsonTree(profile(a.uid, o.skill)).getAsJsonObject();
            JsonObject as = gson.toJsonTree(a).getAsJsonObject();
            for (String key : as.keySet()) t.add(key, as.get(key));
            info.add(t);
        }
        j.add("user_info", info);
        return j;
    }

    private Reply createOrder(Request req) {
        User me = req.user();
        Order o = new Order();
        o.skill = req.integer("skill");
        if (o.skill < 1 || o.skill > 6) return Reply.fail(1, "请选择服务类型");
        o.call_type = req.integer("call_type") == 2 ? 2 : 1;
        o.call_num = Math.max(1, req.integer("call_num"));
        if (o.call_num > 5) return Reply.fail(1, "最多同时呼叫5个人");
        o.place = req.str("place");
        if (o.place.isEmpty()) return Reply.fail(1, "请选择目的地");
        o.departure = req.str("departure");
        if (o.skill == 1 && o.departure.isEmpty()) return Reply.fail(1, "请选择出发地");
        if (o.skill == 2) {
            // The unlock contact's mobile is verified by SMS.
            String tel = AccountApi.mobile(req, "customer_tel");
            if (!server.useCode(tel, req.str("code"))) return Reply.fail(1, "验证码错误");
        }
        if (o.call_type == 2) {
            o.order_uid = req.integer("order_uid");
            Worker w = workers.get(o.order_uid);
            if (w == null || !takes(w, o.skill)) return Reply.fail(1, "该临时工暂不接单");
            o.call_num = 1;
        }
        o.order_id = nextOrderId++;
        o.create_uid = me.uid;
        o.skill_name = Order.SKILL_NAMES[o.skill - 1];
        o.order_time = now();
        o.make_time = req.integer("make_time");
        o.is_make = o.make_time - o.order_time >= 900 ? 1 : 0;
        o.order_name = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + o.order_id;
        o.order_type = req.integer("order_type");
        o.departure_location = req.str("departure_location");
        o.departure_address = req.str("departure_address");
        o.place_location = req.str("place_location");
        o.place_address = req.str("place_address");
        o.center = req.str("center");
        o.km = req.str("km");
        o.order_unitprice = req.str("order_unitprice");
        o.consignor_name = req.str("consignor_name");
        o.consignor_tel = req.str("consignor_tel");
        o.customer_name = req.str("customer_name");
        o.customer_tel = req.str("customer_tel");
        o.customer_sex = req.integer("customer_sex");
        o.customer_card = req.str("customer_card");
        o.lock_type = req.str("lock_type");
        o.lock_process = req.str("lock_process");
        o.carry_ratio = req.str("carry_ratio");
        o.object_weight = req.str("object_weight");
        o.object_type = req.str("object_type");
        o.piping_type = req.str("piping_type");
        orders.put(o.order_id, o);
        String where = o.where();
        for (Worker w : workers.values()) {
            double d = km(w.location, where);
            if (offered(o, w) && d >= 0 && d <= NEAR_KM) {
                push(w.uid, Reply.map("state", 2, "id", o.order_id, "lng", point(where)[0], "lat", point(where)[1]));
            }
        }
        return Reply.ok(json(o));
    }

    /** Sends a push with this custom JSON to the device that the user last logged in on. */
    private void push(int uid, Map<String, Object> custom) {
        PushAgent.send(server.user(uid).deviceToken, gson.toJson(custom));
    }

    private Reply orderInfo(Request req) {
        Order o = order(req);
        if (o.deletedBy.contains(req.user().uid)) return Reply.fail(1, "订单已删除");
        return Reply.ok(json(o));
    }

    private Reply unpaidOrder(Request req) {
        User me = req.user();
        List<Map<String, Object>> work = new ArrayList<>();
        List<Map<String, Object>> bought = new ArrayList<>();
        for (Order o : orders.values()) {
            if (!o.unfinished()) continue;
            Order.Assignment a = o.assignment(me.uid);
            if (a != null && a.order_flow_state != 9) {
                work.add(Reply.map("order_id", o.order_id, "order_uid", a.uid, "ou_id", a.ou_id, "is_make", o.is_make,
                        "type_time", o.make_time, "order_flow_state", a.order_flow_state, "order_status", o.order_status,
                        "start_work_time", a.start_work_time, "end_work_time", a.end_work_time, "confirm_time", a.confirm_time,
                        "is_reject", a.is_reject, "refuse_id", a.refuse_id, "orbit_lat", a.orbit_lat, "orbit_lng", a.orbit_lng));
            }
            if (o.create_uid == me.uid) {
                bought.add(Reply.map("order_id", o.order_id, "create_uid", o.create_uid, "skill", o.skill, "is_make", o.is_make,
                        "make_time", o.make_time, "order_time", o.order_time, "order_status", o.order_status,
                        "call_num", o.call_num, "accept_num", o.accept_num));
            }
        }
        if (!work.isEmpty()) return new Reply(2, "您有服务中的订单", work);
        if (!bought.isEmpty()) return new Reply(1, "您有订单未完成", bought);
        return Reply.ok();
    }

    private Reply userOrders(Request req) {
        User me = req.user();
        int type = req.integer("u_type");
        int status = req.integer("order_status");
        List<JsonObject> list = new ArrayList<>();
        List<Order> all = new ArrayList<>(orders.values());
        for (int i = all.size() - 1; i >= 0; i--) {
            Order o = all.get(i);
            if (o.deletedBy.contains(me.uid)) continue;
            boolean mine = type == 2 ? o.assignment(me.uid) != null : o.create_uid == me.uid;
            boolean tab = status == 2 ? o.order_status <= 2 : status == 3 ? o.order_status == 3
                    : status == 4 ? o.order_status >= 4 : true;
            if (mine && tab) list.add(json(o));
        }
        return page(req, list);
    }

    static Reply page(Request req, List<?> list) {
        int from = Math.max(0, Math.min(req.integer("index"), list.size()));
        int to = Math.min(list.size(), from + PAGE);
        return Reply.ok(Reply.map("infos", list.subList(from, to), "index", to, "sum", list.size()));
    }

    private void close(Order o, int reason) {
        o.order_status = 4;
        o.order_flow_state = 9;
        o.offorder_reason = reason;
        for (Order.Assignment a : o.assignments) a.order_flow_state = 9;
    }

    private Reply offOrder(Request req) {
        Order o = customerOrder(req);
        state(o.order_status <= 2 && o.order_flow_state < 5);
        close(o, req.integer("offorder_reason"));
        return Reply.ok();
    }

    private Reply deleteOrder(Request req) {
        Order o = order(req);
        User me = req.user();
        state(o.order_status >= 3);
        if (o.create_uid != me.uid && o.assignment(me.uid) == null) return Reply.fail(1, "无权操作该订单");
        o.deletedBy.add(me.uid);
        return Reply.ok();
    }

    private Reply tip(Request req) {
        Order o = customerOrder(req);
        Order.Assignment a = o.assignment(req.integer("order_uid"));
        if (a == null || a.order_flow_state == 9) return Reply.fail(1, "该临时工不在此订单中");
        double money = req.dbl("add_money");
        if (money <= 0) return Reply.fail(1, "请输入打赏金额");
        state(o.order_status <= 2);
        a.add_money = String.format("%.2f", Double.parseDouble(a.add_money) + money);
        o.add_money = String.format("%.2f", Double.parseDouble(o.add_money) + money);
        o.total_price += money;
        return Reply.ok();
    }

    private Reply goodsHandedOver(Request req) {
        Order o = customerOrder(req);
        state(o.skill == 1 && o.order_flow_state == 2 && o.one_ewait_time == 0);
        o.one_ewait_time = now();
        return Reply.ok();
    }

    private Reply confirmReach(Request req) {
        Order o = customerOrder(req);
        state(o.order_status == 1 && o.start_work_time != 0);
        o.order_status = 2;
        o.order_flow_state = 2;
        o.confirm_time = now();
        for (Order.Assignment a : o.active()) {
            a.order_flow_state = 2;
            a.confirm_time = now();
            a.start_work_time = o.start_work_time;
        }
        return Reply.ok();
    }

    private Reply rollCall(Request req) {
        Order o = customerOrder(req);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Order.Assignment a : o.active()) {
            Map<String, Object> m = profile(a.uid, o.skill);
            m.putAll(Reply.map("ou_id", a.ou_id, "order_id", o.order_id, "order_flow_state", a.order_flow_state,
                    "start_work_time", a.start_work_time, "end_work_time", a.end_work_time, "refuse_id", a.refuse_id));
            list.add(m);
        }
        return Reply.ok(list);
    }

    private Reply removeWorker(Request req) {
        Order o = customerOrder(req);
        state(o.order_status <= 1);
        for (Order.Assignment a : o.active()) {
            if (a.ou_id == req.integer("ou_id")) {
                a.order_flow_state = 9;
                o.accept_num--;
                return Reply.ok();
            }
        }
        return Reply.fail(1, "该临时工不在此订单中");
    }

    private Reply confirmStartWork(Request req) {
        Order o = customerOrder(req);
        state(o.order_status == 1 && !o.active().isEmpty());
        for (Order.Assignment a : o.active()) {
            if (a.order_flow_state < 2) return Reply.fail(1, "还有临时工未到达");
        }
        o.start_work_time = now();
        o.order_status = 2;
        o.order_flow_state = 2;
        for (Order.Assignment a : o.active()) a.start_work_time = o.start_work_time;
        return Reply.ok();
    }

    /** Prices the finished work: errands by distance plus waiting, per visit, per hour or half day and worker. */
    private void price(Order o) {
        double unit = 0;
        try {
            unit = Double.parseDouble(o.order_unitprice);
        } catch (NumberFormatException e) {
            unit = o.skill == 4 || o.skill == 5 ? hourPrice(o.skill) : 0;
        }
        int workers = Math.max(1, o.active().size());
        long hours = Math.max(1, (long) Math.ceil((o.end_work_time - o.start_work_time) / 3600.0));
        switch (o.skill) {
            case 1:
                o.wait_money = Math.max(0, o.waitedMinutes - 10);
                o.order_price = unit;
                break;
            case 3:
                o.order_price = unit * workers;
                break;
            case 4:
                o.order_price = unit * hours * workers;
                break;
            case 5:
                o.order_price = unit * Math.max(1, (long) Math.ceil(hours / 4.0)) * workers;
                break;
            default:
                o.order_price = unit;
        }
        o.total_price = o.order_price + o.wait_money + Double.parseDouble(o.add_money);
    }

    private Reply finishWorking(Request req) {
        Order o = customerOrder(req);
        state(o.order_status == 2 && o.order_flow_state != 5);
        o.end_work_time = now();
        o.order_flow_state = 5;
        for (Order.Assignment a : o.active()) {
            a.order_flow_state = 5;
            if (a.end_work_time == 0) a.end_work_time = o.end_work_time;
        }
        price(o);
        return Reply.ok(String.format("%.2f", o.total_price));
    }

    private Reply refuseWork(Request req) {
        Order o = order(req);
        state(o.order_status <= 2 && o.order_flow_state < 5);
        int reason = req.integer("refuse_id");
        if (o.create_uid == req.user().uid) {
            // The customer reports that the job failed.
            state(o.order_status >= 1);
            o.order_flow_state = 6;
            o.off_reason = reasonText(reason);
            for (Order.Assignment a : o.active()) a.order_flow_state = 6;
            return Reply.ok();
        }
        Order.Assignment a = myAssignment(req, o);
        a.order_flow_state = 9;
        a.refuse_id = reason;
        o.accept_num--;
        if (o.active().isEmpty()) {
            o.order_status = 5;
            o.order_flow_state = 9;
            o.off_reason = reasonText(reason);
        }
        return Reply.ok();
    }

    /** The customer reports that the job failed, with the reason's id. */
    private Reply customerFail(Request req) {
        Order o = customerOrder(req);
        state(o.order_status >= 1 && o.order_status <= 2 && o.order_flow_state < 5);
        o.order_flow_state = 6;
        o.off_reason = reasonText(req.integer("task_failed_reason"));
        for (Order.Assignment a : o.active()) a.order_flow_state = 6;
        return Reply.ok();
    }

    private static String reasonText(int id) {
        for (String[] row : REASONS) {
            if (row[0].equals(String.valueOf(id))) return row[1];
        }
        throw new Reply.Failure(1, "请选择原因");
    }

    private Reply taskOrder(Request req) {
        Order o = order(req);
        state(o.order_flow_state == 6);
        if (o.create_uid != req.user().uid) myAssignment(req, o);
        close(o, 6);
        return Reply.ok();
    }

    private Reply evaluate(Request req) {
        Order o = customerOrder(req);
        state(o.order_status == 3 && o.is_evaluation == 0);
        double[] scores = {req.dbl("master_diligence"), req.dbl("service_attitude"), req.dbl("master_tech"), req.dbl("complete_satis")};
        for (double s : scores) {
            if (s <= 0 || s > 5) return Reply.fail(1, "请为每一项评分");
        }
        for (Order.Assignment a : o.active()) workerOf(server.user(a.uid)).ratings.add(scores);
        o.is_evaluation = 1;
        return Reply.ok();
    }

    /** Averages of diligence, attitude, technique and satisfaction, then the overall score. */
    private static double[] comprehensive(Worker w) {
        double[] avg = new double[5];
        if (w == null || w.ratings.isEmpty()) return avg;
        for (double[] r : w.ratings) {
            for (int i = 0; i < 4; i++) avg[i] += r[i] / w.ratings.size();
        }
        avg[4] = (avg[0] + avg[1] + avg[2] + avg[3]) / 4;
        for (int i = 0; i < 5; i++) avg[i] = Math.round(avg[i] * 10) / 10.0;
        return avg;
    }

    private Reply comprehensive(Request req) {
        Worker w = workers.get(req.user().uid);
        double[] avg = comprehensive(w);
        return Reply.ok(Reply.map("num", w == null ? 0 : w.ratings.size(), "master_diligence", avg[0], "service_attitude", avg[1],
                "master_tech", avg[2], "complete_satis", avg[3], "Comprehensive", avg[4]));
    }

    // ---------------------------------------------------------------- the worker's side

    private Worker approvedWorker(Request req) {
        Worker w = workers.get(req.user().uid);
        if (w == null || w.applyStatus != 2) throw new Reply.Failure(1, "您还不是临时工");
        return w;
    }

    private Reply orbit(Request req) {
        Order o = order(req);
        Order.Assignment a = myAssignment(req, o);
        a.orbit_lat = req.dbl("orbit_lat");
        a.orbit_lng = req.dbl("orbit_lng");
        workerOf(req.user()).location = a.orbit_lng + "," + a.orbit_lat;
        return Reply.ok();
    }

    private Reply orbitUser(Request req) {
        Order o = order(req);
        Order.Assignment a = o.assignment(req.integer("order_uid"));
        if (a == null) return Reply.fail(1, "该临时工不在此订单中");
        return Reply.ok(Reply.map("order_id", o.order_id, "order_uid", a.uid, "ou_id", a.ou_id, "orbit_lat", a.orbit_lat,
                "orbit_lng", a.orbit_lng, "order_flow_state", a.order_flow_state, "confirm_time", a.confirm_time,
                "start_work_time", a.start_work_time, "end_work_time", a.end_work_time, "handle_money", a.handle_money,
                "is_reject", a.is_reject, "refuse_id", a.refuse_id));
    }

    private boolean offered(Order o, Worker w) {
        return o.order_status == 0 && o.accept_num < o.call_num && takes(w, o.skill) && o.create_uid != w.uid
                && o.assignment(w.uid) == null && !o.rejectedBy.contains(w.uid)
                && (o.call_type != 2 || o.order_uid == w.uid);
    }

    private Reply ordersCenter(Request req) {
        Worker w = approvedWorker(req);
        String here = req.str("lng") + "," + req.str("lat");
        List<JsonObject> list = new ArrayList<>();
        for (Order o : orders.values()) {
            String where = o.where();
            double d = km(here, where);
            if (offered(o, w) && (d < 0 || d <= NEAR_KM)) {
                JsonObject j = json(o);
                j.addProperty("kms", d < 0 ? "" : String.format("%.1fkm", d));
                list.add(j);
            }
        }
        return page(req, list);
    }

    private Reply accept(Request req) {
        Worker w = approvedWorker(req);
        Order o = order(req);
        if (!offered(o, w)) return Reply.fail(1, "订单已被抢或已关闭");
        assign(o, w.uid);
        push(o.create_uid, Reply.map("state", 14, "id", o.order_id));
        return Reply.ok();
    }

    /** The worker takes the order; once enough have, it is accepted (status 1, flow 1). */
    public Order.Assignment assign(Order o, int uid) {
        Order.Assignment a = new Order.Assignment();
        a.ou_id = nextOuId++;
        a.order_id = o.order_id;
        a.uid = uid;
        // A one-worker order names its worker, as a direct call does.
        if (o.call_num == 1) o.order_uid = uid;
        o.assignments.add(a);
        o.accept_num++;
        if (o.accept_num == o.call_num) {
            o.is_ok = 1;
            o.order_status = 1;
            o.order_flow_state = 1;
        }
        return a;
    }

    private Reply reject(Request req) {
        Worker w = approvedWorker(req);
        Order o = order(req);
        o.rejectedBy.add(w.uid);
        return Reply.ok();
    }

    private Reply testingOrder(Request req) {
        Order o = order(req);
        Order.Assignment a = myAssignment(req, o);
        if (o.skill == 1 && o.order_flow_state == 1) {
            o.order_flow_state = 2;
            o.order_status = 2;
            o.one_swait_time = now();
            o.start_work_time = now();
        } else if (o.skill == 1 && o.order_flow_state == 2) {
            state(o.one_ewait_time != 0);
            o.order_flow_state = 4;
            o.wait_time = now();
        } else {
            state(false);
        }
        a.order_flow_state = o.order_flow_state;
        return Reply.ok();
    }

    private Reply reachScene(Request req) {
        Order o = order(req);
        if (o.create_uid == req.user().uid) {
            // The customer's screen sends this too when it confirms the arrival.
            if (o.start_work_time == 0) return Reply.fail(1, "工人未到达");
            return Reply.ok();
        }
        Order.Assignment a = myAssignment(req, o);
        state(o.skill != 1 && o.order_status == 1 && a.order_flow_state == 1);
        if (o.skill == 2 || o.skill == 6) {
            o.start_work_time = now();
        } else {
            a.order_flow_state = 2;
            o.order_flow_state = 2;
        }
        return Reply.ok();
    }

    private Reply endWork(Request req) {
        Order o = order(req);
        Order.Assignment a = myAssignment(req, o);
        state(o.skill == 1 && (o.order_flow_state == 2 || o.order_flow_state == 4));
        o.waitedMinutes = Math.max(0, req.integer("wait_time"));
        o.end_work_time = now();
        o.order_flow_state = 5;
        a.order_flow_state = 5;
        a.end_work_time = o.end_work_time;
        price(o);
        return Reply.ok();
    }

    private Reply endWorking(Request req) {
        Order o = order(req);
        Order.Assignment a = myAssignment(req, o);
        state(o.skill != 1 && o.order_status == 2 && a.order_flow_state == 2);
        a.order_flow_state = 5;
        a.end_work_time = now();
        boolean all = true;
        for (Order.Assignment b : o.active()) all &= b.order_flow_state == 5;
        if (o.skill == 2 || o.skill == 6 || all) {
            o.order_flow_state = 5;
            o.end_work_time = a.end_work_time;
            price(o);
        }
        return Reply.ok();
    }

    private Reply orderSet(Request req) {
        Worker w = approvedWorker(req);
        if (req.params.containsKey("order_set")) {
            int set = req.integer("order_set");
            if (set == 1) {
                String start = req.str("s_time_start"), end = req.str("s_time_end");
                if (!start.matches("\\d{4}") || !end.matches("\\d{4}")) return Reply.fail(1, "请选择接单时间");
                if (start.equals(end)) return Reply.fail(1, "时间间隔至少1小时");
                w.timeStart = start;
                w.timeEnd = end;
            }
            w.orderSet = set == 1 ? 1 : 0;
            return Reply.ok();
        }
        return Reply.ok(Reply.map("order_set", w.orderSet, "s_time_start", w.timeStart, "s_time_end", w.timeEnd));
    }

    private Reply apply(Request req) {
        User me = req.user();
        String name = req.required("name", "请输入真实姓名");
        String card = req.required("card_id", "请输入身份证号");
        String address = req.required("address", "请输入地址");
        String[] skills = req.required("skill", "请选择技能").split(",");
        Worker w = workerOf(me);
        for (String s : skills) {
            int skill = Integer.parseInt(s.trim());
            if (skill < 1 || skill > 6) return Reply.fail(1, "请选择技能");
            if (!w.skills.containsKey(skill)) w.skills.put(skill, 0);
        }
        if (w.skills.size() > 3) return Reply.fail(1, "最多选择3项技能");
        w.name = name;
        w.cardId = card;
        w.address = address;
        for (String key : new String[] {"card_pic_right", "public_card_record", "train", "license_img"}) {
            Request.Upload file = req.file(key);
            if (file != null) w.photos.put(key, server.store(file, "worker"));
        }
        // Applications are approved at once.
        w.applyStatus = 2;
        me.u_actual_name = name;
        me.u_is_temporary = 1;
        me.temporary_check_status = 2;
        return Reply.ok();
    }

    private Reply applyInfo(Request req) {
        Worker w = workers.get(req.user().uid);
        if (w == null || w.applyStatus == 0) return Reply.fail(1, "暂无申请");
        List<Map<String, Object>> skills = new ArrayList<>();
        for (int skill : w.skills.keySet()) skills.add(Reply.map("id", skill, "name", Order.SKILL_NAMES[skill - 1]));
        Map<String, Object> data = Reply.map("uid", w.uid, "name", w.name, "card_id", w.cardId, "address", w.address,
                "status", w.applyStatus, "reason", "", "skill_info", skills, "skill_list", skills);
        for (String key : new String[] {"card_pic_right", "public_card_record", "train", "license_img"}) {
            data.put(key, w.photos.getOrDefault(key, ""));
        }
        return Reply.ok(data);
    }

    private Reply skillInfo(Request req) {
        Worker w = approvedWorker(req);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : w.skills.entrySet()) {
            Map<String, Object> p = profile(w.uid, e.getKey());
            list.add(Reply.map("id", e.getKey(), "name", Order.SKILL_NAMES[e.getKey() - 1], "online_time", 0,
                    "receive_order_sum", p.get("receive_order_sum"), "turnover_rate", p.get("turnover_rate"),
                    "status", e.getValue(), "price", 0, "desc", ""));
        }
        return Reply.ok(list);
    }

    private Reply toggleSkill(Request req) {
        Worker w = approvedWorker(req);
        Integer status = w.skills.get(req.integer("skill_id"));
        if (status == null) return Reply.fail(1, "您没有该技能");
        w.skills.put(req.integer("skill_id"), 1 - status);
        return Reply.ok();
    }

    private Reply setAllSkills(Request req, int status) {
        Worker w = approvedWorker(req);
        for (Integer skill : w.skills.keySet()) w.skills.put(skill, status);
        return Reply.ok();
    }
}
