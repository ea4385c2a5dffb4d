/*
 * Shows one temporary order to either a customer or a worker and drives it through its flow states
 * from the buttons. onCreate reads the order id and the customer flag from the intent, builds the
 * location client, the upload timer and the views, then asks OrderModel for the details. Each
 * details reply is stored in order and repaints the screen, and each successful action triggers
 * another details request, so the UI always follows the server. Location fixes write latitude and
 * longitude, which the timer-driven handler uploads every ten seconds once a fix exists.
 */
package com.quabetix.easyworker.activity.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.navi.model.NaviLatLng;
import com.mykar.framework.ui.view.image.CircleImageView;
import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.util.location.NearbyUploadManager;
import com.quabetix.easyworker.format.TextStyleHelper;
import com.quabetix.easyworker.activity.comment.CommentServiceActivity;
import com.quabetix.easyworker.activity.pay.PayActivity;
import com.quabetix.easyworker.component.Custom_OrderDescs;
import com.quabetix.easyworker.component.Custom_OrderTopInfo;
import com.quabetix.easyworker.component.NavigationBar;
import com.quabetix.easyworker.component.RegularListView;
import com.quabetix.easyworker.event.OrderStateEvent;
import com.quabetix.easyworker.gson.Eliminate;
import com.quabetix.easyworker.gson.Workerlocation;
import com.quabetix.easyworker.model.OrderModel.IOrderOperateDelegate;
import com.quabetix.easyworker.model.OrderModel.OrderModel;
import com.quabetix.easyworker.model.TemporaryModel.ITemporaryTimeDelegate;
import com.quabetix.easyworker.model.TemporaryModel.TemporaryModel;
import com.quabetix.easyworker.popup.ResumeChoosePopup;
import com.quabetix.easyworker.protocol.ORDER;
import com.quabetix.easyworker.protocol.REASON;
import com.quabetix.easyworker.service.servicelocation;
import com.quabetix.easyworker.util.CountdownTextTimer;
import com.quabetix.easyworker.util.LocationUtils;
import com.quabetix.easyworker.util.PhoneValidator;
import com.quabetix.easyworker.dialog.ConfirmDialog;
import com.quabetix.easyworker.dialog.DialogCallback;
import com.quabetix.navi.GPSNaviActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

//临时工单
public class OrderBanActivity extends com.quabetix.BeeFramework.activity.BaseActivity implements View.OnClickListener,CountdownTextTimer.CountdownListener,NavigationBar.NavigationBarListener,ResumeChoosePopup.OnResumeChooseListener,IOrderOperateDelegate,ITemporaryTimeDelegate{
	/**
	 * Created in loadData, so every callback and handler path that uses it depends on onCreate
	 * having reached that step.
	 */
	private OrderModel orderModel;
	private TemporaryModel temporaryModel;
	/**
	 * Null until the first details reply arrives. onClick checks for null, and each reload
	 * replaces the whole object.
	 */
	private ORDER order;
	private ResumeChoosePopup actionDialog;
	/**
	 * Nothing in this class assigns it, so it keeps its default 0. It is forwarded to the map
	 * screen and picks the branch in onChoose.
	 */
	private int type;
	/**
	 * Taken from the "order_id" extra and defaulting to 0. All model requests for this screen use
	 * it.
	 */
	private int orderId;
	private NavigationBar navigationBar;
	
	private Custom_OrderTopInfo topInfo;
	private View expenseView;
	private TextView expenseMoneyText;
	private TextView mileageDescText;
	private TextView waitMoneyText;
	private TextView mileageMoneyText;
	private TextView addMoneyText;
	private TextView serviceInfosText;
	private View needPayView;
	private TextView serviceInfoText;
	private TextView payMoneyText;

	private View customerView;
	private CircleImageView avatarImage;
	private TextView nameText;
	private Custom_OrderDescs addressView;

	private View consignorView;
	private TextView consignorNameText;
	private ImageView consignorCallButton;
	private View receiverView;
	private TextView receiverNameText;
	private ImageView receiverCallButton;
	private Custom_OrderDescs serviceView;
	private Custom_OrderDescs timeView;
	private Custom_OrderDescs departView;
	private Custom_OrderDescs destinationView;
	private Custom_OrderDescs locationView;

