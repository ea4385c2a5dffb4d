package com.quabetix.BeeFramework;

import android.app.Application;

/**
 * The application base: keeps the running instance for code that has no Context at hand.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;
    /** The chat nickname of the user logged in to chat. */
    public static String userNick;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
