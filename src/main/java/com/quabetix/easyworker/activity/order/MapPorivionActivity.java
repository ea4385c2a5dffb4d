/*
 * Shows a map that tracks the worker assigned to an order and moves a marker along a walking route
 * between the user and that worker. On create, a location client feeds the user's own fixes into
 * locationCallback, while initLayout reads order_uid, order_id and type from the intent and asks
 * the maplocation model for the worker's position; GetWeChatinformation handles the worker
 * position and then polls through a Timer at a 10 s or 40 s period. Once all four coordinates are
 * non-zero, a walk route is searched, and onWalkRouteSearched passes the first path to
 * animateRouteMarker, whose background thread posts every marker change to the UI thread. The
 * coordinate fields and the first-time flags are shared state between these callbacks.
 */
package com.quabetix.easyworker.activity.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;
import com.mykar.framework.model.base.ModelDelegate;
import com.mykar.framework.log.Logger;
import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.amap.convert.CoordinateConverter;
import com.quabetix.amap.util.AmapUtil;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.model.map.IMapModelDelegate;
import com.quabetix.easyworker.model.map.maplocation;
import com.quabetix.easyworker.protocol.MAPPORIVION;
import com.quabetix.easyworker.util.LocationUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 此类是地图追踪工人服务
 */

public class MapPorivionActivity extends BaseActivity implements AMapLocationListener, LocationSource,
        RouteSearch.OnRouteSearchListener, ModelDelegate, IMapModelDelegate {
    private MapView               mapView;
    private AMap                    aMap;
    private Context                 appContext;
    private RouteSearch             routeSearch;
    private WalkRouteResult      walkResult;
    /**
     * Order type from the intent; it is used only as the index into the marker icons in
     * getMarkerIconRes.
     */
    private int routeType;
    /**
     * Model used for every worker-position request, first from initLayout and then from each timer
     * tick.
     */
    private maplocation     orderLocator;
    private int                         orderUid;
    private int                         orderId;
    /**
     * User and worker coordinates; a value of 0.0 is read as not yet known by every check in this
     * class.
     */
    double                              myLatitude       = 0.0;
    double                              myLongitude      = 0.0;
    double                              courierLatitude  = 0.0;
    double                              courierLongitude = 0.0;
    /**
     * Route endpoints for searchWalkRoute; they hold zero coordinates until a fix or a worker
     * position replaces them.
     */
    private LatLonPoint                 startPoint       = new LatLonPoint(myLongitude, myLatitude);
    private LatLonPoint                 endPoint         = new LatLonPoint(courierLongitude, courierLatitude);
    private ImageView               backButton;
    private LocationSource.OnLocationChangedListener locationListener;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = new AMapLocationClientOption();
    private Polyline                    routePolyline;
    /**
     * When false, onWalkRouteSearched shows a still worker marker instead of starting the
     * animation.
     */
    private boolean                     walkRouteEnabled = true;
    private com.amap.api.maps.model.Marker movingMarker;
    /**
     * Current animation thread; a newer route interrupts it, so the old thread exits at its next
     * sleep.
     */
    private Thread animationThread;
    private RouteSearch.WalkRouteQuery walkQuery;
    private WalkPath         walkPath;
    /**
     * First-time flags: the worker marker is drawn on the first worker position only, and the user
     * marker is added and centered only on the first non-zero fix, whether that comes from
     * activate or locationCallback.
     */
    private boolean                     firstCourierLocate = true;
    private boolean                     firstMapCenter     = true;

    /**
	 * callback for AmapLocationClient
	 */
    AMapLocationListener locationCallback = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Error code 0 marks a successful fix; a null location or any other code only shows a
            // failure toast and keeps the stored coordinates.
            if (null != aMapLocation && aMapLocation.getErrorCode() == 0) {
                if (locationListener != null) {
                    // Forwarding to the listener the map passed to activate lets the map draw its
                    // own location layer; it is null after deactivate.
                    locationListener.onLocationChanged(aMapLocation);
                }
                LocationUtils.saveLocation(aMapLocation);
                myLatitude = aMapLocation.getLatitude();
                myLongitude = aMapLocation.getLongitude();

                startPoint = new LatLonPoint(myLongitude, myLatitude);
                // A fix at exactly 0,0 is treated as no fix.
                if (myLatitude != 0x0 || myLongitude != 0x0) {
                    if (firstMapCenter) {
                        addLocationMarker(new LatLng(myLatitude, myLongitude));
                        firstMapCenter = false;
                    }
                    // Until GetWeChatinformation stores a worker position, each fix shows a toast
                    // saying a worker is being matched.
                    if (courierLatitude == 0x0 && courierLongitude == 0x0) {
                        Toast.makeText(MapPorivionActivity.this, "正在为您匹配工人信息", Toast.LENGTH_SHORT).show();
                    } else {
                        endPoint = new LatLonPoint(courierLongitude, courierLatitude);
                    }
                }
            } else {
                showToast("定位失败");
            }
        }
    };

    /**
	 * callback for location timer
	 */
    private final Timer locationTimer = new Timer();
    /**
     * Built in initLayout and scheduled at most once, guarded by refreshScheduled.
     */
    private TimerTask locationTimerTask;
    private boolean refreshScheduled;

    /**
     * Returns how far the stepped coordinate moves per 100 ms tick, so the marker covers about
     * 0.000005 degrees along the segment each tick. For a sloped segment latitude is stepped, and
     * the latitude part of a move of 0.000005 along slope k is 0.000005·k/√(1+k²); e.g. k=1 gives
     * about 0.0000035. Vertical and horizontal segments step the full 0.000005.
     */
    private double computeStepSize(double slope) {
        if (slope == Double.MAX_VALUE || slope == 0.0) return 0.000005;
        return Math.abs(0.000005 * slope / Math.sqrt(1 + slope * slope));
    }

    /**
     * Returns b in latitude = slope × longitude + b for the line through pt, so animateRouteMarker
     * can solve longitude from a stepped latitude.
     */
    private double getLineIntercept(double slope, LatLng pt) {
        return pt.latitude - pt.longitude * slope;
    }

    /**
     * Needs routePolyline already on the map and at least index+2 points, else it throws.
     */
    private double getSegmentBearing(int index) {
        if (index + 1 >= routePolyline.getPoints().size()) throw new RuntimeException("index out of bonds");

        return calcBearing(routePolyline.getPoints().get(index), routePolyline.getPoints().get(index + 1));
    }

    /**
     * Longitude is stepped for a horizontal segment, latitude for every other one, including
     * vertical segments.
     */
    private double getAxisValue(LatLng pt, double slope) {
        return slope == 0.0 ? pt.longitude : pt.latitude;
    }

    /**
     * Returns the marker rotation in degrees. A vertical segment gives 0 heading north and 180
     * heading south. Otherwise the result is atan(k) in degrees, plus 180 when deltaX < 0, minus
     * 90. E.g. k=1 heading northeast gives -45, and k=1 heading southwest gives 135. A horizontal
     * segment gives -90 heading east and 90 heading west.
     */
    private double calcBearing(LatLng pt1, LatLng pt2) {
        double slope = calcSlope(pt1, pt2);
        if (slope == Double.MAX_VALUE) {
            return pt2.latitude > pt1.latitude ? 0.0 : 180.0;
        }
        double deltaX = pt2.longitude - pt1.longitude;
        return Math.atan(slope) / Math.PI * 180 + (deltaX < 0 ? 180f : 0f) - 90.0;
    }

    private void showCourierMarker(double cLatitude, double cLongitude) {
        // Clearing the map removes all markers and polylines, including the user marker; this
        // happens only once a user marker exists.
        if (locationMarker != null) {
            aMap.clear();
            showPosition(new LatLng(cLatitude, cLongitude));
        }
        Logger.log("json", "**********************************************");
        // The worker marker is added only after the user's latitude is known; before that only the
        // camera moves.
        if (myLatitude != 0x0) {
            orderMarker = aMap.addMarker(new MarkerOptions().position(new LatLng(cLatitude, cLongitude)).title("正在飞奔中")
                    .icon(BitmapDescriptorFactory.fromResource(getMarkerIconRes())));
            orderMarker.showInfoWindow();
        }
        // Zoom and center are two separate camera moves, ending centered on the worker at zoom 13.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(13));
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(cLatitude, cLongitude)));
    }

    /**
     * Searches a walk route only when all four coordinates are non-zero; otherwise the timer polls
     * again.
     */
    private void updateRoutePoints(double cLongitude, double cLatitude, double myLongitude, double myLatitude) {
        if (cLongitude != 0x0 && cLatitude != 0x0 && myLongitude != 0x0 && myLatitude != 0x0) {
            // startPoint is the user and endPoint the worker, so the searched route runs from user
            // to worker.
            startPoint = new LatLonPoint(myLatitude, myLongitude);
            endPoint = new LatLonPoint(cLatitude, cLongitude);
            searchWalkRoute();
        }
    }

    /**
     * Treats a falling stepped coordinate as forward: true when latitude, or longitude for a
     * horizontal segment, drops from pt1 to pt2. The sign of the step in animateRouteMarker
     * follows this.
     */
    private boolean isMovingForward(LatLng pt1, LatLng pt2, double slope) {
        return slope == 0.0 ? pt1.longitude > pt2.longitude : pt1.latitude > pt2.latitude;
    }

    private double getTargetAxisValue(LatLng pt2, double slope) {
        return slope == 0.0 ? pt2.longitude : pt2.latitude;
    }

    /**
     * Equal longitudes mark a vertical segment with Double.MAX_VALUE, which every slope check
     * compares against. E.g. (30.0, 120.0) to (30.001, 120.002) gives 0.5.
     */
    private double calcSlope(LatLng pt1, LatLng pt2) {
        return pt2.longitude == pt1.longitude ? Double.MAX_VALUE : (pt2.latitude - pt1.latitude) /
                (pt2.longitude - pt1.longitude);
    }

    private void initLayout() {
        // The Timer runs this task on its own thread; the Handler, created here while initLayout
        // runs on the UI thread, brings each tick back to the main thread before the model is
        // asked again.
        locationTimerTask = new TimerTask() {
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    orderLocator.Obtainlocation(orderUid, orderId, MapPorivionActivity.this);
                    super.handleMessage(msg);
                }
            };

            @Override
            public void run() {
                Message message = new Message();
                // handleMessage does not read what, so any message triggers a poll.
                message.what = 1;
                handler.sendMessage(message);
            }
        };

        // setupMapUi registers this activity as the map's LocationSource.
        if (aMap == null) {
            aMap = mapView.getMap();
            setupMapUi();
        }

        backButton = (ImageView) findViewById(R.id.backfh);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }

        });
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
        Intent intent = getIntent();
        // The intent must carry extras; type must lie within 0 to 6 because it indexes the icon
        // array.
        orderUid = intent.getExtras().getInt("order_uid");
        orderId = intent.getExtras().getInt("order_id");
        routeType = intent.getExtras().getInt("type");
        orderLocator = new maplocation();
        // First worker-position request, passing this activity as the delegate for the reply.
        orderLocator.Obtainlocation(orderUid, orderId, this);

    }

    public void showPosition(LatLng position) {

    }

    private void setupMapUi() {
        aMap.setLocationSource(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // Enabling my-location makes the map use the LocationSource set above.
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
    }

    private int getMarkerIconRes() {
        int[] icons = {
                0,
                R.mipmap.pro_img_errand_marker_yellow,
                R.mipmap.pro_img_unlock_marker_yellow,
                R.mipmap.pro_img_transport_marker_yellow,
                R.mipmap.pro_img_homemarking_marker_yellow,
                R.mipmap.pro_img_coolie_marker_yellow,
                R.mipmap.pro_img_plumber_marker_yellow
        };
        // Index 0 holds 0 rather than a drawable, and a type above 6 throws
        // ArrayIndexOutOfBoundsException; e.g. type 3 picks the transport icon.
        return icons[routeType];
    }

    private void searchWalkRoute() {
        Logger.log("json", "起点" + startPoint);
        Logger.log("json", "终点" + endPoint);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        // The search is asynchronous; its result arrives in onWalkRouteSearched.
        walkQuery = new RouteSearch.WalkRouteQuery(fromAndTo, RouteSearch.WalkDefault);
        routeSearch.calculateWalkRouteAsyn(walkQuery);
    }

    /** Draws the still courier marker on the UI thread, for the animation thread's fallbacks. */
    private final Runnable courierMarkerTask = new Runnable() {
        @Override
        public void run() {
            showCourierMarker(courierLatitude, courierLongitude);
        }
    };

    /**
     * Runs on a new thread, sleeping 100 ms per step, and hands every map change to the UI thread.
     * The first point of each WalkStep becomes a vertex of an invisible polyline, which only holds
     * the points the marker moves along. Fewer than 2 steps shows a still marker instead.
     */
    private void animateRouteMarker() {
        // Interrupting ends the older thread at its sleep, so two threads do not keep stepping the
        // same marker.
        if (animationThread != null) {
            animationThread.interrupt();
        }
        animationThread = new Thread() {
            @Override
            public void run() {
                if (walkPath != null) {
                    List<WalkStep> steps = walkPath.getSteps();
                    if (steps.size() < 2) {
                        runOnUiThread(courierMarkerTask);
                    } else {
                        // Removes the previous worker marker, moving marker and polyline; UI posts
                        // run in order, so this happens before the new ones are added below.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (orderMarker != null) {
                                    orderMarker.destroy();
                                    orderMarker = null;
                                }
                                if (movingMarker != null) {
                                    movingMarker.destroy();
                                }
                                if (routePolyline != null) {
                                    routePolyline.remove();
                                }
                            }
                        });

                        final PolylineOptions polylineOptions = new PolylineOptions();
                        polylineOptions.visible(false);
                        Logger.log("sss", "!@#" + steps.size());
                        for (int i = 0; i != steps.size(); ++i) {
                            WalkStep step = steps.get(i);
                            // Only each step's first point is taken, so the final step's end point
                            // is not part of the path.
                            LatLonPoint latLonPoint = step.getPolyline().get(0);
                            // Converts the route-search point type to the map's LatLng.
                            LatLng point = CoordinateConverter.toLatLng(latLonPoint);
                            Logger.log("TAG", "!!!!!!!!!!!" + point);
                            polylineOptions.add(point);
                        }

                        // getSegmentBearing(0) reads routePolyline, so it must follow addPolyline
                        // within this same post.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                routePolyline = aMap.addPolyline(polylineOptions);
                                MarkerOptions markerOptions = new MarkerOptions();
                                markerOptions.setFlat(true);
                                markerOptions.anchor(0.5f, 0.5f);
                                markerOptions.icon(BitmapDescriptorFactory.fromResource(getMarkerIconRes()));
                                markerOptions.position(polylineOptions.getPoints().get(0));
                                movingMarker = aMap.addMarker(markerOptions);
                                movingMarker.setRotateAngle((float) getSegmentBearing(0));
                            }
                        });
                        // With n points there are n-1 segments, each walked in turn.
                        for (int i = 0; i != polylineOptions.getPoints().size() - 1; ++i) {
                            final LatLng p0 = polylineOptions.getPoints().get(i);

                            Log.e("TAG", "2" + p0);
                            final LatLng p1 = polylineOptions.getPoints().get(i + 1);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Snaps the marker to the segment start and turns it to the
                                    // segment's bearing before stepping.
                                    movingMarker.setPosition(p0);
                                    movingMarker.setRotateAngle((float) calcBearing(p0, p1));
                                }
                            });
                            double slope = calcSlope(p0, p1);
                            boolean forward = isMovingForward(p0, p1, slope);
                            double stepLength = forward ? computeStepSize(slope) : -1 * computeStepSize(slope);
                            double bias = getLineIntercept(slope, p0);
                            double current = getAxisValue(p0, slope);
                            // Loops until the stepped coordinate passes p1. E.g. p0 at latitude
                            // 30.0001 and p1 at 30.0 on one longitude: slope is MAX_VALUE, forward
                            // is true, the step is 0.000005, and current falls until it is no
                            // longer above 30.0, about 20 ticks or 2 s. When not forward the step
                            // is negative, so current rises while it stays at or below the target.
                            while (forward == current > getTargetAxisValue(p1, slope)) {
                                final LatLng pt;
                                if (slope == 0.0) {
                                    pt = new LatLng(p0.latitude, current);
                                } else if (slope == Double.MAX_VALUE) {
                                    pt = new LatLng(current, p0.longitude);
                                } else {
                                    // Solves longitude from the line through p0: longitude =
                                    // (latitude − bias) / slope.
                                    pt = new LatLng(current, (current - bias) / slope);
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        movingMarker.setPosition(pt);
                                    }
                                });
                                try {
                                    // 100 ms per tick sets the animation pace.
                                    Thread.sleep(100);
                                } catch (InterruptedException e) {
                                    // An interrupt from a newer animateRouteMarker call ends this
                                    // thread here.
                                    e.printStackTrace();
                                    return;
                                }
                                current -= stepLength;
                            }
                        }
                    }
                } else {
                    runOnUiThread(courierMarkerTask);
                }
            }
        };
        animationThread.start();
    }

    @Override
    public void GetWeChatinformation(MAPPORIVION Convenient) {
        // A worker latitude below 1 counts as no position yet, so polling starts at 10 s; since
        // scheduleLocationRefresh schedules only once, a later 40 s call keeps that period.
        if (Convenient.getData().getOrbit_lat() < 1) {
            showToast("暂未获取到工人信息，正在为您重新获取");
            showPosition(new LatLng(myLatitude, myLongitude));
            scheduleLocationRefresh(10000);
        } else {
            // ready to draw route
            updateRoutePoints(Convenient.getData().getOrbit_lng(), Convenient.getData().getOrbit_lat(),
                    myLongitude,
                    myLatitude);
            if (!"null".equals(Convenient.getData().getOrbit_lng())) {

                // updateRoutePoints above used the values passed to it, not these fields, which
                // are stored only after it.
                courierLatitude = Convenient.getData().getOrbit_lat();
                courierLongitude = Convenient.getData().getOrbit_lng();

                showPosition(new LatLng(courierLatitude, courierLongitude));
                scheduleLocationRefresh(40000);

                // Only the first worker position draws a marker here; later ones are shown through
                // the route search result.
                if (firstCourierLocate) {
                    showCourierMarker(courierLatitude, courierLongitude);
                    firstCourierLocate = false;
                }

            } else {
                // Asks the model again at once instead of waiting for the timer.
                orderLocator.Obtainlocation(orderUid, orderId, MapPorivionActivity.this);
            }
        }

    }

    @Override
    public void Setdelegatetableid() {
        // Shows a toast that the worker's coordinates were not obtained and asks the user to check
        // the network; nothing is retried here.
        showToast("未获取到工人经纬度，请检查网络状态");
    }

    @Override
    public void onRequestFailed(String url, String message, int code) {

    }

    @Override
    public void onResponse(String url, JSONObject response) {

    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // Keeps the map's listener so locationCallback can forward fixes, then starts locating
        // again; if a fix came in before the map activated, the user marker is added here.
        this.locationListener = listener;
        startLocating();
        if (firstMapCenter && (myLatitude != 0x0 || myLongitude != 0x0)) {
            addLocationMarker(new LatLng(myLatitude, myLongitude));
            firstMapCenter = false;
        }
    }

    Marker locationMarker;
    Marker orderMarker;

    public void addLocationMarker(LatLng location) {
        // Adds a draggable user marker and centers on it at zoom 13; both callers guard it with
        // firstMapCenter.
        locationMarker = this.aMap.addMarker(new MarkerOptions()
                .position(location)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(this.getResources(),
                        R.drawable.location_marker)))
                .draggable(true));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(13));
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(location));
    }

    @Override
    public void deactivate() {
        this.locationListener = null;
        // Stops and releases the client, so no more fixes reach locationCallback.
        if (this.locationClient != null) {
            this.locationClient.stopLocation();
            this.locationClient.onDestroy();
        }
        this.locationClient = null;
    }

    @Override
    public void onBusRouteSearched(BusRouteResult arg0, int arg1) {

    }

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.pro_map_porivion);
        appContext = this.getApplicationContext();
        mapView = (MapView) findViewById(R.id.map);
        // Order matters: mapView.onCreate comes before initLayout reads mapView.getMap(), and
        // initLocationClient creates the client that startLocating uses.
        mapView.onCreate(icicle);
        initLocationClient();
        startLocating();
        initLayout();

    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        // Cancelling the timer stops further worker polls before the location client is stopped
        // and released.
        locationTimer.cancel();
        stopLocating();
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
        super.onDestroy();

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult arg0, int arg1) {

    }

    @Override
    public void onLocationChanged(AMapLocation aLocation) {
        // Centers on the given location at zoom 18, but only while the map's listener is set.
        if (this.locationListener != null && aLocation != null) {
            LatLng sydney = new LatLng(aLocation.getLatitude(), aLocation.getLongitude());
            this.aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(sydney, 18));
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onRideRouteSearched(RideRouteResult arg0, int arg1) {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onWalkRouteSearched(final WalkRouteResult result, int errorCode) {

        // Only code 1000 with at least one path leads to the route; any other code, a null result
        // or an empty path list shows a still worker marker at the stored worker position.
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    this.walkResult = result;
                    // Only the first returned path is used for the animation.
                    this.walkPath = this.walkResult.getPaths().get(0);
                    int dis = (int) this.walkPath.getDistance();
                    int dur = (int) this.walkPath.getDuration();

                    String des = AmapUtil.formatDuration(dur) + "(" + AmapUtil.formatDistance(dis) + ")";
                    if (walkRouteEnabled) {
                        animateRouteMarker();
                    } else {
                        showCourierMarker(courierLatitude, courierLongitude);
                    }
                } else {
                    showCourierMarker(courierLatitude, courierLongitude);
                }
            } else {
                showCourierMarker(courierLatitude, courierLongitude);

            }
        } else {
            showCourierMarker(courierLatitude, courierLongitude);
        }

    }

    /**
     * Polls at the given period; a task runs on one schedule only, so the first call wins: 10 s
     * while no position has arrived yet, else 40 s.
     */
    private void scheduleLocationRefresh(long period) {
        if (!refreshScheduled) {
            refreshScheduled = true;
            locationTimer.schedule(locationTimerTask, period, period);
        }
    }

    private void startLocating() {
        enableLocationCache();
        // Applies the locationOption field with caching enabled, then starts fixes that go to
        // locationCallback; locationClient must already exist.
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    private void enableLocationCache() {
        locationOption.setLocationCacheEnable(true);
    }

    private void stopLocating() {
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    private void initLocationClient() {
        // The client starts with a high-accuracy, cached option and reports to locationCallback,
        // not to this activity's own onLocationChanged.
        locationClient = new AMapLocationClient(this);
        locationClient.setLocationOption(createLocationOption());
        // 设置定位监听
        locationClient.setLocationListener(locationCallback);
    }

    private AMapLocationClientOption createLocationOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setLocationCacheEnable(true);
        return option;
    }

}
