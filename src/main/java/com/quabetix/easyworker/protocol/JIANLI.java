/*
 * Serializable holder of a person's text and numeric details, created with hp_name and filled
 * through setters. Its nested DataBean type declares no fields.
 */
package com.quabetix.easyworker.protocol;

import java.io.Serializable;

public class JIANLI implements Serializable {

    private String city_name;
    private String eduname;
    private String location;
    private String property;
    /**
     * An int here, whereas INTERVIEW keeps r_birth as a String, so values cannot pass between the
     * two without conversion.
     */
    private int r_birth;
    private int r_id;
    private String r_img;
    private String r_name;
    /**
     * Kept as the raw int; unlike INTERVIEW, no getter here maps it to a label.
     */
    private int r_sex;
    private String r_title;
    private String sa_salary;
    private int uid;
    private String work_experience;
    private String hp_name;

    /**
     * Declaring this constructor removes Java's implicit no-argument one, so code that creates
     * instances with new must pass an hp_name; the other fields start as null or 0.
     */
    public JIANLI(String hp_name){
        this.hp_name=hp_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getEduname() {
        return eduname;
    }

    public String getHp_name() {
        return hp_name;
    }

    public String getLocation() {
        return location;
    }

    public String getProperty() {
        return property;
    }

    public int getR_birth() {
        return r_birth;
    }

    public int getR_id() {
        return r_id;
    }

    public String getR_img() {
        return r_img;
    }

    public String getR_name() {
        return r_name;
    }

    public int getR_sex() {
        return r_sex;
    }

    public String getR_title() {
        return r_title;
    }

    public String getSa_salary() {
        return sa_salary;
    }

    public int getUid() {
        return uid;
    }

    public String getWork_experience() {
        return work_experience;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public void setEduname(String eduname) {
        this.eduname = eduname;
    }

    public void setHp_name(String hp_name) {
        this.hp_name = hp_name;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public void setR_birth(int r_birth) {
        this.r_birth = r_birth;
    }

    public void setR_id(int r_id) {
        this.r_id = r_id;
    }

    public void setR_img(String r_img) {
        this.r_img = r_img;
    }

    public void setR_name(String r_name) {
        this.r_name = r_name;
    }

    public void setR_sex(int r_sex) {
        this.r_sex = r_sex;
    }

    public void setR_title(String r_title) {
        this.r_title = r_title;
    }

    public void setSa_salary(String sa_salary) {
        this.sa_salary = sa_salary;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setWork_experience(String work_experience) {
        this.work_experience = work_experience;
    }

    /**
     * Static nested, so it can be created without a JIANLI instance.
     */
    public static class DataBean implements Serializable{
        public DataBean(String value){

        }

    }
}
