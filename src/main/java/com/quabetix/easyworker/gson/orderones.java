/*
 * Holds a response envelope whose data is a list of nested records, each with forty-one fields:
 * twenty-nine ints, eleven strings and one float. The outer object and every record only store and
 * return values, doing no validation, conversion or cross-field checks, so codes such as
 * order_status or the is_ flags accept any int. After construction ret is 0, msg is null and data
 * is null rather than an empty list. Code that walks the records must therefore check for null
 * before iterating, and must treat the absence of a record and an empty list as separate cases.
 */
package com.quabetix.easyworker.gson;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the fields and methods, and adding a
 * field here changes it and breaks reading data serialized earlier.
 */
public class orderones implements Serializable {

    private int ret;
    private String msg;
    /**
     * Null until set; an empty list and a missing list are different states that callers must
     * handle separately.
     */
    private List<DataBean> data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the stored list reference itself, so adding to or removing from the result changes
     * this object's data.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the passed reference without copying it, so later changes to that list by the caller
     * show up here.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static so a reflective mapper can create it without an enclosing instance; it shares its
     * simple name with DataBean classes in sibling files but is a separate type.
     */
    public static class DataBean implements Serializable {

        private int order_id;
        private int create_uid;
        private int city_id;
        /**
         * Text fields are null, not empty, when never set, so string methods called on them can
         * throw NullPointerException.
         */
        private String customer_name;
        private int customer_sex;
        /**
         * Kept as text, so leading zeros or a plus sign survive; an int would turn "0012" into 12.
         */
        private String customer_tel;
        private int object_type;
        private int object_weight;
        private int skill;
        private int piping_type;
        /**
         * Each place name has a separate _location string beside it, and nothing keeps the two
         * members of a pair in step.
         */
        private String place;
        private String place_location;
        private String departure;
        private String departure_location;
        /**
         * km holds whole numbers only, so a value like 12.5 cannot be stored here.
         */
        private int km;
        private String consignor_name;
        private String consignor_tel;
        private int order_status;
        /**
         * A float holds about seven significant digits and cannot represent most decimals exactly;
         * 0.1f is stored as 0.100000001490116.
         */
        private float order_unitprice;
        /**
         * order_price is text while order_unitprice is a float and wait_money an int, so sums need
         * parsing first; "20.50" + 5 in Java concatenates to "20.505" rather than adding.
         */
        private String order_price;
        private String order_name;
        private int order_time;
        private int notice_num;
        private int order_type;
        private int call_type;
        /**
         * Stored as text, so leading zeros and letters are preserved exactly as received.
         */
        private String customer_card_id;
        private int make_time;
        /**
         * The is_ and _is_delete fields are plain ints, so any value, not only 0 or 1, can be
         * stored and read back.
         */
        private int is_make;
        private int call_num;
        /**
         * carry_ratio is an int, so only whole-number ratios fit.
         */
        private int carry_ratio;
        private int wait_time;
        private int wait_money;
        private int lock_process;
        private int lock_type;
        private int offorder_reason;
        private int is_evaluation;
        private int customer_is_delete;
        private int user_is_delete;
        private int task_failed_reason;
        private int failed_two_confirm;
        /**
         * Like every int field here, accept_num reads as 0 when never set, which cannot be told
         * apart from a real 0.
         */
        private int accept_num;

        public int getOrder_id() {
            return order_id;
        }

        public void setOrder_id(int order_id) {
            this.order_id = order_id;
        }

        public int getCreate_uid() {
            return create_uid;
        }

        public void setCreate_uid(int create_uid) {
            this.create_uid = create_uid;
        }

        public int getCity_id() {
            return city_id;
        }

        public void setCity_id(int city_id) {
            this.city_id = city_id;
        }

        public String getCustomer_name() {
            return customer_name;
        }

        public void setCustomer_name(String customer_name) {
            this.customer_name = customer_name;
        }

        public int getCustomer_sex() {
            return customer_sex;
        }

        public void setCustomer_sex(int customer_sex) {
            this.customer_sex = customer_sex;
        }

        public String getCustomer_tel() {
            return customer_tel;
        }

        public void setCustomer_tel(String customer_tel) {
            this.customer_tel = customer_tel;
        }

        public int getObject_type() {
            return object_type;
        }

        public void setObject_type(int object_type) {
            this.object_type = object_type;
        }

        public int getObject_weight() {
            return object_weight;
        }

        public void setObject_weight(int object_weight) {
            this.object_weight = object_weight;
        }

        public int getSkill() {
            return skill;
        }

        public void setSkill(int skill) {
            this.skill = skill;
        }

        public int getPiping_type() {
            return piping_type;
        }

        public void setPiping_type(int piping_type) {
            this.piping_type = piping_type;
        }

