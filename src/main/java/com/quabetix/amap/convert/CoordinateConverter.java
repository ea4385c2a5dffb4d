package com.quabetix.amap.convert;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

/**
 * Search results and the map use the same datum (GCJ-02), so a point keeps its degrees.
 */
public class CoordinateConverter {

    public static LatLng toLatLng(LatLonPoint point) {
        return point == null ? null : new LatLng(point.getLatitude(), point.getLongitude());
    }
}
