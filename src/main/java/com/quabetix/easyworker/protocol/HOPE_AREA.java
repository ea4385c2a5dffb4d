/*
 * Serializable holder of ids, a type code, a name and a default flag, with public fields and
 * matching getters and setters that add no logic.
 */
package com.quabetix.easyworker.protocol;

import java.io.Serializable;

public class HOPE_AREA  implements Serializable{
    /**
     * Fields are public, so code may assign them directly and bypass the setters; both paths write
     * the same storage.
     */
    public int ha_id;
    public  int uid;
    public int ha_area_id;
    public int r_id;
    public int ha_type;
    public String ha_name;
    /**
     * Held as an int rather than a boolean, so any value is accepted; the class does not restrict
     * it to 0 or 1.
     */
    public int  is_default;

    public int getHa_area_id() {
        return ha_area_id;
    }

    public int getHa_id() {
        return ha_id;
    }

    public String getHa_name() {
        return ha_name;
    }

    public int getHa_type() {
        return ha_type;
    }

    public int getIs_default() {
        return is_default;
    }

    public int getR_id() {
        return r_id;
    }

    public int getUid() {
        return uid;
    }

    public void setHa_area_id(int ha_area_id) {
        this.ha_area_id = ha_area_id;
    }

    public void setHa_id(int ha_id) {
        this.ha_id = ha_id;
    }

    public void setHa_name(String ha_name) {
        this.ha_name = ha_name;
    }

    public void setHa_type(int ha_type) {
        this.ha_type = ha_type;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }

    public void setR_id(int r_id) {
        this.r_id = r_id;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
