/*
 * Holds one template record and offers two ways to turn it into a parameter map. The no-argument
 * getParams sends r_id, uid and interview_id, the last under the key id, together with the title,
 * content and location fields. getParams(boolean) sends only the title, content and location
 * fields, and adds uid when isAdd is true. it_id, c_id, it_contacts, it_contact_number,
 * it_interview, u_user_name and it_addtime never enter either map and are reached only through
 * accessors.
 */
package com.quabetix.easyworker.protocol;

import java.io.Serializable;
import java.util.HashMap;

public class TEMPLATE implements Serializable {

    /**
     * Kept as a String, unlike the int identifiers that follow.
     */
    private String c_id;
    private int interview_id;
    private int it_id;
    private int uid;
    private int r_id;
    private String it_contact_number;
    private String it_contacts;
    private String it_interview;
    private String u_user_name;
    private String it_title;
    private String it_content;
    /**
     * The map keys in both getParams methods spell these names the same way as the fields, so
     * renaming a field means checking the matching key text too.
     */
    private double it_adderss_x;
    private double it_adderss_y;
    private String it_address;
    private String it_location;
    /**
     * Only set and read through accessors; no unit or format is fixed in this class.
     */
    private long it_addtime;



    public String getC_id() {
        return c_id;
    }

    public int getInterview_id() {
        return interview_id;
    }

    public double getIt_adderss_x() {
        return it_adderss_x;
    }

    public double getIt_adderss_y() {
        return it_adderss_y;
    }

    public String getIt_address() {
        return it_address;
    }

    public long getIt_addtime() {
        return it_addtime;
    }

    public String getIt_contact_number() {
        return it_contact_number;
    }

    public String getIt_contacts() {
        return it_contacts;
    }

    public String getIt_content() {
        return it_content;
    }

    public int getIt_id() {
        return it_id;
    }

    public String getIt_interview() {
        return it_interview;
    }

    public String getIt_location() {
        return it_location;
    }

    public String getIt_title() {
        return it_title;
    }

    /**
     * Builds nine entries. Ints and doubles are autoboxed, and null strings are stored as null
     * values. interview_id is sent under the key id, not under its field name, and ints that were
     * never set, such as r_id, are sent as 0.
     */
    public HashMap<String,Object> getParams(){
        HashMap<String,Object> params = new HashMap<>();
        params.put("r_id",r_id);
        params.put("uid",uid);
        params.put("id",interview_id);
        params.put("it_title",it_title);
        params.put("it_content",it_content);
        params.put("it_adderss_x",it_adderss_x);
        params.put("it_adderss_y",it_adderss_y);
        params.put("it_address",it_address);
        params.put("it_location",it_location);
        return params;
    }

    /**
     * isAdd true gives seven entries including uid, and false gives six. In either case the map
     * carries no r_id, id or it_id key, unlike the no-argument version.
     */
    public HashMap<String,Object> getParams(boolean isAdd){
        HashMap<String,Object> params = new HashMap<>();
        if(isAdd){
            params.put("uid",uid);
        }
        params.put("it_title",it_title);
        params.put("it_content",it_content);
        params.put("it_adderss_x",it_adderss_x);
        params.put("it_adderss_y",it_adderss_y);
        params.put("it_address",it_address);
        params.put("it_location",it_location);
        return params;
    }

    public int getR_id() {
        return r_id;
    }

    public String getU_user_name() {
        return u_user_name;
    }

    public int getUid() {
        return uid;
    }

    public void setC_id(String c_id) {
        this.c_id = c_id;
    }

    public void setInterview_id(int interview_id) {
        this.interview_id = interview_id;
    }

    public void setIt_adderss_x(double it_adderss_x) {
        this.it_adderss_x = it_adderss_x;
    }

    public void setIt_adderss_y(double it_adderss_y) {
        this.it_adderss_y = it_adderss_y;
    }

    public void setIt_address(String it_address) {
        this.it_address = it_address;
    }

    public void setIt_addtime(long it_addtime) {
        this.it_addtime = it_addtime;
    }

    public void setIt_contact_number(String it_contact_number) {
        this.it_contact_number = it_contact_number;
    }

    public void setIt_contacts(String it_contacts) {
        this.it_contacts = it_contacts;
    }

    public void setIt_content(String it_content) {
        this.it_content = it_content;
    }

    public void setIt_id(int it_id) {
        this.it_id = it_id;
    }

    public void setIt_interview(String it_interview) {
        this.it_interview = it_interview;
    }

    public void setIt_location(String it_location) {
        this.it_location = it_location;
    }

    public void setIt_title(String it_title) {
        this.it_title = it_title;
    }

    public void setR_id(int r_id) {
        this.r_id = r_id;
    }

    public void setU_user_name(String u_user_name) {
        this.u_user_name = u_user_name;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
