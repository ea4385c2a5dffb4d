/*
 * Carries one resume as a serializable bean and builds two request maps from it: getJobParams for
 * job-preference fields and getBaseParams for personal and contact fields. Many fields are public
 * and are read directly by the two builders, while others are private and reached through
 * accessors. A few getters reshape data instead of returning it: getR_sex turns the stored int
 * into a form of address and getCompleteness appends a percent sign, so their return types differ
 * from their setters' parameter types.
 */
package com.quabetix.easyworker.protocol;

import com.mykar.framework.log.Logger;

import java.io.Serializable;
import java.util.HashMap;

public class RESUME implements Serializable {
    public int r_id;
    public String r_title;                                  //简历标题
    public String r_name;                                  //简历姓名
    public long r_birth;                                  //出生年月
    public int r_education;                               //教育程度
    public int r_sex;                                      //性别
    public int r_hope_salary;                             //期望工资
    public String r_check_sum;                             //效验码
    /**
     * Private fields such as eduname, c_name and city_name are filled only through setters and are
     * never placed in either parameter map.
     */
    private String eduname;                                 //最高学历
    public String r_desc;                                 //个人描述
    public int r_work_experience;                         //工作经验
    public long r_addtime;                                  //创建时间
    /**
     * uid is kept as a String here, not an int.
     */
    public String uid;                                      //用户ID
    public String r_vocation_id;                            //职业ID
    public String r_default_city_id;                        //默认城市ID
    public String r_default_city_name;                      //默认城市名称
    public String r_img;                                  //简历头像
    public int r_position_type;                            //期望职位类型
    /**
     * r_status and is_show are plain ints; no range check or mapping to text is made for them,
     * unlike r_sex.
     */
    public int r_status;
    public String r_mobile;
    public String r_mail;
    private double km;
    private String c_name;
    private String city_name;
    private String hp_name;
    /**
     * hope_salary and work_experience are text fields held apart from the int fields r_hope_salary
     * and r_work_experience; no method here converts between them.
     */
    private String work_experience;
    private String hope_salary;
    private String property;
    private String sa_salary;
    private int r_province_id;
    private String status;
    //自定义
    private int ratio;                             //投递比率
    /**
     * Delivery and invitation counts are kept as strings, so any arithmetic on them needs parsing
     * first.
     */
    public String r_deliver_sum;
    public String r_invite_sum;
    public String v_name;
    public long r_edittime;
    public int is_show;
    private String easemob;

    public String getR_deliver_sum() {
        return r_deliver_sum;
    }

    public void setR_deliver_sum(String r_deliver_sum) {
        this.r_deliver_sum = r_deliver_sum;
    }

    public String getR_invite_sum() {
        return r_invite_sum;
    }

    public void setR_invite_sum(String r_invite_sum) {
        this.r_invite_sum = r_invite_sum;
    }

