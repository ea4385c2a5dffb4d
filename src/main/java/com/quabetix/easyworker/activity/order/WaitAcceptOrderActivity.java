/*
 * Shows a customer's pending call while it waits for a worker to accept, with a three-minute
 * timer, the caller's own position on an AMap view and markers for nearby workers of the requested
 * type. onCreate wires the views, reads the order from the intent, asks OrderModel once whether
 * the order is accepted, and starts the timer. Each tick redraws a wait label; when the timer runs
 * out the order is closed with code 2 and the screen returns result type 0. An accepted order
 * (is_ok == 1) stops the timer and opens OrderDetailsActivity. Back, navigation back and the right
 * navigation button open a confirm dialog that closes the order with code 1.
 */
package com.quabetix.easyworker.activity.order;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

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
import com.mykar.framework.ui.view.image.CircleImageView;
import com.mykar.framework.log.Logger;
import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.event.OrderStateEvent;
import com.quabetix.easyworker.component.NavigationBar;
import com.quabetix.easyworker.popup.ResumeChoosePopup;
import com.quabetix.easyworker.gson.Eliminate;
import com.quabetix.easyworker.gson.Workerlocation;
import com.quabetix.easyworker.model.OrderModel.IOrderModelDelegate;
import com.quabetix.easyworker.model.OrderModel.IOrderOperateDelegate;
import com.quabetix.easyworker.model.OrderModel.OrderModel;
import com.quabetix.easyworker.protocol.ORDER;
import com.quabetix.easyworker.protocol.REASON;
import com.quabetix.easyworker.protocol.TEMPORARY;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

/**
 * Acts as its own map location source, marker listener, navigation listener, dialog listener and
 * OrderModel delegate, so every network and map callback returns to this instance.
 */
public class WaitAcceptOrderActivity extends BaseActivity implements AMapLocationListener, AMap.OnMarkerClickListener, LocationSource, NavigationBar.NavigationBarListener, ResumeChoosePopup.OnResumeChooseListener, IOrderModelDelegate, IOrderOperateDelegate {

    private OrderModel orderModel;
    private MapView mapView;
    private AMap aMap;
    /**
     * Set by the map in activate and cleared in deactivate; onLocationChanged forwards fixes only
     * while it is non-null.
     */
    private OnLocationChangedListener listener;
    private AMapLocationClient aMapLocationClient;
    private AMapLocationClientOption mLocationOption;
    private NavigationBar navigationBar;
    private TextView waitInfoText;
    private View callSingleView;
    private CircleImageView avatarImage;
    private ImageView callButton;
    private TextView nameText;
    private TextView creditLevelText;
    private RatingBar ratingBar;
    private TextView levelText;
    private TextView workInfoText;

    private TextView waitTimeText;

    private ORDER order;
    private TEMPORARY temporary;

    /**
     * Skill type used to pick marker icons and to query nearby workers; expected in 1..6 because
     * getMarkerIcon indexes a seven-slot array with it.
     */
    private int temporaryType;
    /**
     * Chooses between the single-worker panel and the system wait label, both in readIntentExtras
     * and in each timer tick.
     */
    private boolean isSystem;

    private MediaPlayer mediaPlayer;

    private ResumeChoosePopup cancelCallDialog;

    /**
     * Resolved in initColors and written as plain ints into the HTML font tags built for the wait
     * labels.
     */
    private int yellowColor;
    private int grayColor;
    private int slowBlackColor;


    /**
     * Sent back as the "type" extra; 1 means the close request succeeded.
     */
    private int resultType = 0;


