package com.quabetix.hyphenate.easeui.ui;

import android.app.Activity;

import com.quabetix.hyphenate.hxim.HxManager;

/**
 * Base of the chat screens: a screen in front clears the new-message notification.
 */
public class EaseBaseActivity extends Activity {

    @Override
    protected void onResume() {
        super.onResume();
        HxManager.getInstance().getNotifier().reset();
    }
}