        public String getPlace() {
            return place;
        }

        public void setPlace(String place) {
            this.place = place;
        }

        public String getPlace_location() {
            return place_location;
        }

        public void setPlace_location(String place_location) {
            this.place_location = place_location;
        }

        public String getDeparture() {
            return departure;
        }

        public void setDeparture(String departure) {
            this.departure = departure;
        }

        public String getDeparture_location() {
            return departure_location;
        }

        public void setDeparture_location(String departure_location) {
            this.departure_location = departure_location;
        }

        public int getKm() {
            return km;
        }

        public void setKm(int km) {
            this.km = km;
        }

        public String getConsignor_name() {
            return consignor_name;
        }

        public void setConsignor_name(String consignor_name) {
            this.consignor_name = consignor_name;
        }

        public String getConsignor_tel() {
            return consignor_tel;
        }

        public void setConsignor_tel(String consignor_tel) {
            this.consignor_tel = consignor_tel;
        }

        public int getOrder_status() {
            return order_status;
        }

        public void setOrder_status(int order_status) {
            this.order_status = order_status;
        }

        public float getOrder_unitprice() {
            return order_unitprice;
        }

        public void setOrder_unitprice(float order_unitprice) {
            this.order_unitprice = order_unitprice;
        }

        public String getOrder_price() {
            return order_price;
        }

        public void setOrder_price(String order_price) {
            this.order_price = order_price;
        }

        public String getOrder_name() {
            return order_name;
        }

        public void setOrder_name(String order_name) {
            this.order_name = order_name;
        }

        public int getOrder_time() {
            return order_time;
        }

        public void setOrder_time(int order_time) {
            this.order_time = order_time;
        }

        public int getNotice_num() {
            return notice_num;
        }

        public void setNotice_num(int notice_num) {
            this.notice_num = notice_num;
        }

        public int getOrder_type() {
            return order_type;
        }

        public void setOrder_type(int order_type) {
            this.order_type = order_type;
        }

        public int getCall_type() {
            return call_type;
        }

        public void setCall_type(int call_type) {
            this.call_type = call_type;
        }

        public String getCustomer_card_id() {
            return customer_card_id;
        }

        public void setCustomer_card_id(String customer_card_id) {
            this.customer_card_id = customer_card_id;
        }


        public int getMake_time() {
            return make_time;
        }

        public void setMake_time(int make_time) {
            this.make_time = make_time;
        }

        public int getIs_make() {
            return is_make;
        }

        public void setIs_make(int is_make) {
            this.is_make = is_make;
        }

        public int getCall_num() {
            return call_num;
        }

        public void setCall_num(int call_num) {
            this.call_num = call_num;
        }

        public int getCarry_ratio() {
            return carry_ratio;
        }

        public void setCarry_ratio(int carry_ratio) {
            this.carry_ratio = carry_ratio;
        }

        public int getWait_time() {
            return wait_time;
        }

        public void setWait_time(int wait_time) {
            this.wait_time = wait_time;
        }

        public int getWait_money() {
            return wait_money;
        }

        public void setWait_money(int wait_money) {
            this.wait_money = wait_money;
        }

        public int getLock_process() {
            return lock_process;
        }

        public void setLock_process(int lock_process) {
            this.lock_process = lock_process;
        }

        public int getLock_type() {
            return lock_type;
        }

        public void setLock_type(int lock_type) {
            this.lock_type = lock_type;
        }

        public int getOfforder_reason() {
            return offorder_reason;
        }

        public void setOfforder_reason(int offorder_reason) {
            this.offorder_reason = offorder_reason;
        }

        public int getIs_evaluation() {
            return is_evaluation;
        }

        public void setIs_evaluation(int is_evaluation) {
            this.is_evaluation = is_evaluation;
        }

        public int getCustomer_is_delete() {
            return customer_is_delete;
        }

        public void setCustomer_is_delete(int customer_is_delete) {
            this.customer_is_delete = customer_is_delete;
        }

        public int getUser_is_delete() {
            return user_is_delete;
        }

        public void setUser_is_delete(int user_is_delete) {
            this.user_is_delete = user_is_delete;
        }

        public int getTask_failed_reason() {
            return task_failed_reason;
        }

        public void setTask_failed_reason(int task_failed_reason) {
            this.task_failed_reason = task_failed_reason;
        }

        public int getFailed_two_confirm() {
            return failed_two_confirm;
        }

        public void setFailed_two_confirm(int failed_two_confirm) {
            this.failed_two_confirm = failed_two_confirm;
        }

        public int getAccept_num() {
            return accept_num;
        }

        public void setAccept_num(int accept_num) {
            this.accept_num = accept_num;
        }
    }
}
