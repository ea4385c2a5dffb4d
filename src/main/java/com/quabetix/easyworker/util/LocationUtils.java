package com.quabetix.easyworker.util;

import com.amap.api.location.AMapLocation;

/**
 * Keeps the last location fix in memory; UserPrefs.saveLocation persists it.
 */
public class LocationUtils {

    private static AMapLocation lastLocation;

    public static void saveLocation(AMapLocation location) {
        if (location != null) {
            lastLocation = location;
        }
    }
}
