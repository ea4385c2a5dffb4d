/*
 * Serializable two-level tree of entries. Each IndustryxinGson has a name, its own id, a parent id
 * and a list of ListBean children that carry the same three fields. The children nest no further,
 * since ListBean has no list of its own.
 */
package com.quabetix.easyworker.gson;

import java.io.Serializable;
import java.util.List;

public class IndustryxinGson implements Serializable {

    private String h_name;
    private int h_parent_id;
    private int h_id;
    private List<ListBean> list;

    /**
     * This is the only constructor, so Java adds no no-argument one. h_parent_id starts at 0 and
     * list at null, so getList() returns null until setList is called.
     */
    public IndustryxinGson(String h_name, int h_id) {
        this.h_name = h_name;
        this.h_id = h_id;
    }

    public String getH_name() {
        return h_name;
    }

    public void setH_name(String h_name) {
        this.h_name = h_name;
    }

    public int getH_parent_id() {
        return h_parent_id;
    }

    public void setH_parent_id(int h_parent_id) {
        this.h_parent_id = h_parent_id;
    }

    public int getH_id() {
        return h_id;
    }

    public void setH_id(int h_id) {
        this.h_id = h_id;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {

        private int h_parent_id;
        private String h_name;
        private int h_id;

        public int getH_parent_id() {
            return h_parent_id;
        }

        public void setH_parent_id(int h_parent_id) {
            this.h_parent_id = h_parent_id;
        }

        public String getH_name() {
            return h_name;
        }

        public void setH_name(String h_name) {
            this.h_name = h_name;
        }

        public int getH_id() {
            return h_id;
        }

        public void setH_id(int h_id) {
            this.h_id = h_id;
        }
    }
}
