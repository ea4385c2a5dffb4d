package com.quabetix.easyworker.protocol;

import java.io.Serializable;

/**
 * Data versions on the server; area is the version of the area list.
 */
public class VERSION implements Serializable {

    private String area;

    public String getArea() {
        return area;
    }
}
