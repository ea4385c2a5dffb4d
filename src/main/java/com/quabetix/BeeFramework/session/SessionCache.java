package com.quabetix.BeeFramework.session;

import com.quabetix.easyworker.util.UserPrefs;

/**
 * The logged-in user's session on this device.
 */
public class SessionCache {

    public static void clear() {
        UserPrefs.clearUser();
    }
}