    //三分钟的时间定时器
    CountDownTimer countDownTimer = new CountDownTimer(180000, 1000) {

        //每个1秒触发 把时间传递过来
        // millisUntilFinished 倒计时剩余时间
        public void onTick(long millisUntilFinished) {
            // The system branch shows accepted and called counts, while the single-worker branch
            // shows only the elapsed time.
            Log.i("center", "time:" + millisUntilFinished);
            if (!isSystem) {
                waitTimeText.setText(Html.fromHtml(
                        "<font color='" + grayColor + "'><small><small>等待：</small></small></font>" + "<font color='" + yellowColor + "'><big><big>" + formatCountdown(millisUntilFinished) + "</big></big></font>"));

            } else {
                // The system branch also reads call and accept counts from order, which
                // net4getOrderRefreshInfo can replace.
                updateWaitTimeText(millisUntilFinished);
            }
        }

        //时间完成
        public void onFinish() {
            //取消叫单
            orderModel.offOrder(order.getOrder_id(), 2, WaitAcceptOrderActivity.this);
            //播放声音
            mediaPlayer = MediaPlayer.create(WaitAcceptOrderActivity.this, R.raw.ddwrjs);
            // Releases the player only after the sound ends, so it keeps playing after the
            // activity finishes.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    player.release();
                }
            });
            mediaPlayer.start();
            // Reuses the launching intent as the result, so its original extras go back with type
            // 0 to mark a timeout.
            Intent msg = getIntent();
            msg.putExtra("type", 0);
            setResult(RESULT_OK, msg);
            WaitAcceptOrderActivity.this.finish();
        }
    };

    /**
     * Returns elapsed time as mm:ss, not the time left, by subtracting the remainder from the
     * 180000 ms total. Example: 95000 ms left gives sec = 85, which passes the 60 check, so the
     * result is "01:25". The minute steps only go up to 2, which covers the whole three-minute
     * range (sec 179 gives "02:59").
     */
    private String formatCountdown(long millisUntilFinished) {
        String minute = "00";
        String second = "00";

        // Integer division drops the partial second, so the first tick near 180000 ms left gives
        // sec 0 and shows "00:00".
        int sec = (int) ((180000 - millisUntilFinished) / 1000);
        if (sec > 0) {
            second = String.format("%02d", sec);
        }
        if (sec >= 60) {
            minute = "01";
            second = String.format("%02d", sec - 60);
        }
        if (sec >= 120) {
            minute = "02";
            second = String.format("%02d", sec - 120);
        }

        String result = minute + ":" + second;
        return result;
    }

    /**
     * A non-list confirm popup; its onChoose callback lands in this activity and triggers the user
     * cancel.
     */
    private void initCancelDialog() {
        cancelCallDialog = new ResumeChoosePopup(this);
        cancelCallDialog.setListMode(false);
        cancelCallDialog.setTitle("");
        cancelCallDialog.setContent("确定取消呼叫吗？");
        cancelCallDialog.setListener(this);
    }

    /**
     * Must run after initViews, because it toggles visibility of views that initViews looks up.
     */
    private void readIntentExtras() {
        temporaryType = getIntent().getIntExtra("temporary_type", 1);
        order = (ORDER) getIntent().getSerializableExtra("order");
        temporary = (TEMPORARY) getIntent().getSerializableExtra("temporary");
        // A passed worker record overrides the temporary_type extra with that worker's skill.
        if (temporary != null) {
            temporaryType = temporary.getSkill();
        }
        isSystem = getIntent().getBooleanExtra("isSystem", false);

        callSingleView.setVisibility(isSystem ? View.GONE : View.VISIBLE);
        waitInfoText.setVisibility(isSystem ? View.VISIBLE : View.GONE);

        // Fills the single-worker panel only when a worker record was passed; otherwise the panel
        // keeps its layout defaults.
        showTemporaryInfo();
    }

    /**
     * Runs before countDownTimer.start in onCreate, so the first tick already sees the resolved
     * colors.
     */
    private void initColors() {
        yellowColor = getResources().getColor(R.color.yellow);
        grayColor = getResources().getColor(R.color.gray_2);
        slowBlackColor = getResources().getColor(R.color.slow_black);
    }

    private void initViews() {
        navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
        navigationBar.setNavigationBarListener(this);
        waitInfoText = (TextView) findViewById(R.id.txt_wait_info);

        callSingleView = findViewById(R.id.view_call_single);
        avatarImage = (CircleImageView) findViewById(R.id.img_avatar);
        callButton = (ImageView) findViewById(R.id.bt_call);
        // The call button stays hidden on this screen whatever the mode.
        callButton.setVisibility(View.GONE);
        nameText = (TextView) findViewById(R.id.txt_name);
        creditLevelText = (TextView) findViewById(R.id.txt_credit_level);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        levelText = (TextView) findViewById(R.id.txt_level);
        workInfoText = (TextView) findViewById(R.id.txt_work_info);

        waitTimeText = (TextView) findViewById(R.id.txt_wait_time);
    }

    private void initMap() {
        // The guard keeps a second call from reconfiguring a map that is already set up.
        if (aMap == null) {
            aMap = mapView.getMap();
            setupMap();
        }
    }

    private void refreshOrderStatus() {
        // This is the only place orderModel is created, so the timer finish, the cancel dialog,
        // location fixes and the order-state event all depend on onCreate having reached this
        // call.
        orderModel = new OrderModel();
        orderModel.refreshOrderIsOk(order.getOrder_id(), this);
    }

    private void showTemporaryInfo() {
        if (temporary != null) {
            avatarImage.loadImage(this, temporary.getU_img(), R.mipmap.op_default_avatar);
            nameText.setText(temporary.getU_user_name());
            creditLevelText.setText("信用等级:" + temporary.getU_rank());
            levelText.setText(temporary.getComprehensive() + "星");
            ratingBar.setRating(temporary.getComprehensive());
            workInfoText.setText("接单数:" + temporary.getReceive_order_sum() + "\t\t\t" + "成功率:" + temporary.getTurnover_rate());
        }
    }

    /**
     * Registering this activity as location source and then enabling my-location makes the map
     * call activate, which starts the one-shot fix.
     */
    private void setupMap() {
        aMap.setLocationSource(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        aMap.setOnMarkerClickListener(this);
    }


    /**
     * Nulling the field makes later calls no-ops, so the accept path and onDestroy can both call
     * it.
     */
    private void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Shared failure path for every OrderModel request made here; it clears any progress and shows
     * an error for the code.
     */
    @Override
    public void onRequestFailed(String url, String message, int code) {
        dismissProgress();
        showError(code);
    }

    /**
     * This and the other empty callbacks below come from the OrderModel delegate interfaces; this
     * screen does not issue the requests that would use them.
     */
    @Override
    public void net4createOrderSuccess(ORDER o) {

    }

    @Override
    public void net4orderwanchengzhifu(String orderstring) {


    }

    @Override
    public void net4workFinishSuccess() {

    }

    @Override
    public void net4delOrderSuccess() {

    }

    @Override
    public void net4refuseOrderSuccess() {

    }

    @Override
    public void net4acceptOrderSuccess() {

    }

    @Override
    public void net4arriveDestinationSuccess() {

    }


    @Override
    public void net4sureWorkFailureSuccess() {

    }

    @Override
    public void net4checkOrDepartSuccess() {

    }

    /**
     * Reached after either offOrder call succeeds; it always reports type 1 in a fresh intent and
     * closes the screen.
     */
    @Override
    public void net4offOrderSuccess() {
        Log.i("center", "关闭成功");
        resultType = 1;
        Intent msg = new Intent();
        msg.putExtra("type", resultType);
        setResult(RESULT_OK, msg);
        WaitAcceptOrderActivity.this.finish();

    }

    @Override
    public void net4getReasonListInfo(ArrayList<REASON> mlist) {

    }

    @Override
    public void net4getOrderDetailsSuccess(ORDER orderDetails) {

    }

    /**
     * Answer to refreshOrderIsOk; is_ok == 1 means a worker accepted the order.
     */
    @Override
    public void net4getOrderRefreshInfo(ORDER order) {
        if (order.getIs_ok() == 1) {
            // Stops the timer first so it can no longer close the order by timeout once it has
            // been accepted.
            cancelCountdown();
            Logger.log("TAG", "886");
            // lastNotifiedOrderId starts at 0, so the accept sound plays only the first time a
            // given order id is reported.
            if (lastNotifiedOrderId != order.getOrder_id()) {
                lastNotifiedOrderId = order.getOrder_id();
                MediaPlayer mp = MediaPlayer.create(this, R.raw.nfbdddybjs);
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        player.release();
                    }
                });
                mp.start();
            }


            // isCustomer 1 tells the details screen to open in customer mode; finishing here keeps
            // this waiting screen off the back stack.
            Intent intent = new Intent(WaitAcceptOrderActivity.this, OrderDetailsActivity.class);
            intent.putExtra("order_id", order.getOrder_id());
            intent.putExtra("order_flow_state", order.getOrder_flow_state());
            intent.putExtra("isCustomer", 1);
            startActivity(intent);
            finish();
        } else {
            // Keeps the newer order so later ticks show its current call and accept counts.
            this.order = order;
        }
    }


    @Override
    public void net4getOrderEliminate(ArrayList<Eliminate> maList) {

    }


    @Override
    public void new4getorderqueding() {

    }


    /**
     * Shows the server message as a toast.
     */
    @Override
    public void net4getno(String no) {
        showToast(no);
    }

    /**
     * Opens the order center with ac_type 1 without finishing this screen.
     */
    @Override
    public void net4getyuyue() {

        Intent intent = new Intent(this, OrderCenterActivity.class);
        intent.putExtra("ac_type", 1);
        startActivity(intent);

    }

    @Override
    public void net4getshibai() {

    }


    @Override
    public void net4getorderid(Workerlocation workerlocation) {

    }

    @Override
    public void dashang() {

    }

    /**
     * Id of the last order whose accept sound was played; see net4getOrderRefreshInfo.
     */
    private int lastNotifiedOrderId = 0;

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map view must receive onCreate before initMap asks it for the map.
        setContentView(R.layout.pro_activity_wait_accept_order);

        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so OrderStateEvent posts reach this
        // screen only while it exists.
        EventBus.getDefault().register(this);
        initMap();
        initCancelDialog();
        initViews();
        readIntentExtras();
        refreshOrderStatus();
        initColors();
        countDownTimer.start();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * Destroys the location client and stops the timer so neither keeps calling back into a
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        if (aMapLocationClient != null) {
            aMapLocationClient.onDestroy();
        }
        cancelCountdown();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Any order-state event starts a refreshOrderIsOks request and then closes the screen at once,
     * without waiting for the reply.
     */
    @Subscribe
    public void onEventMainThread(OrderStateEvent event) {
        orderModel.refreshOrderIsOks(order.getOrder_id(), this);
        finish();

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A fix is used only while the map has an active listener; error code 0 marks a good fix.
        if (listener != null && aMapLocation != null) {
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                listener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                dismissProgress();
                //设置缩放级别
                aMap.moveCamera(CameraUpdateFactory.zoomTo(13f));
                // Sends the position as "longitude,latitude", the same order
                // net4getNearByListSuccess expects when it parses worker locations.
                orderModel.getNearByList(temporaryType, aMapLocation.getLongitude() + "," + aMapLocation.getLatitude(), this);
            } else {
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    /**
     * Creates the client only once; setOnceLocation(true) means one fix, so nearby workers are
     * loaded a single time per client.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        listener = onLocationChangedListener;
        if (aMapLocationClient == null) {
            aMapLocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            aMapLocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationOption.setOnceLocation(true);
            //设置定位参数
            aMapLocationClient.setLocationOption(mLocationOption);
            //启动定位
            aMapLocationClient.startLocation();
        }
    }

    /**
     * Nulling the client lets a later activate build a fresh one.
     */
    @Override
    public void deactivate() {

        listener = null;
        if (aMapLocationClient != null) {
            aMapLocationClient.stopLocation();
            aMapLocationClient.onDestroy();
        }
        aMapLocationClient = null;
    }

    /**
     * Returning false keeps the map's default marker-click handling.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }


    /**
     * Does not call super, so the back key asks for confirmation instead of leaving the screen.
     */
    @Override
    public void onBackPressed() {
        cancelCallDialog.show2();
    }

    @Override
    public void onBackClick() {
        cancelCallDialog.show2();
    }

    /**
     * Dismissing the dialog does nothing, so the call keeps waiting and the timer keeps running.
     */
    @Override
    public void onCancel() {

    }

    @Override
    public void onRightClick() {
        cancelCallDialog.show2();
    }

    /**
     * Maps skill types 1..6 to yellow marker icons; slot 0 is left empty.
     */
    private int getMarkerIcon() {
        int[] array = new int[7];
        array[1] = R.mipmap.pro_img_errand_marker_yellow;
        array[2] = R.mipmap.pro_img_unlock_marker_yellow;
        array[3] = R.mipmap.pro_img_transport_marker_yellow;
        array[4] = R.mipmap.pro_img_homemarking_marker_yellow;
        array[5] = R.mipmap.pro_img_coolie_marker_yellow;
        array[6] = R.mipmap.pro_img_plumber_marker_yellow;
        return array[temporaryType];
    }

    /**
     * The user-confirmed cancel sends code 1, while the timeout in onFinish sends 2.
     */
    @Override
    public void onChoose(int choice) {
        //取消叫单订单取消
        orderModel.offOrder(order.getOrder_id(), 1, this);
    }

    @Override
    public void net4getOrderServicesSuccess(ArrayList<ORDER> mList) {

    }

    @Override
    public void net4getOrderCenterSuccess(ArrayList<ORDER> oList) {

    }

    /**
     * Each worker location is a "longitude,latitude" string, so the second part becomes the LatLng
     * latitude and the first the longitude.
     */
    @Override
    public void net4getNearByListSuccess(ArrayList<TEMPORARY> nearByList) {
        for (int i = 0; i < nearByList.size(); i++) {
            TEMPORARY temp = nearByList.get(i);
            String location = temp.getLocation();
            String[] xys = location.split(",");
            aMap.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(xys[1]), Double.parseDouble(xys[0]))).icon(BitmapDescriptorFactory.fromResource(getMarkerIcon())));
        }
    }

    /**
     * A call_num of 1 shows only the elapsed time. Larger counts also show accepted and called
     * counts, e.g. 2 accepted of 5 called gives "接单人数：2人", then "呼叫人数：5人" on a second line.
     */
    public void updateWaitTimeText(long millisUntilFinished) {
        String info = "";
        if (order.getCall_num() == 1) {
            info =
                    "<font color='" + slowBlackColor + "'>" + "已通知" + "</font>" +
                            "<font color='" + yellowColor + "'>" + "<big><big></big></big></font>" +
                            "<font color = '" + slowBlackColor + "'>" + "临时工" + "\t" + "等待：" + "</>" +
                            "<font color ='" + yellowColor + "'>" + "<big><big>" + formatCountdown(millisUntilFinished) + "</big></big></font>";
        } else {
            info =
                    "<font color='" + slowBlackColor + "'>" + "已通知" + "</font>" +
                            "<font color='" + yellowColor + "'>" + "<big><big></big></big></font>" +
                            "<font color = '" + slowBlackColor + "'>" + "临时工" + "\t" + "接单人数：" + "</font>" +
                            "<font color ='" + yellowColor + "'>" + "<big><big>" + order.getAccept_num() + "</big></big></font>" +
                            "<font color='" + slowBlackColor + "'>" + "人" + "</font>" + "<br>" +
                            "<font color='" + grayColor + "'>" + "呼叫人数：" + "</font>" +
                            "<font color='" + grayColor + "'>" + order.getCall_num() + "</font>" +
                            "<font color='" + grayColor + "'>" + "人" + "\t" + "等待：" + "</font>" +
                            "<font color='" + yellowColor + "'>" + "<big><big>" + formatCountdown(millisUntilFinished) + "</big></big></font>";
        }
        waitInfoText.setText(Html.fromHtml(
                info));
    }
}
