/*
 * Downloads an update APK through the system DownloadManager and hands it to the package
 * installer. startMyself passes the URL and file name as intent extras, and onStartCommand reads
 * them. downloadAPK then either installs an existing file of that name in the public Downloads
 * folder, or queues a download and registers a completion receiver. The receiver checks the stored
 * task's status and installs on success; on success or failure it unregisters itself and stops the
 * service. Before any install, the archive must declare this app's package name and carry the same
 * signature set.
 */
package com.quabetix.easyworker.model.UpLoadModel;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.quabetix.easyworker.format.TextStyleHelper;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class DownloadService extends Service {


    private String downloadurl;

    private String appName;
    /**
     * Id returned by enqueue; checkDownloadStatus filters its query by it, so only the download
     * this service started is inspected.
     */
    private long mTaskId;
    //系统Service,用于下载任务
    private DownloadManager downloadManager;

    /**
     * 检查下载状态
     */
    private void checkDownloadStatus(Context context, Intent intent) {

        // The stored task id is queried, not the id carried by the broadcast, so any finished
        // download triggers a check of this task until it has succeeded or failed.
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(mTaskId); //筛选下载任务，传入任务ID，可变参数
        Cursor c = downloadManager.query(query);
        // If the task is no longer known to DownloadManager, the cursor is empty and nothing
        // happens.
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                    Log.i("download", ">>>下载暂停");
                case DownloadManager.STATUS_PENDING:
                    Log.i("download", ">>>下载延迟");

                case DownloadManager.STATUS_RUNNING:
                    Log.i("download", ">>>正在下载");

                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    Log.i("download", ">>>下载完成");
                    //完成 打开软件
                    String apkUri = c.getString(c.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_FILENAME));
                    File apkFile = new File(apkUri);
                    installAPK(apkFile);
                    break;
                case DownloadManager.STATUS_FAILED:
                    Log.i("download", ">>>下载失败");
                    break;
            }
            // Only the two final states end the work; paused, pending and running leave the
            // receiver registered for the next completion broadcast.
            if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
                // Unregistering must use the same application context that registered the receiver
                // in downloadAPK; another context would throw IllegalArgumentException.
                getApplicationContext().unregisterReceiver(receiver);
                stopSelf();
            }
        }
    }

    /**
     * filepath and the DownloadManager destination use the same folder and name, so a file left by
     * an earlier run is found here and installed without downloading again; for example, the name
     * abc12.apk resolves to Downloads/abc12.apk in both places.
     */
    private void downloadAPK(String dataurl, String name) {
        final String filepath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + name;
        File file = new File(filepath);
        if (file.exists()) {
            // In this branch no download is queued and no receiver is registered, so
            // downloadManager and mTaskId keep their defaults.
            installAPK(file);

        } else {
            DownloadManager.Request task = new DownloadManager.Request(Uri.parse(dataurl));
            task.setAllowedOverRoaming(false);//漫游网络是否可以下载

            //设置文件类型，可以在下载结束后自动打开该文件
            MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
            // The MIME type comes from the URL's extension; for example, a URL ending in
            // update.apk gives the extension apk.
            String mimeString = mimeTypeMap.getMimeTypeFromExtension(
                    MimeTypeMap.getFileExtensionFromUrl(dataurl)
            );
            task.setMimeType(mimeString);

            //notificationvisibility
            //VISIBILITY_VISIBLE:在下载进行的过程中，通知栏中会一直显示该下载的Notification，
            // 在下载完成后该Notification会继续显示，直到用户点击该Notification或者消除该Notification
            //VISIBILITY_VISIBLE_NOTIFY_COMPLETED:只有在该下载完成后该Notification才会继续显示，
            // 直到用户点击该Notification或者消除该Notification
            //VISIBILITY_VISIBLE_NOTIFY_ONLY_COMPLETION:只有在下载完成以后才会显示该Notification
            //VISIBILITY_HIDDEN:不显示该下载请求的Notification，要使用这个属性，需要添加权限DOWNLOAD_WITHOUT_NOTIFICATION
            task.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            //设置是否显示在Downloads中
            task.setVisibleInDownloadsUi(true);
            //设置下载的文件位置
            //setDestinationInExternalPublicDir设置下载到Environment.getExternalStorageDirectory() + folder目录
            //setDestinationUri 设置下载到指定的URI的位置
            task.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
            // downloadManager is assigned only here, before the receiver is registered, so
            // checkDownloadStatus never runs before it is set.
            downloadManager = (DownloadManager) getApplicationContext()
                    .getSystemService(DOWNLOAD_SERVICE);
            //将下载请求加入下载队列
            mTaskId = downloadManager.enqueue(task);
            //注册广播接收者，监听下载状态
            getApplicationContext().registerReceiver(receiver,
                    new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        }

    }

    /**
     * Registered in downloadAPK for ACTION_DOWNLOAD_COMPLETE and removed in checkDownloadStatus
     * once the task succeeds or fails.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkDownloadStatus(context, intent);
        }
    };

    /**
     * Appends the md5Hex of the current time in milliseconds plus .apk to the given string, so
     * each call made in a different millisecond yields a different name.
     */
    private String makeDefineName(String urlstring) {
        return urlstring + TextStyleHelper.md5Hex(System.currentTimeMillis() + ".apk");
    }

    /**
     * Returns without starting anything when the URL or the name is null or empty; otherwise it
     * passes both under the keys that onStartCommand reads.
     */
    public static void startMyself(Context context, String url, String makeDownName){
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(makeDownName)) {
            return;
        }
        Intent i = new Intent(context, DownloadService.class);
        i.putExtra("downloadurl", url);
        i.putExtra("appname",makeDownName);
        context.startService(i);

    }

    /**
     * Logs the package name declared inside the archive at the given path; an archive that cannot
     * be parsed logs nothing. The no-argument getPackageName() calls elsewhere in this class are
     * the Context method, not this overload.
     */
    public void getPackageName(String archiveFilePath) {
        PackageManager pm = this.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(archiveFilePath, PackageManager.GET_ACTIVITIES);
        if(info != null){
            ApplicationInfo appInfo = info.applicationInfo;
            String packageName = appInfo.packageName;
            Log.i("checkstate",packageName);
        }
    }

    /**
     * Returns true only when the archive parses, names this app's package, and has a signature set
     * equal to the installed one's. A null or empty signature list on either side, or a failed
     * lookup, gives false.
     */
    private boolean isSignedLikeThisApp(File file) {
        PackageManager pm = getPackageManager();
        String path = file.getAbsolutePath();
        PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
        if (archive == null || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] archived = archive.signatures;
            Signature[] current = installed.signatures;
            if (archived == null || archived.length == 0 || current == null || current.length == 0) {
                return false;
            }
            // Compared as sets, so order does not matter: archive [A, B] matches installed [B, A],
            // but [A] does not match [A, B].
            return new HashSet<Signature>(Arrays.asList(archived))
                    .equals(new HashSet<Signature>(Arrays.asList(current)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Returns quietly for a missing file or one that fails the signature check; otherwise it sends
     * a file URI with the APK MIME type to whichever activity handles ACTION_VIEW.
     */
    protected void installAPK(File file) {
        if (file.exists()) {
            if (!isSignedLikeThisApp(file)) {
                Log.i("download", ">>>安装包签名不一致");
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse("file://" + file.toString()),
                    "application/vnd.android.package-archive");
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
            // application context, not from an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(intent);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service only runs when started, as startMyself does.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        downloadurl = intent.getStringExtra("downloadurl");
        this.appName = intent.getStringExtra("appname");
        downloadAPK(downloadurl, this.appName);

        // With START_NOT_STICKY the system does not recreate a killed service, so onStartCommand
        // is not called again with a null intent.
        return START_NOT_STICKY;
    }
}
