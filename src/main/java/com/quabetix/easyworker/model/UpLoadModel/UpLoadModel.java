/*
 * Checks a server for a newer build of this app and drives the update flow. checkUpdate posts the
 * installed version code, package name and channel to the update endpoint. A reply with ret 0 is
 * parsed into an APKINFO, shown in a Dialog_Update, and reported to the delegate as UPDATE; any
 * other reply is reported as NONEED. The dialog calls updateChoose, which either starts
 * DownloadService with the APK URL and a derived file name or ends the process when a forced
 * update is declined. The shared instance keeps the last APKINFO, so updateChoose relies on a
 * successful checkUpdate having run first.
 */
package com.quabetix.easyworker.model.UpLoadModel;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.mykar.framework.net.ajax.AjaxQuery;
import com.mykar.framework.net.http.callback.HttpCallback;
import com.mykar.framework.net.http.callback.RequestStatus;
import com.quabetix.easyworker.format.TextStyleHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UpLoadModel implements Dialog_Update.UpdateListener{
    /**
     * The dialog's choice and the delegate's result share these codes; updateChoose treats any
     * value other than UPDATE as declining.
     */
    public final static int CANCEL = 0;


    public static final int UPDATE = 1;
    public static final int NONEED = 2;

    public static final String url = "api/index/update";


    private static UpLoadModel upLoadModel;
    private UpLoadModel(){
    }

    /**
     * Lazily creates one shared instance; the dialog listener and the parsed APKINFO live on it.
     */
    public static UpLoadModel sharainstance(){
        if(upLoadModel == null){
            upLoadModel = new UpLoadModel();
        }
        return upLoadModel;
    }

    /**
     * Returns the installed versionName, or an empty string if the package lookup throws.
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public Dialog_Update dialogUpdate;
    private APKINFO apkinfo;

    public int versioncode;
    public String packname = "";
    public String channel = "";

    /**
     * Builds the name as md5Hex of the APK URL followed by the version code, e.g. hash + 12 +
     * .apk, so the same URL and version always give the same name and DownloadService can reuse an
     * earlier download.
     */
    private String makeDownName(Context context){
        return TextStyleHelper.md5Hex(apkinfo.url) + apkinfo.version_code + ".apk";
    }
    /**
     * 封装需要传递到的参数
     */
    private Map<String, ?> makeParams(Context context) {
        // Building the request also stores the version code, package name and channel in the
        // public fields.
        this.versioncode = getVersionCode(context);
        this.packname = context.getPackageName();
        this.channel = getChannl(context);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("versioncode", this.versioncode);
        params.put("package", this.packname);
        params.put("channel", this.channel);
        return params;
    }


    public void checkUpdate(final Context context, final IUpdateDelegate delegate) {

        AjaxQuery helper = new AjaxQuery(context);
        helper.ajax(url, makeParams(context), JSONObject.class, new HttpCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jsonObject, RequestStatus status) {
                super.callback(url, jsonObject, status);
                Log.i("update", String.valueOf(jsonObject));
                // A null reply or any nonzero ret goes to the NONEED branch.
                if (jsonObject != null && jsonObject.optInt("ret") == 0) {//有更新
                    JSONObject jsonApp = jsonObject.optJSONObject("data").optJSONObject("app");
                    dialogUpdate = new Dialog_Update(context);
                    // The dialog reports the user's choice to updateChoose on this shared
                    // instance, which reads the apkinfo set on the next line.
                    dialogUpdate.setListener(UpLoadModel.this);
                    apkinfo = APKINFO.formJson(jsonApp);

                    if(apkinfo!=null){

                        dialogUpdate.show(apkinfo.description);

                    }
                    if (delegate != null) {
                        delegate.updateSuccess(UPDATE);

                    }
                } else{//版本请求错误, 暂不更新


                    if (delegate != null) {
                        delegate.updateSuccess(NONEED);
                    }
                }
            }
        });


    }


    /**
     * Returns the installed versionCode, or 0 if the lookup throws; makeParams sends this value as
     * versioncode.
     */
    public int getVersionCode(Context context) {
        int version = 0;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 获取渠道号
     */
    public String getChannl(Context context) {
        String CHANNEL = "";
        try {
            CHANNEL = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CHANNEL;
    }

    @Override
    public void updateChoose(Context context, int value) {
        // Any value other than UPDATE counts as declining: with isforce 1 the process exits,
        // otherwise nothing happens.
        if (value==UPDATE){//选择更新


            // startMyself ignores the call if apkinfo.url is empty, so the dialog then closes
            // without any download.
            DownloadService.startMyself(context, apkinfo.url, this.makeDownName(context));




        }

        else if (apkinfo.isforce == 1) {//强制更新时不更新则退出
            System.exit(0);
        }
    }
}
