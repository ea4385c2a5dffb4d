/*
 * Application subclass that sets up multidex, the context holder, the locale, chat, sharing and
 * nearby location upload when it is created, then registers for push on a background thread. Each
 * incoming push carries a JSON payload with a numeric "state". The message handler maps each state
 * to a sound clip, an EventBus event, an activity launch, or a mix of these. All cases share the
 * single mediaPlayer field, and a completion listener releases each player once its clip ends.
 * pushAgent and deviceToken are static so other code can reach them after registration.
 */
package com.quabetix.easyworker;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.mykar.framework.ContextHolder;
import com.mykar.framework.log.Logger;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;
import com.quabetix.BeeFramework.BaseApplication;
import com.quabetix.easyworker.util.location.NearbyUploadManager;
import com.quabetix.easyworker.activity.order.OrderCenterActivity;
import com.quabetix.easyworker.activity.order.OrderDetailsActivity;
import com.quabetix.easyworker.activity.order.WaitAcceptOrderActivity;
import com.quabetix.easyworker.push.NotificationClickHandler;
import com.quabetix.easyworker.event.OrderListRefreshEvent;
import com.quabetix.easyworker.event.OrderStateEvent;
import com.quabetix.easyworker.model.PushDingDan.IPdingdan;
import com.quabetix.hyphenate.hxim.HxManager;
import com.quabetix.hyphenate.hxim.event.ChatMessageEvent;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class EasyWorkerApp extends BaseApplication implements IPdingdan, Runnable {
    /**
     * Holds the clip most recently started by a push. Each sounding state replaces it, and it is
     * reset to null once that same clip completes.
     */
    private MediaPlayer mediaPlayer;
    public static String pendingText = "";
    /**
     * Set by initPush on the worker thread started from onCreate, so it is null until that thread
     * has run.
     */
    public static PushAgent pushAgent;

    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = new AMapLocationClientOption();

    /**
     * Filled only by the register success callback, so it stays null if registration fails or has
     * not finished.
     */
    public static String deviceToken;

    /**
     * Given to the push agent in initPush. Custom messages and notification-default lookups for
     * each push arrive through this handler.
     */
    public UmengMessageHandler messageHandler = new UmengMessageHandler() {
        Notification notification = new Notification();
        @Override
        public void dealWithCustomMessage(final Context context, final UMessage msg) {
            Log.e("qwe", "成功了");
            // new Handler() binds to the looper of the thread that calls dealWithCustomMessage, so
            // the click tracking and the toast run there after this method returns.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    UTrack.getInstance(context).trackMsgClick(msg);
                    // The raw custom payload string is shown unparsed, for the long toast
                    // duration.
                    Toast.makeText(context, msg.custom, Toast.LENGTH_LONG).show();

                }
            });
        }

        // Plays a sound and posts refresh events depending on the "state" of the push payload.
        @Override
        public int getNotificationDefaults(Context context, UMessage msg) {
            try {
                String jsonData = msg.custom;
                // A payload that is not a JSON object throws JSONException, which is caught below.
                // In that case no sound or event happens, but the default flags are still
                // returned.
                JSONObject jsonObject = new JSONObject(jsonData);
                // optInt returns 0 when "state" is missing or cannot be read as a number, so such
                // payloads reach the default branch and change nothing.
                int type_id = jsonObject.optInt("state");
                // Only state 14 reads this id, to open the matching order.
                final int id = jsonObject.optInt("id");
                Logger.debug("TAG", "*************" + type_id);
                switch (type_id) {
                    // Most states play a clip and post OrderStateEvent. State 2 opens a screen
                    // instead, and state 20 only posts a chat event. States 1, 5, 7, 8, 9 and 11
                    // also call stopSound, whose body is empty.
                    case 1:
                        // MediaPlayer.create returns an already prepared player, which is why
                        // start can follow on the next line.
                        mediaPlayer = MediaPlayer.create(EasyWorkerApp.this.getApplicationContext(),
                                R.raw.khtsrwsb);

                        mediaPlayer.start();
                        stopSound();
                        EventBus.getDefault().post(new OrderStateEvent());
                        break;
                    case 2:
                        // State 2 plays nothing and posts no event. It starts the order center
                        // with TYPE 1 and the last coordinates held by NearbyUploadManager, turned
                        // into strings by concatenation, so 31.2 becomes "31.2".
                        Intent intent = new Intent(EasyWorkerApp.this
                                .getApplicationContext(), OrderCenterActivity.class);

                        intent.putExtra("TYPE", 1);
                        intent.putExtra("lat", "" + NearbyUploadManager.latitude);
                        intent.putExtra("lng", "" + NearbyUploadManager.longitude);
                        // FLAG_ACTIVITY_NEW_TASK is required because startActivity is called from
                        // the application, not from an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        Logger.debug("json", "****************************************************************************");
                        break;
                    // States 3, 6 and 13 all play the same gryksgz clip and post the same event.
                    case 3:
                        mediaPlayer = MediaPlayer.create(EasyWorkerApp.this.getApplicationContext(),
                                R.raw.gryksgz);
                        mediaPlayer.start();
                        EventBus.getDefault().post(new OrderStateEvent());
                        break;
                    case 4:
                        mediaPlayer = MediaPlayer.create(EasyWorkerApp.this.getApplicationContext(),
                                R.raw.yzsfksgz);
                        mediaPlayer.start();
                        EventBus.getDefault().post(new OrderStateEvent());
                        break;
                    case 5:
                        mediaPlayer = MediaPlayer.create(EasyWorkerApp.this.getApplicationContext(),
                                R.raw.rwsb);
                        mediaPlayer.start();
                        stopSound();
                        EventBus.getDefault().post(new OrderStateEvent());
                        break;
                    case 6:
                        mediaPlayer = MediaPlayer.create(EasyWorkerApp.this.getApplicationContext(),
                                R.raw.gryksgz);
                        mediaPlayer.start();
                        EventBus.getDefault().post(new OrderStateEvent());
                        break;
                    case 7:
                        mediaPlayer = MediaPlayer.create(EasyWorkerApp.this.getApplicationContext(),
                                R.raw.gryjh);
                        mediaPlayer.start();
                        stopSound();
                        EventBus.getDefault().post(new OrderStateEvent());
                        break;
                    case 8:
                        mediaPlayer = MediaPlayer.create(EasyWorkerApp.this.getApplicationContext(),
                                R.raw.fwjs);
                        mediaPlayer.start();
                        stopSound();
                        EventBus.getDefault().post(new OrderStateEvent());
                        break;
                    case 9:
                        mediaPlayer = MediaPlayer.create(EasyWorkerApp.this.getApplicationContext(),
                                R.raw.grqdrwsb);
                        mediaPlayer.start();
                        stopSound();
                        EventBus.getDefault().post(new OrderStateEvent());
                        break;
                    case 10:
                        mediaPlayer = MediaPlayer.create(EasyWorkerApp.this.getApplicationContext(),
                                R.raw.zfcg);
                        mediaPlayer.start();
                        EventBus.getDefault().post(new OrderStateEvent());
                        break;
                    case 11:
                        mediaPlayer = MediaPlayer.create(EasyWorkerApp.this.getApplicationContext(),
                                R.raw.khqxdd);
                        mediaPlayer.start();
                        stopSound();
                        EventBus.getDefault().post(new OrderStateEvent());
                        break;
                    case 12:
                        mediaPlayer = MediaPlayer.create(EasyWorkerApp.this.getApplicationContext(),
                                R.raw.qzxyshw);
                        mediaPlayer.start();
                        EventBus.getDefault().post(new OrderStateEvent());
                        break;
                    case 13:
                        mediaPlayer = MediaPlayer.create(EasyWorkerApp.this.getApplicationContext(),
                                R.raw.gryksgz);
                        mediaPlayer.start();
                        EventBus.getDefault().post(new OrderStateEvent());
                        break;
                    case 14:
                        mediaPlayer = MediaPlayer.create(EasyWorkerApp.this.getApplicationContext(),
                                R.raw.gryjd);
                        mediaPlayer.start();
                        WaitAcceptOrderActivity waitAcceptOrderActivity = new WaitAcceptOrderActivity();
                        OrderDetailsActivity orderDetailsActivity = new OrderDetailsActivity();
                        // State 14 refreshes order lists and order state, then opens the details
                        // screen for the pushed id with flow state 1 and isCustomer 0.
                        EventBus.getDefault().post(new OrderListRefreshEvent());
                        EventBus.getDefault().post(new OrderStateEvent());
                        Intent intent1 = new Intent(getApplicationContext(), OrderDetailsActivity.class);
                        intent1.putExtra("order_id", id);
                        intent1.putExtra("order_flow_state", 1);
                        intent1.putExtra("isCustomer", 0);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent1);

                        break;
                    case 15:
                        // States 15 to 17 post the event before creating the clip. Both happen
                        // within this same call.
                        EventBus.getDefault().post(new OrderStateEvent());
                        mediaPlayer = MediaPlayer.create(EasyWorkerApp.this.getApplicationContext(),
                                R.raw.ksgzs);
                        mediaPlayer.start();
                        break;
                    case 16:
                        EventBus.getDefault().post(new OrderStateEvent());
                        mediaPlayer = MediaPlayer.create(EasyWorkerApp.this.getApplicationContext(),
                                R.raw.rwwcqzf);
                        mediaPlayer.start();
                        break;
                    case 17:
                        EventBus.getDefault().post(new OrderStateEvent());
                        mediaPlayer = MediaPlayer.create(EasyWorkerApp.this.getApplicationContext(),
                                R.raw.qrwctzjs);
                        mediaPlayer.start();
                        break;
                    case 20:
                        // State 20 leaves mediaPlayer as it was, so the listener below is
                        // reattached to any earlier player still held.
                        EventBus.getDefault().post(new ChatMessageEvent());
                        break;
                    case 21:
                        mediaPlayer = MediaPlayer.create(EasyWorkerApp.this.getApplicationContext(),
                                R.raw.jinbi);
                        mediaPlayer.start();
                        EventBus.getDefault().post(new OrderStateEvent());
                        break;
                    // States 18, 19 and any other unlisted number do nothing.
                    default:
                        break;
                }
                // Skipped when no case set a player and no earlier clip is still held.
                if (mediaPlayer != null) {
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // Releasing on completion frees each clip's native resources once it
                            // finishes playing.
                            mp.release();
                            // Clearing only on a match keeps a newer player, started by a later
                            // push, in the field when an older clip finishes.
                            if (mp == mediaPlayer) {
                                mediaPlayer = null;
                            }
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Whatever the state, the push library's own default flags are returned, so the sounds
            // above play in addition to the notification.
            return super.getNotificationDefaults(context, msg);
        }
    };

    private void stopSound() {
    }

    /**
     * Runs from run() on the thread started in onCreate, so push registration does not block
     * application start-up.
     */
    private void initPush() {
        pushAgent = PushAgent.getInstance(this);
        pushAgent.setDebugMode(false);
        // Registration completes asynchronously, and a failure is silently ignored.
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String s) {
                deviceToken = s;
                Logger.debug("json", "aaaaa" + s);
            }

            @Override
            public void onFailure(String s, String s1) {
            }
        });
        // The message handler decides the per-state sounds and screens. The click handler takes
        // taps on the posted notifications.
        pushAgent.setMessageHandler(messageHandler);
        pushAgent.setNotificationClickHandler(new NotificationClickHandler());
        // Zero turns off the push agent's notification lights and vibration.
        pushAgent.setNotificationPlayLights(0);
        pushAgent.setNotificationPlayVibrate(0);
    }


    /**
     * The three IPdingdan callbacks have empty bodies, so any results routed to the application
     * are discarded.
     */
    @Override
    public void onRequestFailed(String url, String message, int code) {
    }

    @Override
    public void onResponse(String url, JSONObject response) {
    }

    @Override
    public void net4setStatusSuccess() {
    }

    @Override
    public void onCreate() {
        // ContextHolder.init comes right after super and MultiDex.install, because code such as
        // UserPrefs reads ContextHolder.getContext during static initialisation.
        super.onCreate();
        android.support.multidex.MultiDex.install(this);
        ContextHolder.init(this);
        Logger.debug("TAG", "1111111111111111111111");
        NearbyUploadManager uploadManager = new NearbyUploadManager();
        if (uploadManager == null) {
            Logger.debug("TAG", "死掉了");
        } else {
            Logger.debug("TAG", "或者");
        }
        // The locale reset happens before the chat and sharing SDKs are initialised, so they start
        // with the default configuration.
        updateLocaleConfig();

        HxManager.getInstance().init(this);

        ShareSDK.initSDK(this);

        // Location upload is switched on only after the chat and sharing SDKs are initialised.
        uploadManager.setEnabled(true);

        // The application is its own Runnable, and run() calls initPush.
        new Thread(this).start();
    }


    /**
     * Applies a fresh Configuration reset by setToDefaults to the application resources. Fields
     * such as locale and font scale are then taken from that defaulted object.
     */
    public void updateLocaleConfig() {
        Resources resources = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    @Override
    public void run() {
        initPush();
    }
}