	private TextView workTimeText;
	private RegularListView casualList;

	private Button primaryButton;
	private Button leftButton;
	private Button rightButton;

	private View customerInfoView;
	private TextView idCodeText;
	private TextView customerNameText;
	private TextView mobileText;
	
	private TextView statusText;
	private TextView descriptionText;
	
	private MediaPlayer mediaPlayer;


	private AMapLocationClient locationClient = null;
	private AMapLocationClientOption locationOption = new AMapLocationClientOption();
	/**
	 * Set only when the "isCustomer" extra equals exactly 1. Any other value, or a missing extra,
	 * makes this the worker view.
	 */
	private boolean isCustomer = false;
	/**
	 * Written by the location listener and read by the handler. A value of 0 means no fix has
	 * arrived yet, and the handler uploads nothing.
	 */
	double latitude = 0;
	double longitude = 0;
	/**
	 * Makes the first good fix upload at once instead of waiting up to one timer period.
	 */
	private boolean firstLocation=true;
	/**
	 * Cancelled in onDestroy. A cancelled Timer cannot schedule again, so initNavigation must run
	 * only once per instance.
	 */
	private final Timer timer = new Timer();
	private TimerTask locationTask;
	private int flowState = 0;
	/**
	 * Created during field initialisation on the main thread, so the timer thread's messages run
	 * here on the UI thread. The message content is ignored, and each message is simply one upload
	 * attempt.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			if (latitude != 0) {
				orderModel.sendocation(order.getOrder_uid(),orderId, latitude, longitude,
						OrderBanActivity.this);

			}

			super.handleMessage(msg);
		}

	};
	/**
	 * The first callback only dismisses the dialog. The second runs the action code: 1 dials the
	 * number stored by callPhone, 2 calls offOrders with 5, 3 calls offOrder with 5, 6 calls
	 * offOrder with 2, and 4 or any other value does nothing extra.
	 */
	private void showConfirmDialog(final int action, String title, String content) {
			final ConfirmDialog dialog = new ConfirmDialog(this);
			dialog.setTitle(title).setContent(content).show();
			dialog.setListeners(new DialogCallback() {
				@Override
				public void onClick() {
					dialog.dismiss();
				}
			}, new DialogCallback() {
				@Override
				public void onClick() {
					switch (action) {
					case 1:
						// ACTION_DIAL only opens the dialer with the number filled in, so no call
						// permission is needed.
						Intent intent = new Intent(Intent.ACTION_DIAL);
						intent.setData(Uri.parse("tel:" + phone));
						startActivity(intent);
						break;
					case 2:
						com.mykar.framework.log.Logger.log("json", "到这里了");
						orderModel.offOrders(orderId, 5, OrderBanActivity.this);
						break;
					case 6:
						orderModel.offOrder(orderId, 2, OrderBanActivity.this);
						break;
					case 3:
						orderModel.offOrder(orderId, 5, OrderBanActivity.this);
						break;
					case 4:
						dialog.dismiss();
						break;
					default:
						break;
					}
					
					// Runs after every action code, so the dialog closes even when the code
					// matched nothing.
					dialog.dismiss();
				}
			});
	}

		

	/**
	 * The number must pass PhoneValidator before it is saved into phone, because action 1 of
	 * showConfirmDialog reads that field. Every call in this class passes false, so the receiver
	 * prompt is the one shown for both sides.
	 */
	private void callPhone(String phone, boolean allowExit) { //拨打电话
		if (PhoneValidator.isValidPhone(phone)) {
			this.phone = phone;
			if (isCustomer) {
				if (allowExit) {
					showConfirmDialog(1, phone, "拨打工人电话");
				} else {
					showConfirmDialog(1, phone, "拨打接货人电话");
				}
			} else {
				if (allowExit) {
					showConfirmDialog(1, phone, "拨打客户电话");
				} else {
					showConfirmDialog(1, phone, "拨打接货人电话");
				}
			}
		} else {
			showToast("对方的手机号有误");
		}
	}

	private String phone;

	@Override
	public void onCancel() {

	}

