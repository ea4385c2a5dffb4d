/*
 * Holds two strings, today and bilu, as a serializable bean; the accessors store and return them
 * unchanged and nothing is parsed.
 */
package com.quabetix.easyworker.protocol;

import java.io.Serializable;

public class RESUME_DEAL implements Serializable {
    private String today;
    private String bilu;

    public String getToday() {
        return today;
    }

    public void setToday(String today) {
        this.today = today;
    }

    public String getBilu() {
        return bilu;
    }

    public void setBilu(String bilu) {
        this.bilu = bilu;
    }
}
