/*
 * Mutable holder that pairs an int ret and a msg string with a list of DataBean entries. Each
 * entry is a flat Serializable record of fourteen fields, mostly int ids, flags and times, plus
 * orbit_lat and orbit_lng kept as strings. Accessors only store and return values, with no checks,
 * so unset ints read 0 and unset strings and the list read null. The outer class is not
 * Serializable; only its entries are.
 */
package com.quabetix.easyworker.gson;

import java.io.Serializable;
import java.util.List;


public class JiedanGson {

    private int ret;
    private String msg;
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
     * Returns the stored list reference, not a copy; it is null when data was never set, which
     * callers that iterate must handle separately from an empty list.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private int order_status;
        /**
         * is_make and is_reject are ints, not booleans, so any value can be stored, not only 0 and
         * 1; it is up to readers how other values are treated.
         */
        private int is_make;
        private int order_id;
        private int confirm_time;
        /**
         * Held as text, so turning orbit_lng or orbit_lat into a number needs parsing, e.g.
         * Double.parseDouble, which throws NumberFormatException on non-numeric text and
         * NullPointerException on null.
         */
        private String orbit_lng;
        private int refuse_id;
        private int is_reject;
        private String orbit_lat;
        private int order_flow_state;
        /**
         * start_work_time, end_work_time and confirm_time are plain ints; no relation between them
         * is enforced here.
         */
        private int start_work_time;
        private int handle_money;
        private int ou_id;
        private int order_uid;
        private int end_work_time;

        public int getOrder_status() {
            return order_status;
        }

        public void setOrder_status(int order_status) {
            this.order_status = order_status;
        }

        public int getIs_make() {
            return is_make;
        }

        public void setIs_make(int is_make) {
            this.is_make = is_make;
        }

        public int getOrder_id() {
            return order_id;
        }

        public void setOrder_id(int order_id) {
            this.order_id = order_id;
        }

        public int getConfirm_time() {
            return confirm_time;
        }

        public void setConfirm_time(int confirm_time) {
            this.confirm_time = confirm_time;
        }

        public String getOrbit_lng() {
            return orbit_lng;
        }

        public void setOrbit_lng(String orbit_lng) {
            this.orbit_lng = orbit_lng;
        }

        public int getRefuse_id() {
            return refuse_id;
        }

        public void setRefuse_id(int refuse_id) {
            this.refuse_id = refuse_id;
        }

        public int getIs_reject() {
            return is_reject;
        }

        public void setIs_reject(int is_reject) {
            this.is_reject = is_reject;
        }

        public String getOrbit_lat() {
            return orbit_lat;
        }

        public void setOrbit_lat(String orbit_lat) {
            this.orbit_lat = orbit_lat;
        }

        public int getOrder_flow_state() {
            return order_flow_state;
        }

        public void setOrder_flow_state(int order_flow_state) {
            this.order_flow_state = order_flow_state;
        }

        public int getStart_work_time() {
            return start_work_time;
        }

        public void setStart_work_time(int start_work_time) {
            this.start_work_time = start_work_time;
        }

        public int getHandle_money() {
            return handle_money;
        }

        public void setHandle_money(int handle_money) {
            this.handle_money = handle_money;
        }

        public int getOu_id() {
            return ou_id;
        }

        public void setOu_id(int ou_id) {
            this.ou_id = ou_id;
        }

        public int getOrder_uid() {
            return order_uid;
        }

        public void setOrder_uid(int order_uid) {
            this.order_uid = order_uid;
        }

        public int getEnd_work_time() {
            return end_work_time;
        }

        public void setEnd_work_time(int end_work_time) {
            this.end_work_time = end_work_time;
        }
    }
}
