/*
 * Holds a response envelope whose data is a list of nested records with fifteen int fields each.
 * The getters and setters only store and return values, so nothing checks ranges, ordering between
 * the time fields or allowed codes. A new object has ret 0, msg null and data null, so iterating
 * data without a null check throws NullPointerException.
 */
package com.quabetix.easyworker.gson;

import java.io.Serializable;
import java.util.List;

public class test implements Serializable {

    private int ret;
    private String msg;
    /**
     * getData returns this same reference and setData keeps the caller's list, so both sides share
     * one list and changes made through either are seen by the other.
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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Separate from orderones.DataBean even though both have order_id, order_status and is_make,
     * so moving values between them needs explicit copying field by field.
     */
    public static class DataBean {

        /**
         * ou_id and order_id are two independent ints, and nothing here ties one to the other.
         */
        private int ou_id;
        private int order_id;
        private int order_flow_state;
        private int is_reject;
        private int refuse_id;
        private int order_uid;
        private int confirm_time;
        /**
         * orbit_lng and orbit_lat are ints, so they hold whole numbers only and cannot store a
         * value like 12.5.
         */
        private int orbit_lng;
        private int orbit_lat;
        private int order_status;
        /**
         * handle_money is an int, so only whole amounts fit, with a maximum of 2,147,483,647.
         */
        private int handle_money;
        private int is_make;
        /**
         * Nothing checks that end_work_time is not below start_work_time, so a duration computed
         * as end minus start can be negative; for example 400 - 1000 gives -600.
         */
        private int start_work_time;
        private int end_work_time;
        /**
         * Every field, including type_time, defaults to 0 when unset, and that cannot be told
         * apart from a real 0.
         */
        private int type_time;

        public int getOu_id() {
            return ou_id;
        }

        public void setOu_id(int ou_id) {
            this.ou_id = ou_id;
        }

        public int getOrder_id() {
            return order_id;
        }

        public void setOrder_id(int order_id) {
            this.order_id = order_id;
        }

        public int getOrder_flow_state() {
            return order_flow_state;
        }

        public void setOrder_flow_state(int order_flow_state) {
            this.order_flow_state = order_flow_state;
        }

        public int getIs_reject() {
            return is_reject;
        }

        public void setIs_reject(int is_reject) {
            this.is_reject = is_reject;
        }

        public int getRefuse_id() {
            return refuse_id;
        }

        public void setRefuse_id(int refuse_id) {
            this.refuse_id = refuse_id;
        }

        public int getOrder_uid() {
            return order_uid;
        }

        public void setOrder_uid(int order_uid) {
            this.order_uid = order_uid;
        }

        public int getConfirm_time() {
            return confirm_time;
        }

        public void setConfirm_time(int confirm_time) {
            this.confirm_time = confirm_time;
        }

        public int getOrbit_lng() {
            return orbit_lng;
        }

        public void setOrbit_lng(int orbit_lng) {
            this.orbit_lng = orbit_lng;
        }

        public int getOrbit_lat() {
            return orbit_lat;
        }

        public void setOrbit_lat(int orbit_lat) {
            this.orbit_lat = orbit_lat;
        }

        public int getOrder_status() {
            return order_status;
        }

        public void setOrder_status(int order_status) {
            this.order_status = order_status;
        }

        public int getHandle_money() {
            return handle_money;
        }

        public void setHandle_money(int handle_money) {
            this.handle_money = handle_money;
        }

        public int getIs_make() {
            return is_make;
        }

        public void setIs_make(int is_make) {
            this.is_make = is_make;
        }

        public int getStart_work_time() {
            return start_work_time;
        }

        public void setStart_work_time(int start_work_time) {
            this.start_work_time = start_work_time;
        }

        public int getEnd_work_time() {
            return end_work_time;
        }

        public void setEnd_work_time(int end_work_time) {
            this.end_work_time = end_work_time;
        }

        public int getType_time() {
            return type_time;
        }

        public void setType_time(int type_time) {
            this.type_time = type_time;
        }
    }
}
