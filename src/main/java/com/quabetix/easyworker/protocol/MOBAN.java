/*
 * Holds a response envelope made of an int ret, a text msg and one nested DataBean record in data,
 * each with a plain getter and setter and no checks. DataBean is a flat record of ids, text fields
 * and numbers. MOBAN and DataBean both implement Serializable, so a whole response can pass
 * through Java serialization as one object graph.
 */
package com.quabetix.easyworker.protocol;

import java.io.Serializable;

public class MOBAN implements Serializable {

    /**
     * Stays null until setData is called, so callers that read nested fields must check it first.
     */
    private DataBean data;
    private String msg;
    /**
     * An unset ret reads as 0, the same as a ret explicitly set to 0, so the two cannot be told
     * apart here.
     */
    private int ret;

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getRet() {
        return ret;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    /**
     * Static nested class, so a DataBean can be created and used without a MOBAN instance; it must
     * stay Serializable for the outer data field to serialize.
     */
    public static class DataBean implements Serializable {

        private int c_id;
        private int create_uid;
        private int is_evaluate;
        /**
         * it_adderss_x and it_adderss_y are kept as strings and are never parsed or checked here;
         * their spelling is part of the accessor names, so renaming a field also renames its
         * getter and setter.
         */
        private String it_adderss_x;
        private String it_adderss_y;
        private String it_address;
        /**
         * Held as an int, so it_addtime is limited to the int range, and it reads as 0 when unset.
         */
        private int it_addtime;
        /**
         * Stored as a long, so a number written with leading zeros loses them, and it reads as 0
         * when unset.
         */
        private long it_contact_number;
        private String it_contacts;
        private String it_content;
        private int it_id;
        /**
         * is_evaluate and it_interview are plain ints with no range check, so any value, including
         * a negative one, is stored as given.
         */
        private int it_interview;
        private String it_location;
        private String it_title;
        private String u_user_name;
        private int uid;

        public int getC_id() {
            return c_id;
        }

        public int getCreate_uid() {
            return create_uid;
        }

        public int getIs_evaluate() {
            return is_evaluate;
        }

        public String getIt_adderss_x() {
            return it_adderss_x;
        }

        public String getIt_adderss_y() {
            return it_adderss_y;
        }

        public String getIt_address() {
            return it_address;
        }

        public int getIt_addtime() {
            return it_addtime;
        }

        public long getIt_contact_number() {
            return it_contact_number;
        }

        public String getIt_contacts() {
            return it_contacts;
        }

        public String getIt_content() {
            return it_content;
        }

        public int getIt_id() {
            return it_id;
        }

        public int getIt_interview() {
            return it_interview;
        }

        public String getIt_location() {
            return it_location;
        }

        public String getIt_title() {
            return it_title;
        }

        public String getU_user_name() {
            return u_user_name;
        }

        public int getUid() {
            return uid;
        }

        public void setC_id(int c_id) {
            this.c_id = c_id;
        }

        public void setCreate_uid(int create_uid) {
            this.create_uid = create_uid;
        }

        public void setIs_evaluate(int is_evaluate) {
            this.is_evaluate = is_evaluate;
        }

        public void setIt_adderss_x(String it_adderss_x) {
            this.it_adderss_x = it_adderss_x;
        }

        public void setIt_adderss_y(String it_adderss_y) {
            this.it_adderss_y = it_adderss_y;
        }

        public void setIt_address(String it_address) {
            this.it_address = it_address;
        }

        public void setIt_addtime(int it_addtime) {
            this.it_addtime = it_addtime;
        }

        public void setIt_contact_number(long it_contact_number) {
            this.it_contact_number = it_contact_number;
        }

        public void setIt_contacts(String it_contacts) {
            this.it_contacts = it_contacts;
        }

        public void setIt_content(String it_content) {
            this.it_content = it_content;
        }

        public void setIt_id(int it_id) {
            this.it_id = it_id;
        }

        public void setIt_interview(int it_interview) {
            this.it_interview = it_interview;
        }

        public void setIt_location(String it_location) {
            this.it_location = it_location;
        }

        public void setIt_title(String it_title) {
            this.it_title = it_title;
        }

        public void setU_user_name(String u_user_name) {
            this.u_user_name = u_user_name;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }
}
