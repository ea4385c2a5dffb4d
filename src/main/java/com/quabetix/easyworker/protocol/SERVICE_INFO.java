package com.quabetix.easyworker.protocol;

import java.io.Serializable;

/**
 * One service option (pipe type, lock type, transport type...) as the server lists it; key is
 * the name sent in a price query.
 */
public class SERVICE_INFO implements Serializable {

    private int id;
    private String key;
    private String name;
    private String type_desc;
    private boolean select;

    public int getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getType_desc() {
        return type_desc;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
