/*
 * Holds a text msg, an int ret and a list of DataBean items, and each item is a flat set of fields
 * read and written through getters and setters that do no checks. The outer class is Serializable,
 * and a caller reads the items by iterating getData(), which returns null until a list is set.
 */
package com.quabetix.easyworker.gson;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model of the coupon list response.
 */
public class youhuijuanGson implements Serializable {
    private String msg;

    private int ret;
    /**
     * Null, not an empty list, when never set, so a loop over getData() must check for null first.
     */
    private List<DataBean> data;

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

    /**
     * Returns the live list, so adding or removing items through it changes this object's
     * contents.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String uid;
        private int t_id;
        private String t_name;
        private String t_status;
        private String t_type;
        /**
         * A String, while t_value is an int, so comparing the two needs max_value parsed to a
         * number first.
         */
        private String max_value;
        private int t_value;
        /**
         * Both times are long, so values above 2147483647 fit, and nothing here checks that
         * start_time comes before end_time.
         */
        private long start_time;
        private long end_time;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public int getT_id() {
            return t_id;
        }

        public void setT_id(int t_id) {
            this.t_id = t_id;
        }

        public String getT_name() {
            return t_name;
        }

        public void setT_name(String t_name) {
            this.t_name = t_name;
        }

        public String getT_status() {
            return t_status;
        }

        public void setT_status(String t_status) {
            this.t_status = t_status;
        }

        public String getT_type() {
            return t_type;
        }

        public void setT_type(String t_type) {
            this.t_type = t_type;
        }

        public String getMax_value() {
            return max_value;
        }

        public void setMax_value(String max_value) {
            this.max_value = max_value;
        }

        public int getT_value() {
            return t_value;
        }

        public void setT_value(int t_value) {
            this.t_value = t_value;
        }

        public long getStart_time() {
            return start_time;
        }

        public void setStart_time(long start_time) {
            this.start_time = start_time;
        }

        public long getEnd_time() {
            return end_time;
        }

        public void setEnd_time(long end_time) {
            this.end_time = end_time;
        }
    }
}
