/*
 * Serializable holder for a text mobile value and a long creation time, with plain getters and
 * setters.
 */
package com.quabetix.easyworker.protocol;

import java.io.Serializable;

public class INVITE implements Serializable {
	private String mobile;
	private long createtime;

	public long getCreatetime() {
		return createtime;
	}

	public String getMobile() {
		return mobile;
	}

	public void setCreatetime(long createtime) {
		this.createtime = createtime;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
