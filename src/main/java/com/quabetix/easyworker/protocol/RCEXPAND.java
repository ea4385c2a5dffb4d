/*
 * Holds one record of amounts, a title, a transaction number, an order number and int flags as a
 * serializable bean whose private fields are reached only through paired getters and setters. No
 * method computes or checks anything: each getter returns the field as stored and each setter
 * overwrites it, so a field never set keeps the Java default of 0, 0.0 or null.
 */
package com.quabetix.easyworker.protocol;

import java.io.Serializable;

public class RCEXPAND implements Serializable {

    /**
     * Times are kept as long values; no unit or conversion is applied in this class.
     */
    private  long ac_addtime;                    //添加时间
    private  int ac_buytype;                    //购买套餐
    private  int ac_id;                            //活动id
    /**
     * Both amounts are double values; nothing here rounds them or relates ac_pay to ac_money.
     */
    private  double ac_money;                    //活动金额
    private  double ac_pay;                      //缴费金额
    private  String  ac_title;                    //活动标题
    private  String  ac_transaction;          //编号
    private  int  ac_type;                //活动分类
    private  String ac_username;                  //姓名
    /**
     * is_pay and is_status are plain ints; this class puts no range on them.
     */
    private  int  is_pay;                    //是否支付
    private  int  is_status;                    //是否已经处理
    private  String order_number;                   //支付宝微信流水号
    private  int  uid;                              //用户id

    /**
     * Three status codes numbered 0 to 2. DEAL equals 0, the value an int field holds before any
     * setter runs; FAIL carries no label of its own.
     */
    public static final int DEAL = 0;//未处理
    public static final int SUCCESS = 1;//审核成功
    public static final int FAIL = 2;

    public long getAc_addtime() {
        return ac_addtime;
    }

    public void setAc_addtime(long ac_addtime) {
        this.ac_addtime = ac_addtime;
    }

    public int getAc_buytype() {
        return ac_buytype;
    }

    public void setAc_buytype(int ac_buytype) {
        this.ac_buytype = ac_buytype;
    }

    public int getAc_id() {
        return ac_id;
    }

    public void setAc_id(int ac_id) {
        this.ac_id = ac_id;
    }

    public double getAc_money() {
        return ac_money;
    }

    public void setAc_money(double ac_money) {
        this.ac_money = ac_money;
    }

    public double getAc_pay() {
        return ac_pay;
    }

    public void setAc_pay(double ac_pay) {
        this.ac_pay = ac_pay;
    }

    public String getAc_title() {
        return ac_title;
    }

    public void setAc_title(String ac_title) {
        this.ac_title = ac_title;
    }

    public String getAc_transaction() {
        return ac_transaction;
    }

    public void setAc_transaction(String ac_transaction) {
        this.ac_transaction = ac_transaction;
    }

    public int getAc_type() {
        return ac_type;
    }

    public void setAc_type(int ac_type) {
        this.ac_type = ac_type;
    }

    public String getAc_username() {
        return ac_username;
    }

    public void setAc_username(String ac_username) {
        this.ac_username = ac_username;
    }

    public int getIs_pay() {
        return is_pay;
    }

    public void setIs_pay(int is_pay) {
        this.is_pay = is_pay;
    }

    public String getOrder_number() {
        return order_number;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
    public int getIs_status() {
        return is_status;
    }

    public void setIs_status(int is_status) {
        this.is_status = is_status;
    }
}
