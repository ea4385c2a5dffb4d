/*
 * Holds rating scores as floats plus a count and an overall value, and builds a map of four of the
 * scores for a request.
 */
package com.quabetix.easyworker.protocol;

import java.io.Serializable;
import java.util.HashMap;

public class COMPREHENSIVE implements Serializable {
	/**
	 * Only readable and settable; no method here derives it from the scores.
	 */
	private int num;
	private float service_attitude;
	private float master_diligence;
	private float master_tech;
	/**
	 * Capitalised field; setComprehensive assigns it without this, since the parameter name
	 * differs in case.
	 */
	private float Comprehensive;
	private float complete_satis;
	public float getComplete_satis() {
		return complete_satis;
	}
	public float getComprehensive() {
		return Comprehensive;
	}
	public float getMaster_diligence() {
		return master_diligence;
	}
	public float getMaster_tech() {
		return master_tech;
	}
	public int getNum() {
		return num;
	}
	/**
	 * Puts master_diligence, service_attitude, master_tech and complete_satis, boxed as Float; num
	 * and Comprehensive are not sent. A new map is returned on each call.
	 */
	public HashMap<String, Object> getParams() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("master_diligence", master_diligence);
		params.put("service_attitude", service_attitude);
		params.put("master_tech", master_tech);
		params.put("complete_satis", complete_satis);
		return params;
	}
	public float getService_attitude() {
		return service_attitude;
	}
	public void setComplete_satis(float complete_satis) {
		this.complete_satis = complete_satis;
	}
	public void setComprehensive(float comprehensive) {
		Comprehensive = comprehensive;
	}
	public void setMaster_diligence(float master_diligence) {
		this.master_diligence = master_diligence;
	}
	public void setMaster_tech(float master_tech) {
		this.master_tech = master_tech;
	}
	public void setNum(int num) {
		this.num = num;
	}
	public void setService_attitude(float service_attitude) {
		this.service_attitude = service_attitude;
	}

}
