/*
 * Two helpers. readFile joins a text file's lines into one string. fetchJson makes a blocking HTTP
 * GET and returns the body parsed as JSON. fetchJson first calls TrustAllManager.installTrustAll,
 * then builds a new connection manager on each call and shuts it down in finally, so no connection
 * outlives the call.
 */
package com.quabetix.easyworker.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

public class NetUtil {
    /**
     * Line breaks are dropped, so lines "a" and "b" give "ab". Open or read errors are only
     * printed, and the text read so far is returned, which is empty if the file could not be
     * opened.
     */
    public static String readFile(File file) {
        BufferedReader in = null;
        StringBuffer bu = new StringBuffer();
        try {
            in = new BufferedReader(new FileReader(file));
            String line;

            while ((line = in.readLine()) != null) {
                bu.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            if(in !=null){
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return bu.toString();
    }

    /**
     * 获取json数据

     * @param url

     * @return

     * @throws IOException

     */
    public static JSONObject fetchJson(String url) throws IOException{
        TrustAllManager.installTrustAll();
        JSONObject json = null;
        HttpParams httpParams = new BasicHttpParams();
        // Both values are in milliseconds: up to 30 s to connect, and up to 30 s without data on
        // the socket.
        HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
        HttpConnectionParams.setSoTimeout(httpParams, 30000);
        HttpConnectionParams.setTcpNoDelay(httpParams, true);
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        // 80 and 443 are the ports used when a URL names none.
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        ClientConnectionManager manager = new ThreadSafeClientConnManager(httpParams, schemeRegistry);
        BufferedReader reader = null;
        StringBuilder str = new StringBuilder();
        try {
        DefaultHttpClient httpClient = new DefaultHttpClient(manager, httpParams);
        HttpGet httpget = new HttpGet(url);
        // execute blocks until the response arrives, so callers must stay off the main thread.
        // Connection and read errors propagate as IOException.
        HttpResponse response = httpClient.execute(httpget);
        HttpEntity entity = response.getEntity();
        reader = new BufferedReader(new InputStreamReader(entity.getContent()));
        String line = null;
        // Each line is tried as JSON; the last line that parses is returned.
        while((line= reader.readLine())!=null){
            // str collects the whole body for the log line below. Only json decides the return
            // value.
            str.append(line);
            try{
                json = new JSONObject(line);
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } finally {
                // The nested finally shuts the manager down even if closing the reader throws.
                manager.shutdown();
            }
        }
        Log.e("HTTPS TEST", str.toString());
        // Null when no single line parses as a JSON object, for example a body spread over several
        // lines.
        return json;
    }
}
