/*
 * Holds one worker entry that combines profile data (names, image, mobile, sex, rank), order
 * counts and ratings, three work times, and order-level values such as add_money, location, skill,
 * refuse_id and order_flow_state. Every field is private with a plain getter and setter. There is
 * no logic and no constructor beyond the default, so unset ints, longs and floats read as 0 and
 * strings as null.
 */
package com.quabetix.easyworker.protocol;

import java.io.Serializable;

public class TEMPORARY implements Serializable {


    private int uid; //智工id
    private String u_actual_name; //真实名字
    private String u_user_name; // 用户名字
    private String u_img;
    private String u_mobile;
    /**
     * Stored as a plain int; no constants in this class define which values are allowed.
     */
    private int u_sex; //性别
    private int u_rank; // 等级
    private int receive_order_sum; //-接单率
    private int no_order_sum; // -未打卡
    /**
     * Kept as a String, so it has to be parsed before any arithmetic or comparison.
     */
    private String turnover_rate;//成交率

    /**
     * A float keeps about seven significant digits, so an average such as 4.35 reads back as the
     * nearest float value.
     */
    private float comprehensive;// -平均评分

    /**
     * The three times are plain long values. Nothing here checks a unit, or that end_work_time
     * comes after start_work_time.
     */
    private long work_time; //上工时间
    private long start_work_time;//-开始时间
    private long end_work_time; //-结束时间

    /**
     * Held as text like turnover_rate, so it has to be parsed before it is added to any price.
     */
    private String add_money; //-加价金额
    private String location;//当前地址
    /**
     * skill, refuse_id and order_flow_state are bare ints; this class defines no allowed codes for
     * them.
     */
    private int skill; //技能id
    private int refuse_id;//拒绝状态id
    private int order_flow_state;//订单打卡状态


    /**
     * The accessors below store and return values as given with no validation; for example,
     * setU_rank(-1) is kept as -1.
     */
    public String getAdd_money() {
        return add_money;
    }

    public float getComprehensive() {
        return comprehensive;
    }

    public long getEnd_work_time() {
        return end_work_time;
    }

    public String getLocation() {
        return location;
    }

    public int getNo_order_sum() {
        return no_order_sum;
    }

    public int getOrder_flow_state() {
        return order_flow_state;
    }

    public int getReceive_order_sum() {
        return receive_order_sum;
    }

    public int getRefuse_id() {
        return refuse_id;
    }

    public int getSkill() {
        return skill;
    }

    public long getStart_work_time() {
        return start_work_time;
    }

    public String getTurnover_rate() {
        return turnover_rate;
    }

    public String getU_actual_name() {
        return u_actual_name;
    }

    public String getU_img() {
        return u_img;
    }

    public String getU_mobile() {
        return u_mobile;
    }

    public int getU_rank() {
        return u_rank;
    }

    public int getU_sex() {
        return u_sex;
    }

    public String getU_user_name() {
        return u_user_name;
    }

    public int getUid() {
        return uid;
    }

    public long getWork_time() {
        return work_time;
    }

    public void setAdd_money(String add_money) {
        this.add_money = add_money;
    }

    public void setComprehensive(float comprehensive) {
        this.comprehensive = comprehensive;
    }

    public void setEnd_work_time(long end_work_time) {
        this.end_work_time = end_work_time;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setNo_order_sum(int no_order_sum) {
        this.no_order_sum = no_order_sum;
    }

    public void setOrder_flow_state(int order_flow_state) {
        this.order_flow_state = order_flow_state;
    }

    public void setReceive_order_sum(int receive_order_sum) {
        this.receive_order_sum = receive_order_sum;
    }

    public void setRefuse_id(int refuse_id) {
        this.refuse_id = refuse_id;
    }

    public void setSkill(int skill) {
        this.skill = skill;
    }

    public void setStart_work_time(long start_work_time) {
        this.start_work_time = start_work_time;
    }

    public void setTurnover_rate(String turnover_rate) {
        this.turnover_rate = turnover_rate;
    }

    public void setU_actual_name(String u_actual_name) {
        this.u_actual_name = u_actual_name;
    }

    public void setU_img(String u_img) {
        this.u_img = u_img;
    }

    public void setU_mobile(String u_mobile) {
        this.u_mobile = u_mobile;
    }

    public void setU_rank(int u_rank) {
        this.u_rank = u_rank;
    }

    public void setU_sex(int u_sex) {
        this.u_sex = u_sex;
    }

    public void setU_user_name(String u_user_name) {
        this.u_user_name = u_user_name;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setWork_time(long work_time) {
        this.work_time = work_time;
    }
}
