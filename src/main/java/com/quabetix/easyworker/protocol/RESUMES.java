/*
 * Carries a resume in a second serializable bean that closely mirrors RESUME and builds the same
 * two request maps, getJobParams and getBaseParams, from its public fields. The key sets differ
 * from RESUME's: here r_work_experience travels in the base map rather than the job map, and no
 * vocation id is sent at all. Private fields are reached only through accessors and never enter
 * either map.
 */
package com.quabetix.easyworker.protocol;

import java.io.Serializable;
import java.util.HashMap;

public class RESUMES implements Serializable {
    private String eduname;                                 //最高学历
    public String r_desc;                                 //个人描述
    public String r_mobile;
    public String r_mail;

    public int r_id;

    public String r_title;                                  //简历标题

    /**
     * r_addtime and r_edittime are separate longs; setting one leaves the other unchanged.
     */
    public long r_addtime;                                  //创建时间

    public long r_edittime;

    public long r_birth;                                  //出生年月

    public String r_img;

    public int r_sex;

    public String r_name;                                  //简历姓名

    /**
     * uid is a String, as in RESUME.
     */
    public String uid;                                      //用户ID

    /**
     * r_status and is_show are plain ints with no range check.
     */
    public int r_status;

    public int r_position_type;                            //期望职位类型
    /**
     * Text fields such as hope_salary, city_name and work_experience are held apart from the int
     * fields r_hope_salary and r_work_experience; nothing here converts between them.
     */
    private String hope_salary;
    private String city_name;
    private String hp_name;
    private String property;
    public String hope_position;
    private String work_experience;
    public String hope_area;

    private int r_province_id;
    public String r_default_city_id;                        //默认城市ID
    public String r_default_city_name;                      //默认城市名称
    /**
     * easemob and r_province_id are private and set only through their accessors; neither appears
     * in a parameter map.
     */
    private String easemob;
    /**
     * Stored as a whole number and read back with a percent sign by getCompleteness.
     */
    private int completeness;
    public int is_show;
    public int r_hope_salary;
    public int r_work_experience;
    public int r_education;

            /**
             * Fields are public, so these accessors are one way in; the map builders read the
             * fields directly.
             */
            public String getR_desc() {
        return r_desc;
    }

    /**
     * Returns a new map of five entries: r_id, r_hope_salary and r_position_type as boxed ints,
     * and hope_position and hope_area, which are null if never set.
     */
    public HashMap<String, Object> getJobParams() {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("r_id", r_id);
        hashMap.put("r_hope_salary", r_hope_salary);
        hashMap.put("r_position_type", r_position_type);
        hashMap.put("hope_position", hope_position);
        hashMap.put("hope_area", hope_area);
        return hashMap;
    }

    public void setR_desc(String r_desc) {
        this.r_desc = r_desc;
    }

    /**
     * Returns a new map of thirteen entries, r_work_experience among them; r_sex goes in as its
     * raw int, not the text that getR_sex returns, and unset strings are stored as null values.
     */
    public HashMap<String, Object> getBaseParams() {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("r_id", r_id);
        hashMap.put("r_img", r_img);
        hashMap.put("r_title", r_title);
        hashMap.put("r_name", r_name);
        hashMap.put("r_sex", r_sex);
        hashMap.put("r_mobile", r_mobile);
        hashMap.put("r_education", r_education);
        hashMap.put("r_work_experience", r_work_experience);
        hashMap.put("r_default_city_id", r_default_city_id);
        hashMap.put("r_default_city_name", r_default_city_name);
        hashMap.put("r_mail", r_mail);
        hashMap.put("r_birth", r_birth);
        hashMap.put("is_show", is_show);
        return hashMap;

    }

    public String getHp_name() {
        return hp_name;
    }

    public void setHp_name(String hp_name) {
        this.hp_name = hp_name;
    }

    public String getHope_position() {
        return hope_position;
    }

    public void setHope_position(String hope_position) {
        this.hope_position = hope_position;
    }

    public String getHope_area() {
        return hope_area;
    }

    public void setHope_area(String hope_area) {
        this.hope_area = hope_area;
    }

    public String getEasemob() {
        return easemob;
    }

    public void setEasemob(String easemob) {
        this.easemob = easemob;
    }

