/*
 * Shows a map centred on a destination passed in the intent and asks the location client for a
 * single high-accuracy fix. When that fix arrives it marks the start, draws a straight two-point
 * line to the destination and pans to the start. The activity forwards its own lifecycle calls to
 * the MapView. Each forward is guarded because a missing destination finishes the activity before
 * the map exists.
 */
package com.quabetix.navi;

import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.model.NaviLatLng;
import com.quabetix.BeeFramework.activity.BaseActivity;

/**
 * Shows the way from the current position to "end_location" on the map: a marker at each end and
 * a line between them.
 */
public class GPSNaviActivity extends BaseActivity implements AMapLocationListener {
    private MapView mapView;
    private AMap aMap;
    private AMapLocationClient locationClient;
    private LatLng endPoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        NaviLatLng end = getIntent().getParcelableExtra("end_location");
        if (end == null) {
            finish();
            return;
        }
        endPoint = new LatLng(end.getLatitude(), end.getLongitude());

        mapView = new MapView(this);
        setContentView(mapView);
        // MapView.onCreate receives the saved state before getMap is used; the resume, pause, save
        // and destroy forwards below pair with it.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.addMarker(new MarkerOptions().position(endPoint).title("终点"));
        // Zoom 14 applies to the first view only; the later pan in onLocationChanged keeps
        // whatever zoom is current.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(endPoint, 14));

        locationClient = new AMapLocationClient(getApplicationContext());
        locationClient.setLocationOption(new AMapLocationClientOption()
                .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
                .setOnceLocation(true));
        locationClient.setLocationListener(this);
        locationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // An error code other than 0 means the fix failed; nothing is drawn and the map keeps
        // showing only the destination.
        if (location == null || location.getErrorCode() != 0) {
            showToast("定位失败");
            return;
        }
        LatLng startPoint = new LatLng(location.getLatitude(), location.getLongitude());
        aMap.addMarker(new MarkerOptions().position(startPoint).title("我的位置"));
        aMap.addPolyline(new PolylineOptions().add(startPoint).add(endPoint));
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(startPoint));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onDestroy() {
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
    }
}
