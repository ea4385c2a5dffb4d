/*
 * Serializable holder of ids, a name and a default flag; every field is public, and the getters
 * and setters only read and write them.
 */
package com.quabetix.easyworker.protocol;

import java.io.Serializable;

public class HOPE_POSITION implements Serializable{
    public int hp_id;
    public int j_id;
    public String hp_name;
    public int uid;
    public int r_id;
    /**
     * An int, not a boolean; no check limits it to 0 or 1, and it is 0 until set.
     */
    public int is_default;

    public int getHp_id() {
        return hp_id;
    }

    public String getHp_name() {
        return hp_name;
    }

    public int getIs_default() {
        return is_default;
    }

    public int getJ_id() {
        return j_id;
    }

    public int getR_id() {
        return r_id;
    }

    public int getUid() {
        return uid;
    }

    public void setHp_id(int hp_id) {
        this.hp_id = hp_id;
    }

    public void setHp_name(String hp_name) {
        this.hp_name = hp_name;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }

    public void setJ_id(int j_id) {
        this.j_id = j_id;
    }

    public void setR_id(int r_id) {
        this.r_id = r_id;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
