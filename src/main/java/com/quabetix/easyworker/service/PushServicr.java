/*
 * Runs as a started service that registers the device for push messages, acts on them, and looks
 * up the position once at startup. onCreate starts a single AMap location request, registers with
 * the Umeng push agent, installs pushMessageHandler and a click handler, then puts the service in
 * the foreground, on Android 4.3 and later by binding to ForegroundService. Each pushed payload is
 * JSON whose state selects a sound, EventBus posts, stopping servicelocation or opening an
 * activity. The shared mediaPlayer field holds the latest sound until it completes. onDestroy asks
 * for a fresh start of the service before tearing down.
 */
package com.quabetix.easyworker.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.mykar.framework.log.Logger;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;
import com.quabetix.easyworker.EasyWorkerApp;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.util.location.NearbyUploadManager;
import com.quabetix.easyworker.util.UserPrefs;
import com.quabetix.easyworker.util.LocationUtils;
import com.quabetix.easyworker.activity.order.OrderCenterActivity;
import com.quabetix.easyworker.activity.order.OrderDetailsActivity;
import com.quabetix.easyworker.activity.order.WaitAcceptOrderActivity;
import com.quabetix.easyworker.event.OrderAcceptedEvent;
import com.quabetix.easyworker.event.OrderStateEvent;
import com.quabetix.easyworker.model.PushDingDan.IPdingdan;
import com.quabetix.easyworker.push.NotificationClickHandler;
import com.quabetix.hyphenate.hxim.event.ChatMessageEvent;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class PushServicr extends Service implements IPdingdan {

    /**
     * Static and assigned in onCreate, so it stays null until an instance of this service has been
     * created.
     */
    public static PushAgent pushAgent;
    /**
     * Set only by the registration success callback; it remains null until registration succeeds
     * and is left unchanged on failure.
     */
    public static String deviceToken;
    /**
     * Last location as decimal strings, passed as the lat and lng extras when the location
     * listener opens the order center; both hold "0" until a location result succeeds.
     */
    String latitude = "0", longitude = "0";
    private Intent restartIntent;
    private MediaPlayer mediaPlayer;
    /**
     * Built by startLocation during onCreate; stopLocation and onDestroy call methods on it and so
     * rely on onCreate having run first.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = new AMapLocationClientOption();


    Notification notification = new Notification();

    /**
     * Completes the foreground promotion once ForegroundService is bound: both services enter the
     * foreground under one id, the helper then leaves it, and the binding is dropped.
     */
    public class ForegroundServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast depends on ForegroundService.onBind returning its LocalBinder; any other
            // binder type would throw ClassCastException here.
            ForegroundService foregroundService = ((ForegroundService.LocalBinder) service).getService();

            // This service and the helper each call startForeground with processId; the helper's
            // stopForeground(true) then takes only the helper out of the foreground and removes
            // its notification, while this service's own call is not undone.
            startForeground(processId, buildForegroundNotification());
            foregroundService.startForeground(processId, buildForegroundNotification());
            foregroundService.stopForeground(true);

            // Unbinding and nulling the field let a later startForegroundNotification build a
            // fresh connection instead of reusing this one.
            unbindService(foregroundConnection);
            foregroundConnection = null;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

    }

    /**
     * Stops servicelocation, which ends its timed position uploads; the push handler calls this
     * for states 1, 5, 7, 8, 9 and 11.
     */
    private void stopLocationService() {
        Intent intent = new Intent(this, servicelocation.class);
        stopService(intent);
    }

    /**
     * Registered on the push agent in onCreate. getNotificationDefaults serves as the hook that
     * reads each message's custom JSON; the defaults it returns come unchanged from the
     * superclass.
     */
    public UmengMessageHandler pushMessageHandler = new UmengMessageHandler() {
        Notification defaultNotification = new Notification();

        @Override
        public int getNotificationDefaults(Context arg0, UMessage arg1) {
            try {
                // The custom field must hold a JSON object; if parsing fails the JSONException is
                // caught below, no state is handled, and the superclass defaults are still
                // returned.
                JSONObject jsonObject = new JSONObject(arg1.custom);
                // optInt gives 0 for a missing or non-numeric field, and 0 matches no case; id is
                // read only by state 14.
                final int status = jsonObject.optInt("state");
                int id = jsonObject.optInt("id");

                Logger.debug("TAG", "*************" + status);

                // State 2 only opens the order center and state 20 only posts a ChatMessageEvent;
                // 14 plays a sound, posts two events and opens order details; every other listed
                // state plays a sound and posts OrderStateEvent, and unlisted states do nothing.
                switch (status) {
                    case 1: // 拒绝服务
                        // Each sounding case overwrites mediaPlayer with a new player; an earlier
                        // player is still released by the completion listener it received when its
                        // own message was handled.
                        mediaPlayer = MediaPlayer.create(PushServicr.this, R.raw.khtsrwsb);
                        mediaPlayer.start();
                        stopLocationService();
                        EventBus.getDefault().post(new OrderStateEvent());
                        break;
                    case 2: // 接收主动推送
                        Intent intent = new Intent(PushServicr.this, OrderCenterActivity.class);
                        intent.putExtra("TYPE", 1);
                        // These coordinates come from NearbyUploadManager's static fields, not
                        // from this service's latitude and longitude strings; appending ""
                        // converts them to strings.
                        intent.putExtra("lat", NearbyUploadManager.latitude + "");
                        intent.putExtra("lng", NearbyUploadManager.longitude + "");
                        // NEW_TASK is needed because activities are started here from a Service
                        // context, which has no task of its own; the same holds for every launch
                        // in this class.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        Logger.debug("json", "****************************************************************************");
                        break;
                    case 3:// 工人快速工作
                        mediaPlayer = MediaPlayer.create(PushServicr.this, R.raw.gryksgz);
                        mediaPlayer.start();
                        EventBus.getDefault().post(new OrderStateEvent());
                        break;
                    case 4:// 雇主随机快速工作
                        mediaPlayer = MediaPlayer.create(PushServicr.this, R.raw.yzsfksgz);
                        mediaPlayer.start();
                        EventBus.getDefault().post(new OrderStateEvent());
                        break;
                    case 5:// 任务失败
                        mediaPlayer = MediaPlayer.create(PushServicr.this, R.raw.rwsb);
                        mediaPlayer.start();
                        stopLocationService();
                        EventBus.getDefault().post(new OrderStateEvent());
                        break;
                    case 6:// 工人普通工作
                        mediaPlayer = MediaPlayer.create(PushServicr.this, R.raw.gryksgz);
                        mediaPlayer.start();
                        EventBus.getDefault().post(new OrderStateEvent());
                        break;
                    case 7:// 工人结束
                        mediaPlayer = MediaPlayer.create(PushServicr.this, R.raw.gryjh);
                        mediaPlayer.start();
                        stopLocationService();
                        EventBus.getDefault().post(new OrderStateEvent());
                        break;
                    case 8:// 服务结束

                        mediaPlayer = MediaPlayer.create(PushServicr.this, R.raw.fwjs);
                        mediaPlayer.start();
                        stopLocationService();
                        EventBus.getDefault().post(new OrderStateEvent());
                        break;
                    case 9://工人签到任务失败
                        mediaPlayer = MediaPlayer.create(PushServicr.this, R.raw.grqdrwsb);
                        mediaPlayer.start();
                        stopLocationService();
                        EventBus.getDefault().post(new OrderStateEvent());
                        break;
                    case 10://工人支付成功
                        mediaPlayer = MediaPlayer.create(PushServicr.this, R.raw.zfcg);
                        mediaPlayer.start();
                        EventBus.getDefault().post(new OrderStateEvent());
                        break;
                    case 11://客户取消订单
                        mediaPlayer = MediaPlayer.create(PushServicr.this, R.raw.khqxdd);
                        mediaPlayer.start();
                        stopLocationService();
                        EventBus.getDefault().post(new OrderStateEvent());
                        break;
                    case 12://求职信有新回复
                        mediaPlayer = MediaPlayer.create(PushServicr.this, R.raw.qzxyshw);
                        mediaPlayer.start();
                        EventBus.getDefault().post(new OrderStateEvent());
                        break;
                    case 13://雇主快速工作
                        mediaPlayer = MediaPlayer.create(PushServicr.this, R.raw.gryksgz);
                        mediaPlayer.start();
                        EventBus.getDefault().post(new OrderStateEvent());
                        break;
                    case 14://工人接单
                        mediaPlayer = MediaPlayer.create(PushServicr.this, R.raw.gryjd);
                        mediaPlayer.start();
                        WaitAcceptOrderActivity waitAccept = new WaitAcceptOrderActivity();
                        OrderDetailsActivity orderDetalis = new OrderDetailsActivity();
                        // OrderAcceptedEvent is posted before OrderStateEvent. The details
                        // screen then opens for the pushed id as a worker view, with
                        // order_flow_state 1 and isCustomer 0.
                        EventBus.getDefault().post(new OrderAcceptedEvent());
                        EventBus.getDefault().post(new OrderStateEvent());
                        Intent intent8 = new Intent(PushServicr.this, OrderDetailsActivity.class);
                        // id is the payload's "id" field, or 0 when the field is absent.
                        intent8.putExtra("order_id", id);
                        intent8.putExtra("order_flow_state", 1);
                        intent8.putExtra("isCustomer", 0);
                        intent8.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent8);
                        break;
                    case 15://客户线上点击快速工作使用余额支付后报名成功
                        // In states 15, 16 and 17 the event is posted before the sound starts, the
                        // reverse of the other sounding cases.
                        EventBus.getDefault().post(new OrderStateEvent());
                        mediaPlayer = MediaPlayer.create(PushServicr.this, R.raw.ksgzs);
                        mediaPlayer.start();
                        break;
                    case 16://任务未完成已支付，客户线上付款已完成,点击确认付款
                        EventBus.getDefault().post(new OrderStateEvent());
                        mediaPlayer = MediaPlayer.create(PushServicr.this, R.raw.rwwcqzf);
                        mediaPlayer.start();
                        break;
                    case 17://任务完成中，客户已线上付款，点击确认完成
                        EventBus.getDefault().post(new OrderStateEvent());
                        mediaPlayer = MediaPlayer.create(PushServicr.this, R.raw.qrwctzjs);
                        mediaPlayer.start();
                        break;
                    case 20:
                        // mediaPlayer is not replaced here, so the check below sees whatever
                        // player the field still holds.
                        EventBus.getDefault().post(new ChatMessageEvent());
                        break;
                }
                // Runs after every successfully parsed message, so it may attach a listener to a
                // player created for an earlier message if that one is still referenced.
                if (mediaPlayer != null) {
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // Each finished player is released, but the field is cleared only when
                            // it still refers to this player, so a newer sound started meanwhile
                            // keeps its reference.
                            mp.release();
                            if (mp == mediaPlayer) {
                                mediaPlayer = null;
                            }
                        }
                    });
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Returning the superclass value leaves the notification's default flags to the push
            // library.
            return super.getNotificationDefaults(arg0, arg1);
        }

        @Override
        public void dealWithCustomMessage(Context $context, UMessage arg1) {
            Log.e("qwe", "成功了");
            // The no-argument Handler binds to the calling thread's Looper, so this callback must
            // run on a thread that has one; tracking and the toast run there on a later turn of
            // its loop.
            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    UTrack.getInstance($context).trackMsgClick(arg1);
                    Toast.makeText($context, arg1.custom, Toast.LENGTH_LONG).show();
                }
            });
        }
    };


    /**
     * The IPdingdan callbacks here and at the end of the class have empty bodies, so results
     * reported to this service are not acted on.
     */
    @Override
    public void net4setStatusSuccess() {

    }


    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This builds the client and listener and starts the client. Position updates arrive
        // through locationListener.
        startLocation();

        // Registration is asynchronous: the token arrives later through the callback, possibly
        // after onCreate has returned.
        pushAgent = PushAgent.getInstance(this);
        pushAgent.setDebugMode(false);
        pushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                // The parameter shadows the static field, hence the class-qualified assignment.
                PushServicr.deviceToken = deviceToken;
                Logger.debug("json", "aaaaa" + deviceToken);
            }

            @Override
            public void onFailure(String arg0, String arg1) {

            }
        });
        // From here on pushed messages reach pushMessageHandler, and clicked notifications go to
        // NotificationClickHandler.
        pushAgent.setMessageHandler(pushMessageHandler);
        // 点击事件
        pushAgent.setNotificationClickHandler(new NotificationClickHandler());
        pushAgent.setNotificationPlayLights(0);
        pushAgent.setNotificationPlayVibrate(0);
        // Foreground promotion comes last, after location and push setup; on newer platforms it
        // finishes only once the binding connects.
        startForegroundNotification();
    }

    @Override
    public void onDestroy() {
        // 被销毁时重新启动自身
        restartIntent = new Intent(this, PushServicr.class);
        // The restart request is sent before teardown; the steps below then remove the foreground
        // notification and free the AMap client created in onCreate.
        startService(restartIntent);
        stopForeground(true);
        locationClient.onDestroy();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notification notification = new Notification(R.drawable.ic_launcher,
                getString(R.string.app_name), System.currentTimeMillis());

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, EasyWorkerApp.class), 0);

        // Service's default result is kept, which for apps targeting API level 5 or later is
        // START_STICKY, so the system may recreate the service after killing it.
        return super.onStartCommand(intent, flags, startId);
    }

    private ForegroundServiceConnection foregroundConnection;
    /**
     * The pid serves as the shared foreground notification id; startForeground rejects an id of 0,
     * and a pid is always positive.
     */
    private final int processId = android.os.Process.myPid();
    /**
     * On a fix, the location is cached in LocationUtils and UserPrefs and updates stop. The order
     * center then opens with the new coordinates, for example 22.5 becomes "22.5". An error code
     * is skipped and updates go on. On null it opens with the last stored strings, which are "0"
     * before any fix.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {

        public void onLocationChanged(AMapLocation loc) {
            if (loc != null && loc.getErrorCode() != 0) {
                return;
            }
            // Reached only with a successful result or with null, since a non-null result carrying
            // an error returned above.
            if (loc != null) {
                LocationUtils.saveLocation(loc);
                UserPrefs.saveLocation(loc);
                latitude = loc.getLatitude() + "";
                longitude = loc.getLongitude() + "";
                // Stopping after the first result makes this a one-shot lookup; the client itself
                // stays alive until onDestroy.
                stopLocation();
                Intent intent = new Intent(PushServicr.this, OrderCenterActivity.class);
                intent.putExtra("TYPE", 1);
                intent.putExtra("lat", latitude + "");
                intent.putExtra("lng", longitude + "");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                Intent intent = new Intent(PushServicr.this, OrderCenterActivity.class);
                intent.putExtra("TYPE", 1);
                intent.putExtra("lat", latitude + "");
                intent.putExtra("lng", longitude + "");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

            }
        }
    };

    // 低版本直接前台运行，高版本借助辅助服务提升为前台服务
    private void startForegroundNotification() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
            startForeground(processId, buildForegroundNotification());
        else {
            // An existing connection object is reused; the connected callback nulls it after use.
            if (foregroundConnection == null) {
                foregroundConnection = new ForegroundServiceConnection();
            }

            // BIND_AUTO_CREATE creates ForegroundService if needed; promotion then completes
            // asynchronously in onServiceConnected.
            bindService(new Intent(this, ForegroundService.class), foregroundConnection,
                    BIND_AUTO_CREATE);
        }
    }

    private Notification buildForegroundNotification() {
        // A fresh Notification per call, so each of the two startForeground calls receives its own
        // instance.
        Notification notification = new Notification();
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, EasyWorkerApp.class), 0);

        return notification;
    }

    private void startLocation() {
        // Must run before stopLocation or onDestroy use the client; the options come from
        // createLocationOption, not the locationOption field.
        locationClient = new AMapLocationClient(this);
        locationClient.setLocationOption(createLocationOption());
        locationClient.setLocationListener(locationListener);
        locationClient.startLocation();
    }

    private void stopLocation() {
        locationClient.stopLocation();
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption createLocationOption() {
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        // No interval is set, unlike servicelocation's option; the listener stops the client after
        // its first result in any case.
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);// 可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        locationOption.setLocationCacheEnable(true);

        return locationOption;
    }

    @Override
    public void onRequestFailed(String url, String message, int code) {

    }


    @Override
    public void onResponse(String url, JSONObject response) {

    }
}
