/*
 * Holds one configurable item with a key, name, description, price, online time, order statistics
 * and a status, all read and written through plain accessors. OPEN (1) and CLOSE (0) are the two
 * status values the class names. setStatus stores any int without checking it against them.
 */
package com.quabetix.easyworker.protocol;

import java.io.Serializable;

public class TEMPORARY_COUNT implements Serializable {

    /**
     * Because CLOSE is 0 and an int field starts at 0, an instance whose status was never set
     * reads as CLOSE.
     */
    public static final int OPEN = 0x001; //开启
    public static final int CLOSE = 0x000; //关闭

    private long createtime;
    private String desc;
    private int id;
    /**
     * key and name are free strings; nothing here enforces uniqueness or a format.
     */
    private String key;
    private String name;
    private int online_time;
    /**
     * A double, so an amount such as 0.1 is held as the nearest binary value rather than an exact
     * decimal.
     */
    private double price;
    private int receive_order_sum;
    /**
     * Kept as text, as in TEMPORARY, so it must be parsed before any arithmetic.
     */
    private String turnover_rate;
    private int status;


    public long getCreatetime() {
        return createtime;
    }

    public String getDesc() {
        return desc;
    }

    public int getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public int getOnline_time() {
        return online_time;
    }

    public double getPrice() {
        return price;
    }

    public int getReceive_order_sum() {
        return receive_order_sum;
    }

    public int getStatus() {
        return status;
    }

    public String getTurnover_rate() {
        return turnover_rate;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnline_time(int online_time) {
        this.online_time = online_time;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setReceive_order_sum(int receive_order_sum) {
        this.receive_order_sum = receive_order_sum;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTurnover_rate(String turnover_rate) {
        this.turnover_rate = turnover_rate;
    }
}
