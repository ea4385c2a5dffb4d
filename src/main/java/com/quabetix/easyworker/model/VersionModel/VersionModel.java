/*
 * Keeps one shared instance that stores version strings in the private LOACLJSON preferences,
 * downloads config files into a folder on external storage, and fetches the server's version info.
 * getVersion parses the response into VERSION, keeps it in the public version field and reports to
 * an IVersionModelDelegate. downloadConfigFile reports the saved file to an IVersionFileDelegate.
 */
package com.quabetix.easyworker.model.VersionModel;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.mykar.framework.ContextHolder;
import com.mykar.framework.log.Logger;
import com.mykar.framework.model.base.BaseModel;
import com.mykar.framework.model.base.ModelCallback;
import com.mykar.framework.model.response.StatusParser;
import com.mykar.framework.net.http.callback.HttpCallback;
import com.mykar.framework.net.http.callback.RequestStatus;
import com.quabetix.easyworker.protocol.VERSION;

import java.io.File;

import org.json.JSONObject;

public class VersionModel extends BaseModel {
	
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	public final String  JSONFLAG = "LOACLJSON";
	
	
	
	public static String JSON_PATH = Environment.getExternalStorageDirectory() + "/easyworker/json/";
	public static String AREAFILE = "area.json";
	public VERSION version;
	
	
	/**
	 * Reads preferences through ContextHolder, so its context must be set before the first
	 * shareInstance call.
	 */
	private VersionModel(){
		 
		shared = ContextHolder.getContext().getSharedPreferences(JSONFLAG, Context.MODE_PRIVATE);
		editor = shared.edit();
	}
	private static VersionModel instance=null;
	/**
	 * Created on the first call and reused afterwards, so all callers share one preferences editor
	 * and one version field.
	 */
	public static VersionModel shareInstance(){
		if(instance==null){
			instance=new VersionModel();
		}
		return instance;
	}
	
	
	public static File makeFile(String filePath){
		
		// The argument is appended to JSON_PATH as given, so makeFile(AREAFILE) gives the external
		// storage directory plus /easyworker/json/area.json.
		return new File(JSON_PATH + filePath);
	}
	
	
	public String getLocalVersion(String key){
		// Returns an empty string when the key has never been written.
		return shared.getString(key, "");
	}
	
	public void wirteLocalVersion(String key,String value){
		editor.putString(key, value);
		// commit writes synchronously, so the value is stored by the time this returns.
		editor.commit();
	}
	
	public void downloadConfigFile(String fileUrl,final IVersionFileDelegate delegate){
		String Url = ""+fileUrl;
		// The target file is built from the whole fileUrl, so the URL text also becomes the path
		// under JSON_PATH.
		aq.send(Url,makeFile(fileUrl), new HttpCallback<File>() {
			@Override
			public void callback(String url, File t, RequestStatus info) {
				// A null file is the only failure signal checked; the request status is not
				// consulted.
				if (t != null) {
					delegate.net4ConfigFileSuccess(t);
				}else {
					delegate.net4ConfigFileFail();
				}
			}
			
			
		});
	}

	public void getVersion(final IVersionModelDelegate delegate){
		

		ModelCallback request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, RequestStatus status) {

				// Any exception, including one from a null response, is printed and then reported
				// through the fail delegate method.
				try {
					Logger.log("TAG", "///////////////"+jo.toString());

					// responStatus and dataJson are inherited fields set here from this response.
					// Success needs code 0 and a data object; anything else goes to
					// net4VersionFail.
					responStatus = StatusParser.parse(jo);
					dataJson = jo.optJSONObject("data");

					if (responStatus.code == 0 && dataJson!=null) {
						version = mGson.fromJson(dataJson.toString(), VERSION.class);
						delegate.net4VersionSuccess(version);

					}else {
						delegate.net4VersionFail();
					}
				} catch (Exception e) {
					e.printStackTrace();
					delegate.net4VersionFail();
				}

			}
		};
		request.url("Api/Index/getVersion").type(JSONObject.class).method(0);
		aq.ajax(request);
		
		
	}
	
	
}
