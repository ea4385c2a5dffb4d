package com.quabetix.easyworker.protocol;

import java.io.Serializable;

/**
 * One row of the coin ledger: type 1, 2 or 3 (3 is shown in blue), its name, the amount and the
 * time in Unix seconds.
 */
public class COIN implements Serializable {

    private int type;
    private String type_name;
    private double money;
    private long createtime;

    public int getType() {
        return type;
    }

    public String getType_name() {
        return type_name;
    }

    public double getMoney() {
        return money;
    }

    public long getCreatetime() {
        return createtime;
    }
}
