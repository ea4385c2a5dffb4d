/*
 * Parses the top level of a three-level tree: its "sub" array becomes INDUSTRY objects, each of
 * which in turn fills its own job list.
 */
package com.quabetix.easyworker.protocol;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class INDUSTRY_CATEGORY implements Serializable{
	public int i_id;
	public String i_name;
	public int i_parent_id;
	public ArrayList<INDUSTRY> sub=new ArrayList<>();

	public static INDUSTRY_CATEGORY fromJson(JSONObject object)
	{
		INDUSTRY_CATEGORY info = new INDUSTRY_CATEGORY();
		info.i_id=object.optInt("i_id");
		info.i_name=object.optString("i_name");
		info.i_parent_id=object.optInt("i_parent_id");

		JSONArray arr_nav=object.optJSONArray("sub");
		if (arr_nav!=null){
			for(int i = 0; i < arr_nav.length(); i++) {
				// Delegates, so each child parses exactly as a standalone INDUSTRY would; a
				// non-object element throws NullPointerException inside that call.
				INDUSTRY dataBean =INDUSTRY.fromJson(arr_nav.optJSONObject(i));
				info.sub.add(dataBean);
			}
		}
		return info;
	}

}
