/*
 * Serializable holder for a numeric key, a display name and an integer value, each private and
 * reached only through plain getters and setters.
 */
package com.quabetix.easyworker.protocol;

import java.io.Serializable;

public class FAST_PAY implements Serializable {
    private int id;
    private String pay_name;
    /**
     * An int, so it holds whole numbers only.
     */
    private int pay_value;

    public int getId() {
        return id;
    }

    public String getPay_name() {
        return pay_name;
    }

    public int getPay_value() {
        return pay_value;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPay_name(String pay_name) {
        this.pay_name = pay_name;
    }

    public void setPay_value(int pay_value) {
        this.pay_value = pay_value;
    }
}
