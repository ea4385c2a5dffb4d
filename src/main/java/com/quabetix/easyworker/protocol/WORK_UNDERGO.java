/*
 * Holds one work-history entry and builds its request map. equals and hashCode use wu_id alone,
 * and getParams sends the editable fields, adding wu_id only for an entry that already exists.
 */
package com.quabetix.easyworker.protocol;

import java.io.Serializable;
import java.util.HashMap;

public class WORK_UNDERGO implements Serializable {
	public int wu_id;
	public String wu_company;// 聘用公司',
	public String wu_job;// 工作内容',
	public String wu_content;
	public long wu_stime;// 开始时间',
	public long wu_ctime;// 结束时间',
	public long wu_addtime;// 添加时间',
	public int uid;// 用户id',
	public int r_id;// 简历id',

	/**
	 * Compares only wu_id, so two entries that have no id yet (both 0) count as equal, and a
	 * HashSet keeps just one of them; hashCode returns the same id so the two methods agree.
	 */
	@Override
	public boolean equals(Object o) {
		return o instanceof WORK_UNDERGO && ((WORK_UNDERGO) o).wu_id == this.wu_id;
	}

	@Override
	public int hashCode() {
		return wu_id;
	}

	/**
	 * Start and end times go in as boxed Longs, and wu_addtime and uid are never sent. For isNew =
	 * true the map has six keys; otherwise it has seven, with wu_id added.
	 */
	public HashMap<String, Object> getParams(boolean isNew) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("wu_company", wu_company);
		params.put("wu_job", wu_job);
		params.put("wu_content", wu_content);
		params.put("wu_stime", wu_stime);
		params.put("wu_ctime", wu_ctime);
		if (!isNew) {
			params.put("wu_id", wu_id);
		}
		params.put("r_id", r_id);

		return params;
	}

	public int getWu_id() {
		return wu_id;
	}

	public void setWu_id(int wu_id) {
		this.wu_id = wu_id;
	}

	public String getWu_company() {
		return wu_company;
	}

	public void setWu_company(String wu_company) {
		this.wu_company = wu_company;
	}

	public String getWu_job() {
		return wu_job;
	}

	public void setWu_job(String wu_job) {
		this.wu_job = wu_job;
	}

	public String getWu_content() {
		return wu_content;
	}

	public void setWu_content(String wu_content) {
		this.wu_content = wu_content;
	}

	public long getWu_stime() {
		return wu_stime;
	}

	public void setWu_stime(long wu_stime) {
		this.wu_stime = wu_stime;
	}

	public long getWu_ctime() {
		return wu_ctime;
	}

	public void setWu_ctime(long wu_ctime) {
		this.wu_ctime = wu_ctime;
	}

	public long getWu_addtime() {
		return wu_addtime;
	}

	public void setWu_addtime(long wu_addtime) {
		this.wu_addtime = wu_addtime;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public int getR_id() {
		return r_id;
	}

	public void setR_id(int r_id) {
		this.r_id = r_id;
	}
}
