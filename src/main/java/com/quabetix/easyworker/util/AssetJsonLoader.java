package com.quabetix.easyworker.util;

import java.io.InputStream;

import org.json.JSONObject;

import com.mykar.framework.ContextHolder;

public class AssetJsonLoader {

    /**
     * Returns null if the asset is missing, unreadable or not a JSON object, so callers must
     * check. ContextHolder must already be initialised.
     */
    public static JSONObject load(String asset) {
        JSONObject json = null;
        try {
            InputStream is = ContextHolder.getContext().getAssets().open(asset);
            // available() is taken as the full asset size, and a single read() fills the buffer.
            int size = is.available();
            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            // Convert the buffer into a string.
            String text = new String(buffer, "utf-8");
            is.close();
            // Convert string to JSONObject
            json=new JSONObject(text);
        } catch (Exception ex) {
            ex.printStackTrace();
            json = null;
        }
        return json;
    }
}
