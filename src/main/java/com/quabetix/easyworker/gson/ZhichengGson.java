/*
 * Builds a two-level structure: a top item holding a String v_name, an int v_id, an int
 * v_parent_id and a list of ListBean children, each child holding the same three values but no
 * list of its own. The constructor sets only v_name and v_id, so v_parent_id reads 0 and list
 * reads null until their setters run.
 */
package com.quabetix.easyworker.gson;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, as does ListBean, so an instance can be serialized whether or not list
 * holds ListBean elements.
 */
public class ZhichengGson implements Serializable{

	private String v_name;
	private int v_id;
	private int v_parent_id;
	private List<ListBean> list;
	public ZhichengGson(String v_name, int v_id) {
		this.v_name=v_name;
		this.v_id=v_id;
	}

    public List<ListBean> getList() {
		return list;
	}

	public int getV_id() {
		return v_id;
	}

	public String getV_name() {
		return v_name;
	}

	public int getV_parent_id() {
		return v_parent_id;
	}

	public void setList(List<ListBean> list) {
		this.list = list;
	}

	public void setV_id(int v_id) {
		this.v_id = v_id;
	}

	public void setV_name(String v_name) {
		this.v_name = v_name;
	}

	public void setV_parent_id(int v_parent_id) {
		this.v_parent_id = v_parent_id;
	}

	/**
	 * Declares no constructor, so a ListBean is built empty by the implicit no-argument
	 * constructor and filled through its setters.
	 */
	public static class ListBean implements Serializable {
        private int v_id;
        private String v_name;
        private int v_parent_id;

        public int getV_id() {
            return v_id;
        }

        public String getV_name() {
            return v_name;
        }

        public int getV_parent_id() {
            return v_parent_id;
        }

        public void setV_id(int v_id) {
            this.v_id = v_id;
        }

        public void setV_name(String v_name) {
            this.v_name = v_name;
        }

        public void setV_parent_id(int v_parent_id) {
            this.v_parent_id = v_parent_id;
        }
    }
}
