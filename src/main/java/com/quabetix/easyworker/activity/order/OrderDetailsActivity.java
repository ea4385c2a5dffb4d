/*
 * Shows one order's details and drives its next step, for either the customer who created it or
 * the worker serving it. onCreate builds the location client, a 10-second timer, the refuse popup
 * and the views, then asks OrderModel for the order. The reply lands in
 * net4getOrderDetailsSuccess, which stores it in the shared order field and calls refreshOrderInfo
 * to fill the views and pick the buttons. onClick routes each tap by view id, then flow state,
 * then skill and role, into a model request, a confirm dialog or the pay screen. Most success
 * callbacks then call reloadOrder, repeating the fetch-and-render pass.
 */
package com.quabetix.easyworker.activity.order;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.navi.model.NaviLatLng;
import com.mykar.framework.ui.view.image.CircleImageView;
import com.mykar.framework.log.Logger;
import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.BeeFramework.util.DateUtils;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.activity.comment.CommentServiceActivity;
import com.quabetix.easyworker.activity.pay.PayActivity;
import com.quabetix.easyworker.adapter.OrderWorkerAdapter;
import com.quabetix.easyworker.adapter.WorkerAdapter;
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
import com.quabetix.easyworker.protocol.TEMPORARY;
import com.quabetix.easyworker.service.servicelocation;
import com.quabetix.easyworker.util.CountdownTextTimer;
import com.quabetix.easyworker.util.LocationUtils;
import com.quabetix.easyworker.util.PhoneValidator;
import com.quabetix.easyworker.util.UserPrefs;
import com.quabetix.easyworker.format.TextStyleHelper;
import com.quabetix.easyworker.util.location.NearbyUploadManager;
import com.quabetix.easyworker.dialog.ConfirmDialog;
import com.quabetix.easyworker.dialog.StatusBarUtils;
import com.quabetix.easyworker.dialog.DialogCallback;
import com.quabetix.easyworker.dialog.LoadingAnimator;
import com.quabetix.navi.GPSNaviActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity is itself the listener for clicks, the countdown, both worker adapters, the
 * navigation bar, the refuse popup and both model delegates, so every callback runs here and reads
 * the same order, skill and isCustomer fields.
 */
