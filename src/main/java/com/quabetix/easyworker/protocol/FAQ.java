/*
 * Plain serializable holder for one entry's ids, a long time value, a title and content, exposed
 * only through getters and setters that add no logic.
 */
package com.quabetix.easyworker.protocol;

import java.io.Serializable;

public class FAQ implements Serializable {
	/**
	 * Declared on one line, but these are two independent ints, each 0 until set.
	 */
	private int ar_id, ar_cate_id;
	private long ar_addtime;
	private String ar_content;
	private String ar_title;

	public long getAr_addtime() {
		return ar_addtime;
	}

	public int getAr_cate_id() {
		return ar_cate_id;
	}

	public String getAr_content() {
		return ar_content;
	}

	public int getAr_id() {
		return ar_id;
	}

	public String getAr_title() {
		return ar_title;
	}

	public void setAr_addtime(long ar_addtime) {
		this.ar_addtime = ar_addtime;
	}

	public void setAr_cate_id(int ar_cate_id) {
		this.ar_cate_id = ar_cate_id;
	}

	public void setAr_content(String ar_content) {
		this.ar_content = ar_content;
	}

	public void setAr_id(int ar_id) {
		this.ar_id = ar_id;
	}

	public void setAr_title(String ar_title) {
		this.ar_title = ar_title;
	}
}
