/*
 * Plain mutable holder for one w_name string and three ints, createtime, w_id and w_type, each
 * with a getter and setter; unlike Eliminate, it does not implement Serializable.
 */
package com.quabetix.easyworker.gson;


public class FuliGson {



    private String w_name;
    private int createtime;
    private int w_id;
    private int w_type;

    public String getW_name() {
        return w_name;
    }

    public void setW_name(String w_name) {
        this.w_name = w_name;
    }

    public int getCreatetime() {
        return createtime;
    }

    public void setCreatetime(int createtime) {
        this.createtime = createtime;
    }

    public int getW_id() {
        return w_id;
    }

    public void setW_id(int w_id) {
        this.w_id = w_id;
    }

    public int getW_type() {
        return w_type;
    }

    public void setW_type(int w_type) {
        this.w_type = w_type;
    }
}
