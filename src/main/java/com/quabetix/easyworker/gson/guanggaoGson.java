/*
 * Holds a response envelope whose data is one nested record of seven ints and three strings. Each
 * getter returns the stored field unchanged and each setter overwrites it, so any range or format
 * rule has to be kept by whoever fills or reads the object. With no constructor declared, Java
 * supplies a public no-argument one that leaves ints at 0 and references at null.
 */
package com.quabetix.easyworker.gson;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and adding or
 * removing a field makes bytes written before the change unreadable.
 */
public class guanggaoGson implements Serializable {

    /**
     * ret defaults to 0, so a missing value and a literal 0 look the same to callers.
     */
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
     * DataBean is static, so it can be built without an outer instance. Its simple name is reused
     * by nested classes in the sibling files, so code that touches two of them must qualify it, as
     * in guanggaoGson.DataBean.
     */
    public static class DataBean implements Serializable {

        private int id;
        /**
         * create_time and end_time are ints, so a value above 2,147,483,647 cannot be held.
         */
        private int create_time;
        private int end_time;
        private int baner_cate;
        private int baner_show;
        private int baner_model;
        private String baner_title;
        private String baner_img;
        private String baner_url;
        private int baner_order;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getCreate_time() {
            return create_time;
        }

        public void setCreate_time(int create_time) {
            this.create_time = create_time;
        }

        public int getEnd_time() {
            return end_time;
        }

        public void setEnd_time(int end_time) {
            this.end_time = end_time;
        }

        public int getBaner_cate() {
            return baner_cate;
        }

        public void setBaner_cate(int baner_cate) {
            this.baner_cate = baner_cate;
        }

        public int getBaner_show() {
            return baner_show;
        }

        public void setBaner_show(int baner_show) {
            this.baner_show = baner_show;
        }

        public int getBaner_model() {
            return baner_model;
        }

        public void setBaner_model(int baner_model) {
            this.baner_model = baner_model;
        }

        public String getBaner_title() {
            return baner_title;
        }

        public void setBaner_title(String baner_title) {
            this.baner_title = baner_title;
        }

        public String getBaner_img() {
            return baner_img;
        }

        public void setBaner_img(String baner_img) {
            this.baner_img = baner_img;
        }

        public String getBaner_url() {
            return baner_url;
        }

        public void setBaner_url(String baner_url) {
            this.baner_url = baner_url;
        }

        public int getBaner_order() {
            return baner_order;
        }

        public void setBaner_order(int baner_order) {
            this.baner_order = baner_order;
        }
    }
}
