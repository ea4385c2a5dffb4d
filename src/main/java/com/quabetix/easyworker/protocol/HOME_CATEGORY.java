/*
 * Builds a tree of category nodes from org.json input: fromJson reads one object's fields, then
 * recurses into its "home" array so that each child becomes an entry in list.
 */
package com.quabetix.easyworker.protocol;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HOME_CATEGORY implements Serializable{
	public int cate_id;
	public String cate_name;
	public String cate_desc;
	public String cate_img;
	public String parent_id;
	/**
	 * Starts empty, so a node with no "home" array keeps an empty list rather than null.
	 */
	public ArrayList<HOME_CATEGORY> list=new ArrayList<>();

	public static HOME_CATEGORY fromJson(JSONObject object)
	{
		HOME_CATEGORY info = new HOME_CATEGORY();
		// Missing keys give 0 for the int and an empty string for the text fields, as the org.json
		// opt calls do.
		info.cate_id=object.optInt("cate_id");
		info.cate_name=object.optString("cate_name");
		info.cate_desc=object.optString("cate_desc");
		info.cate_img=object.optString("cate_img");
		info.parent_id=object.optString("parent_id");
		JSONArray arr_nav=object.optJSONArray("home");
		if (arr_nav!=null){
			for(int i = 0; i < arr_nav.length(); i++) {
				// An element that is not an object yields null here, and the recursive call then
				// throws NullPointerException at its first opt call.
				HOME_CATEGORY dataBean =fromJson(arr_nav.optJSONObject(i));
				info.list.add(dataBean);
			}
		}
		return info;
	}

	@Override
	public String toString() {
		// Leaves out list, so children never appear in this text.
		return "HOME_CATEGORY{" +
				"cate_img='" + cate_img + '\'' +
				", parent_id='" + parent_id + '\'' +
				", cate_desc='" + cate_desc + '\'' +
				", cate_name='" + cate_name + '\'' +
				", cate_id='" + cate_id + '\'' +
				'}';
	}
}