    public int getRatio() {
        return ratio;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    /**
     * Returns a new map of six entries on each call: r_id, r_hope_salary, r_work_experience and
     * r_position_type as boxed ints, plus hope_position and hope_area, which are null if never
     * set. The two string fields are declared further down; field order in the class does not
     * matter for this read.
     */
    public HashMap<String, Object> getJobParams() {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("r_id", r_id);
        hashMap.put("r_hope_salary", r_hope_salary);
        hashMap.put("r_work_experience", r_work_experience);
        hashMap.put("r_position_type", r_position_type);
        hashMap.put("hope_position", hope_position);
        hashMap.put("hope_area", hope_area);
        return hashMap;
    }

    /**
     * Builds a new map of thirteen entries. r_vocation_id is sent under the key u_vocation_id, not
     * r_vocation_id, and r_sex goes in as its raw int rather than the text getR_sex returns.
     * r_work_experience is not included here; it travels with getJobParams.
     */
    public HashMap<String, Object> getBaseParams() {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("r_id", r_id);
        hashMap.put("r_img", r_img);
        hashMap.put("r_title", r_title);
        hashMap.put("r_name", r_name);
        hashMap.put("r_sex", r_sex);
        hashMap.put("u_vocation_id", r_vocation_id);
        hashMap.put("r_mobile", r_mobile);
        hashMap.put("r_education", r_education);
        hashMap.put("r_default_city_id", r_default_city_id);
        hashMap.put("r_default_city_name", r_default_city_name);
        hashMap.put("r_mail", r_mail);
        hashMap.put("r_birth", r_birth);
        hashMap.put("is_show", is_show);
        // Each call also hands the mail value to Logger.log under the tag json, prefixed by a
        // fixed marker; a null mail is appended as the text null by string concatenation.
        Logger.log("json", "8888888" + r_mail);
        return hashMap;

    }

    /**
     * Stored as a whole number; getCompleteness adds the percent sign when read.
     */
    private int completeness;

    public String hope_position;
    public String hope_area;
    public String getV_name() {
        return v_name;
    }

    public void setV_name(String v_name) {
        this.v_name = v_name;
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

    public String getR_name() {
        return r_name;
    }

    public void setR_name(String r_name) {
        this.r_name = r_name;
    }

    /**
     * Returns 先生 only when r_sex is 1; every other value, including an unset 0 or a 2, gives 女士.
     * Callers needing the raw code read the public field directly.
     */
    public String getR_sex() {
        return r_sex == 1 ? "先生" : "女士";
    }

    /**
     * Takes the int code while the matching getter returns text, so r_sex does not round-trip
     * through its accessors.
     */
    public void setR_sex(int r_sex) {
        this.r_sex = r_sex;
    }

    public int getR_hope_salary() {
        return r_hope_salary;
    }

    public void setR_hope_salary(int r_hope_salary) {
        this.r_hope_salary = r_hope_salary;
    }

    public String getR_check_sum() {
        return r_check_sum;
    }

    public void setR_check_sum(String r_check_sum) {
        this.r_check_sum = r_check_sum;
    }

    public int getR_education() {
        return r_education;
    }

    public void setR_education(int r_education) {
        this.r_education = r_education;
    }

    public int getR_work_experience() {
        return r_work_experience;
    }

    public void setR_work_experience(int r_work_experience) {
        this.r_work_experience = r_work_experience;
    }

    public long getR_addtime() {
        return r_addtime;
    }

    public void setR_addtime(long r_addtime) {
        this.r_addtime = r_addtime;
    }

    public long getR_birth() {
        return r_birth;
    }

    public void setR_birth(long r_birth) {
        this.r_birth = r_birth;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getR_province_id() {
        return r_province_id;
    }

    public void setR_province_id(int r_province_id) {
        this.r_province_id = r_province_id;
    }

    public String getR_vocation_id() {
        return r_vocation_id;
    }

    public void setR_vocation_id(String r_vocation_id) {
        this.r_vocation_id = r_vocation_id;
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

    public String getR_img() {
        return r_img;
    }

    public void setR_img(String r_img) {
        this.r_img = r_img;
    }

    public int getR_position_type() {
        return r_position_type;
    }

    public void setR_position_type(int r_position_type) {
        this.r_position_type = r_position_type;
    }

    public int getR_status() {
        return r_status;
    }

    public void setR_status(int r_status) {
        this.r_status = r_status;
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

    public String getC_name() {
        return c_name;
    }

    public void setC_name(String c_name) {
        this.c_name = c_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getHp_name() {
        return hp_name;
    }

    public void setHp_name(String hp_name) {
        this.hp_name = hp_name;
    }

    public String getWork_experience() {
        return work_experience;
    }

    public void setWork_experience(String work_experience) {
        this.work_experience = work_experience;
    }

    public String getHope_salary() {
        return hope_salary;
    }

    public void setHope_salary(String hope_salary) {
        this.hope_salary = hope_salary;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public String getSa_salary() {
        return sa_salary;
    }

    public void setSa_salary(String sa_salary) {
        this.sa_salary = sa_salary;
    }

    public String getEduname() {
        return eduname;
    }

    public void setEduname(String eduname) {
        this.eduname = eduname;
    }

    /**
     * km is a double set only from outside; this class computes no distance.
     */
    public double getKm() {
        return km;
    }

    public void setKm(double km) {
        this.km = km;
    }


    /**
     * Concatenates the int with a percent sign: 80 gives 80% and an unset field gives 0%; no range
     * is enforced, so 150 gives 150%.
     */
    public String getCompleteness() {
        return completeness + "%";
    }

    public void setCompleteness(int completeness) {
        this.completeness = completeness;
    }

    public String getR_desc() {
        return r_desc;
    }

    public void setR_desc(String r_desc) {
        this.r_desc = r_desc;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    /**
     * easemob is stored and returned unchanged and is not sent in either parameter map.
     */
    public String getEasemob() {
        return easemob;
    }

    public void setEasemob(String easemob) {
        this.easemob = easemob;
    }
}
