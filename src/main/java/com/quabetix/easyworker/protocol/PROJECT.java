/*
 * Carries one project record as a serializable bean with public fields and matching accessors, and
 * turns its editable fields into a parameter map through getParams. Identity rests only on pj_id:
 * equals and hashCode read nothing else, so records with the same id behave as one in hash-based
 * collections.
 */
package com.quabetix.easyworker.protocol;

import java.io.Serializable;
import java.util.HashMap;

public class PROJECT implements Serializable {

	public  int pj_id;
	public  long pj_addtime;
	public  String pj_content;
	public  long pj_ctime;
	public  String pj_duty;
	public  String pj_name;
	public  long pj_stime;
	public  int r_id;
	public  int uid;




	public int  getPj_id() {
		return  pj_id;
	}

	public void setPj_id( int pj_id) {
		this. pj_id = pj_id;
	}

	public long getPj_addtime() {
		return  pj_addtime;
	}

	public void setPj_addtime(long pj_addtime) {
		this. pj_addtime = pj_addtime;
	}

	public String getPj_content() {
		return  pj_content;
	}

	public void setPj_content(String pj_content) {
		this. pj_content = pj_content;
	}

	public long getPj_ctime() {
		return  pj_ctime;
	}

	public void setPj_ctime(long pj_ctime) {
		this. pj_ctime = pj_ctime;
	}

	public String getPj_duty() {
		return  pj_duty;
	}

	public void setPj_duty(String pj_duty) {
		this. pj_duty = pj_duty;
	}

	public String getPj_name() {
		return  pj_name;
	}

	public void setPj_name(String pj_name) {
		this. pj_name = pj_name;
	}

	public long getPj_stime() {
		return  pj_stime;
	}

	public void setPj_stime(long pj_stime) {
		this. pj_stime = pj_stime;
	}

	public int getR_id() {
		return  r_id;
	}

	public void setR_id( int r_id) {
		this. r_id = r_id;
	}

	public int getUid() {
		return  uid;
	}

	public void setUid( int uid) {
		this. uid = uid;
	}
	/**
	 * Two records with equal pj_id are equal even when name, content or times differ; a
	 * non-PROJECT argument, including null, gives false.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof PROJECT) {
			return ((PROJECT) o).pj_id == this.pj_id;
		}
		return false;
	}

	@Override
	public int hashCode() {
		return pj_id;
	}

	/**
	 * With isAdd true the map holds four keys (pj_name, pj_duty, pj_content, r_id); with false
	 * pj_id is added, for five. Time fields and uid never appear, and unset strings go in as null
	 * values.
	 */
	public HashMap<String,Object> getParams(boolean isAdd)
	{
		HashMap<String,Object> params = new HashMap<String,Object>();
		params.put("pj_name",pj_name);
		params.put("pj_duty",pj_duty);
		params.put("pj_content", pj_content);
         params.put("r_id",r_id);
		if (!isAdd)
		{
			params.put("pj_id", pj_id);
		}

		return params;
	}

}
