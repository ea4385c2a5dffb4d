/*
 * Holds a reason text, its creation time as a long and a refuse_id as a serializable bean whose
 * private fields are stored and returned unchanged by plain accessors.
 */
package com.quabetix.easyworker.protocol;

import java.io.Serializable;

public class REASON implements Serializable {
    private String reason;
    private long create_time;
    private int refuse_id;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public int getRefuse_id() {
        return refuse_id;
    }

    public void setRefuse_id(int refuse_id) {
        this.refuse_id = refuse_id;
    }
}
