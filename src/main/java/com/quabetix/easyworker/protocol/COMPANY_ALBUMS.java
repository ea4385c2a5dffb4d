package com.quabetix.easyworker.protocol;

import java.io.Serializable;

/**
 * A photo of the company album. isSelect is only the screen's selection mark.
 */
public class COMPANY_ALBUMS implements Serializable {

    private int id;
    private String pic_url;
    public boolean isSelect;

    public int getId() {
        return id;
    }

    public String getPic_url() {
        return pic_url;
    }
}
