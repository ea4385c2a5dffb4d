/*
 * Holds one flat record of fifteen numeric values, thirteen int and two double, with the same
 * names and types as Workerlocation.DataBean but as a top-level class with no wrapper or list
 * around it. Setters store values and getters return them, unchecked and unconverted, and the
 * class implements Serializable so an instance can be written with Java serialization.
 */
package com.quabetix.easyworker.gson;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serialized form is tied to the current field layout;
 * renaming or retyping a field stops earlier serialized instances from reading back.
 */
public class Workerlocationsy implements Serializable {

        /**
         * Every field defaults to 0, so a field that was never set reads as 0.
         */
        private int confirm_time;
        /**
         * Like start_work_time and confirm_time, an int, so it cannot hold a value above
         * 2147483647.
         */
        private int end_work_time;
        private int handle_money;
        private int is_make;
        private int is_reject;
        /**
         * orbit_lat and orbit_lng are double, as in Workerlocation.DataBean.
         */
        private double orbit_lat;
        private double orbit_lng;
        private int order_flow_state;
        /**
         * order_id and order_uid are plain ints; nothing here links this record to any other
         * object, so matching records by order_id is left to callers.
         */
        private int order_id;
        private int order_status;
        private int order_uid;
        private int ou_id;
        private int refuse_id;
        private int start_work_time;
        private int type_time;


        public void setConfirm_time(int confirm_time) {
            this.confirm_time = confirm_time;
        }

        public void setEnd_work_time(int end_work_time) {
            this.end_work_time = end_work_time;
        }

        public void setHandle_money(int handle_money) {
            this.handle_money = handle_money;
        }

        public void setIs_make(int is_make) {
            this.is_make = is_make;
        }

        public void setIs_reject(int is_reject) {
            this.is_reject = is_reject;
        }

        /**
         * Stores any double, including NaN, infinities and negative values; nothing bounds it.
         */
        public void setOrbit_lat(double orbit_lat) {
            this.orbit_lat = orbit_lat;
        }

        public void setOrbit_lng(double orbit_lng) {
            this.orbit_lng = orbit_lng;
        }

        public void setOrder_flow_state(int order_flow_state) {
            this.order_flow_state = order_flow_state;
        }

        public void setOrder_id(int order_id) {
            this.order_id = order_id;
        }

        public void setOrder_status(int order_status) {
            this.order_status = order_status;
        }

        public void setOrder_uid(int order_uid) {
            this.order_uid = order_uid;
        }

        public void setOu_id(int ou_id) {
            this.ou_id = ou_id;
        }

        public void setRefuse_id(int refuse_id) {
            this.refuse_id = refuse_id;
        }

        public void setStart_work_time(int start_work_time) {
            this.start_work_time = start_work_time;
        }

        public void setType_time(int type_time) {
            this.type_time = type_time;
        }

        public int getConfirm_time() {
            return confirm_time;
        }

        public int getEnd_work_time() {
            return end_work_time;
        }

        public int getHandle_money() {
            return handle_money;
        }

        public int getIs_make() {
            return is_make;
        }

        public int getIs_reject() {
            return is_reject;
        }

        /**
         * Returns a primitive, so callers cannot use null to detect that setOrbit_lat never ran.
         */
        public double getOrbit_lat() {
            return orbit_lat;
        }

        public double getOrbit_lng() {
            return orbit_lng;
        }

        public int getOrder_flow_state() {
            return order_flow_state;
        }

        public int getOrder_id() {
            return order_id;
        }

        public int getOrder_status() {
            return order_status;
        }

        public int getOrder_uid() {
            return order_uid;
        }

        public int getOu_id() {
            return ou_id;
        }

        public int getRefuse_id() {
            return refuse_id;
        }

        public int getStart_work_time() {
            return start_work_time;
        }

        /**
         * The class declares no equals, hashCode or toString, so records compare by identity and
         * print as class name plus hash.
         */
        public int getType_time() {
            return type_time;
        }

}
