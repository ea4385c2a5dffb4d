/*
 * Holds one message record as ints, a long time and text fields, with a getter and setter for each
 * field, plus five int constants from 0 to 4. c_name, u_img, u_user_name and u_actual_name are
 * public, so they can be set directly as well as through setters, with the same effect.
 */
package com.quabetix.easyworker.protocol;

import java.io.Serializable;

public class PMSG implements Serializable {

    /**
     * ALL is 0, which is also what every unset int field here reads, so an unset value compares
     * equal to ALL.
     */
    public static final int ALL = 0;
    public static final int UNTREATED = 1;
    public static final int CHECK = 2;
    public static final int ACCEPT_INVITE = 3;
    public static final int REFUSE = 4;

    /**
     * is_status and p_status are separate ints, and nothing here keeps them consistent with each
     * other.
     */
    private int is_status;
    private int p_id;
    public String c_name;
    private String j_name;
    private int id;
    public String u_img;
    public String u_user_name;
    public String u_actual_name;
    /**
     * create_time is a long that reads 0 when unset; it is stored and returned without conversion.
     */
    private long create_time;
    private int r_id;
    private int p_status;
    private String u_job;

    public String getC_name() {
        return c_name;
    }

    public long getCreate_time() {
        return create_time;
    }

    public int getId() {
        return id;
    }

    public int getIs_status() {
        return is_status;
    }

    public String getJ_name() {
        return j_name;
    }

    public int getP_id() {
        return p_id;
    }

    public int getP_status() {
        return p_status;
    }

    public int getR_id() {
        return r_id;
    }

    public String getU_actual_name() {
        return u_actual_name;
    }

    public String getU_img() {
        return u_img;
    }

    public String getU_job() {
        return u_job;
    }

    public String getU_user_name() {
        return u_user_name;
    }

    public void setC_name(String c_name) {
        this.c_name = c_name;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_status(int is_status) {
        this.is_status = is_status;
    }

    public void setJ_name(String j_name) {
        this.j_name = j_name;
    }

    public void setP_id(int p_id) {
        this.p_id = p_id;
    }

    public void setP_status(int p_status) {
        this.p_status = p_status;
    }

    public void setR_id(int r_id) {
        this.r_id = r_id;
    }

    public void setU_actual_name(String u_actual_name) {
        this.u_actual_name = u_actual_name;
    }

    public void setU_img(String u_img) {
        this.u_img = u_img;
    }

    public void setU_job(String u_job) {
        this.u_job = u_job;
    }

    public void setU_user_name(String u_user_name) {
        this.u_user_name = u_user_name;
    }
}
