/*
 * Serializable skill entry whose id, name and selection flag can all be read and written.
 */
package com.quabetix.easyworker.protocol;

import java.io.Serializable;

/**
 * A skill a worker applies for; id is 1-based.
 */
public class TEMPORARY_SERVICE implements Serializable {

    private int id;
    private String name;
    /**
     * Starts false and changes only through setSelect.
     */
    private boolean select;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
