/*
 * Serializable holder of four int counts and one double amount, with plain getters and setters and
 * no derived values or checks between them.
 */
package com.quabetix.easyworker.protocol;

import java.io.Serializable;

public class MASS_SUM implements Serializable {
    private int buy_mass_num;
    /**
     * The only double; like the counts, it is 0 until set.
     */
    private double mass_exceed_money;
    private int mass_exceed_num;
    private int mass_position_num;
    /**
     * Nothing ties this to the other counts, so any consistency between them rests with whoever
     * fills the object.
     */
    private int surplus_today_num;

    public int getBuy_mass_num() {
        return buy_mass_num;
    }

    public double getMass_exceed_money() {
        return mass_exceed_money;
    }

    public int getMass_exceed_num() {
        return mass_exceed_num;
    }

    public int getMass_position_num() {
        return mass_position_num;
    }

    public int getSurplus_today_num() {
        return surplus_today_num;
    }

    public void setBuy_mass_num(int buy_mass_num) {
        this.buy_mass_num = buy_mass_num;
    }

    public void setMass_exceed_money(double mass_exceed_money) {
        this.mass_exceed_money = mass_exceed_money;
    }

    public void setMass_exceed_num(int mass_exceed_num) {
        this.mass_exceed_num = mass_exceed_num;
    }

    public void setMass_position_num(int mass_position_num) {
        this.mass_position_num = mass_position_num;
    }

    public void setSurplus_today_num(int surplus_today_num) {
        this.surplus_today_num = surplus_today_num;
    }
}
