/*
 * Wraps a response of an int status, a String message and a list of DataBean records, each holding
 * forty-one values: thirty int, ten String and one double. Setters store the values and getters
 * return them, with no checks, defaults or conversions in between, so later code reads exactly
 * what was stored. Only DataBean implements Serializable and the wrapper does not, so a single
 * record can be written with Java serialization but the wrapper as a whole cannot.
 */
package com.quabetix.easyworker.gson;

import java.io.Serializable;
import java.util.List;

/**
 * Not Serializable, so passing an instance to ObjectOutputStream.writeObject throws
 * NotSerializableException, even though each DataBean in data could be written on its own.
 */
public class Workerlocations {

    /**
     * Reads 0, and msg reads null, until their setters are called, so a 0 here does not show that
     * a value was ever received.
     */
    private int ret;
    private String msg;
    /**
     * Null until setData is called; getData hands back that same list rather than a copy, and
     * iterating it before any setData call throws a NullPointerException.
     */
    private List<DataBean> data;

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Shares all forty-one field names and types with Workerlocationsend.DataBean, yet the two are
     * distinct classes with no common supertype besides Object and Serializable, so moving a
     * record between them means copying each field.
     */
    public static class DataBean implements Serializable {

        /**
         * Every int field starts at 0 and every String field at null; no setter rejects a value,
         * so negative or zero numbers are kept as given.
         */
        private int accept_num;
        private int call_num;
        private int call_type;
        private int carry_ratio;
        private int city_id;
        private String consignor_name;
        private String consignor_tel;
        private int create_uid;
        private String customer_card_id;
        private int customer_is_delete;
        private String customer_name;
        private int customer_sex;
        /**
         * customer_tel and consignor_tel are Strings and keep whatever text they were given.
         */
        private String customer_tel;
        private String departure;
        private String departure_location;
        private int failed_two_confirm;
        private int is_evaluation;
        private int is_make;
        /**
         * An int, so a value such as 2.5 cannot be held; setKm takes an int, and casting 2.5 to
         * int before the call gives 2.
         */
        private int km;
        private int lock_process;
        private int lock_type;
        private int make_time;
        private int notice_num;
        private int object_type;
        private int object_weight;
        private int offorder_reason;
        private int order_id;
        /**
         * A double, so a whole value such as 3 is held as 3.0 and prints that way, and whole
         * numbers beyond 2^53 lose exactness.
         */
        private double order_name;
        /**
         * Kept as text while order_unitprice is an int, so arithmetic combining them needs this
         * value parsed first; text that is not a number makes Integer.parseInt or
         * Double.parseDouble throw NumberFormatException.
         */
        private String order_price;
        private int order_status;
        private int order_time;
        private int order_type;
        private int order_unitprice;
        private int piping_type;
        private String place;
        private String place_location;
        private int skill;
        private int task_failed_reason;
        private int user_is_delete;
        private int wait_money;
        /**
         * wait_time and wait_money, like make_time and order_time, are int, so the largest value
         * they can store is 2147483647.
         */
        private int wait_time;

        public void setAccept_num(int accept_num) {
            this.accept_num = accept_num;
        }

        public void setCall_num(int call_num) {
            this.call_num = call_num;
        }

        public void setCall_type(int call_type) {
            this.call_type = call_type;
        }

        public void setCarry_ratio(int carry_ratio) {
            this.carry_ratio = carry_ratio;
        }

