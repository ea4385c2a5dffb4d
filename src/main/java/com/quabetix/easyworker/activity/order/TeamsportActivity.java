/*
 * Shows a map centred on one location fix of the device and plots nearby workers for the
 * casual-job type given by the launching intent. onCreate ties the MapView to the activity
 * lifecycle, then initViews sets up the map, navigation bar, models and a new ORDER. Because the
 * activity is the map's location source, the map calls activate, which starts a single
 * high-accuracy fix. onLocationChanged saves the coordinates, fills the departure for type 1 and
 * asks for the nearby list, whose reply replaces every marker. Model callbacks share serviceType
 * and order to show toasts and errors or to open the unlock or transport screen with the order.
 */
package com.quabetix.easyworker.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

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
import com.talvatro.listener.DatePickerListener;
import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.activity.account.LoginActivity;
import com.quabetix.easyworker.activity.temporary.CallTransportActivity;
import com.quabetix.easyworker.activity.temporary.CallUnlockActivity;
import com.quabetix.easyworker.component.NavigationBar;
import com.quabetix.easyworker.constants.DictConstants;
import com.quabetix.easyworker.gson.Workerlocation;
import com.quabetix.easyworker.gson.Workerlocationsend;
import com.quabetix.easyworker.model.OrderModel.IOrderModelDelegate;
import com.quabetix.easyworker.model.OrderModel.OrderModel;
import com.quabetix.easyworker.model.PriceModel.IPriceModelDelegate;
import com.quabetix.easyworker.model.PriceModel.PriceModel;
import com.quabetix.easyworker.model.ServiceInfoModel.IServiceModelDelegate;
import com.quabetix.easyworker.model.ServiceInfoModel.ServiceInfoModel;
import com.quabetix.easyworker.model.TemporaryModel.ITemporaryTimeDelegate;
import com.quabetix.easyworker.model.TemporaryModel.TemporaryModel;
import com.quabetix.easyworker.popup.OperationPopup;
import com.quabetix.easyworker.protocol.LOCK;
import com.quabetix.easyworker.protocol.ORDER;
import com.quabetix.easyworker.protocol.SERVICE_INFO;
import com.quabetix.easyworker.protocol.TEMPORARY;
import com.quabetix.easyworker.protocol.TRANSPORT;
import com.quabetix.easyworker.util.UserPrefs;

import java.util.ArrayList;
import java.util.Date;

