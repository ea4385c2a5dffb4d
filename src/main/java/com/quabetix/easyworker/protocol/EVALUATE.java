/*
 * Holds one record's ids, user details, text and three float scores, with accessors for each.
 * getParams copies a chosen subset into a new map, and the rate getter derives its value from the
 * three scores instead of reading stored state.
 */
package com.quabetix.easyworker.protocol;

import java.io.Serializable;
import java.util.HashMap;

public class EVALUATE implements Serializable {
	public int uid;
	public int e_id;
	public int c_id;
	public int p_id;
	public String u_img;
	public String u_user_name;
	public long e_addtime;
	public String e_content,j_name;
	public String e_process;
	public float e_narrative;
	public float e_setting;
	public  float e_interviewer;
	public float  e_rate;

	/**
	 * These three are private, unlike the fields above, so outside code reaches them only through
	 * their accessors; it_id is also the one private value that getParams sends.
	 */
	private int it_id;
	private String p_title;
	private float score;

	/**
	 * Builds a fresh map on each call with eight keys named after the fields; uid, e_id,
	 * e_addtime, the user fields, j_name, e_rate, p_title and score are left out. Numbers go in
	 * boxed, and a null string is stored as a null value.
	 */
	public HashMap<String,Object> getParams(){
		HashMap<String,Object> map=new HashMap<String,Object>();
		map.put("it_id",it_id);
		map.put("c_id",c_id);
		map.put("p_id",p_id);
		map.put("e_content",e_content);
		map.put("e_process",e_process);
		map.put("e_narrative",e_narrative);
		map.put("e_interviewer",e_interviewer);
		map.put("e_setting",e_setting);
		return map;
	}
	public int getC_id() {
		return c_id;
	}

	public long getE_addtime() {
		return e_addtime;
	}

	public String getE_content() {
		return e_content;
	}

	public int getE_id() {
		return e_id;
	}

	public float getE_interviewer() {
		return e_interviewer;
	}

	public float getE_narrative() {
		return e_narrative;
	}

	public String getE_process() {
		return e_process;
	}

	public float getE_rate() {
		// Computed from the three scores on every call, not read from e_rate; for scores 4, 5 and
		// 3 it returns (4+5+3)/3 = 4.0.
		return (e_interviewer+e_narrative+e_setting)/3;
	}

	public float getE_setting() {
		return e_setting;
	}

	public int getIt_id() {
		return it_id;
	}

	public String getJ_name() {
		return j_name;
	}

	public int getP_id() {
		return p_id;
	}

	public String getP_title() {
		return p_title;
	}

	public float getScore() {
		return score;
	}

	public String getU_img() {
		return u_img;
	}

	public String getU_user_name() {
		return u_user_name;
	}

	public int getUid() {
		return uid;
	}

	public void setC_id(int c_id) {
		this.c_id = c_id;
	}

	public void setE_addtime(long e_addtime) {
		this.e_addtime = e_addtime;
	}

	public void setE_content(String e_content) {
		this.e_content = e_content;
	}

	public void setE_id(int e_id) {
		this.e_id = e_id;
	}

	public void setE_interviewer(float e_interviewer) {
		this.e_interviewer = e_interviewer;
	}

	public void setE_narrative(float e_narrative) {
		this.e_narrative = e_narrative;
	}

	public void setE_process(String e_process) {
		this.e_process = e_process;
	}

	public void setE_rate(float e_rate) {
		// Stores the mean of the three scores as they stand at call time, so their setters must
		// run first for e_rate to reflect them.
		this.e_rate=(e_interviewer+e_narrative+e_setting)/3;
	}

	public void setE_setting(float e_setting) {
		this.e_setting = e_setting;
	}

	public void setIt_id(int it_id) {
		this.it_id = it_id;
	}

	public void setJ_name(String j_name) {
		this.j_name = j_name;
	}

	public void setP_id(int p_id) {
		this.p_id = p_id;
	}

	public void setP_title(String p_title) {
		this.p_title = p_title;
	}

	public void setScore(float score) {
		this.score = score;
	}

	public void setU_img(String u_img) {
		this.u_img = u_img;
	}

	public void setU_user_name(String u_user_name) {
		this.u_user_name = u_user_name;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}
}
