/*
 * Holds a job category's id, name and industry id plus a selection flag, with equality and hashing
 * defined by j_id alone.
 */
package com.quabetix.easyworker.protocol;

import java.io.Serializable;

public class POSITION_CATEGORY implements Serializable {

	public String j_name;
	public int j_id;
	public int i_id;
	public int getI_id() {
		return i_id;
	}

	public int getJ_id() {
		return j_id;
	}

	public String getJ_name() {
		return j_name;
	}

	public void setI_id(int i_id) {
		this.i_id = i_id;
	}

	public boolean isSelect;
	public void setJ_id(int j_id) {
		this.j_id = j_id;
	}

	public void setJ_name(String j_name) {
		this.j_name = j_name;
	}
	/**
	 *
	 * 比较两个职位是否相同（根据职位id比较）
	 * @param object
	 * @return
	 */
	@Override
	public boolean equals(Object object) {
		// Matches on j_id only, so entries that differ in name or isSelect still count as equal;
		// hashCode returns j_id to stay consistent with this.
		if (object instanceof POSITION_CATEGORY
				&& ((POSITION_CATEGORY) object).j_id == (this.j_id)) {
			return true;
		} else {
			return false;
		}

	}

	@Override
	public int hashCode() {
		return j_id;
	}
}
