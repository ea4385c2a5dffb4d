/*
 * Reports the worker's position for one order to the server every 20 seconds while running.
 * onCreate builds an AMap client with a 10-second interval that keeps latitude and longitude
 * current, and a Timer whose task posts message 1 to handler; the handler then calls
 * OrderModel.sendocation with the order ids taken from the start intent. If no location has
 * arrived yet, NearbyUploadManager's coordinates are sent instead. onDestroy cancels the timer and
 * stops and frees the client.
 */
package com.quabetix.easyworker.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.quabetix.easyworker.util.location.NearbyUploadManager;
import com.quabetix.easyworker.gson.Eliminate;
import com.quabetix.easyworker.gson.Workerlocation;
import com.quabetix.easyworker.model.OrderModel.IOrderOperateDelegate;
import com.quabetix.easyworker.model.OrderModel.OrderModel;
import com.quabetix.easyworker.protocol.ORDER;
import com.quabetix.easyworker.protocol.REASON;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class servicelocation extends Service implements IOrderOperateDelegate {
	private AMapLocationClient locationClient = null;
	/**
	 * initLocationClient replaces this with createLocationOption's result; startLocating then
	 * turns the cache on again and applies it a second time.
	 */
	private AMapLocationClientOption locationOption = new AMapLocationClientOption();
	private OrderModel orderModel;

	private double latitude = 0;
	private double longitude = 0;

	/**
	 * Both come from the start intent and are 0 until a start command with extras arrives, so
	 * uploads made before then report 0.
	 */
	private int orderUid;
	private int orderId;
	private TimerTask locationTimerTask;

	private void startLocating() {
		this.enableLocationCache();
		locationClient.setLocationOption(locationOption);

		locationClient.startLocation();
	}

	private void enableLocationCache() {
		locationOption.setLocationCacheEnable(true);
	}

	private AMapLocationClientOption createLocationOption() {
		AMapLocationClientOption locationOption = new AMapLocationClientOption();
		locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);// 可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
		locationOption.setLocationCacheEnable(true);
		// 10000 ms, half of the 20 000 ms upload period, so more than one location result can
		// arrive between uploads.
		locationOption.setInterval(10000);// 可选，设置定位间隔。默认为2秒

		return locationOption;
	}

	private void initLocationClient() {
		locationClient = new AMapLocationClient(this);
		locationOption = createLocationOption();
		locationClient.setLocationOption(locationOption);
		// 注册监听函数
		locationClient.setLocationListener(locationListener);
	}

	private void stopLocating() {
		locationClient.stopLocation();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The client has to exist before startLocating uses it; timer and handler are field
		// initialisers and already exist when onCreate runs.
		initLocationClient();
		orderModel = new OrderModel();
		locationTimerTask = new TimerTask() {
			@Override
			public void run() {
				// The Timer thread does not upload; it passes message 1 to handler, which was
				// created with the service and handles it on the main thread.
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			}
		};
		/***循环时间**/
		timer.schedule(locationTimerTask, 20 * 1000, 20 * 1000);

		startLocating();
	}

	@Override
	public void onDestroy() {
		// The schedule is cancelled before the location client is stopped, unregistered and freed.
		timer.cancel();
		stopLocating();
		locationClient.unRegisterLocationListener(locationListener);
		locationClient.onDestroy();
		super.onDestroy();
	}

	AMapLocationListener locationListener = new AMapLocationListener() {

		public void onLocationChanged(AMapLocation loc) {
			// A null or failed result is ignored, so the last fix remains in place for the next upload.
			if (loc != null && loc.getErrorCode() == 0) {
				latitude = loc.getLatitude();
				longitude = loc.getLongitude();
				if (latitude != 0 && longitude != 0) {
				}
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent leaves orderId and orderUid as they were; each start with extras
		// overwrites them, and a missing key reads as 0.
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			orderId = bundle.getInt("order_id");
			orderUid = bundle.getInt("order_uid");
		}
		return super.onStartCommand(intent, flags, startId);
	}

	private final Timer timer = new Timer();
	// 定时上报位置，未定位到时使用已保存的位置
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Only latitude is tested: 0 means no location has succeeded yet, so the
			// NearbyUploadManager coordinates are sent in its place, as happens on the first
			// upload if locating is slow.
			if (latitude != 0) {
				// This service is passed as the delegate, and its callbacks all have empty bodies,
				// so the upload's result is not acted on.
				orderModel.sendocation(orderUid, orderId, latitude, longitude, servicelocation.this);
			} else {
				orderModel.sendocation(orderUid, orderId, NearbyUploadManager.latitude, NearbyUploadManager.longitude, servicelocation.this);
			}
			super.handleMessage(msg);
		}

	};

	@Override
	public void net4getshibai() {

	}

	@Override
	public void net4refuseOrderSuccess() {

	}

	@Override
	public void net4acceptOrderSuccess() {

	}

	@Override
	public void net4getOrderEliminate(ArrayList<Eliminate> list) {

	}

	@Override
	public void net4offOrderSuccess() {

	}

	@Override
	public void net4checkOrDepartSuccess() {

	}

	@Override
	public void net4arriveDestinationSuccess() {

	}

	@Override
	public void net4sureWorkFailureSuccess() {

	}

	@Override
	public void net4workFinishSuccess() {

	}
	@Override
	public void net4getorderid(Workerlocation mWorkerlocation){
		
	}

	@Override
	public void new4getorderqueding(){
		
	}
	@Override
	public void dashang(){
		
	}
	@Override
	public void net4orderwanchengzhifu(String msg){
		
	}
	@Override
	public void net4getOrderCenterSuccess(ArrayList<ORDER> list) {

	}

	@Override
	public void net4getOrderServicesSuccess(ArrayList<ORDER> list) {

	}

	@Override
	public void net4getOrderDetailsSuccess(ORDER mOrder) {

	}

	@Override
	public void net4getOrderRefreshInfo(ORDER mOrder) {

	}

	@Override
	public void net4delOrderSuccess() {

	}

	@Override
	public void net4getReasonListInfo(ArrayList<REASON> list) {

	}

	@Override
	public void onRequestFailed(String url, String message, int code) {

	}

	@Override
	public void onResponse(String url, JSONObject response) {

	}
}
