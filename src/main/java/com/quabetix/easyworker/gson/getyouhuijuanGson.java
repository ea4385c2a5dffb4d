/*
 * Holds a response envelope made of a status number, a message and one nested record, each in a
 * private field with a plain getter and setter and no checks. A new instance has ret 0 and msg and
 * data null, so callers must test data before reading it.
 */
package com.quabetix.easyworker.gson;

import java.io.Serializable;

public class getyouhuijuanGson implements Serializable {

    private int ret;
    private String msg;
    /**
     * Holds one nested record rather than a list, and stays null until a setter or a mapper fills
     * it.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private int end_time;
        private int max_value;
        /**
         * start_time is text while end_time is an int, so comparing the two needs a conversion
         * first.
         */
        private String start_time;
        private String t_name;
        private int t_value;
        private int uid;

        public int getEnd_time() {
            return end_time;
        }

        public void setEnd_time(int end_time) {
            this.end_time = end_time;
        }

        public int getMax_value() {
            return max_value;
        }

        public void setMax_value(int max_value) {
            this.max_value = max_value;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getT_name() {
            return t_name;
        }

        public void setT_name(String t_name) {
            this.t_name = t_name;
        }

        public int getT_value() {
            return t_value;
        }

        public void setT_value(int t_value) {
            this.t_value = t_value;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }
}
