/*
 * Parses one org.json object into ids, a name and a job list, converting each job element with
 * Gson; equality and hashing depend on i_id alone.
 */
package com.quabetix.easyworker.protocol;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class INDUSTRY implements Serializable{
	public int i_id;
	public int i_parent_id;
	public String i_name;
	public ArrayList<POSITION_CATEGORY> job=new ArrayList<>();

	public static INDUSTRY fromJson(JSONObject object)
	{
		Gson gson=new Gson();

		INDUSTRY info = new INDUSTRY();
		info.i_id=object.optInt("i_id");
		info.i_name=object.optString("i_name");
		info.i_parent_id=object.optInt("i_parent_id");

		// An absent "job" array leaves job empty; a non-object element makes the toString call
		// throw NullPointerException.
		JSONArray arr_nav=object.optJSONArray("job");
		if (arr_nav!=null){
			for(int i = 0; i < arr_nav.length(); i++) {
				POSITION_CATEGORY dataBean=gson.fromJson(arr_nav.optJSONObject(i).toString(), POSITION_CATEGORY.class);
				info.job.add(dataBean);
			}
		}
		return info;
	}

	@Override
    public boolean equals(Object o) {
        // Two instances with the same i_id are equal whatever their names or jobs, so a HashSet
        // keeps only the first one added.
        return o instanceof INDUSTRY&&((INDUSTRY) o).i_id == this.i_id;
    }

	@Override
    public int hashCode() {
        // Returning i_id keeps hashing consistent with equals.
        return i_id;
    }
}
