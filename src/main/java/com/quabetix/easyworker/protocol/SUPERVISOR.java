/*
 * Holds one supervisor record and builds the parameter map for adding or updating it. getParams
 * includes sp_id only when updating. It attaches the image as a File built from localPath when one
 * is set. The stored sp_img string and c_id never go into the map; they are reached only through
 * their accessors.
 */
package com.quabetix.easyworker.protocol;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;

public class SUPERVISOR implements Serializable {

    private int sp_id;
    private String sp_img;
    private String sp_name;
    private String sp_job;
    private String sp_introduction;

    private int c_id;


    /**
     * Public as well as exposed through a getter and setter; whenever it is non-null, getParams
     * turns it into a File entry under sp_img.
     */
    public String localPath;

    public int getC_id() {
        return c_id;
    }

    public String getLocalPath() {
        return localPath;
    }

    /**
     * isAdd true leaves sp_id out, and false puts it in. sp_name, sp_introduction and sp_job are
     * always added, with null values kept as null entries in the HashMap. new File only wraps the
     * path and does not check that the file exists.
     */
    public HashMap<String, Object> getParams(boolean isAdd) {
        HashMap<String, Object> params = new HashMap<>();
        if(!isAdd){
            params.put("sp_id",sp_id);
        }
        params.put("sp_name", sp_name);
        params.put("sp_introduction", sp_introduction);
        params.put("sp_job", sp_job);
        if (localPath != null)
            params.put("sp_img", new File(localPath));
        return params;
    }

    public int getSp_id() {
        return sp_id;
    }

    public String getSp_img() {
        return sp_img;
    }

    public String getSp_introduction() {
        return sp_introduction;
    }

    public String getSp_job() {
        return sp_job;
    }

    public String getSp_name() {
        return sp_name;
    }

    public void setC_id(int c_id) {
        this.c_id = c_id;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setSp_id(int sp_id) {
        this.sp_id = sp_id;
    }

    public void setSp_img(String sp_img) {
        this.sp_img = sp_img;
    }

    public void setSp_introduction(String sp_introduction) {
        this.sp_introduction = sp_introduction;
    }

    public void setSp_job(String sp_job) {
        this.sp_job = sp_job;
    }

    public void setSp_name(String sp_name) {
        this.sp_name = sp_name;
    }
}
