/*
 * Holds one record of a mobile number, two money amounts, two long times, a formula string and an
 * id as a serializable bean. Accessors only store and return fields; nothing here computes
 * sum_money from money or evaluates formula.
 */
package com.quabetix.easyworker.protocol;

import java.io.Serializable;

public class RECOMMEND implements Serializable {
    private String mobile;
    private double sum_money;
    /**
     * time and createtime are separate longs; neither setter touches the other.
     */
    private long time;
    private double money;
    private long createtime;
    /**
     * Kept as text; no method in this class parses or applies it.
     */
    private String formula;
    private int id;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public double getSum_money() {
        return sum_money;
    }

    public void setSum_money(double sum_money) {
        this.sum_money = sum_money;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public String getFormula() {
        return formula;
    }

    public void setFormula(String formula) {
        this.formula = formula;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
