/*
 * Handles clicks on push notifications from the Umeng message SDK, where each override logs its
 * name and keeps the SDK default by calling super. Only dealWithCustomAction adds behavior. It
 * reads id, type and ui from the message's custom JSON, and openTargetPage starts the matching
 * order center screen.
 */
package com.quabetix.easyworker.push;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.quabetix.easyworker.activity.order.OrderCenterActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NotificationClickHandler extends UmengNotificationClickHandler {
    private static final String TAG = NotificationClickHandler.class.getName();

    @Override
    public void autoUpdate(Context context, UMessage msg) {
        Log.d(TAG, "autoUpdate");
        super.autoUpdate(context, msg);
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "auto_update");
    }

    @Override
    public void dealWithCustomAction(Context context, UMessage msg) {
        Log.d(TAG, "dealWithCustomAction");
        super.dealWithCustomAction(context, msg);
        try {
            // A null or malformed custom payload throws and is caught below, so no screen opens.
            // optInt returns 0 for a missing key, and type 0 falls to the default case.
            JSONObject json = new JSONObject(msg.custom);
            int id = json.optInt("id");
            int type = json.optInt("type");
            int ui = json.optInt("ui");
            openTargetPage(context, id, type, ui);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismissNotification(Context context, UMessage msg) {
        Log.d(TAG, "dismissNotification");
        super.dismissNotification(context, msg);
    }

    @Override
    public void launchApp(Context context, UMessage msg) {
        Log.d(TAG, "launchApp");
        super.launchApp(context, msg);
        Map<String, String> params = new HashMap<String, String>();
        String type = msg.extra.get("type");
    }

    @Override
    public void openActivity(Context context, UMessage msg) {
        Log.d(TAG, "openActivity");
        super.openActivity(context, msg);
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "open_activity");
    }

    @Override
    public void openUrl(Context context, UMessage msg) {
        Log.d(TAG, "openUrl");
        super.openUrl(context, msg);
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "open_url");
    }

    private void openTargetPage(Context context, int id, int type, int ui) {
        Intent intent = null;
        // Type 3 opens the order center with no extra. Type 4 sets ac_type to 1 only when ui is 1
        // and to 2 otherwise, e.g. ui 0 gives 2. Any other type returns without starting anything.
        switch (type) {
            case 3:
                intent = new Intent(context, OrderCenterActivity.class);
                break;

            case 4:{
                intent = new Intent(context, OrderCenterActivity.class);
                intent.putExtra("ac_type", ui!=1?2:1);
            }
                break;
            default:
                break;
        }
        if (intent == null) {
            return;
        }
        // The context here need not be an Activity, and Android requires FLAG_ACTIVITY_NEW_TASK to
        // start an activity from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
