/*
 * Serializable holder of an int ret, a msg string and a single DataBean, which is itself a flat
 * Serializable record of eighteen fields. Every field in both classes is a primitive, a String or
 * the bean, so the whole object graph can go through Java serialization. Each accessor only stores
 * or returns its field with no validation, so a new instance reads 0 for ints and null for strings
 * and data.
 */
package com.quabetix.easyworker.gson;

import java.io.Serializable;

public class MingqiGson implements Serializable {


    private int ret;
    private String msg;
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

    /**
     * Static nested class, so it can be built and passed around without an outer MingqiGson;
     * getData() returns null until setData runs.
     */
    public static class DataBean implements Serializable {

        private String pic_right_img;
        private String rc_job;
        private String c_sblogo;
        private String c_names;
        private int status;
        /**
         * c_bankcard is a String, so a digit sequence of any length is kept whole; a long would
         * cap at 19 digits (9,223,372,036,854,775,807) and drop leading zeros.
         */
        private String c_bankcard;
        private String pic_left_img;
        private String reason;
        private int id;


        private String c_bankname;
        /**
         * pic_code, pic_left_img and pic_right_img are plain strings; nothing here checks their
         * format or whether they are set.
         */
        private String pic_code;
        private int c_edittime;

        private String rc_email;
        private String rc_username;
        /**
         * createtimes and c_edittime are ints, so each is limited to values up to 2,147,483,647.
         */
        private int createtimes;
        private int uid;

        /**
         * This bean holds three separate int ids, id, uid and cid, each with its own accessor;
         * nothing links their values.
         */
        private int cid;
        /**
         * rc_mobile is text, so leading zeros or separators survive exactly as set, unlike the
         * long mobile fields in other holders.
         */
        private String rc_mobile;

        public String getPic_right_img() {
            return pic_right_img;
        }

        public void setPic_right_img(String pic_right_img) {
            this.pic_right_img = pic_right_img;
        }

        public String getRc_job() {
            return rc_job;
        }

        public void setRc_job(String rc_job) {
            this.rc_job = rc_job;
        }

        public String getC_sblogo() {
            return c_sblogo;
        }

        public void setC_sblogo(String c_sblogo) {
            this.c_sblogo = c_sblogo;
        }

        public String getC_names() {
            return c_names;
        }

        public void setC_names(String c_names) {
            this.c_names = c_names;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getC_bankcard() {
            return c_bankcard;
        }

        public void setC_bankcard(String c_bankcard) {
            this.c_bankcard = c_bankcard;
        }

        public String getPic_left_img() {
            return pic_left_img;
        }

        public void setPic_left_img(String pic_left_img) {
            this.pic_left_img = pic_left_img;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getC_bankname() {
            return c_bankname;
        }

        public void setC_bankname(String c_bankname) {
            this.c_bankname = c_bankname;
        }

        public String getPic_code() {
            return pic_code;
        }

        public void setPic_code(String pic_code) {
            this.pic_code = pic_code;
        }

        public int getC_edittime() {
            return c_edittime;
        }

        public void setC_edittime(int c_edittime) {
            this.c_edittime = c_edittime;
        }


        public String getRc_email() {
            return rc_email;
        }

        public void setRc_email(String rc_email) {
            this.rc_email = rc_email;
        }

        public String getRc_username() {
            return rc_username;
        }

        public void setRc_username(String rc_username) {
            this.rc_username = rc_username;
        }

        public int getCreatetimes() {
            return createtimes;
        }

        public void setCreatetimes(int createtimes) {
            this.createtimes = createtimes;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public int getCid() {
            return cid;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }

        public String getRc_mobile() {
            return rc_mobile;
        }

        public void setRc_mobile(String rc_mobile) {
            this.rc_mobile = rc_mobile;
        }


    }
}
