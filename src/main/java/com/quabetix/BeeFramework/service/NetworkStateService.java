/*
 * Service that, while it runs, listens for connectivity-change broadcasts and toasts a "connection
 * lost" text when no network is connected. The receiver is registered in onCreate and unregistered
 * in onDestroy, so it lives exactly as long as the service; the service cannot be bound and is
 * only started.
 */
package com.quabetix.BeeFramework.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.widget.Toast;

/**
 * Watches the connection and tells the user when it is lost.
 */
public class NetworkStateService extends Service {

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // The broadcast also comes when a network connects, so this toasts only when there is
            // no active network or it is not connected.
            if (info == null || !info.isConnected()) {
                Toast.makeText(context, "网络连接已断开", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate; leaving the receiver registered after the
        // service is destroyed would leak it.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only started.
        return null;
    }
}
