/*
 * Wraps a response with an int ret, a text msg and a nested DataBean carrying one order's state,
 * times, money and coordinates. Every field is private with plain accessors, and the nested type
 * is static, so it can be built without an outer instance.
 */
package com.quabetix.easyworker.protocol;

import java.io.Serializable;

public class MAPPORIVION implements Serializable {

    /**
     * Null until set; getData returns it as is, so callers must handle a missing payload.
     */
    private DataBean data;
    private String msg;
    private int ret;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public static class DataBean implements Serializable {


        /**
         * The time values are ints, not longs like e_addtime in EVALUATE, so none can exceed
         * Integer.MAX_VALUE.
         */
        private int confirm_time;
        private int end_work_time;
        /**
         * Money and coordinates are doubles and carry binary floating-point rounding; for example,
         * 0.1 + 0.2 gives 0.30000000000000004.
         */
        private double handle_money;
        private int is_reject;
        private double orbit_lat;
        private double orbit_lng;
        /**
         * An int code; nothing here limits which values it may take.
         */
        private int order_flow_state;
        private int order_id;
        private int order_uid;
        private int ou_id;
        private int refuse_id;

        public int getStart_work_time() {
            return start_work_time;
        }

        public void setStart_work_time(int start_work_time) {
            this.start_work_time = start_work_time;
        }

        /**
         * Declared after its getter and setter, which Java allows; it sits with the other int time
         * fields in meaning, not in position.
         */
        private int start_work_time;

        public int getConfirm_time() {
            return confirm_time;
        }

        public void setConfirm_time(int confirm_time) {
            this.confirm_time = confirm_time;
        }

        public int getEnd_work_time() {
            return end_work_time;
        }

        public void setEnd_work_time(int end_work_time) {
            this.end_work_time = end_work_time;
        }

        public double getHandle_money() {
            return handle_money;
        }

        public void setHandle_money(double handle_money) {
            this.handle_money = handle_money;
        }

        public int getIs_reject() {
            return is_reject;
        }

        public void setIs_reject(int is_reject) {
            this.is_reject = is_reject;
        }

        public double getOrbit_lat() {
            return orbit_lat;
        }

        public void setOrbit_lat(double orbit_lat) {
            this.orbit_lat = orbit_lat;
        }

        public double getOrbit_lng() {
            return orbit_lng;
        }

        public void setOrbit_lng(double orbit_lng) {
            this.orbit_lng = orbit_lng;
        }

        public int getOrder_flow_state() {
            return order_flow_state;
        }

        public void setOrder_flow_state(int order_flow_state) {
            this.order_flow_state = order_flow_state;
        }

        public int getOrder_id() {
            return order_id;
        }

        public void setOrder_id(int order_id) {
            this.order_id = order_id;
        }

        public int getOrder_uid() {
            return order_uid;
        }

        public void setOrder_uid(int order_uid) {
            this.order_uid = order_uid;
        }

        public int getOu_id() {
            return ou_id;
        }

        public void setOu_id(int ou_id) {
            this.ou_id = ou_id;
        }

        public int getRefuse_id() {
            return refuse_id;
        }

        public void setRefuse_id(int refuse_id) {
            this.refuse_id = refuse_id;
        }
    }
}