// 零工
public class TeamsportActivity extends BaseActivity implements
		View.OnClickListener, AMapLocationListener, AMap.OnMarkerClickListener,
		LocationSource, DatePickerListener, NavigationBar.NavigationBarListener,
		OperationPopup.OperationCallback, IOrderModelDelegate, IPriceModelDelegate,
		IServiceModelDelegate, ITemporaryTimeDelegate {
	private AMap aMap;
	private MapView mapView;
	private AMapLocationClient locationClient;
	private AMapLocationClientOption locationOption;
	/**
	 * Handed over by the map in activate and cleared in deactivate; onLocationChanged ignores
	 * fixes while it is null.
	 */
	private OnLocationChangedListener locationChangedListener;

	/**
	 * Coordinates of the last successful fix, written in onLocationChanged.
	 */
	private double latitude;
	private double longitude;
	/**
	 * Read from the "temporary_service" extra, default 3; it indexes casualJobNames at serviceType
	 * - 1 and the icon array directly, so it must be at least 1 and at most 6 for the icons.
	 */
	private int serviceType;

	/**
	 * Order under construction: skill set in initOrder, departure for type 1, unit price from the
	 * price callback, then passed to the next screen in net4getyes.
	 */
	private ORDER order;

	private OrderModel orderModel;
	private ServiceInfoModel serviceInfoModel;
	private PriceModel priceModel;
	private TemporaryModel temporaryModel;

	/**
	 * Markers from the latest nearby reply only; net4getNearByListSuccess removes them from the
	 * map before adding new ones.
	 */
	private ArrayList<Marker> markers = new ArrayList<Marker>();
	private NavigationBar navigationBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pro_activity_teamsport);
		mapView = (MapView) findViewById(R.id.map);
		// The MapView must receive onCreate before getMap is called in initViews.
		mapView.onCreate(savedInstanceState);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	private void initViews() {
		// The map is fetched and configured only once, even if initViews ran again.
		if (aMap == null) {
			aMap = mapView.getMap();
			setupMap();
		}
		initNavigationBar();
		// Models must exist before initOrder, which calls serviceInfoModel and temporaryModel.
		initModels();
		initOrder();
		setNavigationTitle();
	}

	private void initNavigationBar() {
		navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
		navigationBar.setNavigationBarListener(this);
	}

	private void initModels() {
		orderModel = new OrderModel();
		serviceInfoModel = new ServiceInfoModel();
		priceModel = new PriceModel();
		temporaryModel = new TemporaryModel();
	}

	private void initOrder() {
		serviceType = getIntent().getIntExtra("temporary_service", 3);
		order = new ORDER();
		order.setSkill(serviceType);
		// Type 6 loads plumber info and type 5 asks for the temporary work time; other types load
		// neither.
		if (serviceType == 6) {
			serviceInfoModel.getPlumberInfo(this);
		}
		requestTemporaryTime();
	}

	private void requestTemporaryTime() {
		if (serviceType == 5) {
			temporaryModel.getTemporaryTime(this);
		}
	}

	private void setNavigationTitle() {
		// With serviceType 3 the title is casualJobNames[2].
		navigationBar.setNaviTitle(DictConstants.casualJobNames[serviceType - 1]);
		afterTitleSet();
	}

	private void afterTitleSet() {

	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		// Stops and destroys the location client and drops the map's listener.
		deactivate();
	}

	/**
	 * 设置一些amap的属性
	 */
	private void setupMap() {
		aMap.setLocationSource(this);// 设置定位监听
		aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
		aMap.getUiSettings().setZoomControlsEnabled(false);
		aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
		aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
		aMap.setOnMarkerClickListener(this);
	}

	/**
	 * Index 0 is a placeholder so the array can be indexed by serviceType directly; type 4 picks
	 * the homemarking icon.
	 */
	private int getMarkerIconRes() {
		int[] icons = new int[]{
				0,
				R.mipmap.pro_img_errand_marker_yellow,
				R.mipmap.pro_img_unlock_marker_yellow,
				R.mipmap.pro_img_transport_marker_yellow,
				R.mipmap.pro_img_homemarking_marker_yellow,
				R.mipmap.pro_img_coolie_marker_yellow,
				R.mipmap.pro_img_plumber_marker_yellow
		};
		return icons[serviceType];
	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		if (locationChangedListener != null && aMapLocation != null) {
			// Error code 0 marks a successful fix; any other code is only logged.
			if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
				locationChangedListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
				latitude = aMapLocation.getLatitude();
				longitude = aMapLocation.getLongitude();
				if(serviceType==1){
					order.setDeparture(aMapLocation.getPoiName());
					// Locations are sent as "longitude,latitude", the same order the nearby reply
					// is parsed back from.
					order.setDeparture_location(aMapLocation.getLongitude()+","+aMapLocation.getLatitude());
				}
				if (serviceType == 6) {
				} else if (serviceType == 2) {
				}
				dismissProgress();
				aMap.moveCamera(CameraUpdateFactory.zoomTo(13));
				// The reply arrives in net4getNearByListSuccess with this activity as delegate.
				orderModel.getNearByList(serviceType, aMapLocation.getLongitude()+","+aMapLocation.getLatitude(), this);
			} else {
				String errText = "定位失败,"
						+ aMapLocation.getErrorCode()
						+ ": "
						+ aMapLocation.getErrorInfo();
				Log.e("AmapErr", errText);
			}
		}
	}

	private void onPlumberLoaded() {

	}

	@Override
	public void activate(OnLocationChangedListener onLocationChangedListener) {
		locationChangedListener = onLocationChangedListener;
		// The client is built only once per activate cycle, and setOnceLocation(true) means it
		// delivers a single fix.
		if (locationClient == null) {
			locationClient = new AMapLocationClient(this);
			locationOption = new AMapLocationClientOption();
			// 设置定位监听
			locationClient.setLocationListener(this);
			// 设置为高精度定位模式
			locationOption
					.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			// 设置定位参数
			locationOption.setOnceLocation(true);
			locationClient.setLocationOption(locationOption);
			locationClient.startLocation();
		}
	}

	@Override
	public void deactivate() {
		locationChangedListener = null;
		if (locationClient != null) {
			locationClient.stopLocation();
			locationClient.onDestroy();
		}
		// Setting the client to null lets a later activate build a fresh one.
		locationClient = null;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		if (aMap != null) {
			// A tap while logged out opens the login screen; returning false leaves the map's
			// default marker handling in place.
			if (!UserPrefs.isLoggedIn()) {
				startActivity(new Intent(this, LoginActivity.class));
			} else {
				for (int i = 0; i < markers.size(); i++) {
					if (markers.get(i).equals(marker)) {
					}
				}
			}

		}
		return false;
	}

	@Override
	public void onBackClick() {
		finish();
	}

	@Override
	public void onRightClick() {

	}

	@Override
	public void onOperationSelected(int flag) {
	}

	@Override
	public void onDateSelected(Date date) {
	}

	/**
	 * Shows the server's message as a toast after hiding the progress indicator.
	 */
	@Override
	public void net4getno(String text) {
		dismissProgress();
		showToast(text);
	}

	@Override
	public void onRequestFailed(String url, String message, int code) {
		// Any failed request hides the progress indicator and shows an error chosen by its code.
		dismissProgress();
		showError(code);
	}

	/**
	 * Type 2 opens the unlock screen and type 3 the transport screen, each with isSystem true and
	 * the current order; other types only hide the progress indicator.
	 */
	@Override
	public void net4getyes() {
		dismissProgress();
		Intent intent = new Intent();
		switch (serviceType) {
		case 2:
			intent = new Intent(this, CallUnlockActivity.class);
			intent.putExtra("isSystem", true);
			intent.putExtra("order", order);
			startActivity(intent);
			break;
		case 3:
			intent = new Intent(this, CallTransportActivity.class);
			intent.putExtra("isSystem", true);
			intent.putExtra("order", order);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void net4createOrderSuccess(ORDER order) {
		showToast("创建成功");
	}

	@Override
	public void net4getTransportSuccess(TRANSPORT transport) {
	}

	@Override
	public void net4getLockSuccess(LOCK lock) {
	}

	@Override
	public void net4getPriceSuccess(String price) {
		// Stored on the order so the price goes with it to the next screen.
		order.setOrder_unitprice(price);
	}

	@Override
	public void net4getNearByListSuccess(ArrayList<TEMPORARY> temporaries) {
		// The list is rebuilt from each response, so it holds only the markers added by the latest
		// nearby query. Markers from an earlier response are removed from the map first.
		for (int i = 0; i < markers.size(); i++) {
			markers.get(i).remove();
		}
		markers.clear();
		for (int i = 0; i < temporaries.size(); i++) {
			String location = temporaries.get(i).getLocation();
			// str[0] is longitude and str[1] latitude, while LatLng takes latitude first;
			// "116.4,39.9" becomes LatLng(39.9, 116.4).
			String[]str=location.split(",");
			MarkerOptions options = new MarkerOptions()
					.position(new LatLng(Double.parseDouble(str[1]),Double.parseDouble(str[0])))
					.icon(BitmapDescriptorFactory.fromResource(getMarkerIconRes()));
			// Each marker uses the icon for the current serviceType, so all markers in one reply
			// share one icon.
			Marker marker = aMap.addMarker(options);
			markers.add(marker);
		}
	}

	@Override
	public void net4getWorkTimeSuccess(String workType,
			String deadline) {
	}

	@Override
	public void net4getonedan(Workerlocationsend workerlocationsend) {
	}

	/**
	 * Continues to net4getyes only if the current time in seconds is more than 900 s before the
	 * first entry's type_time; with type_time 10000, a time of 9000 passes (9000 < 9100) but 9200
	 * is refused with a toast.
	 */
	@Override
	public void net4gettwodan(Workerlocation workerlocation) {
		new Date().getTime();
		// 预约订单开始前15分钟内不能再发送订单
		if (System.currentTimeMillis() / 1000 < workerlocation.getData().get(0)
				.getType_time() - 60 * 15) {
			net4getyes();
		} else {
			showToast("您有预约订单即将开始，无法发送订单");
			dismissProgress();
		}
	}

	@Override
	public void net4getyuyue() {
		// ac_type 1 is passed to the order center screen that opens after a booking.
		Intent intent = new Intent(this,OrderCenterActivity.class);
		intent.putExtra("ac_type",1);
		startActivity(intent);
	}

	@Override
	public void net4getPlumberSuccess(ArrayList<SERVICE_INFO> serviceInfos) {
		// Plumber info is received here for type 6, requested in initOrder.
		onPlumberLoaded();
	}

}
