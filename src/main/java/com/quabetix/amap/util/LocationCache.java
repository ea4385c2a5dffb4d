package com.quabetix.amap.util;

import com.amap.api.location.AMapLocation;

/**
 * The last good location fix of this process.
 */
public class LocationCache {
    private static volatile AMapLocation lastLocation;

    public static void update(AMapLocation location) {
        if (location != null && location.getErrorCode() == 0) {
            lastLocation = location;
        }
    }
}