    public String getEduname() {
        return eduname;
    }

    public void setEduname(String eduname) {
        this.eduname = eduname;
    }

    public long getR_edittime() {
        return r_edittime;
    }

    public void setR_edittime(long r_edittime) {
        this.r_edittime = r_edittime;
    }

    public int getIs_show() {
        return is_show;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }

    public int getR_province_id() {
        return r_province_id;
    }

    public void setR_province_id(int r_province_id) {
        this.r_province_id = r_province_id;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public String getWork_experience() {
        return work_experience;
    }

    public void setWork_experience(String work_experience) {
        this.work_experience = work_experience;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public long getR_birth() {
        return r_birth;
    }

    public void setR_birth(long r_birth) {
        this.r_birth = r_birth;
    }

    public String getR_img() {
        return r_img;
    }

    public void setR_img(String r_img) {
        this.r_img = r_img;
    }

    public String getR_name() {
        return r_name;
    }

    public void setR_name(String r_name) {
        this.r_name = r_name;
    }

    /**
     * Returns 男 only for 1; any other value, including an unset 0, yields 女. This differs from
     * RESUME, whose getter returns a form of address for the same code.
     */
    public String getR_sex() {
        return r_sex == 1 ? "男" : "女";
    }

    /**
     * Takes the int code, so getter and setter types differ and the value does not round-trip
     * through its accessors.
     */
    public void setR_sex(int r_sex) {
        this.r_sex = r_sex;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getR_status() {
        return r_status;
    }

    public void setR_status(int r_status) {
        this.r_status = r_status;
    }

    public int getR_position_type() {
        return r_position_type;
    }

    public void setR_position_type(int r_position_type) {
        this.r_position_type = r_position_type;
    }


    public int getR_id() {
        return r_id;
    }

    public void setR_id(int r_id) {
        this.r_id = r_id;
    }

    public String getR_title() {
        return r_title;
    }

    public void setR_title(String r_title) {
        this.r_title = r_title;
    }

    public long getR_addtime() {
        return r_addtime;
    }

    public void setR_addtime(long r_addtime) {
        this.r_addtime = r_addtime;
    }

    public int getR_work_experience() {
        return r_work_experience;
    }

    public void setR_work_experience(int r_work_experience) {
        this.r_work_experience = r_work_experience;
    }

    public String getR_default_city_id() {
        return r_default_city_id;
    }

    public void setR_default_city_id(String r_default_city_id) {
        this.r_default_city_id = r_default_city_id;
    }

    public String getR_default_city_name() {
        return r_default_city_name;
    }

    public void setR_default_city_name(String r_default_city_name) {
        this.r_default_city_name = r_default_city_name;
    }

    public String getHope_salary() {
        return hope_salary;
    }

    public void setHope_salary(String hope_salary) {
        this.hope_salary = hope_salary;
    }

    public int getR_hope_salary() {
        return r_hope_salary;
    }

    public void setR_hope_salary(int r_hope_salary) {
        this.r_hope_salary = r_hope_salary;
    }

    public String getR_mail() {
        return r_mail;
    }

    public void setR_mail(String r_mail) {
        this.r_mail = r_mail;
    }

    public String getR_mobile() {
        return r_mobile;
    }

    public void setR_mobile(String r_mobile) {
        this.r_mobile = r_mobile;
    }

    /**
     * Returns the stored int code unchanged; no text label is produced for education here.
     */
    public int getR_education() {

        return r_education;
    }

    public void setR_education(int r_education) {
        this.r_education = r_education;
    }

    /**
     * Concatenates the stored int with a percent sign, so 75 reads as 75% and an unset value as
     * 0%; no range is checked.
     */
    public String getCompleteness() {
        return completeness + "%";
    }

    /**
     * Takes the bare number; the percent sign is added only on read.
     */
    public void setCompleteness(int completeness) {
        this.completeness = completeness;
    }

    /**
     * A second, lower-case accessor pair over the same r_mobile field as getR_mobile and
     * setR_mobile, so writing through either pair changes the one value the other reads.
     */
    public String getr_mobile() {
        return r_mobile;
    }

    public void setr_mobile(String r_mobile) {
        this.r_mobile = r_mobile;
    }


}
