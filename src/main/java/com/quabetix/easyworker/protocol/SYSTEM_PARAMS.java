/*
 * Carries a set of numeric settings: three double amounts (drill_notify, mass_exceed_money,
 * send_resume_money) and four int counts. Each field has one getter and one setter and there is no
 * other logic. Since only the default constructor exists, any field never set reads as 0 or 0.0.
 */
package com.quabetix.easyworker.protocol;

import java.io.Serializable;

public class SYSTEM_PARAMS implements Serializable {

    /**
     * The double fields hold binary approximations, so a value such as 0.1 reads back as the
     * nearest double rather than an exact decimal.
     */
    private double drill_notify;
    private double mass_exceed_money;
    /**
     * The int fields drop any fraction at the caller's cast and cannot hold values above
     * 2147483647.
     */
    private int mass_exceed_num;
    private int mass_position_num;
    private int release_position_num;
    private double send_resume_money;
    private int send_resume_num;

    public double getDrill_notify() {
        return drill_notify;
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

    public int getRelease_position_num() {
        return release_position_num;
    }

    public double getSend_resume_money() {
        return send_resume_money;
    }

    public int getSend_resume_num() {
        return send_resume_num;
    }

    public void setDrill_notify(double drill_notify) {
        this.drill_notify = drill_notify;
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

    public void setRelease_position_num(int release_position_num) {
        this.release_position_num = release_position_num;
    }

    public void setSend_resume_money(double send_resume_money) {
        this.send_resume_money = send_resume_money;
    }

    public void setSend_resume_num(int send_resume_num) {
        this.send_resume_num = send_resume_num;
    }
}
