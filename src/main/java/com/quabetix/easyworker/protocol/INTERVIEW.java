/*
 * Serializable holder for one record's ids, status codes, times and the text fields about a
 * person, with getters and setters. The only logic is getR_sex, which turns the stored int into
 * one of two text labels.
 */
package com.quabetix.easyworker.protocol;

import java.io.Serializable;

public class INTERVIEW implements Serializable {
	/**
	 * Compile-time int constants are copied into the classes that use them, so changing a value
	 * requires recompiling those classes too.
	 */
	public static final int ALL=0,UNTREATED=1,CHECK=2,ACCEPT=3,REFUSE=4;
	/**
	 * create_time is an int while im_addtime below is a long, so moving a value between them needs
	 * a conversion.
	 */
	private int id,r_sex,create_time,p_id,r_id,is_show,is_status,im_status;
	private long im_addtime;
	private String city_name,eduname,hp_name,property,r_birth,r_img,r_name,r_title,refuse_reason;

	public String getSa_salary() {
		return sa_salary;
	}

	public void setSa_salary(String sa_salary) {
		this.sa_salary = sa_salary;
	}

	private String sa_salary;//期望薪资
	private String work_experience;

	public String getWork_experience() {
		return work_experience;
	}

	public void setWork_experience(String work_experience) {
		this.work_experience = work_experience;
	}

	public String getCity_name() {
		return city_name;
	}

	public int getCreate_time() {
		return create_time;
	}

	public long getIm_addtime() {
		return im_addtime;
	}

	public int getIm_status() {
		return im_status;
	}

	public String getEduname() {
		return eduname;
	}

	public String getHp_name() {
		return hp_name;
	}

	public int getId() {
		return id;
	}

	public int getIs_show() {
		return is_show;
	}

	public int getIs_status() {
		return is_status;
	}

	public int getP_id() {
		return p_id;
	}

	public String getProperty() {
		return property;
	}

	public String getR_birth() {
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

	/**
	 * Returns the first label only when r_sex is exactly 1; any other value, including the 0 of an
	 * unset field, yields the second label, while setR_sex stores the raw int.
	 */
	public String getR_sex() {
		return r_sex==1?"男":"女";
	}

	public String getR_title() {
		return r_title;
	}

	public String getRefuse_reason() {
		return refuse_reason;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public void setCreate_time(int create_time) {
		this.create_time = create_time;
	}

	public void setEduname(String eduname) {
		this.eduname = eduname;
	}

	public void setHp_name(String hp_name) {
		this.hp_name = hp_name;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIm_addtime(long im_addtime) {
		this.im_addtime = im_addtime;
	}

	public void setIm_status(int im_status) {
		this.im_status = im_status;
	}

	public void setIs_show(int is_show) {
		this.is_show = is_show;
	}

	public void setIs_status(int is_status) {
		this.is_status = is_status;
	}

	public void setP_id(int p_id) {
		this.p_id = p_id;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public void setR_birth(String r_birth) {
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

	public void setRefuse_reason(String refuse_reason) {
		this.refuse_reason = refuse_reason;
	}
}
