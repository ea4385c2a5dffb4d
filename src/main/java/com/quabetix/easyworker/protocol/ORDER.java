/*
 * Models one order as a wide set of fields with plain accessors, plus two methods that copy a
 * fixed subset of those fields into a new HashMap of request parameters. getParams and getParamss
 * send the same 24 base keys but apply different defaults. The first raises a zero call_num to 1,
 * and the second replaces a null consignor_tel or customer_tel with "0". Both write those defaults
 * back into the order's own fields. Only getParams can add a center value, which it reads from
 * static NearbyUploadManager fields at call time. Static int constants at the end name order
 * states, and several of them share a value.
 */
package com.quabetix.easyworker.protocol;

import android.text.TextUtils;

import com.quabetix.easyworker.util.location.NearbyUploadManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class ORDER implements Serializable {
    /**
     * Builds a fresh map on every call, so callers may add or remove entries without affecting the
     * order. Values are the raw fields, with ints boxed and null String fields stored as null
     * values, which HashMap accepts. customer_sex is sent as the stored int, not as the label from
     * getCustomer_sex. Example: with key "ab12" and isAddCenter false the map has 25 entries, with
     * key null and isAddCenter true it also has 25, and with both it has 26.
     */
    public HashMap<String, Object> getParams(String key, boolean isAddCenter) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("order_uid", order_uid);
        params.put("skill", skill);
        // A zero call_num, which is also the value when call_num was never set, is treated as 1.
        // The field itself is changed, so getCall_num returns 1 after this call and getParamss
        // will then send 1 as well.
        if (call_num == 0) {
            call_num = 1;
        }
        // Boxed to Integer by the put; after the check above it is never 0 here.
        params.put("call_num", call_num);
        params.put("departure", departure);
        params.put("departure_location", departure_location);
        params.put("make_time", make_time);
        params.put("order_type", order_type);
        params.put("place", place);
        params.put("place_location", place_location);
        params.put("km", km);
        params.put("order_unitprice", order_unitprice);
        params.put("consignor_name", consignor_name);
        params.put("consignor_tel", consignor_tel);
        params.put("lock_type", lock_type);
        params.put("lock_process", lock_process);
        params.put("carry_ratio", carry_ratio);
        params.put("object_weight", object_weight);
        params.put("object_type", object_type);
        params.put("piping_type", piping_type);
        params.put("customer_name", customer_name);
        params.put("customer_card", customer_card);
        params.put("customer_sex", customer_sex);
        params.put("customer_tel", customer_tel);
        params.put("call_type", call_type);
        if (isAddCenter) {
            // Longitude comes first, joined to latitude by a comma with no space; for example,
            // 121.5 and 31.2 give "121.5,31.2". The static fields are read at call time, so the
            // value reflects whatever NearbyUploadManager holds at that moment.
            params.put("center", NearbyUploadManager.longitude + "," + NearbyUploadManager.latitude);
        }
        // TextUtils.isEmpty is true for both null and the empty string, so in either case the code
        // key is left out rather than sent empty.
        if (!TextUtils.isEmpty(key)) {
            params.put("code", key);
        }
        return params;
    }

    /**
     * Builds the same 24 base keys as getParams on a new map, but sends call_num exactly as
     * stored. An order whose call_num is 0 and that has not passed through getParams therefore
     * sends 0.
     */
    public HashMap<String, Object> getParamss(String key, boolean isAddCenter) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("order_uid", order_uid);
        params.put("skill", skill);
        params.put("call_num", call_num);
        params.put("departure", departure);
        params.put("departure_location", departure_location);
        params.put("make_time", make_time);
        params.put("order_type", order_type);
        params.put("place", place);
        params.put("place_location", place_location);
        params.put("km", km);
        params.put("order_unitprice", order_unitprice);
        params.put("consignor_name", consignor_name);
        // a missing phone number is sent as "0"
        if (consignor_tel == null) {
            consignor_tel = "0";
        } else {
            params.put("consignor_tel", consignor_tel);
        }
        // Whichever branch ran, this put leaves consignor_tel in the map. Only null is replaced,
        // so an empty string is sent as it is. Because the null branch overwrote the field,
        // getConsignor_tel returns "0" from then on, and later calls of either builder send "0"
        // too.
        params.put("consignor_tel", consignor_tel);
        params.put("lock_type", lock_type);
        params.put("lock_process", lock_process);
        params.put("carry_ratio", carry_ratio);
        params.put("object_weight", object_weight);
        params.put("object_type", object_type);
        params.put("piping_type", piping_type);
        params.put("customer_name", customer_name);
        params.put("customer_card", customer_card);
        params.put("customer_sex", customer_sex);
        // customer_tel gets the same treatment as consignor_tel: only null becomes "0", an empty
        // string passes through unchanged, and the replacement is written back into the field.
        if (customer_tel == null) {
            customer_tel = "0";
        } else {
            params.put("customer_tel", customer_tel);
        }
        params.put("customer_tel", customer_tel);
        params.put("call_type", call_type);
        if (!TextUtils.isEmpty(key)) {
            params.put("code", key);
        }
        return params;
    }

    /**
     * Only the fields read by getParams and getParamss end up in the request maps; the rest, such
     * as order_status, price and the wait times, are held with getters and setters only.
     */
    private int accept_num;
    /**
     * Public and starts as an empty list, so it is non-null unless reassigned. Java serialization
     * of an ORDER also serializes each TEMPORARY element, so those elements must be Serializable.
     */
    public ArrayList<TEMPORARY> temporary_list = new ArrayList<>();
    private String add_money;
    private int call_num;
    private int call_type;
    private String carry_ratio;
    /**
     * Times such as confirm_time, createtime and make_time are longs, and make_time is the only
     * one the builders send.
     */
    private long confirm_time;
    private String consignor_name;
    private String consignor_tel;
    private int create_uid;
    private long createtime;
    private String customer_card;
    private String customer_name;
    /**
     * Stored as an int but exposed by getCustomer_sex as a label, so its getter and setter use
     * different types.
     */
    private int customer_sex;
    private String customer_tel;
    private String departure;
    private String departure_address;
    private int departure_id;
    private String departure_location;
    private String desc;
    private String distance;
    private long end_work_time;
    private int is_delete;
    private int is_evaluation;
    private int is_make;
    private int is_ok;
    /**
     * This key field is separate from the key parameter of getParams and getParamss; only the
     * parameter is ever sent, under the name "code".
     */
    private String key;
    /**
     * km and kms are both Strings, and only km is sent by the parameter builders, as the text
     * held.
     */
    private String km;
    private String kms;
    /**
     * Unset lat and lng read as 0.0, the same as an explicit zero.
     */
    private double lat;
    private double lng;
    private String lock_process;
    private String lock_type;
    private long make_time;
    private int notice_num;
    private String object_type;
    private String object_weight;
    private String off_reason;
    private int offorder_reason;
    private long one_ewait_time;
    private long one_swait_time;
    private int order_id;
    private String order_name;
    private int order_payway;
    private double order_price;
    private int order_status;
    private long order_time;
    private int order_type;
    private int order_uid;
    private String order_unitprice;
    private String piping_type;
    private String place;
    private String place_address;
    private String place_location;
    private double price;
    private int refusal_reason;
    private int skill;
    private String skill_name;
    private String skill_price;
    private long start_work_time;
    private String t_name;
    private String t_value;
    private double total_price;
    private String u_actual_name;
    private String u_img;
    private String u_mobile;
    private String u_user_name;
    private double wait_money;
    private long wait_time;
    private long wait_time_end;
    /**
     * Held apart from order_status; nothing in this class links the two or checks one against the
     * other.
     */
    private int order_flow_state;

    public int getOrder_flow_state() {
        return order_flow_state;
    }

    public void setOrder_flow_state(int order_flow_state) {
        this.order_flow_state = order_flow_state;
    }

    public int getAccept_num() {
        return accept_num;
    }

    public String getAdd_money() {
        return add_money;
    }

    public int getCall_num() {
        return call_num;
    }

    public int getCall_type() {
        return call_type;
    }

    public String getCarry_ratio() {
        return carry_ratio;
    }

    public long getConfirm_time() {
        return confirm_time;
    }

    public String getConsignor_name() {
        return consignor_name;
    }

    public String getConsignor_tel() {
        return consignor_tel;
    }

    public int getCreate_uid() {
        return create_uid;
    }

    public long getCreatetime() {
        return createtime;
    }

    public String getCustomer_card() {
        return customer_card;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    /**
     * Returns one of two fixed labels rather than the int: 1 gives "先生", and any other value,
     * including the default 0, gives "女士". This class has no int getter for the raw number.
     */
    public String getCustomer_sex() {
        return customer_sex == 1 ? "先生" : "女士";
    }

    public String getCustomer_tel() {
        return customer_tel;
    }

    public String getDeparture() {
        return departure;
    }

    public String getDeparture_address() {
        return departure_address;
    }

    public int getDeparture_id() {
        return departure_id;
    }

    public String getDeparture_location() {
        return departure_location;
    }

    public String getDesc() {
        return desc;
    }

    public String getDistance() {
        return distance;
    }

    public long getEnd_work_time() {
        return end_work_time;
    }

    public int getIs_delete() {
        return is_delete;
    }

    public int getIs_evaluation() {
        return is_evaluation;
    }

    public int getIs_make() {
        return is_make;
    }

    public int getIs_ok() {
        return is_ok;
    }

    public String getKey() {
        return key;
    }

    public String getKm() {
        return km;
    }

    public String getKms() {
        return kms;
    }

    public String getLock_process() {
        return lock_process;
    }

    public String getLock_type() {
        return lock_type;
    }

    public long getMake_time() {
        return make_time;
    }

    public int getNotice_num() {
        return notice_num;
    }

    public String getObject_type() {
        return object_type;
    }

    public String getObject_weight() {
        return object_weight;
    }

    public String getOff_reason() {
        return off_reason;
    }

    public int getOfforder_reason() {
        return offorder_reason;
    }

    public long getOne_ewait_time() {
        return one_ewait_time;
    }

    public long getOne_swait_time() {
        return one_swait_time;
    }

    public int getOrder_id() {
        return order_id;
    }

    public String getOrder_name() {
        return order_name;
    }

    public int getOrder_payway() {
        return order_payway;
    }

    public double getOrder_price() {
        return order_price;
    }

    public int getOrder_status() {
        return order_status;
    }

    public long getOrder_time() {
        return order_time;
    }

    public int getOrder_type() {
        return order_type;
    }

    public int getOrder_uid() {
        return order_uid;
    }

    public String getOrder_unitprice() {
        return order_unitprice;
    }

    public String getPiping_type() {
        return piping_type;
    }

    public String getPlace() {
        return place;
    }

    public String getPlace_address() {
        return place_address;
    }

    public String getPlace_location() {
        return place_location;
    }

    public double getPrice() {
        return price;
    }

    public int getRefusal_reason() {
        return refusal_reason;
    }

    public int getSkill() {
        return skill;
    }

    public String getSkill_name() {
        return skill_name;
    }

    public String getSkill_price() {
        return skill_price;
    }

    public long getStart_work_time() {
        return start_work_time;
    }

    public String getT_name() {
        return t_name;
    }

    public String getT_value() {
        return t_value;
    }

    public double getTotal_price() {
        return total_price;
    }

    public String getU_actual_name() {
        return u_actual_name;
    }

    public String getU_img() {
        return u_img;
    }

    public String getU_mobile() {
        return u_mobile;
    }

    public String getU_user_name() {
        return u_user_name;
    }

    public double getWait_money() {
        return wait_money;
    }

    public long getWait_time() {
        return wait_time;
    }

    public long getWait_time_end() {
        return wait_time_end;
    }

    public void setAccept_num(int accept_num) {
        this.accept_num = accept_num;
    }

    public void setAdd_money(String add_money) {
        this.add_money = add_money;
    }

    public void setCall_num(int call_num) {
        this.call_num = call_num;
    }

    public void setCall_type(int call_type) {
        this.call_type = call_type;
    }

    public void setCarry_ratio(String carry_ratio) {
        this.carry_ratio = carry_ratio;
    }

    public void setConfirm_time(long confirm_time) {
        this.confirm_time = confirm_time;
    }

    public void setConsignor_name(String consignor_name) {
        this.consignor_name = consignor_name;
    }

    public void setConsignor_tel(String consignor_tel) {
        this.consignor_tel = consignor_tel;
    }

    public void setCreate_uid(int create_uid) {
        this.create_uid = create_uid;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public void setCustomer_card(String customer_card) {
        this.customer_card = customer_card;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public void setCustomer_sex(int customer_sex) {
        this.customer_sex = customer_sex;
    }

    public void setCustomer_tel(String customer_tel) {
        this.customer_tel = customer_tel;
    }

    public void setDeparture(String departure) {
        this.departure = departure;
    }

    public void setDeparture_address(String departure_address) {
        this.departure_address = departure_address;
    }

    public void setDeparture_id(int departure_id) {
        this.departure_id = departure_id;
    }

    public void setDeparture_location(String departure_location) {
        this.departure_location = departure_location;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setEnd_work_time(long end_work_time) {
        this.end_work_time = end_work_time;
    }

    public void setIs_delete(int is_delete) {
        this.is_delete = is_delete;
    }

    public void setIs_evaluation(int is_evaluation) {
        this.is_evaluation = is_evaluation;
    }

    public void setIs_make(int is_make) {
        this.is_make = is_make;
    }

    public void setIs_ok(int is_ok) {
        this.is_ok = is_ok;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setKm(String km) {
        this.km = km;
    }

    public void setKms(String kms) {
        this.kms = kms;
    }

    public void setLock_process(String lock_process) {
        this.lock_process = lock_process;
    }

    public void setLock_type(String lock_type) {
        this.lock_type = lock_type;
    }

    public void setMake_time(long make_time) {
        this.make_time = make_time;
    }

    public void setNotice_num(int notice_num) {
        this.notice_num = notice_num;
    }

    public void setObject_type(String object_type) {
        this.object_type = object_type;
    }

    public void setObject_weight(String object_weight) {
        this.object_weight = object_weight;
    }

    public void setOff_reason(String off_reason) {
        this.off_reason = off_reason;
    }

    public void setOfforder_reason(int offorder_reason) {
        this.offorder_reason = offorder_reason;
    }

    public void setOne_ewait_time(long one_ewait_time) {
        this.one_ewait_time = one_ewait_time;
    }

    public void setOne_swait_time(long one_swait_time) {
        this.one_swait_time = one_swait_time;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public void setOrder_name(String order_name) {
        this.order_name = order_name;
    }

    public void setOrder_payway(int order_payway) {
        this.order_payway = order_payway;
    }

    public void setOrder_price(double order_price) {
        this.order_price = order_price;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public void setOrder_time(long order_time) {
        this.order_time = order_time;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public void setOrder_uid(int order_uid) {
        this.order_uid = order_uid;
    }

    public void setOrder_unitprice(String order_unitprice) {
        this.order_unitprice = order_unitprice;
    }

    public void setPiping_type(String piping_type) {
        this.piping_type = piping_type;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public void setPlace_address(String place_address) {
        this.place_address = place_address;
    }

    public void setPlace_location(String place_location) {
        this.place_location = place_location;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setRefusal_reason(int refusal_reason) {
        this.refusal_reason = refusal_reason;
    }

    public void setSkill(int skill) {
        this.skill = skill;
    }

    public void setSkill_name(String skill_name) {
        this.skill_name = skill_name;
    }

    public void setSkill_price(String skill_price) {
        this.skill_price = skill_price;
    }

    public void setStart_work_time(long start_work_time) {
        this.start_work_time = start_work_time;
    }

    public void setT_name(String t_name) {
        this.t_name = t_name;
    }

    public void setT_value(String t_value) {
        this.t_value = t_value;
    }

    public void setTotal_price(double total_price) {
        this.total_price = total_price;
    }

    public void setU_actual_name(String u_actual_name) {
        this.u_actual_name = u_actual_name;
    }

    public void setU_img(String u_img) {
        this.u_img = u_img;
    }

    public void setU_mobile(String u_mobile) {
        this.u_mobile = u_mobile;
    }

    public void setU_user_name(String u_user_name) {
        this.u_user_name = u_user_name;
    }

    public void setWait_money(double wait_money) {
        this.wait_money = wait_money;
    }

    public void setWait_time(long wait_time) {
        this.wait_time = wait_time;
    }

    public void setWait_time_end(long wait_time_end) {
        this.wait_time_end = wait_time_end;
    }

    public static final int STATE_WAITTING_WORK = 1;
    public static final int STATE_WORKING = 2;

    /**
     * These constants are not one set of unique values. MANUAL_CALL and DEPART_OR_CHECK are both
     * 2, REFUSE_WORK and STATE_PAY_SUCCESS are both 3, ARRIVE_DESTINATION and STATE_ORDER_CLOSE
     * are both 4, and NOT_ACCEPT_CLOSE and FINISH_OR_DELIVERY are both 5. Java rejects duplicate
     * case labels, so a switch can use only one name from each pair, and the number alone cannot
     * show which name was meant.
     */
    public static final int BE_CALLED = 0;
    public static final int ALREADY_ACCEPT = 1;
    public static final int MANUAL_CALL = 2;
    public static final int DEPART_OR_CHECK = 2;
    public static final int REFUSE_WORK = 3;
    public static final int ARRIVE_DESTINATION = 4;
    public static final int NOT_ACCEPT_CLOSE = 5;
    public static final int FAILUER = 6;
    public static final int FINISH_OR_DELIVERY = 5;
    public static final int STATE_PAY_SUCCESS = 3;
    public static final int STATE_ORDER_CLOSE = 4;
    public static final int SURE_PAY_OR_REPLACE = 7;
    public static final int ORDER_CLOSE = 9;
    /**
     * PAY_SUCCESS is 8 and ORDER_CLOSE is 9, unlike STATE_PAY_SUCCESS at 3 and STATE_ORDER_CLOSE
     * at 4, so compare a value only against constants from the same set.
     */
    public static final int PAY_SUCCESS = 8;

    /**
     * SYSTEM_CALL shares the value 1 with ALREADY_ACCEPT and STATE_WAITTING_WORK, so the number
     * alone does not identify which constant was meant.
     */
    public static final int SYSTEM_CALL = 1;
}