	/**
	 * Both callers pass true and false, which gives list mode, the send button text, the refusal
	 * title and the second failure message. The chosen option comes back through onChoose.
	 */
	private void showRefuseDialog(boolean addVisible, boolean isUnlock) {
		actionDialog.setListMode(addVisible);
		actionDialog.setSureText(addVisible == true ? "发送" : "确认");
		actionDialog.setTitle(addVisible == true ? "拒接原因" : "");
		actionDialog.setContent(isUnlock == true ? "确认临时工开锁失败吗？\n"
				+ "确认后，请等待临时工确认" : "确认临时工疏通失败吗？\n" + "确认后，请等待临时工确认");
		actionDialog.show2();
	}

	/**
	 * Only the left button's colour changes here; its click handling is not affected.
	 */
	@Override
	public void onCountdownFinished() {
		leftButton.setBackgroundColor(Color.parseColor("#ffc800"));
	}

	/**
	 * Collects the name of every installed package and then checks membership. A null package list
	 * counts as not installed.
	 */
	public static boolean isPackageInstalled(Context context, String pkgName) {
		final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
		List<String> pName = new ArrayList<String>();// 用于存储所有已安装程序的包名
		// 从pinfo中将包名字逐一取出，压入pName list中
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				pName.add(pinfo.get(i).packageName);
			}
		}

		return pName.contains(pkgName);// 判断pName中是否有目标程序的包名，有TRUE，没有FALSE
	}

	/**
	 * Element i of the result is the reason text of element i of data. onChoose looks up
	 * orderModel.reasons by the chosen index, so both lists must be in the same order.
	 */
	private String[] toReasonArray(ArrayList<REASON> data) {
		String[] temp = new String[data.size()];
		for (int i = 0; i < data.size(); i++) {
			REASON item = data.get(i);
			temp[i] = item.getReason();
		}

		return temp;
	}

	/**
	 * For "a,b" the constructor receives b first and a second. This matches onClick, which treats
	 * field 0 as longitude and field 1 as latitude. Fewer than two fields, or text that is not a
	 * number, throws.
	 */
	private NaviLatLng parseLatLng(String text) {
		String[] points = text.split(",");
		double longitude = Double.parseDouble(points[1]);
		double latitude = Double.parseDouble(points[0]);

		return new NaviLatLng(longitude, latitude);
	}

	/**
	 * Routes the popup's choice and cancel events back to onChoose and onCancel.
	 */
	private void initDialog() {
		actionDialog = new ResumeChoosePopup(this);
		actionDialog.setListener(this);
	}

	/**
	 * Starts three independent requests whose replies come back through the delegate methods
	 * below. The progress shown here is cleared by onRequestFailed on failure.
	 */
	private void loadData() {
		orderModel = new OrderModel();
		showProgress(null);
		orderModel.getOrderDetails(orderId, OrderBanActivity.this);
		orderModel.getdingdansss(OrderBanActivity.this);
		temporaryModel =new TemporaryModel();
		temporaryModel.getTemporaryTime(OrderBanActivity.this);
	}

	/**
	 * Must run before loadData, because the reply callbacks write into these views. The list's
	 * item clicks are deliberately consumed without action.
	 */
	private void findViews() {
		topInfo = (Custom_OrderTopInfo) findViewById(R.id.top_view);

		expenseView = findViewById(R.id.view_expense);
		expenseMoneyText = (TextView) findViewById(R.id.txt_expense_money);
		mileageDescText = (TextView) findViewById(R.id.txt_mileage_desc);
		waitMoneyText = (TextView) findViewById(R.id.txt_wait_money);
		mileageMoneyText = (TextView) findViewById(R.id.txt_mileage_money);
		addMoneyText = (TextView) findViewById(R.id.txt_expense_moneys);
		serviceInfosText = (TextView) findViewById(R.id.txt_service_infos);

		needPayView = findViewById(R.id.view_need_pay);
		serviceInfoText = (TextView) findViewById(R.id.txt_service_info);
		payMoneyText = (TextView) findViewById(R.id.txt_pay_money);

		customerView = findViewById(R.id.view_customer);
		avatarImage = (CircleImageView) findViewById(R.id.img_avatar);
		nameText = (TextView) findViewById(R.id.txt_name);
		addressView = (Custom_OrderDescs) findViewById(R.id.bt_address);

		consignorView = findViewById(R.id.view_consignor);
		consignorNameText = (TextView) findViewById(R.id.txt_consignor_name);
		consignorCallButton = (ImageView) findViewById(R.id.bt_consignor_call);
		receiverView = findViewById(R.id.view_receiver);
		receiverNameText = (TextView) findViewById(R.id.txt_receiver_name);
		receiverCallButton = (ImageView) findViewById(R.id.bt_receiver_call);
		serviceView = (Custom_OrderDescs) findViewById(R.id.bt_service);
		timeView = (Custom_OrderDescs) findViewById(R.id.bt_time);
		departView = (Custom_OrderDescs) findViewById(R.id.bt_depart);
		destinationView = (Custom_OrderDescs) findViewById(R.id.bt_destination);
		locationView = (Custom_OrderDescs) findViewById(R.id.bt_weizhi);

		workTimeText = (TextView) findViewById(R.id.txt_work_time);
		primaryButton = (Button) findViewById(R.id.btn_one);
		leftButton = (Button) findViewById(R.id.btn_left);
		rightButton = (Button) findViewById(R.id.btn_right);
		descriptionText= (TextView) findViewById(R.id.txt_order_description);
		casualList= (RegularListView) findViewById(R.id.list_casual);

		customerInfoView = findViewById(R.id.view_customer_info);
		idCodeText = (TextView) findViewById(R.id.txt_idcode);
		customerNameText = (TextView) findViewById(R.id.txt_customer_name);
		mobileText = (TextView) findViewById(R.id.txt_mobile);

		statusText = (TextView) findViewById(R.id.txt_order_status);
		
		consignorCallButton.setOnClickListener(this);
		receiverCallButton.setOnClickListener(this);
		departView.setOnClickListener(this);
		locationView.setOnClickListener(this);
		destinationView.setOnClickListener(this);
		primaryButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		casualList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});

	}

	/**
	 * A TimerTask runs on the timer's own thread, so it only posts a message and leaves the upload
	 * to handler. The delay and the period both come from createLocationOption, so the first
	 * upload attempt is 10000 ms after start and then every 10000 ms.
	 */
	private void initNavigation() {
		navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
		navigationBar.setNavigationBarListener(this);
		locationTask = new TimerTask() {

			@Override
			public void run() {
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
		};
		long interval = createLocationOption().getInterval();
		timer.schedule(locationTask, interval, interval);
	}

	private String destLongitude;
	private String destLatitude;

	/**
	 * destLatitude and destLongitude must already be set, and the only caller, onClick, sets them
	 * just before calling. With neither external map package installed, the built-in navigation
	 * screen opens with the parsed order location. Otherwise the first package is preferred over
	 * the second. A malformed intent URI is only logged, and nothing opens.
	 */
	private void startNavigation() {
		if (!isPackageInstalled(this, "com.baidu.BaiduMap")
				&& !isPackageInstalled(this, "com.autonavi.minimap")) {
			Intent intent = new Intent(this, GPSNaviActivity.class);
			intent.putExtra("end_location", parseLatLng(order.getPlace_location()));
			startActivity(intent);
		} else {

			if (isPackageInstalled(this, "com.baidu.BaiduMap")) {
				Intent intent;
				try {
					intent = Intent
							.getIntent("intent://map/direction?destination=latlng:"
									+ destLatitude
									+ ","
									+ destLongitude
									+ "|name:我的目的地&mode=driving&region=目的地&src=#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
					
					OrderBanActivity.this.startActivity(intent);
				} catch (URISyntaxException e) {
					com.mykar.framework.log.Logger.log("intent", e.getMessage());
				}
			} else if (isPackageInstalled(this, "com.autonavi.minimap")) {

				Intent intent=new Intent();
				// The route start comes from NearbyUploadManager's static coordinates, not from
				// this activity's latitude and longitude.
				intent.setData(Uri.parse("androidamap://route?sourceApplication=softname&slat="+NearbyUploadManager.latitude+"&slon="+NearbyUploadManager.longitude+"&dlat="+destLatitude+"&dlon="+destLongitude+"&dname=目的地&dev=0&m=0&t=2"));

				OrderBanActivity.this.startActivity(intent);

			}

		}
	}

	private void stopLocationService() {
		Intent intent = new Intent(this, servicelocation.class);
		stopService(intent);
	}

	
	/**
	 * Runs after every details reply. An empty address hides the row, and the later steps depend
	 * on order already being set.
	 */
	private void refreshOrderInfo() {
		addressView.setContent(order.getPlace_address());
		if(order.getPlace_address().equals("")){
			addressView.setVisibility(View.GONE);
		}



		if (isCustomer) {
		}
		refreshStatusTitle();
		refreshPrices();
		startLocationService(); // 开启位置服务

	}

	/**
	 * Worker side only, and only for order status 1 or 2. Because every reload comes through here,
	 * startService can be sent several times while the service is running. The in-activity client
	 * is also started, and it feeds latitude and longitude.
	 */
	private void startLocationService() {
		if (!isCustomer) { // 工人端
			if (order.getOrder_status() == 1
					|| order.getOrder_status() == 2) {

				Intent intent = new Intent(this, servicelocation.class);
				intent.putExtra("order_id", order.getOrder_id());
				intent.putExtra("order_uid", order.getOrder_uid());
				startService(intent);
				locationClient.startLocation();

			}
		}
	}

	private void refreshPrices() {
		expenseMoneyText.setText(TextStyleHelper.formatPrice(order.getOrder_price()));
		mileageMoneyText.setText(order.getOrder_unitprice() + "元");
		addMoneyText.setText(order.getAdd_money()+"元");
		mileageDescText.setText("里程(" + order.getKm() + "公里)");
		waitMoneyText.setText(TextStyleHelper.formatPrice(order.getWait_money()));
	}

	/**
	 * Status 1 or 2 also shows the right navigation button. Any other status leaves the title and
	 * that button as they were.
	 */
	private void refreshStatusTitle() {
		switch (order.getOrder_status()) {
		case 1: {
			navigationBar.setNaviTitle("等待服务");
			navigationBar.setRightVisible(true);
			break;
		}
		case 2: {
			navigationBar.setNaviTitle("服务进行中");
			navigationBar.setRightVisible(true);
			break;
		}
		case 3: {
			navigationBar.setNaviTitle("成功支付");
			break;
		}
		case 4: {
			navigationBar.setNaviTitle("订单关闭");
			break;
		}

		}
	}

	/**
	 * The reply goes to net4getOrderDetailsSuccess, which repaints the whole screen.
	 */
	private void reloadOrder() {
		orderModel.getOrderDetails(orderId, OrderBanActivity.this);
	}

	/**
	 * isCustomer has to be set before handleFlowState, which checks it. initNavigation has to run
	 * before loadData, because refreshStatusTitle uses navigationBar. EventBus registration comes
	 * first, so events sent during setup are not missed.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pro_activity_casual_banyun);
		EventBus.getDefault().register(this);
		orderId = getIntent().getIntExtra("order_id", 0);
		flowState = getIntent().getIntExtra("order_flow_state", 0); 
		if (getIntent().getIntExtra("isCustomer",0)==1) { 
	
			isCustomer = true;
		}
		if (flowState != 0) {
			handleFlowState(flowState);

		}
		initLocation();
		initNavigation();
		initDialog();
		findViews();
		loadData();

	}

	/**
	 * Only configures the client; startLocationService is what starts it.
	 */
	private void initLocation() {
		locationClient = new AMapLocationClient(this);
		
		locationClient.setLocationOption(createLocationOption());
		locationClient.setLocationListener(locationListener);
	}

	private void stopLocation() {
		locationClient.stopLocation();
	}
	
	/**
	 * Builds a new option on every call. The 10000 ms interval drives both the location client and
	 * the upload timer, so changing it changes both.
	 */
	private AMapLocationClientOption createLocationOption() {
		AMapLocationClientOption option = new AMapLocationClientOption();
		option.setLocationMode(AMapLocationMode.Hight_Accuracy);
		option.setInterval(10000);
		return option;
	}

	AMapLocationListener locationListener = new AMapLocationListener() {
		@Override
		public void onLocationChanged(AMapLocation amapLocation) {
			// An error code of 0 is the library's success value; failed or null fixes leave the
			// stored coordinates unchanged.
			if (null != amapLocation && amapLocation.getErrorCode() == 0) {
				// Every good fix is saved, not only the first one.
				LocationUtils.saveLocation(amapLocation);
				latitude = amapLocation.getLatitude();
				longitude = amapLocation.getLongitude();
				// The flag is cleared after the first upload, so later fixes only update the
				// fields for the timer to send.
				if (firstLocation) {
					orderModel.sendocation(order.getOrder_uid(), orderId,
							latitude, longitude, OrderBanActivity.this);
					firstLocation=false;
				}

			}
		}
	};

	/**
	 * Only state 1 on the customer side has an effect, which is sound 1. States 2 and 4 and all
	 * others do nothing.
	 */
	public void handleFlowState(int state) {
		switch (state) {
		case 1:
			if (isCustomer == true) {
				playSound(1);
			}
			break;
		case 2:
			if (isCustomer == true) {

			}

			break;
		case 4:
			if (isCustomer == true) {
			}
			break;

		}
	}

	/**
	 * The timer is cancelled before the client stops, so no further upload messages are scheduled.
	 * The player is released so its native resources are freed. Unregistering stops event delivery
	 * to a finished activity.
	 */
	@Override
	protected void onDestroy() {
		topInfo.stopTimers();
		timer.cancel();
		stopLocation();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		// Every branch below reads order, so clicks before the first details reply only show a
		// toast.
		if (order == null) {
			showToast("网络出错，数据获取不到");
			return;
		}
		switch (view.getId()) {
		case R.id.btn_left:
			// In flow state 2 the left button opens the map like the location row.
			if (order.getOrder_flow_state() != 2) {
				break;
			}
		// The map screen opens only while the order status is 1 or 2; any other status ignores the
		// click.
		case R.id.bt_weizhi: {
				if (order.getOrder_status() != 1 && order.getOrder_status() != 2) {
					break;
				}
				Intent intent = new Intent(this, MapPorivionActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("type", type);
				bundle.putInt("order_uid", order.getOrder_uid());
				bundle.putInt("order_id", orderId);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			}
			case R.id.btn_right:
				// Only flow state 1 opens the refusal popup; other states ignore the right button.
				switch (order.getOrder_flow_state()) {
				case 1:
					showRefuseDialog(true, false);
					break;
				}
				break;
		case R.id.bt_call:
			if(order.temporary_list.size() > 0)
			callPhone(order.temporary_list.get(0).getU_mobile(), false);
			break;
		case R.id.bt_depart:
		case R.id.bt_destination:
			// Field 0 is stored as longitude and field 1 as latitude. For example, "113.2,23.1"
			// gives destLongitude "113.2" and destLatitude "23.1". Fewer than two fields throws.
			String destpoint = order.getPlace_location();
			String[] points = destpoint.split("[,]");
			destLongitude = points[0];
			destLatitude = points[1];
			startNavigation();
			break;
		case R.id.bt_consignor_call:
			callPhone(order.getConsignor_tel(), false);
			break;
		case R.id.bt_receiver_call:
			callPhone(order.getCustomer_tel(), false);
			break;
		case R.id.btn_one:
			switch (order.getOrder_flow_state()) {
			case 0:

					if (!isCustomer) {
						long currentsTime  = System.currentTimeMillis() / 1000;
						// make_time and the current time are both in seconds, and arrival is
						// allowed from 900 seconds before the booked time onward. For example,
						// with make_time 10000 and now 9200 the difference is 800, so it is
						// allowed; any past make_time gives a negative value and is also allowed.
						if ((order.getMake_time() - currentsTime) < 900) {
							playSound(11);
							orderModel.arrivedelivery(orderId, this);
							showProgress(null);
						}else {
							showToast("还未到达预约时间");
						}
						
					} else {

						// Confirming runs action 6, which sends offOrder with 2, and
						// net4offOrderSuccess then closes the screen.
						showConfirmDialog(6, "请确认是否关闭订单",
								"关闭订单");
					}

				break;
			case 5:

				// Both sides open the payment screen with request code 1048; only the worker side
				// stops the background location service first.
				if (!isCustomer) {
					stopLocationService();
					
					Intent intent = new Intent(this, PayActivity.class);
					intent.putExtra("pay_type", 2);
					intent.putExtra("order", order);
					startActivityForResult(intent, 1048);

				} else {
					Intent intent = new Intent(this, PayActivity.class);
					intent.putExtra("pay_type", 2);
					intent.putExtra("order", order);
					startActivityForResult(intent, 1048);
				}

				break;
			case 4:
				if (isCustomer) {
					showConfirmDialog(2, "确认取消订单",
							"取消订单会影响您的信誉");
				} else {
					playSound(5);
					showProgress(null);
					// Integer division, then topInfo.waitMinutes is added. For example, 1500 and
					// 300 give 1200 / 60 = 20, and with waitMinutes 5 the value sent is 25.
					long hour = (order.getOne_ewait_time() - order
							.getOne_swait_time()) / 60;
					orderModel.workFinish(order.getOrder_id(), hour+topInfo.waitMinutes, this);
					stopLocationService();

				}
				break;
			case 6:

				showProgress(null);
				playSound(7);
				orderModel.orderFailure(order.getOrder_id(), this);

				break;
			case 8:

				Intent intent = new Intent(this,
						CommentServiceActivity.class);
				intent.putExtra("order", order);
				// Request code 1050 is the one onActivityResult reloads for.
				startActivityForResult(intent, 1050);
				break;
			case 9:

				playSound(8);
				showRefuseDialog(true, false);
				break;
			}
			break;

		}

	}

	/**
	 * Any previous player is released first, so only one is held at a time. The new one stays in
	 * mediaPlayer until the next call or onDestroy releases it.
	 */
	public void playSound(final int sound) {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}

		switch (sound) {
		case 1:
			mediaPlayer = MediaPlayer.create(OrderBanActivity.this, R.raw.grjjd);
			break;
		case 2:
			mediaPlayer = MediaPlayer.create(OrderBanActivity.this,
					R.raw.qqwmdd);
			break;
		case 3:
			mediaPlayer = MediaPlayer.create(OrderBanActivity.this,
					R.raw.grydd);

			break;
		case 4:
			mediaPlayer = MediaPlayer.create(OrderBanActivity.this,
					R.raw.gryddmdd);

			break;
		case 5:
			mediaPlayer = MediaPlayer.create(OrderBanActivity.this,
					R.raw.ycgjhd);

			break;
		case 6:
			mediaPlayer = MediaPlayer.create(OrderBanActivity.this,
					R.raw.yzsfksgz);
			break;
		case 7:
			mediaPlayer = MediaPlayer.create(OrderBanActivity.this, R.raw.rwsb);

			break;
		case 8:
			mediaPlayer = MediaPlayer.create(OrderBanActivity.this, R.raw.ddygb);

			break;

		case 9:
			mediaPlayer = MediaPlayer.create(OrderBanActivity.this, R.raw.grjjd);

			break;
		case 10:
			mediaPlayer = MediaPlayer.create(OrderBanActivity.this,
					R.raw.qqwmdd);

			break;
		case 11:
			mediaPlayer = MediaPlayer
					.create(OrderBanActivity.this, R.raw.ddjhdd);
			break;
		case 12:
			mediaPlayer = MediaPlayer
					.create(OrderBanActivity.this, R.raw.qzxyshw);
			break;
		case 13:
			mediaPlayer = MediaPlayer
					.create(OrderBanActivity.this, R.raw.rwwcddzf);

			break;
		case 14:
			mediaPlayer = MediaPlayer
					.create(OrderBanActivity.this, R.raw.yddmdd);

			break;
		case 15:
			mediaPlayer = MediaPlayer
					.create(OrderBanActivity.this, R.raw.qwmdd);
			break;
		case 17:
			mediaPlayer = MediaPlayer.create(OrderBanActivity.this,
					R.raw.ksgzs);
			break;

		}
		mediaPlayer.start();

	}

	@Override
	public void net4getOrderCenterSuccess(ArrayList<ORDER> data) {

	}

	@Override
	public void net4acceptOrderSuccess() {

	}

	@Override
	public void net4getReasonListInfo(ArrayList<REASON> data) {

		// The popup positions follow the order of data, and onChoose uses the chosen position as
		// an index.
		actionDialog.setOptions(3, toReasonArray(data));
	}

	@Override
	public void net4getOrderServicesSuccess(ArrayList<ORDER> data) {

	}


	@Override
	public void net4checkOrDepartSuccess() {
		// Each successful action below refetches the details, so the buttons and titles follow the
		// new server state.
		reloadOrder();

	}



	@Override
	public void net4workFinishSuccess() {
		reloadOrder();
		// The timers stop only after a successful finish reply, not when the finish button is
		// pressed.
		topInfo.stopTimers();
	}


	@Override
	public void net4arriveDestinationSuccess() {
		reloadOrder();

	}

	@Override
	public void net4refuseOrderSuccess() {
		reloadOrder();

	}

	@Override
	public void net4sureWorkFailureSuccess() {
		reloadOrder();

	}

	@Override
	public void net4getOrderDetailsSuccess(ORDER order) {
		// Stored before anything else, because refreshOrderInfo and every later click read this
		// field.
		this.order = order;
		// A create_uid of 0 requests offOrder with 2, and its success finishes the activity. The
		// screen still repaints with this order in the meantime.
		if(order.getCreate_uid()==0){
			showToast("订单以失效，以为您删除订单");
			orderModel.offOrder(orderId, 2, OrderBanActivity.this);
		}
		refreshOrderInfo();
	}


	@Override
	public void net4delOrderSuccess() {
		showToast("删除成功");
		// The reply to the navigation bar's delete request in onRightClick.
		finish();
	}

	/** 关闭订单 **/
	@Override
	public void net4offOrderSuccess() {

		finish();

	}

	/**
	 * Registration in onCreate and unregistration in onDestroy limit when this receives events.
	 */
	@Subscribe
	public void onEventMainThread(OrderStateEvent event) {
		// Any OrderStateEvent reloads the details from the server.
		reloadOrder();

	}

	@Override
	public void net4getorderid(Workerlocation workerlocation) {
		
		
	}

	@Override
	public void net4getOrderEliminate(ArrayList<Eliminate> data) {
		
	}

	@Override
	public void net4orderwanchengzhifu(String date) {
		
	}

	@Override
	public void net4getshibai() {
		
		
	}

	@Override
	public void new4getorderqueding() {
		
		
	}

	@Override
	public void net4getOrderRefreshInfo(ORDER order) {
		
		
	}

	@Override
	public void net4getWorkTimeSuccess(String workTimeStart,
			String workTimeEnd) {
		// Start and end are shown on separate lines below the label.
		workTimeText.setText("工作时间：\n" + workTimeStart + "\n" + workTimeEnd);
	}

	@Override
	public void dashang() {
		
		
	}

	@Override
	public void onChoose(int option) {
		// The chosen option indexes orderModel.reasons. Flow state 1 refuses with the order's id
		// and stops the location service. In flow state 2, type 1 refuses with orderId and stops
		// the service, type 2 falls through to type 6 and refuses without stopping it, and any
		// other type or state does nothing.
		switch (order.getOrder_flow_state()) {
		case 1:
			orderModel.refuseWork(order.getOrder_id(), orderModel.reasons.get(option)
					.getRefuse_id(), OrderBanActivity.this);
			stopLocationService();
			break;
		case 2:
			switch (type) {
			case 1:
				orderModel.refuseWork(orderId,orderModel.reasons.get(option).getRefuse_id(), OrderBanActivity.this);
				stopService(new Intent(OrderBanActivity.this, servicelocation.class));
				break;
			case 2:

			case 6:
				orderModel.refuseWork(order.getOrder_id(), orderModel.reasons.get(option).getRefuse_id(), OrderBanActivity.this);
				break;
			}
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a successful result from the comment screen, request 1050, triggers a reload. The
		// payment result with code 1048 matches no case.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {

			case 1050:

				reloadOrder();
				break;
			}
		}
	}

	@Override
	public void onBackClick() {
		finish();

	}

	@Override
	public void onRightClick() {		
		// Deletion is allowed only in flow state 8 or 9. Its success reply, net4delOrderSuccess,
		// shows a toast and closes the screen.
		if (order.getOrder_flow_state() == 8	|| order.getOrder_flow_state() == 9) {
			orderModel.deleteOrder(order.getOrder_id(), OrderBanActivity.this);
		}
		
	}

	@Override
	public void onRequestFailed(String hint, String userId, int state) {
		// Clears the progress started by loadData or by a button before reporting the failure
		// state.
		dismissProgress();
		showError(state);
	}


}