public class OrderDetailsActivity extends BaseActivity implements View.OnClickListener,
		CountdownTextTimer.CountdownListener, OrderWorkerAdapter.OrderDeleteListener, WorkerAdapter.TipListener,
		NavigationBar.NavigationBarListener, ResumeChoosePopup.OnResumeChooseListener, IOrderOperateDelegate,
		ITemporaryTimeDelegate {

	/**
	 * Read from the "order_id" intent extra; 0 when the extra is absent. Every model request is
	 * keyed by it.
	 */
	private int orderId;
	/**
	 * Null until the first details reply; replaced on every reload, so values read from it are
	 * only as fresh as the last net4getOrderDetailsSuccess.
	 */
	private ORDER order;
	private NavigationBar navigationBar;
	private Custom_OrderTopInfo topInfoView;
	private View expenseView;
	private TextView expenseMoneyText;
	private TextView expenseMoneysText;
	private TextView expenseMoneyText2;
	private TextView expenseMoneyText3;
	private Custom_OrderDescs serviceDesc, timeDesc, addressDesc, jiehuoDesc, departDesc, destinationDesc,
			weizhiDesc;
	private TextView workTimeText;
	private Button btnOne, btnLeft, btnRight;
	private TextView descText;
	private RegularListView workerList;
	private LinearLayout workerListLayout;
	private TextView workerListTitle;
	private OrderModel orderModel;
	private TemporaryModel temporaryModel;
	private WorkerAdapter workerAdapter;
	private OrderWorkerAdapter eliminateAdapter;
	/**
	 * Seeded from the "isCustomer" intent extra, then recomputed on each refresh by comparing the
	 * logged-in uid with the order's creator.
	 */
	private boolean isCustomer = false;
	private ResumeChoosePopup refuseDialog;
	private MediaPlayer mediaPlayer;
	private LinearLayout addMoneyLayout;
	private TextView addMoneyText;
	private View customerInfoView;
	private TextView idCodeText;
	private TextView mobileText;
	private TextView customerNameText;
	private View needPayView;
	private TextView serviceInfoText;
	private TextView payMoneyText;
	private View customerView;
	private CircleImageView avatarView;
	private TextView nameText;
	private ImageView callButton;
	private View consignorView;
	private TextView consignorNameText;
	private ImageView consignorCallButton;
	private View receiverView;
	private TextView receiverNameText;
	private ImageView receiverCallButton;
	/**
	 * Created anew on each refresh that starts the 120-second countdown on btnRight; its listener
	 * is this activity.
	 */
	private CountdownTextTimer countDownHelper;
	private long countDownSeconds;
	private TextView orderStatusText;
	private String phoneNumber;
	private TextView mileageMoneyText;
	private TextView mileageDescText;
	private TextView waitMoneyText;
	private TextView waitDiscountText;
	private LinearLayout rewardLayout;
	private LinearLayout couponLayout;
	private LinearLayout couponLayout2;

	private boolean firstLocation = true;

	private boolean flag = false;

	private AMapLocationClient locationClient = null;
	private AMapLocationClientOption locationOption = new AMapLocationClientOption();
	/**
	 * A latitude of 0 marks that no good fix has arrived yet; messageHandler sends nothing until
	 * it changes.
	 */
	double latitude = 0;
	double longitude = 0;
	/**
	 * Copied from the order on each refresh; the values 1 to 6 select the branches in onClick,
	 * updateButtons and the price builders.
	 */
	private int skill;

	/**
	 * Flow state passed by the launching screen; it is only used in onCreate, and the order's own
	 * flow state drives everything else.
	 */
	private int flowState = 0;
	private ProgressBar progressBar;
	/**
	 * Fires every 10 seconds once initNavigation schedules it, and is cancelled in onDestroy so no
	 * further location messages are posted.
	 */
	private final Timer timer3 = new Timer();
	private ListView eliminateList;
	private Dialog eliminateDialog;
	private ImageView closeButton;
	private TimerTask task;
	private int numberofmissedpersons = 0;
	/**
	 * Set by the roll-call button in the eliminate dialog: 1 when some listed worker is below flow
	 * state 2, 0 when none are.
	 */
	private int alternatetype = 0;
	/**
	 * These flags are fields, so a value set while handling one click or refresh stays until a
	 * later pass overwrites it.
	 */
	private boolean hasFinishedWorker = false;
	private boolean hasNotStarted = false;
	private boolean anyCompleted = false;
	/**
	 * Filled from the order's place location just before navigateToDestination reads them.
	 */
	private String destLng;
	private String destLat;
	/**
	 * Current time in seconds, stored when a worker taps an arrival button and compared with
	 * make_time.
	 */
	private long arriveTime;

	/**
	 * Called from onDestroy to end the periodic fixes started by locationClient.startLocation in
	 * startLocationService.
	 */
	private void stopLocation() {
		// 停止定位
		locationClient.stopLocation();
	}

	/**
	 * 默认的定位参数
	 * 
	 */
	private AMapLocationClientOption createLocationOption() {
		AMapLocationClientOption option = new AMapLocationClientOption();
		// High-accuracy mode with a 10 * 1000 ms interval, so a new fix is requested every 10
		// seconds, matching timer3's period.
		option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		option.setInterval(10 * 1000);
		return option;
	}

	/**
	 * Delivered on the main thread by EventBus once onCreate has registered this activity; any
	 * OrderStateEvent simply refetches the order.
	 */
	@Subscribe
	public void onEventMainThread(OrderStateEvent event) {
		reloadOrder();
	}

	/**
	 * Created while the activity is constructed on the main thread, so messages posted from
	 * timer3's background thread are handled on the main thread.
	 */
	Handler messageHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// Sends the most recent fix to the server every 10 seconds, using the coordinates kept
			// by locationListener.
			if (latitude != 0) {
				orderModel.sendocation(order.getOrder_uid(), orderId, latitude, longitude, OrderDetailsActivity.this);
			}
			super.handleMessage(msg);

		}
	};
	/**
	 * Every good fix is saved and stored in the fields. Only the first fix is sent at once; later
	 * sending goes through messageHandler. order must already be loaded when a fix arrives.
	 */
	AMapLocationListener locationListener = new AMapLocationListener() {

		// Runs on each fix from locationClient, which starts only in startLocationService, so only
		// workers on an order with status 1 or 2 get here.
		@Override
		public void onLocationChanged(AMapLocation location) {
			// An error code of 0 marks a good fix; failed fixes are ignored and the last saved
			// coordinates stay in place.
			if (null != location && location.getErrorCode() == 0) {
				LocationUtils.saveLocation(location);
				latitude = location.getLatitude();
				longitude = location.getLongitude();
				if (firstLocation) {
					orderModel.sendocation(order.getOrder_uid(), orderId, latitude, longitude, OrderDetailsActivity.this);
					firstLocation = false;
				}
			}
		}
	};

	/**
	 * Request code 1048 comes from the pay screen and 1050 from the comment screen; both lead back
	 * to a fresh order fetch.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1048:
				reloadOrder();
				break;
			case 1050:
				reloadOrder();
				break;
			}
		}
		// A pay-screen return reloads even when the result is not RESULT_OK, so a cancelled
		// payment still refreshes the order.
		if (requestCode == 1048) {
			reloadOrder();
		}
	}

	/**
	 * 拨打联系电话
	 * 
	 * @param number
	 *            手机号
	 * @param iscustomer
	 */
	private void callPhone(String number, boolean iscustomer) {
		// The number is kept in phoneNumber because the type 1 confirm dialog dials that field,
		// not the argument. The dialog title depends on both the isCustomer field and the
		// iscustomer argument; an invalid number only shows a toast.
		if (PhoneValidator.isValidPhone(number)) {
			phoneNumber = number;
			if (isCustomer) {
				if (iscustomer) {
					showCallDialog(1, number, "拨打工人电话");
				} else {
					showCallDialog(1, number, "拨打接货人电话");
				}

			} else {
				if (iscustomer) {
					showCallDialog(1, number, "拨打客户电话");
				} else {
					showCallDialog(1, number, "拨打接货人电话");
				}
			}
		} else {
			showToast("对方的手机号有误");
		}
	}

	/**
	 * The same button means different actions per order flow state, skill and role; the labels set
	 * in updateButtons must stay in step with these branches.
	 */
	@Override
	public void onClick(View v) {
		// Every branch below reads order, so taps before the first details reply only show a
		// toast.
		if (order == null) {
			showToast("网络出错，数据获取不到");
			return;
		}
		switch (v.getId()) {
		case R.id.top_view:
			showProgress(null);
			reloadOrder();
			break;
		case R.id.bt_call:// 打工人
			// Only the first worker in temporary_list is called; an empty list makes the tap do
			// nothing.
			if (order.temporary_list.size() > 0) {
				callPhone(order.temporary_list.get(0).getU_mobile(), false);
			}

			break;
		case R.id.bt_consignor_call:// 打托运人
			callPhone(order.getConsignor_tel(), false);
			break;
		case R.id.bt_receiver_call:
			callPhone(order.getCustomer_tel(), false);
			break;
		case R.id.bt_depart:
			// The place location is split on a comma as longitude first, then latitude:
			// "116.40,39.90" gives destLng "116.40" and destLat "39.90".
			String gridView = order.getPlace_location();
			String[] strs = gridView.split("[,]");
			destLng = strs[0];
			destLat = strs[1];
			navigateToDestination();

			break;
		case R.id.bt_destination:// 目的地点
			String[] strs2 = order.getPlace_location().split("[,]");
			destLng = strs2[0];
			destLat = strs2[1];
			navigateToDestination();
			break;
		case R.id.bt_weizhi:// 工人位置
			// The worker map opens only for order status 1 or 2, and gets the skill as "type" plus
			// both order ids.
			if (order.getOrder_status() == 1 || order.getOrder_status() == 2) {
				Intent intenta = new Intent(OrderDetailsActivity.this, MapPorivionActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("type", skill);
				bundle.putInt("order_uid", order.getOrder_uid());
				bundle.putInt("order_id", orderId);
				intenta.putExtras(bundle);
				startActivity(intenta);
			}
			break;

		case R.id.btn_one:
			switch (order.getOrder_flow_state()) {

			case 0:
				if (isCustomer) {
					showCallDialog(3, "请确认是否关闭订单", "关闭订单");
				} else {
					// The check passes when the appointment is less than 900 seconds away or
					// already past: make_time = now + 600 passes, now + 1000 shows the toast, and
					// a past time gives a negative difference and passes.
					long lastTime = System.currentTimeMillis() / 1000;
					if ((order.getMake_time() - lastTime) < 900) {
						playSound(11);
						orderModel.arrivedelivery(orderId, this);
						showProgress(null);
					} else {
						showToast("还未到达预约时间15分钟内");
					}
				}
				break;

			case 1:
				switch (skill) {
				case 1:
					if (isCustomer) {
						showCallDialog(2, "确认取消订单", "取消订单会影响您的信誉");
					} else {
						long lastTime = System.currentTimeMillis() / 1000;
						if ((order.getMake_time() - lastTime) < 900) {
							orderModel.arriveDestination(order.getOrder_id(), this);
							showProgress(null);// 送货到达目的地
						} else {
							showToast("还未到达预约时间15分钟内，不能提前送货");
						}
					}
					break;
				case 2:
					if (isCustomer) {
						showCallDialog(2, "确认取消订单", "取消订单会影响您的信誉");
					} else {
						// The same 900-second window as above; arriveTime is kept in the field
						// rather than a local.
						arriveTime = System.currentTimeMillis() / 1000;
						if ((order.getMake_time() - arriveTime) < 900) {
							orderModel.arrived(orderId, this);
							showProgress(null);// 锁匠到达工作地点
						} else {
							showToast("还未到达预约时间15分钟内");
						}
					}
					break;
				case 3:
				case 4:
				case 5:
					arriveTime = System.currentTimeMillis() / 1000;
					if ((order.getMake_time() - arriveTime) < 900) {
						orderModel.arrived(orderId, this);
						showProgress(null);// 到达工作地点
					} else {
						showToast("还未到达预约时间15分钟内");
					}
					break;
				case 6:
					if (isCustomer) {
						showCallDialog(2, "确认取消订单", "取消订单会影响您的信誉");

					} else {
						arriveTime = System.currentTimeMillis() / 1000;
						if ((order.getMake_time() - arriveTime) < 900) {
							orderModel.arrived(orderId, this);
							showProgress(null);// 到达工作地点
						} else {
							showToast("还未到达预约时间15分钟内");
						}
					}
					break;
				}
				break;

			case 2:
				switch (skill) {
				case 1:

					if (isCustomer) {
						showCallDialog(2, "确认取消订单", "取消订单会影响您的信誉");
					} else {
						showProgress(null);
						playSound(5);
						showProgress(null);
						// Wait time in whole minutes, with the remainder dropped: a wait from 1000
						// to 1330 seconds gives 330 / 60 = 5, which is added to the minutes
						// tracked by topInfoView.
						long waitTime = (order.getOne_ewait_time() - order.getOne_swait_time()) / 60;
						orderModel.workFinish(order.getOrder_id(), waitTime + topInfoView.waitMinutes, this);
						stopLocationService();
					}
					break;
				case 3:
				case 4:
				case 5:

					if (isCustomer) {

						// Ends true as soon as one worker has flow state 5; otherwise the last
						// worker checked sets it false. An empty list leaves the value from an
						// earlier pass.
						for (int i = 0; i < order.temporary_list.size(); i++) {
							if (order.temporary_list.get(i).getOrder_flow_state() == 5) {
								anyCompleted = true;
								break;
							} else {
								anyCompleted = false;
							}

						}
						// The customer goes to the pay screen only while no worker has reached
						// flow state 5 and a total price is set; otherwise completion is confirmed
						// straight to the server.
						if (!anyCompleted && order.getTotal_price() != 0) {
							if (order.getTotal_price() != 0) {
								Intent payIntent = new Intent(OrderDetailsActivity.this, PayActivity.class);
								payIntent.putExtra("pay_type", 2);
								payIntent.putExtra("order", order);
								startActivityForResult(payIntent, 1048);
							} else {
								orderModel.senconfirm_querenwancheng(orderId, this);
								showProgress(null);
							}

						} else {
							orderModel.senconfirm_querenwancheng(orderId, this);
							showProgress(null);
						}

					} else {
						// The worker confirms through dialog type 5, whose action is
						// orderModel.workFinishing.
						showCallDialog(5, "请确认工人完成工作停止计时", "确认完成。");

					}
				}
				break;

			case 4:
				if (isCustomer) {
					showCallDialog(2, "确认取消订单", "取消订单会影响您的信誉");
				} else {
					playSound(5);
					showProgress(null);
					long waitTime = (order.getOne_ewait_time() - order.getOne_swait_time()) / 60;
					orderModel.workFinish(order.getOrder_id(), waitTime + topInfoView.waitMinutes, this);
					stopLocationService();
				}
				break;

			case 5:
				if (isCustomer) {
					switch (skill) {
					case 1:
					case 2:
					case 6:
						// Order payway 1 ends here with a toast; any other payway opens the pay
						// screen with request code 1048.
						if (order.getOrder_payway() == 1) {
							showToast("订单已结束，无需支付");
						} else {
							Intent payIntent = new Intent(OrderDetailsActivity.this, PayActivity.class);
							payIntent.putExtra("pay_type", 2);
							payIntent.putExtra("order", order);
							startActivityForResult(payIntent, 1048);
						}
						break;
					case 3:
					case 4:
					case 5:
						for (int i = 0; i < order.temporary_list.size(); i++) {
							if (order.temporary_list.get(i).getEnd_work_time() != 0) {
								hasFinishedWorker = true;
							}
						}
						if (hasFinishedWorker) {
							// Refuses to finish when less than 60 seconds have passed since
							// start_work_time, for example a start 45 seconds ago.
							if (System.currentTimeMillis() / 1000 - order.getStart_work_time() < 60) {
								showToast("工作时间小于一分钟无法结束工作");
							} else {
								Intent payIntent = new Intent(OrderDetailsActivity.this, PayActivity.class);
								payIntent.putExtra("pay_type", 2);
								payIntent.putExtra("order", order);
								startActivityForResult(payIntent, 1048);
							}
						} else {
							orderModel.senconfirm_querenwancheng(orderId, this);
							showProgress(null);
						}
						break;

					}
				} else {
					switch (skill) {
					case 1:
					case 2:
					case 6:
						stopLocationService();
						Intent payIntent = new Intent(OrderDetailsActivity.this, PayActivity.class);
						payIntent.putExtra("pay_type", 2);
						payIntent.putExtra("order", order);
						startActivityForResult(payIntent, 1048);
						break;
					case 3:
					case 4:
					case 5:
						// A worker on skills 3 to 5 can open the pay screen only once the order
						// has an end_work_time; before that the tap does nothing.
						if (order.getEnd_work_time() != 0) {
							stopLocationService();
							payIntent = new Intent(OrderDetailsActivity.this, PayActivity.class);
							payIntent.putExtra("pay_type", 2);
							payIntent.putExtra("order", order);
							startActivityForResult(payIntent, 1048);
						}
						break;

					}

				}
				break;

			case 6:
				showProgress(null);
				playSound(7);
				if (skill == 2) {
					orderModel.orderFailure(order.getOrder_id(), this);
				} else {
					orderModel.orderFailure(order.getOrder_id(), this);
				}

				break;

			// The comment screen returns through onActivityResult with request code 1050.
			case 8:
				Intent intent = new Intent(OrderDetailsActivity.this, CommentServiceActivity.class);
				intent.putExtra("order", order);
				startActivityForResult(intent, 1050);
				break;
			case 9:
				// Flow state 9 opens the refuse-reason popup unless the order status is 1.
				if (order.getOrder_status() != 1) {
					playSound(8);
					showRefuseDialog(true, false);
				}
				break;
			}
			break;

		case R.id.btn_left:
			switch (order.getOrder_flow_state()) {
			case 1:
				switch (skill) {
				case 1:
					if (isCustomer) {
						// A zero start_work_time stands for the worker not having arrived, so the
						// customer cannot confirm yet.
						if (order.getStart_work_time() == 0) {
							showToast("工人未到达");
						} else {
							orderModel.confirmed(orderId, this);
						}

					} else {
						orderModel.checkOrDepart(order.getOrder_id(), this);
					}
					break;
				case 2:
				case 6:
					arriveTime = System.currentTimeMillis() / 1000;
					if ((order.getMake_time() - arriveTime) < 900) {
						showProgress(null);// 到达工作地点
						if (isCustomer) {
							if (order.getStart_work_time() != 0) {
								orderModel.confirmed(orderId, this);
							} else {
								showToast("工人未到达");
							}
						} else {
							orderModel.arrived(orderId, this);
						}
					} else {
						showToast("还未到达预约时间15分钟内");
					}
					break;

				}
				break;

			case 2:
				switch (skill) {
				case 1:
					if (isCustomer) {
						orderModel.arriveConsignment(orderId, this);
						setButtonsVisible(true, true);
					} else {
						// A zero one_ewait_time blocks the tap with a toast. Otherwise the request
						// is sent only after more than 120 seconds since that time, the same
						// window the btnRight countdown shows; inside the window the tap does
						// nothing.
						if (order.getOne_ewait_time() == 0) {
							showToast("客户未交货");
						} else {
							if ((System.currentTimeMillis() / 1000 - order.getOne_ewait_time()) > 120) {
								playSound(14);
								showProgress(null);
								orderModel.arriveDestination(order.getOrder_id(), this);
							}
						}
					}

					break;

				case 3:
				case 4:
				case 5:
					// Sends the clear-up request once, for the first worker found at flow state 2,
					// and stops looking.
					for (int i = 0; i < order.temporary_list.size(); i++) {
						if (order.temporary_list.get(i).getOrder_flow_state() == 2) {
							orderModel.clearupthenumberofmissedpersons(orderId, this);
							showProgress(null);
							break;
						}
					}
					break;
				case 2:
				case 6:
					if (isCustomer) {
						if (order.getStart_work_time() != 0) {
							orderModel.confirmed(orderId, this);
						} else {
							showToast("工人未到达");
						}
					} else {
						orderModel.workFinishing(orderId, this);
					}
					break;

				}
				break;
			}
			break;

		case R.id.btn_right:
			switch (order.getOrder_flow_state()) {
			case 1:
				// For skills 2 and 6 the inner breaks leave the switch, so the skill 1 check below
				// is never reached for them; a customer may cancel only before work has started.
				if (skill == 6 || skill == 2) {
					if (isCustomer) {
						if (order.getStart_work_time() == 0) {
							showCallDialog(2, "确认取消订单", "取消订单会影响您的信誉");
						}
						break;
					} else {
						showRefuseDialog(true, false);
						break;
					}
				}
				if (skill == 1) {
					showCallDialog(2, "确认取消订单", "取消订单会影响您的信誉");
				} else {
					showRefuseDialog(true, false);
				}

				break;

			case 2:
				switch (skill) {
				case 1:
					if (isCustomer) {
						showCallDialog(2, "确认取消订单", "取消订单会影响您的信誉");
					} else {
						// Refusal is blocked while the right button still carries that label or
						// before one_ewait_time is set.
						if (btnRight.getText().equals("拒绝工作") || order.getOne_ewait_time() == 0) {
							showToast("不能拒绝订单");
						} else {
							showRefuseDialog(true, false);
						}
					}
					break;

				case 3:
				case 4:
				case 5:
					showCallDialog(2, "确认取消订单", "取消订单会影响您的信誉");
					break;
				case 2:
				case 6:
					if (isCustomer) {
						showRefuseDialog(true, false);
					} else {
						showRefuseDialog(true, false);
					}

					break;

				}
				break;
			}
			break;
		}

	}

	public void onStateChanged(int state) {
		switch (state) {
		case 1:
			if (isCustomer) {
			}
			break;
		case 2:
			if (isCustomer) {
			}
			break;
		case 4:
			if (isCustomer) {
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Any failed model request ends the progress indicator and shows the error for its code; the
	 * order is not reloaded.
	 */
	@Override
	public void onRequestFailed(String module, String message, int code) {
		dismissProgress();
		showError(code);
	}

	@Override
	public void onBackClick() {
		finish();
	}

	/**
	 * Status 1 sends offOrder with type 1; flow states 8 and 9, the only states where
	 * refreshOrderInfo labels this button, delete the order instead.
	 */
	@Override
	public void onRightClick() {
		if (order.getOrder_status() == 1) {
			orderModel.offOrder(order.getOrder_id(), 1, this);
		}
		if (order.getOrder_flow_state() == 8 || order.getOrder_flow_state() == 9) {
			orderModel.deleteOrder(order.getOrder_id(), this);
		}

	}

	/**
	 * Restores btnLeft to the same yellow that updateButtons uses for enabled buttons.
	 */
	@Override
	public void onCountdownFinished() {
		btnLeft.setBackgroundColor(Color.parseColor("#ffc800"));
	}

	@Override
	public void onCancel() {

	}

	/**
	 * Stops only the background servicelocation started in startLocationService; the in-activity
	 * locationClient keeps running until onDestroy.
	 */
	private void stopLocationService() {
		stopService(new Intent(this, servicelocation.class));
	}

	/**
	 * skill and isCustomer must be set first because every step below reads them. getRefuseReason
	 * runs on each refresh, and its reply refills the refuse popup through net4getReasonListInfo.
	 */
	private void refreshOrderInfo() {

		if (order != null) {
			skill = order.getSkill();
			orderModel.getRefuseReason(skill, this);
			// The uid is compared as a string: a stored uid "42" matches create_uid 42.
			isCustomer = UserPrefs.getUid().equals("" + order.getCreate_uid());
			if (order.getOrder_flow_state() == 0) {
				btnLeft.setVisibility(View.GONE);
				btnRight.setVisibility(View.GONE);
			}
			long now = System.currentTimeMillis() / 1000;

			if (order.getOne_ewait_time() != 0 && order.getOrder_flow_state() == 2) {
				topInfoView.stopTimers();
			}

			// The countdown shows what remains of the 120 seconds after one_ewait_time, capped at
			// 120. With one_ewait_time 30 seconds ago it is 30 + 120 - 60... more simply ewait +
			// 120 - now = 90 seconds, giving a 90000 ms timer ticking each second; at 120 seconds
			// or more the button turns grey instead.
			if (order.getOne_ewait_time() != 0 && skill == 1) {
				topInfoView.stopTimers();
				setButtonsVisible(true, true);
				if (now - order.getOne_ewait_time() < 120) {
					if (order.getOne_ewait_time() + 120 - now > 120) {
						countDownSeconds = 120;
					} else {
						countDownSeconds = (order.getOne_ewait_time() + 120 - now);
					}

					btnRight.setBackgroundColor(Color.parseColor("#ffc800"));
					countDownHelper = new CountdownTextTimer(countDownSeconds * 1000, 1000, btnRight);
					countDownHelper.setListener(this);
					countDownHelper.start();
				} else {
					btnRight.setBackgroundColor(Color.parseColor("#B7B7B7"));
				}
			}

			// Status 4 is shown as flow state 9 locally, so the button and title logic below
			// treats it like any other closed order.
			if (order.getOrder_status() == 4) {
				order.setOrder_flow_state(9);
			}

			// Runs updateButtons at its end, which hides the progress indicator; the view setup
			// below only fills texts.
			updateViewVisibility();

			// Evaluated orders hide all three action buttons, overriding whatever updateButtons
			// chose.
			if (order.getIs_evaluation() == 1) {
				setButtonsVisible(false, true);
			}
			navigationBar
					.setRightText((order.getOrder_flow_state() == 8 || order.getOrder_flow_state() == 9) ? "删除消息"
							: "");
			navigationBar.setRightVisible(
					(order.getOrder_flow_state() == 8 || order.getOrder_flow_state() == 9) ? true : false);
			refreshWorkerList();
			// 地图定位
			if (isCustomer && (order.getOrder_status() == 1 || order.getOrder_status() == 2)) {
				if (skill == 3 || skill == 4 || skill == 5) {
					weizhiDesc.setVisibility(View.GONE);
				} else {
					weizhiDesc.setVisibility(View.VISIBLE);
				}
			}
			updatePriceViews();
			// The add-money note appears only when both price panels are hidden and the amount
			// string is not exactly "0.00"; the check compares strings, not numbers.
			if (needPayView.getVisibility() == View.GONE && !order.getAdd_money().equals("0.00")
					&& expenseView.getVisibility() == View.GONE) {
				addMoneyText.setText("已加钱" + order.getAdd_money());
				addMoneyText.setVisibility(View.VISIBLE);
			} else {
				addMoneyText.setVisibility(View.GONE);
			}

			topInfoView.bindOrder(order, isCustomer);
			serviceDesc.setContent(order.getSkill_name());
			departDesc.setContent(order.getDeparture());
			destinationDesc.setContent(order.getPlace());
			timeDesc.setContent(DateUtils.formatTime(order.getMake_time()));
			addressDesc.setContent(order.getPlace_address());// 工作地点
			jiehuoDesc.setContent(order.getDeparture_address());// 接货地点

			// Empty addresses hide their rows; nothing in this method sets those rows visible
			// again.
			if (order.getDeparture_address().equals("")) {
				jiehuoDesc.setVisibility(View.GONE);
			}
			if (order.getPlace_address().equals("")) {
				addressDesc.setVisibility(View.GONE);
			}
			if (order.temporary_list.size() > 0) {
				avatarView.loadImage(OrderDetailsActivity.this, order.temporary_list.get(0).getU_img(),
						R.mipmap.op_default_avatar);
				nameText.setText(order.temporary_list.get(0).getU_user_name());
			}

			consignorNameText.setText((order.getConsignor_name()));// 托运人姓名
			receiverNameText.setText(order.getCustomer_name() + "\t" + order.getCustomer_sex());// 接货人姓名
			mobileText.setText(order.getCustomer_tel());
			customerNameText.setText(order.getCustomer_name());

			// Workers see the pay line only once the order price is nonzero, while customers
			// always see it.
			if (needPayView.getVisibility() == View.VISIBLE) {
				updateServiceInfo();
				if (isCustomer) {
					updatePayInfo();
				} else {
					if (order.getOrder_price() != 0) {
						updatePayInfo();
					}
				}
			}
			if (isCustomer) {
				refreshWorkerList();
				if (eliminateDialog != null) {
					eliminateDialog.dismiss();
				}
			}

			updateNaviTitle();
			// Runs last because it needs the final isCustomer value and the current status; it is
			// called again on every refresh.
			startLocationService();
		}
	}

	private void startLocationService() {
		// Only workers track location, and only while the order status is 1 or 2. The service gets
		// both order ids, and locationClient starts its 10-second fixes for locationListener.
		if (!isCustomer) {
			if (order.getOrder_status() == 1 || order.getOrder_status() == 2) {
				Intent intent3 = new Intent(this, servicelocation.class);
				intent3.putExtra("order_id", order.getOrder_id());
				intent3.putExtra("order_uid", order.getOrder_uid());
				startService(intent3);
				locationClient.startLocation();
			}
		}
	}

	private void updatePriceViews() {
		// Each refresh rewrites every price text; the coupon and reward rows below decide which of
		// them the user sees.
		expenseMoneyText.setText(TextStyleHelper.formatPrice(order.getOrder_price()));// 预计费用
		expenseMoneysText.setText(order.getAdd_money() + "元");// 加钱
		expenseMoneyText2.setText(order.getAdd_money() + "元");// 加钱
		// 优惠券
		if (order.getOrder_flow_state() == 8) {
			if (order.getT_name() != null && !isCustomer) {
				waitDiscountText.setText("使用" + order.getT_value() + "元优惠券");
				couponLayout2.setVisibility(View.VISIBLE);
			} else {
				couponLayout2.setVisibility(View.GONE);
			}
		} else {
			couponLayout2.setVisibility(View.GONE);
		}
		if (order.getOrder_flow_state() == 8 && isCustomer) {
			if (order.getT_name() != null) {
				expenseMoneyText3.setText("使用" + order.getT_value() + "元优惠券");
				couponLayout.setVisibility(View.VISIBLE);
			} else {
				couponLayout.setVisibility(View.GONE);
			}
		} else {
			couponLayout.setVisibility(View.GONE);
		}

		// The reward row hides only for a customer whose add-money string is exactly "0.00";
		// workers always see it.
		if (order.getAdd_money().equals("0.00") && isCustomer) {// 打赏
			rewardLayout.setVisibility(View.GONE);
		} else {
			rewardLayout.setVisibility(View.VISIBLE);
		}
		mileageMoneyText.setText(order.getOrder_unitprice() + "元");
		mileageDescText.setText("里程(" + order.getKm() + "公里)");
		waitMoneyText.setText(TextStyleHelper.formatPrice(order.getWait_money()));// 待时费用
	}

	private void updateNaviTitle() {
		// Runs after updateButtons, so for statuses 1 to 4 this title replaces the one set there
		// for the flow state; other statuses keep it.
		switch (order.getOrder_status()) {

		case 1:
			navigationBar.setNaviTitle("等待服务");
			navigationBar.setRightVisible(true);
			break;

		case 2:
			navigationBar.setNaviTitle("服务进行中");
			navigationBar.setRightVisible(true);
			break;

		case 3:
			navigationBar.setNaviTitle("成功支付");
			break;

		case 4:
			navigationBar.setNaviTitle("订单关闭");
			break;

		default:
			break;
		}
	}

	private void updateServiceInfo() {
		// Skill 1 sets nothing here, and needPayView is hidden for skill 1 in
		// updateViewVisibility.
		switch (skill) {
		case 2: {
			String s = "锁型：\t" + order.getLock_type() + "\n" + "工序：\t" + order.getLock_process();
			serviceInfoText.setText(s);
			break;
		}
		case 3: {
			String s = "搬运系数：\t" + order.getCarry_ratio() + "\n" + "物体重量：\t" + order.getObject_weight() + "\n" + "物件种类："
					+ "\t" + order.getObject_type();
			serviceInfoText.setText(s);
			break;
		}
		case 4: {
			// At flow states 5 and 8 the text shows the hourly price and the duration from
			// computeWorkDuration; earlier states show the coloured price from buildPriceText.
			if (order.getOrder_flow_state() == 5 || order.getOrder_flow_state() == 8) {
				String s = "价格：\t" + order.getOrder_unitprice() + "元/小时" + "\n" + "工作时间：" + computeWorkDuration();
				serviceInfoText.setText(s);
			} else {
				// Passing "" as addPrice makes buildPriceText use its short form without the added
				// amount.
				if (order.getAdd_money().equals("0.00"))// 无加钱
				{
					String s = buildPriceText("价格" + "&nbsp;&nbsp;&nbsp;&nbsp;", "/小时", order.getOrder_unitprice(),
							"");
					serviceInfoText.setText(Html.fromHtml(s));
				} else {
					String s = buildPriceText("价格" + "&nbsp;&nbsp;&nbsp;&nbsp;", "/小时", order.getOrder_unitprice(),
							order.getAdd_money());
					serviceInfoText.setText(Html.fromHtml(s));

				}

			}
			break;
		}

		case 5:
			if (order.getAdd_money().equals("0.00"))
			{
				String s = buildPriceText("价格" + "&nbsp;&nbsp;&nbsp;&nbsp;", "", order.getOrder_unitprice() + "/半天/人", "");
				serviceInfoText.setText(Html.fromHtml(s));
			}else{
				String s = buildPriceText("价格" + "&nbsp;&nbsp;&nbsp;&nbsp;", "", order.getOrder_unitprice() + "/半天/人", order.getAdd_money());
				serviceInfoText.setText(Html.fromHtml(s));
			}

			break;

		case 6: {
			String s = "选择服务:" + order.getPiping_type() + "";
			serviceInfoText.setText(s);
			break;
		}

		}

	}

	private void updatePayInfo() {
		// Builds a label s3, a price s, an added amount s2 and a unit s4 per skill, then renders
		// them once at the end. Skill 1 and unknown skills leave all four empty.
		payMoneyText.setVisibility(View.VISIBLE);
		payMoneyText.setGravity(Gravity.RIGHT);// 设置内容居右
		String s = "";
		String s2 = "";
		String s3 = "";
		String s4 = "";
		switch (skill) {
		case 2:
			s3 = "应付金额：";
			s = new String();
			// Two decimals from the double price: 12.5 becomes "12.50".
			s = String.format("%.2f", order.getOrder_price());
			s2 = order.getAdd_money();
			break;

		case 3:
			// For skill 3 the pay panel stays hidden until the order has an end_work_time.
			if (order.getEnd_work_time() == 0) {
				needPayView.setVisibility(View.GONE);
			} else {
				if (order.getOrder_flow_state() == 5 || order.getOrder_flow_state() == 8
						|| order.getOrder_flow_state() == 9) {
					s3 = "价格：" + "¥" + order.getOrder_unitprice() + "/小时/人" + "<br>" + "工作时间：" + computeWorkDuration() + "<br>"
							+ "应付金额：";

					s = new String();
					s = String.format("%.2f", order.getOrder_price());
					s2 = order.getAdd_money();
				} else {
					s3 = "价格：";
					s = order.getOrder_unitprice();
					s2 = order.getAdd_money();
					s4 = "/小时/人";
				}

			}

			break;

		case 4:
			if (order.getOrder_flow_state() == 5 || order.getOrder_flow_state() == 8) {
				payMoneyText.setVisibility(View.VISIBLE);
				s3 = "应付金额：";
				s = order.getOrder_unitprice();
				s2 = order.getAdd_money();
			} else {
				payMoneyText.setVisibility(View.GONE);
			}

			break;
		case 5:
			if (isCustomer) {
				s3 = "应付金额：";
				s = new String();
				s = String.format("%.2f", order.getOrder_price());
				s2 = order.getAdd_money();
			} else {
				s3 = "应收金额：";
				s = new String();
				s = String.format("%.2f", order.getOrder_price());
				s2 = order.getAdd_money();
			}

			break;

		case 6:
			// 管钳工
			s3 = "价格：";
			s = order.getOrder_unitprice();
			s2 = order.getAdd_money();
			s4 = "/次";
			payMoneyText.setGravity(Gravity.LEFT);
			break;
		default:
			break;
		}
		// A price of "0.00" only makes the text visible and leaves its previous content in place.
		if (s.equals("0.00")) {
			payMoneyText.setVisibility(View.VISIBLE);
		} else {
			if (order.getAdd_money().equals("0.00")) {
				payMoneyText.setText(Html.fromHtml(buildPriceText(s3, s4, s, "")));
			} else {
				payMoneyText.setText(Html.fromHtml(buildPriceText(s3, s4, s, s2)));
			}

		}

	}

	private String buildPriceText(String desc, String unit, String price, String addPrice) {
		// Colours are read from resources on every call and put straight into the font tags.
		int blackTextColor = getResources().getColor(R.color.slow_black);
		int redTextColor = getResources().getColor(R.color.red);
		// With an empty addPrice the text is desc, a red currency sign, the enlarged price and the
		// unit, in that order.
		if (addPrice.equals("")) {
			return "<font color='" + blackTextColor + "'>" + desc + "</font>" + "<font color='" + redTextColor + "'>¥"
					+ "</font><font color='" + redTextColor + "'><big><big>" + price + "</big></big></font>"
					+ "<font color='" + blackTextColor + "'>" + unit + "</font>";
		}
		// Once addPrice is non-empty, the price argument is not used: flow state 8 shows the
		// order's total price and other states its unit price.
		if (skill == 4 || skill == 5) {

			if (order.getOrder_flow_state() == 8) {
				if (isCustomer) {
					return "<font color='" + blackTextColor + "'>" + desc + "</font>" + "<font color='" + redTextColor
							+ "'>¥" + "</font><font color='" + redTextColor + "'><big><big>" + order.getTotal_price()
							+ "</big></big></font>" + "<font color='" + blackTextColor + "'>" + unit + "</font>";
				} else {
					return "<font color='" + blackTextColor + "'>" + desc + "</font>" + "<font color='" + redTextColor
							+ "'>¥" + "</font><font color='" + redTextColor + "'><big><big>" + order.getTotal_price()
							+ "</big></big></font>" + "<font color='" + blackTextColor + "'>" + unit + "</font>";
				}

			} else {
				// For skills 4 and 5 before flow state 8, the unit is fixed inside the red text
				// and the unit argument is dropped.
				if (skill == 5) {
					return "<font color='" + blackTextColor + "'>" + desc + "</font>" + "<font color='"
							+ redTextColor + "'>¥" + "</font><font color='" + redTextColor + "'><big><big>"
							+ order.getOrder_unitprice() + "/半天/人" + "</big></big></font>" + "<font color='"
							+ blackTextColor + "'></font>";
				}else{
					return "<font color='" + blackTextColor + "'>" + desc + "</font>" + "<font color='"
							+ redTextColor + "'>¥" + "</font><font color='" + redTextColor + "'><big><big>"
							+ order.getOrder_unitprice() + "/小时/人" + "</big></big></font>" + "<font color='"
							+ blackTextColor + "'></font>";
				}
				
			}
		} else {
			if (order.getOrder_flow_state() == 8) {
				return "<font color='" + blackTextColor + "'>" + desc + "</font>" + "<font color='" + redTextColor
						+ "'>¥" + "</font><font color='" + redTextColor + "'><big><big>" + order.getTotal_price()
						+ "</big></big></font>" + "<font color='" + blackTextColor + "'>" + unit + "</font>";
			} else {

				// Other skills show the unit price joined to the added amount: unit price "50" and
				// addPrice "10.00" give "50+10.00".
				return "<font color='" + blackTextColor + "'>" + desc + "</font>" + "<font color='" + redTextColor
						+ "'>¥" + "</font><font color='" + redTextColor + "'><big><big>" + order.getOrder_unitprice()
						+ "+" + addPrice + "</big></big></font>" + "<font color='" + blackTextColor + "'>" + unit
						+ "</font>";
			}
		}

	}

	/**
	 * Customers get the sum of each worker's end minus start time; workers get only the order's
	 * own span.
	 */
	private String computeWorkDuration() {
		long duration = 0;
		if (isCustomer) {
			for (int i = 0; i < order.temporary_list.size(); ++i) {
				TEMPORARY temp = order.temporary_list.get(i);
				duration += (temp.getEnd_work_time() - temp.getStart_work_time());
			}
		} else {
			duration = order.getEnd_work_time() - order.getStart_work_time();
		}

		// 3725 seconds gives 1 hour, 2 minutes and 5 seconds. Parts that are zero are left out,
		// and a zero or negative duration returns an empty string.
		int hours = (int) (duration / 3600);
		int minutes = (int) ((duration % 3600) / 60);
		int seconds = (int) ((duration % 3600) % 60);
		String s = "";
		if (hours > 0) {
			s += (hours + "小时");
		}
		if (minutes > 0) {
			s += (minutes + "分钟");
		}
		if (seconds > 0) {
			s += (seconds + "秒");
		}
		return s;
	}

	/**
	 * 更新子视图可见性
	 */
	private void updateViewVisibility() {
		// needPayView is hidden for skill 1, where expenseView takes over from flow state 5 on.
		// Customers see the worker list and workers the customer card; updateButtons, called last,
		// may override these for some flow states.
		if (workerAdapter != null && workerList.getAdapter() != null) {
			workerAdapter.notifyDataSetChanged();
		}
		needPayView.setVisibility(skill == 1 ? View.GONE : View.VISIBLE);
		customerInfoView.setVisibility(View.GONE);
		expenseView.setVisibility((skill == 1 && order.getOrder_flow_state() >= 5) ? View.VISIBLE : View.GONE);
		consignorView.setVisibility((skill == 1 && order.getOrder_type() == 1) ? View.VISIBLE : View.GONE);
		receiverView.setVisibility(skill == 1 ? View.VISIBLE : View.GONE);
		departDesc.setVisibility(skill == 1 ? View.VISIBLE : View.GONE);
		workTimeText.setVisibility(skill == 5 ? (View.VISIBLE) : View.GONE);
		customerView.setVisibility(isCustomer ? View.GONE : View.VISIBLE);
		workerList.setVisibility(isCustomer ? View.VISIBLE : View.GONE);
		workerListTitle.setVisibility(isCustomer ? View.VISIBLE : View.GONE);
		workerListLayout.setVisibility(isCustomer ? View.VISIBLE : View.GONE);
		updateButtons();
	}

	private boolean anyNotFinished = false;

	/**
	 * descText is hidden first so only the branches that set a description show it. Branches often
	 * call setButtonsVisible more than once, and the last call decides which buttons show.
	 */
	private void updateButtons() {
		descText.setVisibility(View.GONE);
		switch (order.getOrder_flow_state()) {
		case 0:// 正在呼叫
			// The toast repeats on each refresh while the order stays in flow state 0.
			showToast("正在呼叫，等待工人接单");
			navigationBar.setNaviTitle("正在呼叫");
			btnOne.setVisibility(View.VISIBLE);
			btnOne.setText("取消呼叫");
			workerList.setVisibility(View.GONE);
			workerListLayout.setVisibility(View.GONE);
			workerListTitle.setVisibility(View.GONE);
			break;
		case 1:// 等待服务
			navigationBar.setNaviTitle("等待服务");
			receiverCallButton.setImageResource(R.mipmap.telhui);
			if (isCustomer) {
				switch (skill) {
				case 1:
					btnLeft.setText("等待工人到达");
					btnRight.setText("取消订单");
					btnLeft.setBackgroundColor(Color.parseColor("#B7B7B7"));
					btnOne.setText("取消订单");
					setButtonsVisible(true, false);
					break;
				case 2:
					btnOne.setText("取消订单");
					setButtonsVisible(true, false);
					break;
				case 3:
				case 4:
				case 5:
					if (!isCustomer) {
						btnOne.setText("到达工作地点");
					}

					break;
				case 6:
					btnOne.setText("取消订单");
					btnOne.setVisibility(View.VISIBLE);
					break;

				}
				// Customers on skills 3 to 5 see no action buttons in flow state 1 and hear sound
				// 9.
				if (skill != 6 && skill != 2 && skill != 1) {
					setButtonsVisible(false, false);
					playSound(9);
				}

			} else {

				switch (skill) {
				case 1:
					playSound(10);
					navigationBar.setRightVisible(
							order.getOrder_flow_state() != 8 || order.getOrder_flow_state() != 9);
					btnOne.setText("收到物品，进入工作");
					setButtonsVisible(true, false);
					break;
				case 2:
					btnLeft.setText("到达工作地点");
					btnRight.setText("拒绝工作");

					// With start_work_time set, the worker only sees the waiting status text.
					// Otherwise btnOne is shown with the description, and the second setText
					// decides its label.
					if (order.getStart_work_time() != 0) {
						orderStatusText.setText("等待客户确认");
						setButtonsVisible(true, true);
					} else {
						btnOne.setText("完成工作");
						setButtonsVisible(false, true);
						btnOne.setVisibility(View.VISIBLE);
						descText.setVisibility(View.VISIBLE);
						descText.setText(getString(R.string.string_unlock_description));
						btnOne.setText("通过检验，进入工作");
						setButtonsVisible(true, false);
					}

					break;
				case 3:
				case 4:
				case 5:
					btnOne.setText("到达工作地点");
					btnOne.setVisibility(View.VISIBLE);
					break;
				case 6:
					if (order.getStart_work_time() != 0) {
						orderStatusText.setText("等待客户确认");
						setButtonsVisible(true, true);
					} else {
						btnOne.setText("已通过检验，进入工作");
						setButtonsVisible(false, true);
						btnOne.setVisibility(View.VISIBLE);
					}
					break;
				}
			}

			break;
		case 2:
			consignorCallButton.setImageResource(R.mipmap.telhui);
			receiverCallButton.setImageResource(R.mipmap.pro_img_call);
			switch (skill) {
			case 1:

				if (isCustomer) {
					btnLeft.setBackgroundColor(Color.parseColor("#ffc800"));
					btnLeft.setText("货物已提交托运");
					btnRight.setText("取消订单");
					if (order.getOne_ewait_time() == 0) {
						setButtonsVisible(false, false);
					} else {
						setButtonsVisible(true, true);

					}

					break;
				} else {

					// The worker's left button stays grey for 120 seconds after one_ewait_time,
					// the same window that blocks the arriveDestination tap.
					if (((System.currentTimeMillis() / 1000) - order.getOne_ewait_time()) < (120)) {
						btnLeft.setBackgroundColor(Color.parseColor("#B7B7B7"));
					}
					btnOne.setText("完成工作");
					setButtonsVisible(true, false);

					if (order.getIs_make() == 1) {
						if (order.getOne_ewait_time() == 0) {
							btnRight.setBackgroundColor(Color.parseColor("#B7B7B7"));
							btnLeft.setBackgroundColor(Color.parseColor("#B7B7B7"));
							setButtonsVisible(true, false);
						} else {
							setButtonsVisible(true, false);
						}

					} else {
						setButtonsVisible(true, false);
					}

					break;
				}

			case 2:
				if (isCustomer) {
					setButtonsVisible(false, true);

				} else {
					if (order.getStart_work_time() == 0) {
						setButtonsVisible(false, true);
					} else {
						setButtonsVisible(false, false);
						btnLeft.setText("完成工作");
						btnRight.setText("任务失败");
					}

				}

				break;

			case 3:
			case 4:
			case 5:
				if (isCustomer) {
					// Stops at the first worker that has not started, leaving hasNotStarted true;
					// a started worker at flow state 5 stops the loop with hasFinishedWorker true.
					// Workers [started at state 5] give false and true.
					for (int i = 0; i < order.temporary_list.size(); i++) {
						if (order.temporary_list.get(i).getStart_work_time() == 0) {
							hasNotStarted = true;
							break;
						} else {
							hasNotStarted = false;
						}
						if (order.temporary_list.get(i).getOrder_flow_state() == 5) {
							hasFinishedWorker = true;
							break;
						} else {
							hasFinishedWorker = false;
						}
					}
					// Workers not at flow state 2 set a grey roll-call button and the loop goes
					// on; the first one at state 2 turns it yellow and stops, unless a finished
					// worker exists. States [1, 2] end with the yellow button.
					if (hasNotStarted) {
						for (int i = 0; i < order.temporary_list.size(); i++) {
							if (order.temporary_list.get(i).getOrder_flow_state() == 2) {
								if (order.temporary_list.get(i).getOrder_flow_state() == 5) {
									hasFinishedWorker = true;
									break;
								} else {
									if (hasFinishedWorker) {
										btnOne.setText("确认完成并支付");
										btnOne.setVisibility(View.VISIBLE);
									} else {
										btnLeft.setBackgroundColor(Color.parseColor("#ffc800"));
										btnLeft.setText("开始点名");
										btnRight.setText("取消订单");
										setButtonsVisible(false, false);
										break;
									}
								}

							} else {
								btnLeft.setBackgroundColor(Color.parseColor("#B7B7B7"));
								btnLeft.setText("开始点名");
								btnRight.setText("取消订单");
								setButtonsVisible(false, false);
								continue;
							}
						}

					} else {
						if (hasFinishedWorker) {
							btnOne.setText("确认完成并支付");
							btnOne.setVisibility(View.VISIBLE);
						} else {
							setButtonsVisible(true, true);
						}

					}
					// A finished worker always ends with the single pay button, whatever the
					// branches above chose.
					if (hasFinishedWorker) {
						btnOne.setText("确认完成并支付");
						btnOne.setVisibility(View.VISIBLE);
					}
				} else {
					// Once work has started, the worker sees only btnOne with the task-complete
					// label; before that all buttons are hidden.
					if (order.getStart_work_time() != 0) {
						setButtonsVisible(true, true);
						btnOne.setVisibility(View.VISIBLE);
						btnOne.setText("任务完成");
					} else {
						setButtonsVisible(true, true);
						btnOne.setVisibility(View.GONE);
					}
				}
				break;
			case 6:
				if (isCustomer) {
					setButtonsVisible(false, true);
				} else {
					if (order.getStart_work_time() == 0) {
						setButtonsVisible(false, true);
					} else {
						setButtonsVisible(false, false);
						btnLeft.setText("完成工作");
						btnRight.setText("任务失败");
					}
				}

				break;
			}
			break;
		case 4:
			consignorCallButton.setImageResource(R.mipmap.telhui);
			receiverCallButton.setImageResource(R.mipmap.pro_img_call);

			if (isCustomer) {
				setButtonsVisible(true, true);
			} else {
				btnOne.setText("完成工作");
				setButtonsVisible(true, false);
			}
			break;
		case 5:
			consignorCallButton.setVisibility(View.GONE);
			receiverCallButton.setVisibility(View.GONE);
			if (isCustomer) {
				switch (skill) {
				case 1:
					break;
				case 2:
				case 6:
					btnOne.setText("确认完成去支付");
					btnOne.setVisibility(View.VISIBLE);
					break;
				case 3:
				case 4:
				case 5:
					if (order.getEnd_work_time() == 0) {
						btnOne.setText("结束计时去支付");
						btnOne.setVisibility(View.VISIBLE);
					} else {
						setButtonsVisible(true, false);
						btnOne.setText("结束计时去支付");
					}
					break;
				}
				// 按支付方式更新按钮（开锁、疏通除外）
				if (skill == 1 || skill == 3 || skill == 4 || skill == 5) {
					// Payway 1 shows the order as done, payway 2 hides the button, and any other
					// payway offers payment.
					if (order.getOrder_payway() == 1) {
						btnOne.setText("订单已完成");
						btnOne.setVisibility(View.VISIBLE);
					} else if (order.getOrder_payway() == 2) {
						btnOne.setVisibility(View.GONE);
					} else {
						btnOne.setText("确认完成去支付");
						btnOne.setVisibility(View.VISIBLE);
					}
				}

			} else {
				// Workers on skills 3 to 5 see no buttons here; the others get the
				// pay-for-customer button and the cash description, plus a toast for skill 1.
				if (skill == 3 || skill == 4 || skill == 5) {
					btnOne.setVisibility(View.GONE);
					setButtonsVisible(true, true);
				} else {
					if (skill == 1) {
						showToast("请收费后代客户支付");
					}
					btnOne.setVisibility(View.VISIBLE);
					btnOne.setText("代客户支付");
					descText.setVisibility(View.VISIBLE);
					descText.setText(getString(R.string.string_cash));
					setButtonsVisible(true, false);
				}
			}
			break;
		case 6: // 服务失败
			if (isCustomer) {
				btnOne.setText((skill == 2) ? "确认开锁失败" : "确认疏通失败");
				setButtonsVisible(true, false);
			} else {
				btnOne.setText((skill == 2) ? "确认开锁失败" : "确认疏通失败");
				setButtonsVisible(true, false);
			}
			break;
		case 8:
			customerView.setVisibility(View.GONE);
			receiverView.setVisibility(View.GONE);
			serviceDesc.setVisibility(View.GONE);
			workerList.setVisibility(View.GONE);
			workerListLayout.setVisibility(View.GONE);
			workerListTitle.setVisibility(View.GONE);
			if (isCustomer) {
				setButtonsVisible(true, false);
				btnOne.setText("评价");
			} else {
				setButtonsVisible(true, true);
			}
			break;
		case 9:
			// An order still at status 0 in flow state 9 is closed with type 2; its success
			// callback ends the activity.
			if (order.getOrder_status() == 0) {
				showToast("无人接单，订单已关闭");
				orderModel.offOrder(orderId, 2, this);
			}
			customerView.setVisibility(View.GONE);
			receiverView.setVisibility(View.GONE);
			serviceDesc.setVisibility(View.GONE);
			workerList.setVisibility(View.GONE);
			workerListLayout.setVisibility(View.GONE);
			workerListTitle.setVisibility(View.GONE);
			if (isCustomer) {
				// Status 5 returns early, so it dismisses the progress itself instead of reaching
				// the call at the end of this method.
				if (order.getOrder_status() == 5) {
					btnOne.setText("临时工拒绝工作原因");
					setButtonsVisible(true, true);
					dismissProgress();
					return;
				} else {
					stopLocationService();
					setButtonsVisible(true, true);
				}

			} else {
				setButtonsVisible(true, true);
			}
			if (order.getOrder_status() == 1) {
				if (order.getOrder_flow_state() == 9) {
				}
			}
			break;
		}
		dismissProgress();

	}

	/**
	 * 显示拒绝原因对话框
	 */
	private void showRefuseDialog(boolean list, boolean buzuhuo) {
		// list switches the popup between the reason list, with its send label and title, and a
		// plain confirmation; buzuhuo only picks which confirmation text is set.
		refuseDialog.setListMode(list);
		refuseDialog.setSureText(list ? "发送" : "确认");
		refuseDialog.setTitle(list ? "拒接原因" : "");
		refuseDialog.setContent(!buzuhuo ? "确认临时工疏通失败吗？\n确认后，请等待临时工确认" : "确认临时工开锁失败吗？\n确认后，请等待临时工确认");
		refuseDialog.show2();
	}

	/**
	 * 数组转换
	 * 
	 * @param list
	 * @return
	 */
	private String[] reasonsToArray(ArrayList<REASON> list) {
		// Options keep the list's order because onChoose looks up orderModel.reasons by the chosen
		// position.
		String[] result = new String[list.size()];
		for (int i = 0; i < list.size(); ++i) {
			result[i] = list.get(i).getReason();
		}
		return result;
	}

	@Override
	public void onChoose(int position) {
		// The reason id comes from orderModel.reasons at the chosen position. Flow state 1 also
		// stops the location service for every skill; in flow state 2 only skill 1 stops it, and
		// skills other than 1, 2 and 6 send nothing.
		switch (order.getOrder_flow_state()) {
		case 1:
			orderModel.refuseWork(order.getOrder_id(), orderModel.reasons.get(position).getRefuse_id(), this);
			stopLocationService();
			break;
		case 2:
			switch (skill) {
			case 1:
				orderModel.refuseWork(orderId, orderModel.reasons.get(position).getRefuse_id(), this);

				stopService(new Intent(this, servicelocation.class));
				break;
			case 2:
			case 6:
				orderModel.refuseWork(order.getOrder_id(), orderModel.reasons.get(position).getRefuse_id(), this);
				break;
			}
			break;
		}

	}

	/**
	 * 显示确认对话框
	 */
	private void showCallDialog(final int type, String title, String message) {
		// show runs before the listeners are set. The first callback only dismisses; the second
		// runs the action chosen by type and then dismisses.
		final ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setTitle(title).setContent(message).show();
		dialog.setListeners(new DialogCallback() {

			@Override
			public void onClick() {
				dialog.dismiss();
			}
		}, new DialogCallback() {

			@Override
			public void onClick() {
				switch (type) {
				case 1:
					// ACTION_DIAL opens the dialer with the number filled in, so the user still
					// places the call.
					Intent intent = new Intent(Intent.ACTION_DIAL);
					intent.setData(Uri.parse("tel:" + OrderDetailsActivity.this.phoneNumber));
					startActivity(intent);
					break;

				case 2:
					// 取消订单
					Logger.debug("json", "到这里了");
					// Type 2 goes to offOrders and type 3 to offOrder, both with 5; type 6 uses
					// offOrder with 2.
					orderModel.offOrders(orderId, 5, OrderDetailsActivity.this);
					break;
				case 3:
					// 关闭订单
					orderModel.offOrder(orderId, 5, OrderDetailsActivity.this);
					break;
				case 4:// 关闭对话框
					dialog.dismiss();
					break;
				case 5:// 确认工人完成确认
					orderModel.workFinishing(orderId, OrderDetailsActivity.this);
					break;

				case 6:
					orderModel.offOrder(orderId, 2, OrderDetailsActivity.this);
					break;
				}
				dialog.dismiss();
			}
		});
	}

	/**
	 * 重新加载订单
	 */
	private void reloadOrder() {
		// The reply arrives in net4getOrderDetailsSuccess, which redraws the whole screen through
		// refreshOrderInfo.
		orderModel.getOrderDetails(orderId, this);
	}

	@Override
	public void net4getOrderCenterSuccess(ArrayList<ORDER> orders) {
	}

	@Override
	public void net4getReasonListInfo(ArrayList<REASON> data) {
		// Refills the refuse popup's options on each refresh, since refreshOrderInfo requests the
		// reasons every time.
		refuseDialog.setOptions(3, reasonsToArray(data));
	}

	/**
	 * After the work-finish request succeeds, the order reloads, sound 18 plays and topInfoView's
	 * timers stop.
	 */
	@Override
	public void net4workFinishSuccess() {
		reloadOrder();
		playSound(18);
		this.topInfoView.stopTimers();
	}

	/**
	 * Skills 2 and 6 only reload. Others parse the returned price, for example "35.50" into 35.5,
	 * store it as the total price and open the pay screen with request code 1048; a non-numeric
	 * string throws NumberFormatException.
	 */
	@Override
	public void net4orderwanchengzhifu(String price) {
		if (skill == 2 || skill == 6) {
			reloadOrder();
		} else {
			Intent payIntent = new Intent(OrderDetailsActivity.this, PayActivity.class);
			payIntent.putExtra("pay_type", 2);
			double totalPrice = Double.parseDouble(price);
			order.setTotal_price(totalPrice);// 设置支付金额为工单完成传递过来的金额
			payIntent.putExtra("order", order);
			startActivityForResult(payIntent, 1048);
		}
	}

	@Override
	public void net4getWorkTimeSuccess(String startWorkTime, String endWorkTime) {
		// Lays the start and end times on separate indented lines under the label.
		workTimeText.setText("工作时间：\n      " + startWorkTime + "\n     " + endWorkTime);
	}

	@Override
	public void net4getshibai() {
	}

	@Override
	public void net4checkOrDepartSuccess() {
		reloadOrder();
	}

	/**
	 * An adapter already attached is reused and refreshed. Otherwise a new one is built over
	 * orderModel.temporary_list, with true for skills 3 to 5, so later changes reach it only while
	 * the model keeps that same list object.
	 */
	private void refreshWorkerList() {

		if (workerAdapter != null && workerList.getAdapter() != null) {
			workerList.setAdapter(workerAdapter);
			workerAdapter.notifyDataSetChanged();
		} else if (skill == 3 || skill == 4 || skill == 5) {
			workerAdapter = new WorkerAdapter(OrderDetailsActivity.this, orderModel.temporary_list, order, true);
			workerAdapter.setListener(this);
			workerList.setAdapter(workerAdapter);

		} else {
			workerAdapter = new WorkerAdapter(OrderDetailsActivity.this, orderModel.temporary_list, order, false);
			workerAdapter.setListener(this);
			workerList.setAdapter(workerAdapter);

		}
	}

	/**
	 * 刷新淘汰的工人列表
	 */
	private void refreshEliminateList() {
		// Same reuse rule as refreshWorkerList, over orderModel.eliminate_list; a new dialog's
		// list has no adapter, so one is built.
		if (eliminateAdapter != null && eliminateList.getAdapter() != null) {
			eliminateList.setAdapter(eliminateAdapter);
			eliminateAdapter.notifyDataSetChanged();
		} else {
			eliminateAdapter = new OrderWorkerAdapter(OrderDetailsActivity.this, orderModel.eliminate_list);
			eliminateAdapter.setListener(this);
			eliminateList.setAdapter(eliminateAdapter);
		}
	}

	/**
	 * Needs eliminateDialog to exist, as these adapter callbacks come from the list shown inside
	 * it.
	 */
	@Override
	public void onDeleted() {
		eliminateDialog.dismiss();
		reloadOrder();
		orderModel.clearupthenumberofmissedpersons(orderId, OrderDetailsActivity.this);
	}

	@Override
	public void onClosed() {
		eliminateDialog.dismiss();
		reloadOrder();
	}

	@Override
	public void dashang() {
		reloadOrder();
	}

	/**
	 * Sends the tip for the chosen worker and shows progress until a reply arrives.
	 */
	@Override
	public void onTip(int tip, String id, String name) {
		orderModel.dashanggongren(order.getOrder_id(), tip, id, name, this);
		showProgress(null);
	}

	@Override
	public void net4acceptOrderSuccess() {
	}

	@Override
	public void net4arriveDestinationSuccess() {
		reloadOrder();
	}

	/**
	 * Deletion ends the screen, as there is no order left to show.
	 */
	@Override
	public void net4delOrderSuccess() {
		showToast("删除成功");
		finish();
	}

	/**
	 * A creator uid of 0 closes the order with type 2, whose success finishes the activity; the
	 * screen is still rendered meanwhile.
	 */
	@Override
	public void net4getOrderDetailsSuccess(ORDER order) {
		this.order = order;
		if (order.getCreate_uid() == 0) {
			showToast("订单以失效，以为您删除订单");
			orderModel.offOrder(orderId, 2, this);
		}
		refreshOrderInfo();
	}

	@Override
	public void net4getOrderEliminate(ArrayList<Eliminate> list) {
		// An empty list only shows a toast. Otherwise an overlay is drawn over the content view,
		// and 200 ms later the progress bar moves into a full-screen layout at the same spot
		// before the dialog opens.
		if (list.size() == 0) {
			showToast("没有工人");
		} else {
			LoadingAnimator.with(this).radius(15).sampling(2).animate(300)
					.onto((ViewGroup) findViewById(android.R.id.content));
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					progressBar.setProgress(0);
					progressBar.setVisibility(View.VISIBLE);
					RelativeLayout layout = new RelativeLayout(OrderDetailsActivity.this);
					layout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT));
					layout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
					ProgressBar bar = new ProgressBar(OrderDetailsActivity.this);
					bar.setProgressDrawable(getResources().getDrawable(R.drawable.frame_loading));
					bar.setIndeterminate(true);
					bar.setVisibility(View.VISIBLE);
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					int[] location = new int[2];
					progressBar.getLocationOnScreen(location);
					// 扣除状态栏高度，使进度条停留在原位置
					params.topMargin = location[1] - StatusBarUtils.getStatusBarHeight(OrderDetailsActivity.this);
					params.addRule(RelativeLayout.CENTER_HORIZONTAL);
					progressBar.setLayoutParams(params);
					((ViewGroup) progressBar.getParent()).removeView(progressBar);
					layout.addView(progressBar);
					((ViewGroup) findViewById(android.R.id.content)).addView(layout);
					showEliminateDialog();
				}
			}, 200L);
		}
	}

	@Override
	public void net4getOrderRefreshInfo(ORDER order) {

	}

	@Override
	public void net4getOrderServicesSuccess(ArrayList<ORDER> orders) {
	}

	/**
	 * Closing or cancelling the order ends the screen.
	 */
	@Override
	public void net4offOrderSuccess() {
		finish();
	}

	@Override
	public void net4refuseOrderSuccess() {
		reloadOrder();
	}

	/**
	 * 播放声音
	 */
	public void playSound(int position) {
		// Releasing the previous player keeps at most one sound alive. Positions 16 and above 18
		// match no case, so nothing plays; start runs only when create returned a player.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		switch (position) {
		case 1:
			mediaPlayer = MediaPlayer.create(this, R.raw.grjjd);
			break;
		case 2:
			mediaPlayer = MediaPlayer.create(this, R.raw.qqwmdd);
			break;
		case 3:
			mediaPlayer = MediaPlayer.create(this, R.raw.grydd);
			break;
		case 4:
			mediaPlayer = MediaPlayer.create(this, R.raw.gryddmdd);
			break;
		case 5:
			mediaPlayer = MediaPlayer.create(this, R.raw.ycgjhd);
			break;
		case 6:
			mediaPlayer = MediaPlayer.create(this, R.raw.yzsfksgz);
			break;
		case 7:
			mediaPlayer = MediaPlayer.create(this, R.raw.rwsb);
			break;
		case 8:
			mediaPlayer = MediaPlayer.create(this, R.raw.ddygb);
			break;
		case 9:
			mediaPlayer = MediaPlayer.create(this, R.raw.grjjd);
			break;
		case 10:
			mediaPlayer = MediaPlayer.create(this, R.raw.qqwmdd);
			break;
		case 11:
			mediaPlayer = MediaPlayer.create(this, R.raw.ddjhdd);
			break;
		case 12:
			mediaPlayer = MediaPlayer.create(this, R.raw.qzxyshw);
			break;
		case 13:
			mediaPlayer = MediaPlayer.create(this, R.raw.rwwcddzf);
			break;
		case 14:
			mediaPlayer = MediaPlayer.create(this, R.raw.yddmdd);
			break;
		case 15:
			mediaPlayer = MediaPlayer.create(this, R.raw.qwmdd);
			break;
		case 17:
			mediaPlayer = MediaPlayer.create(this, R.raw.ksgzs);
			break;
		case 18:
			mediaPlayer = MediaPlayer.create(this, R.raw.rwwcddkhqr);
			break;
		}

		if (mediaPlayer != null) {
			mediaPlayer.start();
		}
	}

	/**
	 * 设置按钮可见性：hideAll 为 true 时全部隐藏，否则 oneButton 决定显示单个按钮还是左右两个按钮
	 */
	private void setButtonsVisible(boolean oneButton, boolean hideAll) {
		if (hideAll) {
			btnLeft.setVisibility(View.GONE);
			btnRight.setVisibility(View.GONE);
			btnOne.setVisibility(View.GONE);
		} else {
			btnLeft.setVisibility(oneButton ? View.GONE : View.VISIBLE);
			btnRight.setVisibility(oneButton ? View.GONE : View.VISIBLE);
			btnOne.setVisibility(oneButton ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * loadData runs last because the details reply touches the views, the refuse popup and the
	 * location client that the earlier init calls create.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pro_activity_casual_service);
		// Pairs with the unregister call in onDestroy. Without it, OrderStateEvent would not
		// trigger reloads.
		EventBus.getDefault().register(this);
		orderId = getIntent().getIntExtra("order_id", 0);
		flowState = getIntent().getIntExtra("order_flow_state", 0);
		if (flowState != 0) {
			onStateChanged(flowState);
		}
		// Only a value of 1 sets it; refreshOrderInfo recomputes it from the order anyway.
		if (getIntent().getIntExtra("isCustomer", 0) == 1) {
			isCustomer = true;
		}
		initLocation();
		initNavigation();
		initRefuseDialog();
		initViews();
		loadData();

	}

	/**
	 * 初始化拒绝原因弹窗
	 */
	private void initRefuseDialog() {
		refuseDialog = new ResumeChoosePopup(this);
		refuseDialog.setListener(this);
	}

	/**
	 * 加载数据
	 */
	private void loadData() {
		// orderModel exists only from here on, before any reply can arrive; temporaryModel reports
		// back through the ITemporaryTimeDelegate methods of this activity.
		orderModel = new OrderModel();
		showProgress(null);

		orderModel.getOrderDetails(orderId, this);
		temporaryModel = new TemporaryModel();
		temporaryModel.getTemporaryTime(this);
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		topInfoView = (Custom_OrderTopInfo) findViewById(R.id.top_view);
		expenseView = findViewById(R.id.view_expense);
		expenseMoneyText = (TextView) findViewById(R.id.txt_expense_money);
		expenseMoneyText2 = (TextView) findViewById(R.id.txt_expense_moneyss);
		expenseMoneyText3 = (TextView) findViewById(R.id.txt_expense_moneysss);
		rewardLayout = (LinearLayout) findViewById(R.id.ll_dashang);
		couponLayout = (LinearLayout) findViewById(R.id.ll_juan);
		waitDiscountText = (TextView) findViewById(R.id.txt_wait_youhui);

		mileageDescText = (TextView) findViewById(R.id.txt_mileage_desc);
		waitMoneyText = (TextView) findViewById(R.id.txt_wait_money);
		progressBar = (ProgressBar) findViewById(R.id.pb);

		addMoneyLayout = (LinearLayout) findViewById(R.id.ll_jiaqian);
		addMoneyText = (TextView) findViewById(R.id.txt_service_infos);
		expenseMoneysText = (TextView) findViewById(R.id.txt_expense_moneys);
		mileageMoneyText = (TextView) findViewById(R.id.txt_mileage_money);
		needPayView = findViewById(R.id.view_need_pay);
		couponLayout2 = (LinearLayout) findViewById(R.id.ll_juans);
		serviceInfoText = (TextView) findViewById(R.id.txt_service_info);
		payMoneyText = (TextView) findViewById(R.id.txt_pay_money);
		customerView = findViewById(R.id.view_customer);
		avatarView = (CircleImageView) findViewById(R.id.img_avatar);
		nameText = (TextView) findViewById(R.id.txt_name);
		callButton = (ImageView) findViewById(R.id.bt_call);

		consignorView = findViewById(R.id.view_consignor);
		consignorNameText = (TextView) findViewById(R.id.txt_consignor_name);
		consignorCallButton = (ImageView) findViewById(R.id.bt_consignor_call);
		receiverView = findViewById(R.id.view_receiver);
		receiverNameText = (TextView) findViewById(R.id.txt_receiver_name);
		receiverCallButton = (ImageView) findViewById(R.id.bt_receiver_call);

		serviceDesc = (Custom_OrderDescs) findViewById(R.id.bt_service);
		timeDesc = (Custom_OrderDescs) findViewById(R.id.bt_time);
		addressDesc = (Custom_OrderDescs) findViewById(R.id.bt_address);
		jiehuoDesc = (Custom_OrderDescs) findViewById(R.id.bt_jiehuo);
		departDesc = (Custom_OrderDescs) findViewById(R.id.bt_depart);
		destinationDesc = (Custom_OrderDescs) findViewById(R.id.bt_destination);
		weizhiDesc = (Custom_OrderDescs) findViewById(R.id.bt_weizhi);
		workTimeText = (TextView) findViewById(R.id.txt_work_time);

		btnOne = (Button) findViewById(R.id.btn_one);
		btnLeft = (Button) findViewById(R.id.btn_left);
		btnRight = (Button) findViewById(R.id.btn_right);

		descText = (TextView) findViewById(R.id.txt_order_description);
		workerList = (RegularListView) findViewById(R.id.list_casual);
		workerListLayout = (LinearLayout) findViewById(R.id.ll_gongreliebiao);
		workerListTitle = (TextView) findViewById(R.id.tv_liebiao);
		customerInfoView = findViewById(R.id.view_customer_info);
		idCodeText = (TextView) findViewById(R.id.txt_idcode);

		customerNameText = (TextView) findViewById(R.id.txt_customer_name);
		mobileText = (TextView) findViewById(R.id.txt_mobile);
		orderStatusText = (TextView) findViewById(R.id.txt_order_status);

		// Only these views feed onClick, and their ids must match its cases; tapping topInfoView
		// refetches the order.
		callButton.setOnClickListener(this);
		consignorCallButton.setOnClickListener(this);
		receiverCallButton.setOnClickListener(this);

		departDesc.setOnClickListener(this);
		weizhiDesc.setOnClickListener(this);
		destinationDesc.setOnClickListener(this);
		btnOne.setOnClickListener(this);
		topInfoView.setOnClickListener(this);

		btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);
	}

	/**
	 * 初始化定位
	 */
	private void initLocation() {
		// Fixes go to locationListener, but none start until startLocationService calls
		// startLocation.
		locationClient = new AMapLocationClient(this);
		// 设置定位参数
		locationClient.setLocationOption(createLocationOption());
		// 设置定位监听
		locationClient.setLocationListener(locationListener);
	}

	/**
	 * 初始化导航
	 */
	private void initNavigation() {
		navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
		navigationBar.setNavigationBarListener(this);

		// TimerTask runs on the timer's own thread, so it only posts a message and messageHandler
		// does the work on the main thread.
		task = new TimerTask() {

			@Override
			public void run() {
				Message message = new Message();
				message.what = 1;
				messageHandler.sendMessage(message);
			}
		};
		// First run after 10 seconds, then every 10 seconds until onDestroy cancels timer3.
		timer3.schedule(task, 10 * 1000, 10 * 1000);
	}

	/**
	 * 显示淘汰的工人对话框
	 */
	private void showEliminateDialog() {
		// A new dialog is built on each call. Its dismiss listener removes the overlay and the
		// layout that holds progressBar, undoing the setup in net4getOrderEliminate.
		eliminateDialog = new Dialog(this, R.style.dialogSex);
		eliminateDialog.setCanceledOnTouchOutside(true);
		eliminateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				LoadingAnimator.delete((ViewGroup) findViewById(android.R.id.content));
				((ViewGroup) findViewById(android.R.id.content)).removeView((View) progressBar.getParent());
				progressBar.setVisibility(View.GONE);
			}
		});
		View dialogView = View.inflate(this, R.layout.poplist, null);
		eliminateList = (ListView) dialogView.findViewById(R.id.lv_liebiao);
		// Runs on every key event and returns false, so the dialog's own key handling, such as
		// closing on back, still happens.
		eliminateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				LoadingAnimator.delete((ViewGroup) findViewById(android.R.id.content));
				((ViewGroup) findViewById(android.R.id.content)).removeView(progressBar);
				progressBar.setVisibility(View.GONE);
				return false;
			}
		});
		refreshEliminateList();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int mScreenWidth = dm.widthPixels;
		int mScreenHeight = dm.heightPixels;
		eliminateDialog.addContentView(dialogView,
				new AbsListView.LayoutParams(mScreenWidth * 0, mScreenHeight * 0));
		eliminateDialog.setContentView(dialogView);
		eliminateDialog.show();
		TextView btn_refuse = (TextView) dialogView.findViewById(R.id.btn_refuse);
		btn_refuse.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Roll call can start only when no eliminated worker is below flow state 2; one
				// such worker sets alternatetype to 1 and stops the loop, and an empty list keeps
				// the previous value.
				for (int i = 0; i < orderModel.eliminate_list.size(); i++) {
					if (orderModel.eliminate_list.get(i).getOrder_flow_state() < 2) {
						alternatetype = 1;
						break;
					} else {
						alternatetype = 0;
					}
				}
				if (alternatetype == 0) {
					orderModel.senconfirm_startwork(orderId, OrderDetailsActivity.this);
					setButtonsVisible(true, true);
				} else {
					showToast("工人未全部到达");
				}

			}
		});
		closeButton = (ImageView) dialogView.findViewById(R.id.guanbi);
		// Dismissing also fires the dismiss listener, which clears the overlay too.
		closeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				eliminateDialog.dismiss();
				LoadingAnimator.delete((ViewGroup) findViewById(android.R.id.content));
				((ViewGroup) findViewById(android.R.id.content)).removeView(progressBar);
				progressBar.setVisibility(View.GONE);
			}
		});

	}

	/**
	 * Stops the timers, the 10-second messages, the location fixes and the player, then
	 * unregisters from EventBus. The background servicelocation is stopped only by the
	 * stopLocationService calls.
	 */
	@Override
	protected void onDestroy() {
		topInfoView.stopTimers();
		timer3.cancel();
		stopLocation();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void net4getorderid(Workerlocation workerlocation) {

	}

	@Override
	public void net4sureWorkFailureSuccess() {
		reloadOrder();
	}

	/**
	 * After roll call is confirmed, this closes the dialog, hides all buttons, plays sound 17,
	 * removes the overlay and reloads the order.
	 */
	@Override
	public void new4getorderqueding() {
		eliminateDialog.dismiss();
		setButtonsVisible(true, true);
		playSound(17);
		refreshWorkerList();
		LoadingAnimator.delete((ViewGroup) findViewById(android.R.id.content));
		((ViewGroup) findViewById(android.R.id.content)).removeView(progressBar);
		progressBar.setVisibility(View.GONE);
		reloadOrder();
	}
	/**
	 * When the external map app is installed, its route URI runs from NearbyUploadManager's stored
	 * position to destLat and destLng. Otherwise the in-app GPSNaviActivity gets the place
	 * location parsed by parseLatLng.
	 */
	private void navigateToDestination() {
		if (isPackageInstalled(this, "com.autonavi.minimap")) {
			if (isPackageInstalled(this, "com.autonavi.minimap")) {
				Intent intent = new Intent();
				intent.setData(Uri
						.parse("androidamap://route?sourceApplication=softname" + "&slat=" + NearbyUploadManager.latitude + "&slon=" + NearbyUploadManager.longitude 
								+ "&dlat=" + destLat + "&dlon=" + destLng + "&dname=" + "目的地" + "&dev=" + 0
								+ "&m=" + 0 + "&t=" + 2));
				startActivity(intent);
				return;
			}
		}else {
			Intent intent = new Intent(this, GPSNaviActivity.class);
			intent.putExtra("end_location", parseLatLng(order.getPlace_location()));
			startActivity(intent);
		}
	}
	/**
	 * The string holds longitude then latitude: "116.4,39.9" gives a NaviLatLng with latitude 39.9
	 * and longitude 116.4.
	 */
	private NaviLatLng parseLatLng(String gridView) {
		String[] strs = gridView.split(",");
		double latitude = Double.parseDouble(strs[1]);
		double longitude = Double.parseDouble(strs[0]);
		return new NaviLatLng(latitude, longitude);
	}
	/**
	 * 检查是否安装指定的软件，包名为：packageName
	 * 
	 * @param context
	 * @param packageName
	 * @return
	 */
	public static boolean isPackageInstalled(Context context, String packageName) {
		// 获取packagemanager
		final PackageManager packageManager = context.getPackageManager();
		// 获取所有已安装程序的包信息
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
		// 用于存储所有已安装程序的包名
		List<String> pName = new ArrayList<String>();
		// 从pinfo中将包名字逐一取出，压入pName list中
		if (pinfo != null) {
			// Collects every installed package name so the final contains call needs an exact
			// match; a null package list leaves the names empty and the result is false.
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				pName.add(pn);
			}
		}
		return pName.contains(packageName);// 判断pName中是否有目标程序的包名，有TRUE，没有FALSE
	}
}