        public void setCity_id(int city_id) {
            this.city_id = city_id;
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

        public void setCustomer_card_id(String customer_card_id) {
            this.customer_card_id = customer_card_id;
        }

        public void setCustomer_is_delete(int customer_is_delete) {
            this.customer_is_delete = customer_is_delete;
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

        public void setDeparture_location(String departure_location) {
            this.departure_location = departure_location;
        }

        public void setFailed_two_confirm(int failed_two_confirm) {
            this.failed_two_confirm = failed_two_confirm;
        }

        public void setIs_evaluation(int is_evaluation) {
            this.is_evaluation = is_evaluation;
        }

        public void setIs_make(int is_make) {
            this.is_make = is_make;
        }

        /**
         * Takes the int as is, so negative values are stored without complaint.
         */
        public void setKm(int km) {
            this.km = km;
        }

        public void setLock_process(int lock_process) {
            this.lock_process = lock_process;
        }

        public void setLock_type(int lock_type) {
            this.lock_type = lock_type;
        }

        public void setMake_time(int make_time) {
            this.make_time = make_time;
        }

        public void setNotice_num(int notice_num) {
            this.notice_num = notice_num;
        }

        public void setObject_type(int object_type) {
            this.object_type = object_type;
        }

        public void setObject_weight(int object_weight) {
            this.object_weight = object_weight;
        }

        public void setOfforder_reason(int offorder_reason) {
            this.offorder_reason = offorder_reason;
        }

        public void setOrder_id(int order_id) {
            this.order_id = order_id;
        }

        /**
         * Stores the double as given; NaN or infinite values are accepted and later returned
         * unchanged by getOrder_name.
         */
        public void setOrder_name(double order_name) {
            this.order_name = order_name;
        }

        /**
         * Accepts null and any text alike; getOrder_price returns exactly the reference stored
         * here.
         */
        public void setOrder_price(String order_price) {
            this.order_price = order_price;
        }

        public void setOrder_status(int order_status) {
            this.order_status = order_status;
        }

        public void setOrder_time(int order_time) {
            this.order_time = order_time;
        }

        public void setOrder_type(int order_type) {
            this.order_type = order_type;
        }

        public void setOrder_unitprice(int order_unitprice) {
            this.order_unitprice = order_unitprice;
        }

        public void setPiping_type(int piping_type) {
            this.piping_type = piping_type;
        }

        public void setPlace(String place) {
            this.place = place;
        }

        public void setPlace_location(String place_location) {
            this.place_location = place_location;
        }

        public void setSkill(int skill) {
            this.skill = skill;
        }

        public void setTask_failed_reason(int task_failed_reason) {
            this.task_failed_reason = task_failed_reason;
        }

        public void setUser_is_delete(int user_is_delete) {
            this.user_is_delete = user_is_delete;
        }

        public void setWait_money(int wait_money) {
            this.wait_money = wait_money;
        }

        public void setWait_time(int wait_time) {
            this.wait_time = wait_time;
        }

        /**
         * Each getter returns its field directly, so on a record whose setter never ran it yields
         * 0, null or 0.0 according to the field type.
         */
        public int getAccept_num() {
            return accept_num;
        }

        public int getCall_num() {
            return call_num;
        }

        public int getCall_type() {
            return call_type;
        }

        public int getCarry_ratio() {
            return carry_ratio;
        }

        public int getCity_id() {
            return city_id;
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

        public String getCustomer_card_id() {
            return customer_card_id;
        }

        public int getCustomer_is_delete() {
            return customer_is_delete;
        }

        public String getCustomer_name() {
            return customer_name;
        }

        public int getCustomer_sex() {
            return customer_sex;
        }

        public String getCustomer_tel() {
            return customer_tel;
        }

        public String getDeparture() {
            return departure;
        }

        public String getDeparture_location() {
            return departure_location;
        }

        public int getFailed_two_confirm() {
            return failed_two_confirm;
        }

        public int getIs_evaluation() {
            return is_evaluation;
        }

        public int getIs_make() {
            return is_make;
        }

        public int getKm() {
            return km;
        }

        public int getLock_process() {
            return lock_process;
        }

        public int getLock_type() {
            return lock_type;
        }

        public int getMake_time() {
            return make_time;
        }

        public int getNotice_num() {
            return notice_num;
        }

        public int getObject_type() {
            return object_type;
        }

        public int getObject_weight() {
            return object_weight;
        }

        public int getOfforder_reason() {
            return offorder_reason;
        }

        public int getOrder_id() {
            return order_id;
        }

        /**
         * Returns a primitive double and never null, so a missing order_name cannot be told apart
         * from a stored 0.0.
         */
        public double getOrder_name() {
            return order_name;
        }

        public String getOrder_price() {
            return order_price;
        }

        public int getOrder_status() {
            return order_status;
        }

        public int getOrder_time() {
            return order_time;
        }

        public int getOrder_type() {
            return order_type;
        }

        public int getOrder_unitprice() {
            return order_unitprice;
        }

        public int getPiping_type() {
            return piping_type;
        }

        public String getPlace() {
            return place;
        }

        /**
         * Like getDeparture_location, returns the stored String reference unchanged, which is null
         * if setPlace_location never ran.
         */
        public String getPlace_location() {
            return place_location;
        }

        public int getSkill() {
            return skill;
        }

        public int getTask_failed_reason() {
            return task_failed_reason;
        }

        public int getUser_is_delete() {
            return user_is_delete;
        }

        public int getWait_money() {
            return wait_money;
        }

        /**
         * DataBean has no equals, hashCode or toString of its own, so two distinct records with
         * equal fields are unequal under equals and print as class name plus hash.
         */
        public int getWait_time() {
            return wait_time;
        }
    }
}
