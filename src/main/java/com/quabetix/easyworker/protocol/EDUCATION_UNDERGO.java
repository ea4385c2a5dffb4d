/*
 * Holds one education entry, builds its request map for adding or editing, and defines equality
 * and hash code by eu_id alone.
 */
package com.quabetix.easyworker.protocol;

import java.io.Serializable;
import java.util.HashMap;

public class EDUCATION_UNDERGO implements Serializable {
    public int eu_id;
    public String eu_education;
    public int uid;
    /**
     * A long, unlike the int ids.
     */
    public long eu_graduate_time;
    public String eu_school_name;
    public String eu_school_series;
    public int r_id;
    /**
     * Always puts five keys, with eu_graduate_time boxed as a Long; uid is never sent.
     */
    public HashMap<String, Object> getParams(boolean isAdd){
		HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("eu_school_name", this.eu_school_name);
        params.put("eu_school_series", this.eu_school_series);
        
        params.put("eu_education", this.eu_education);
        params.put("eu_graduate_time", this.eu_graduate_time);
        
        params.put("r_id", this.r_id);
        // Only an edit, when isAdd is false, sends eu_id; an add omits it.
        if(!isAdd){
        	   params.put("eu_id", this.eu_id);
        }
      return params;
	}
    public String getEu_education() {
		return eu_education;
	}
	public long getEu_graduate_time() {
		return eu_graduate_time;
	}
	public int getEu_id() {
		return eu_id;
	}
	public String getEu_school_name() {
		return eu_school_name;
	}
	public String getEu_school_series() {
		return eu_school_series;
	}
	public int getR_id() {
		return r_id;
	}
	public int getUid() {
		return uid;
	}
	public void setEu_education(String eu_education) {
		this.eu_education = eu_education;
	}
	public void setEu_graduate_time(long eu_graduate_time) {
		this.eu_graduate_time = eu_graduate_time;
	}
	public void setEu_id(int eu_id) {
		this.eu_id = eu_id;
	}
	public void setEu_school_name(String eu_school_name) {
		this.eu_school_name = eu_school_name;
	}
	public void setEu_school_series(String eu_school_series) {
		this.eu_school_series = eu_school_series;
	}
	public void setR_id(int r_id) {
		this.r_id = r_id;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}

    /**
     * Two entries are equal when their eu_id matches, whatever their other fields; two entries
     * both still at the default 0 count as equal.
     */
    public boolean equals(Object o) {
        if (o instanceof EDUCATION_UNDERGO) {
            EDUCATION_UNDERGO listItem = (EDUCATION_UNDERGO) o;
            return listItem.eu_id == this.eu_id;
        }
        return false;
    }

    /**
     * Returns eu_id so that equal entries share a hash, as HashMap and HashSet require.
     */
    @Override
    public int hashCode() {
        return eu_id;
    }

}
