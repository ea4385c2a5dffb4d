// Stands in for the app's backend server: one order with its assignments, serialised in the app's ORDER shape.
package com.quabetix.easyworker.server;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Order {
    public static final String[] SKILL_NAMES = {"小件跑腿", "开锁修锁", "搬运工", "钟点清洁", "小工劳作", "管道疏通"};

    /** One worker who accepted the order. */
    public static class Assignment {
        public int ou_id;
        public int order_id;
        public int uid;
        public int order_flow_state = 1;
        public long confirm_time;
        public long start_work_time;
        public long end_work_time;
        public int refuse_id;
        public String add_money = "0.00";
        public double orbit_lat;
        public double orbit_lng;
        public double handle_money;
        public int is_reject;
    }

    public int order_id;
    public String order_name;
    public int create_uid;
    public int order_uid;
    public int skill;
    public String skill_name;
    public int call_type;
    public int call_num;
    public int accept_num;
    public int is_ok;
    public int is_make;
    public long make_time;
    public long order_time;
    public int order_status;
    public int order_flow_state;
    public int order_type;
    public String departure = "";
    public String departure_location = "";
    public String departure_address = "";
    public String place = "";
    public String place_location = "";
    public String place_address = "";
    public String center = "";
    public String km = "";
    public String order_unitprice = "";
    public String consignor_name = "";
    public String consignor_tel = "";
    public String customer_name = "";
    public String customer_tel = "";
    public int customer_sex;
    public String customer_card = "";
    public String lock_type = "";
    public String lock_process = "";
    public String carry_ratio = "";
    public String object_weight = "";
    public String object_type = "";
    public String piping_type = "";
    public long confirm_time;
    public long one_swait_time;
    public long one_ewait_time;
    public long wait_time;
    public long start_work_time;
    public long end_work_time;
    public double wait_money;
    public double order_price;
    public double total_price;
    public String add_money = "0.00";
    public int order_payway;
    public int is_evaluation;
    public int offorder_reason;
    public String off_reason = "";
    public String t_name = "";
    public String t_value = "";

    public transient long waitedMinutes;
    public transient int customerDeleted;
    public final transient List<Assignment> assignments = new ArrayList<>();
    public final transient Set<Integer> rejectedBy = new HashSet<>();
    public final transient Set<Integer> deletedBy = new HashSet<>();

    /** This worker's assignment, refused or not, or null. */
    public Assignment assignment(int uid) {
        for (Assignment a : assignments) {
            if (a.uid == uid) return a;
        }
        return null;
    }

    /** Assignments not removed or refused (flow 9). */
    public List<Assignment> active() {
        List<Assignment> list = new ArrayList<>();
        for (Assignment a : assignments) {
            if (a.order_flow_state != 9) list.add(a);
        }
        return list;
    }

    /** Where a worker goes first: the departure for errands (skill 1), else the place. */
    public String where() {
        return skill == 1 ? departure_location : place_location;
    }

    /** Unfinished: calling, accepted or in service, or done and not yet paid. */
    public boolean unfinished() {
        return order_status <= 2;
    }
}
