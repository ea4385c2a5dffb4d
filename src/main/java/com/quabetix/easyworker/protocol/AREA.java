/*
 * Builds a tree of areas from nested JSON arrays, each node keeping its own id and name plus
 * full_id and full_name paths joined with dashes from its ancestors.
 */
package com.quabetix.easyworker.protocol;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AREA implements Serializable {
    public String id;
    public String name;

    public String full_id;
    public String full_name;

    public int type;

    public ArrayList<AREA> citys = new ArrayList<AREA>(); // 城市


    /**
     * Recurses into child_list; a null array returns an empty list, so leaves get an empty citys.
     * Example: prefix "" and name "X" give full_name "X", its child "Y" becomes "X-Y", and ids 1
     * and 5 give "1-5".
     */
    public static ArrayList<AREA> formJsons(JSONArray array,
                                            String parentPerendName, String parentId) {
        ArrayList<AREA> list = new ArrayList<AREA>();
        if (array == null) {
            return list;
        }
        try {
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObj = array.optJSONObject(i);
                    AREA item = new AREA();
                    item.id = jsonObj.optString("id");
                    item.name = jsonObj.optString("name");
                    item.type=jsonObj.optInt("type");

                    item.full_name = parentPerendName + item.name;
                    item.full_id = parentId + item.id;
                    JSONArray arrayCity = jsonObj
                            .optJSONArray("child_list");
                    item.citys.addAll(formJsons(arrayCity, item.full_name +"-", item.full_id + "-"));
                    list.add(item);
                }
            }
        } catch (Exception e) {
            // Any exception stops the loop; items already added are still returned.
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Equality uses only full_name; id and type are ignored.
     */
    public boolean equals(Object o) {
        if(o instanceof AREA){
            AREA area=(AREA)o;
            return area.full_name.equals(full_name);
        }
        return false;
    }
}
