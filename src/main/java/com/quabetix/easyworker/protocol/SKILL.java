/*
 * Describes one skill entry and turns it into a request parameter map through getParams. The four
 * int constants take the values 1 through 4, in order from UNDERSTAND to MASTER. Nothing in this
 * class ties them to a field.
 */
package com.quabetix.easyworker.protocol;

import java.io.Serializable;
import java.util.HashMap;

public class SKILL implements Serializable {

    public static final int  UNDERSTAND = 0x001;
    public static final int  KNOW = 0x002;
    public static final int  GRASP = 0x003;
    public static final int  MASTER = 0x004;

    /**
     * uid has a getter and a setter but is never put into the map built by getParams.
     */
    public int uid;
    public int r_id;
    public String s_name;
    public int s_type;
    public int s_id;


    /**
     * Only name, type and r_id are set here, so s_id and uid stay 0 until their setters are
     * called.
     */
    public SKILL(String s_name,int s_type,int r_id){
        this.s_name = s_name;
        this.s_type = s_type;
        this.r_id = r_id;
    }


    /**
     * With isadd true the map holds three keys: s_name, s_type and r_id. With false, s_id is added
     * as a fourth, so an s_id that was never set is sent as 0. The ints are autoboxed into Integer
     * values.
     */
    public HashMap<String,Object> getParams(boolean isadd){
        HashMap<String,Object> map = new HashMap<>();
        map.put("s_name",s_name);
        map.put("s_type",s_type);
        map.put("r_id",r_id);
        if(!isadd)
        map.put("s_id",s_id);
        return map;
    }

    public int getR_id() {
        return r_id;
    }

    public int getS_id() {
        return s_id;
    }

    public String getS_name() {
        return s_name;
    }

    public int getS_type() {
        return s_type;
    }

    public int getUid() {
        return uid;
    }

    public void setR_id(int r_id) {
        this.r_id = r_id;
    }

    public void setS_id(int s_id) {
        this.s_id = s_id;
    }

    public void setS_name(String s_name) {
        this.s_name = s_name;
    }

    public void setS_type(int s_type) {
        this.s_type = s_type;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
