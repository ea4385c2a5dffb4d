/*
 * Flat, mutable Serializable record of seventeen fields, mixing int ids and counters, a long
 * u_mobile and String fields such as u_user_name, u_img and turnover_rate. Each field has an
 * unchecked getter and setter. The only constructor is Java's implicit no-argument one, so a fresh
 * instance holds 0 in every int and long field and null in every String until set.
 */
package com.quabetix.easyworker.gson;

import java.io.Serializable;

public class Eliminate implements Serializable {


    private int order_id;
    private String u_user_name;
    private int u_sex;
    private int uid;
    private String u_actual_name;
    private String u_img;
    /**
     * Kept as a String rather than a number, so any arithmetic needs parsing first, which throws
     * NumberFormatException on text that is not a number.
     */
    private String turnover_rate;
    private int refuse_id;
    private int order_flow_state;
    /**
     * A long because an int stops at 2,147,483,647; an 11-digit value like 10,000,000,000 would
     * overflow an int field.
     */
    private long u_mobile;
    /**
     * Also a String, so values sort and compare as text: "10" sorts before "9" unless both are
     * parsed first.
     */
    private String comprehensive;
    private int handle_money;
    private int receive_order_sum;
    /**
     * start_work_time and end_work_time are independent ints; this class does not relate them, so
     * any ordering between them is up to the code that sets them.
     */
    private int start_work_time;
    private int end_work_time;
    private int ou_id;
    private int u_rank;

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public String getU_user_name() {
        return u_user_name;
    }

    public void setU_user_name(String u_user_name) {
        this.u_user_name = u_user_name;
    }

    public int getU_sex() {
        return u_sex;
    }

    public void setU_sex(int u_sex) {
        this.u_sex = u_sex;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getU_actual_name() {
        return u_actual_name;
    }

    public void setU_actual_name(String u_actual_name) {
        this.u_actual_name = u_actual_name;
    }

    public String getU_img() {
        return u_img;
    }

    public void setU_img(String u_img) {
        this.u_img = u_img;
    }

    public String getTurnover_rate() {
        return turnover_rate;
    }

    public void setTurnover_rate(String turnover_rate) {
        this.turnover_rate = turnover_rate;
    }

    public int getRefuse_id() {
        return refuse_id;
    }

    public void setRefuse_id(int refuse_id) {
        this.refuse_id = refuse_id;
    }

    public int getOrder_flow_state() {
        return order_flow_state;
    }

    public void setOrder_flow_state(int order_flow_state) {
        this.order_flow_state = order_flow_state;
    }

    public long getU_mobile() {
        return u_mobile;
    }

    public void setU_mobile(long u_mobile) {
        this.u_mobile = u_mobile;
    }

    public String getComprehensive() {
        return comprehensive;
    }

    public void setComprehensive(String comprehensive) {
        this.comprehensive = comprehensive;
    }

    public int getHandle_money() {
        return handle_money;
    }

    public void setHandle_money(int handle_money) {
        this.handle_money = handle_money;
    }

    public int getReceive_order_sum() {
        return receive_order_sum;
    }

    public void setReceive_order_sum(int receive_order_sum) {
        this.receive_order_sum = receive_order_sum;
    }

    public int getStart_work_time() {
        return start_work_time;
    }

    public void setStart_work_time(int start_work_time) {
        this.start_work_time = start_work_time;
    }

    public int getEnd_work_time() {
        return end_work_time;
    }

    public void setEnd_work_time(int end_work_time) {
        this.end_work_time = end_work_time;
    }

    public int getOu_id() {
        return ou_id;
    }

    public void setOu_id(int ou_id) {
        this.ou_id = ou_id;
    }

    public int getU_rank() {
        return u_rank;
    }

    public void setU_rank(int u_rank) {
        this.u_rank = u_rank;
    }
}
