/*
 * Shows a list of orders in one of three modes, chosen by the "ac_type" intent extra: 0 lists
 * nearby orders fetched with the device's coordinates, while 1 and 2 list the user's bought or
 * provided service orders, filtered by a status tab. On create it starts an AMap location request;
 * the first successful fix stores the coordinates, reloads the list and stops locating. OrderModel
 * reports results through the net4* callbacks, which rebuild the list through refreshList.
 * Accepting an order takes two requests: onAccept records the row and asks the model to check,
 * then net4Ordersing or net4Orderyes sends acceptOrder. On acceptance a servicelocation service
 * starts and the details screen opens. The callbacks share orderModel.order_list,
 * selectedPosition, orderState and the latitude/longitude strings.
 */
package com.quabetix.easyworker.activity.order;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.mykar.framework.http.config.HttpConfig;
import com.mykar.framework.log.Logger;
import com.mykar.framework.ui.view.listview.RefreshListView;
import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.BeeFramework.view.MyListView;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.util.UserPrefs;
import com.quabetix.easyworker.util.LocationUtils;
import com.quabetix.easyworker.adapter.OrderAdapter;
import com.quabetix.easyworker.adapter.OrderCenterAdapter;
import com.quabetix.easyworker.event.OrderMessageEvent;
import com.quabetix.easyworker.component.NavigationBar;
import com.quabetix.easyworker.component.loadingView.LoadingPager;
import com.quabetix.easyworker.component.loadingView.RetryListener;
import com.quabetix.easyworker.gson.Eliminate;
import com.quabetix.easyworker.gson.Workerlocation;
import com.quabetix.easyworker.model.OrderModel.IOrderModelpanddjd;
import com.quabetix.easyworker.model.OrderModel.IOrderOperateDelegate;
import com.quabetix.easyworker.model.OrderModel.OrderModel;
import com.quabetix.easyworker.protocol.ORDER;
import com.quabetix.easyworker.protocol.REASON;
import com.quabetix.easyworker.service.servicelocation;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

/**
 * 接单中心
 *
 */
public class OrderCenterActivity extends BaseActivity
        implements
        View.OnClickListener,
        RefreshListView.RefreshListener,
        OrderAdapter.OffOrderCallback,
        OrderCenterAdapter.OrderActionListener,
        NavigationBar.NavigationBarListener,
        IOrderModelpanddjd,
        IOrderOperateDelegate {
    /**
     * Read from the "TYPE" extra. When it is 1, the first non-empty nearby-orders result plays a
     * sound chosen by the first order's skill, and the value is then reset to 0 so the sound plays
     * once.
     */
    private int pendingType = 0;
    private NavigationBar navigationBar;
    private MyListView orderListView;
    private OrderCenterAdapter orderAdapter;
    /**
     * Index into orderModel.order_list of the order being refused or accepted; net4Ordersing,
     * net4Orderyes and net4acceptOrderSuccess read it after the request returns.
     */
    private int selectedPosition;
    /**
     * Screen mode from "ac_type": 0 nearby orders, 1 services bought, 2 services provided. It is
     * passed as the first argument of the list requests.
     */
    private int orderType;
    private OrderModel orderModel;
    private OrderAdapter serviceAdapter;
    private TextView allTab, processingTab, closedTab, finishedTab;
    private LinearLayout tabLayout;
    /**
     * Status filter set by the tabs (0 all, 2 in progress, 3 finished, 4 closed) and sent with
     * every list request in modes 1 and 2.
     */
    private int orderState = 0;
    private MediaPlayer mediaPlayer;
    private LoadingPager loadingPager;
    /**
     * Coordinates are kept as strings because the model's nearby-orders requests take strings;
     * they stay "0" until the first location fix arrives.
     */
    String latitude = "0";
    String longitude = "0";
    Handler refreshHandler = null;
    private AMapLocationClient locationClient = null;
    /**
     * startLocation installs this option on the client, in place of the one built by
     * createLocationOption.
     */
    private AMapLocationClientOption locationOption = new AMapLocationClientOption();
    /**
     * Static, so it is shared by every instance. When it is 1 at onResume, the activity resets it
     * to 0 and closes.
     */
    public static int finishOnResume = 0;
    /**
     * Skill of the first order in the latest nearby result that triggered a sound.
     */
    private int skill;

    /**
     * 定位的监听
     */
    AMapLocationListener locationListener = new AMapLocationListener() {

        // Handles location fixes. An AMap error code of 0 marks a successful fix; failed fixes are
        // ignored and leave the old coordinates in place.
        @Override
        public void onLocationChanged(AMapLocation entity) {
            if (entity != null && entity.getErrorCode() == 0) {

                LocationUtils.saveLocation(entity);
                UserPrefs.saveLocation(entity);

                latitude = "" + entity.getLatitude();
                longitude = "" + entity.getLongitude();
                // Reloads page one with the new coordinates; in mode 0 without a usable "lat"
                // extra, this is the first request carrying real coordinates.
                loadOrders(false);
                Logger.log("TAG", "ordercenteractivity");
                // Stops after the first good fix, so later movement does not trigger more reloads.
                stopLocation();
                HttpConfig.city = entity.getCity();
            }

        }
    };

    /**
     * 打赏
     */
    @Override
    public void dashang() {
    }

    // 动态加载更多
    @Override
    public void onLoadMore(int tag) {
        loadOrders(true);
    }

    /**
     * Requests orders for the current mode; more=true asks for the next page, false for the first
     * page. In mode 0 a first-page load prefers the "lat"/"lng" extras: a "lat" of "31.2" (length
     * 4) is sent as given, while "0" (length 1) or a missing value falls back to the located
     * coordinates.
     */
    private void loadOrders(boolean more) {
        switch (orderType) {
            case 0:// 接单中心
                if (more) {
                    orderModel.getMoreOrderCenter(latitude,
                            longitude, this);
                } else {
                    if (getIntent().getExtras().getString("lat") != null) {
                        if (getIntent().getExtras().getString("lat").length() < 2) {
                            orderModel.getOrderCenter("" + latitude, "" + longitude, this);
                        } else {
                            orderModel.getOrderCenter(getIntent().getExtras().getString("lat"),
                                    getIntent().getExtras().getString("lng"), this);
                        }
                    } else {
                        orderModel.getOrderCenter("" + latitude, "" + longitude, this);
                    }

                }
                break;
            case 1:
                if (more) {

                    // Modes 1 and 2 differ only in the list kind passed to the model; both use the
                    // current orderState tab.
                    orderModel.getMoreOrderList(1,
                            orderState, this);
                } else {
                    Logger.log("TAG", "--------------------------------------");
                    orderModel.getOrderList(1,
                            orderState, this);
                }
                break;
            case 2:
                if (more) {
                    orderModel.getMoreOrderList(2,
                            orderState, this);
                } else {
                    orderModel.getOrderList(2,
                            orderState, this);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab highlights itself, turns the other three black, stores its status in orderState
        // and calls ssss with the mode and status. No request is made in mode 0, where initTitle
        // hides the tab bar.
        switch (v.getId()) {
            case R.id.tv_quanbu: // 全部
                allTab.setTextColor(Color.parseColor("#FFC8C8"));
                processingTab.setTextColor(Color.BLACK);
                finishedTab.setTextColor(Color.BLACK);
                closedTab.setTextColor(Color.BLACK);
                orderState = 0;
                showProgress(null);
                switch (orderType) {
                    case 1:
                        orderModel.ssss(1, 0, this);
                        break;
                    case 2:
                        orderModel.ssss(2, 0, this);
                    default:
                        break;
                }
                break;
            case R.id.tv_jinxing: // 进行中
                processingTab.setTextColor(Color.parseColor("#FFC8C8"));
                allTab.setTextColor(Color.BLACK);
                finishedTab.setTextColor(Color.BLACK);
                closedTab.setTextColor(Color.BLACK);
                showProgress(null);

                orderState = 2;
                switch (orderType) {
                    case 1:
                        orderModel.ssss(1, 2, this);
                        break;
                    case 2:
                        orderModel.ssss(2, 2, this);
                    default:
                        break;
                }
                break;
            case R.id.tv_wancheng: // 已完成
                finishedTab.setTextColor(Color.parseColor("#FFC8C8"));
                allTab.setTextColor(Color.BLACK);
                processingTab.setTextColor(Color.BLACK);
                closedTab.setTextColor(Color.BLACK);
                orderState = 3;
                showProgress(null);
                switch (orderType) {
                    case 1:
                        orderModel.ssss(1, 3, this);
                        break;
                    case 2:
                        orderModel.ssss(2, 3, this);
                    default:
                        break;
                }
                break;
            case R.id.tv_guanbi: // 已关闭
                closedTab.setTextColor(Color.parseColor("#FFC8C8"));
                allTab.setTextColor(Color.BLACK);
                finishedTab.setTextColor(Color.BLACK);
                processingTab.setTextColor(Color.BLACK);

                orderState = 4;
                showProgress(null);
                switch (orderType) {
                    case 1:
                        orderModel.ssss(1, 4, this);
                        break;
                    case 2:
                        orderModel.ssss(2, 4, this);
                    default:
                        break;
                }
                break;

            default:
                break;
        }
    }

    // 获取orderType，设置标题和界面
    private void initTitle() {
        // The mode is read here before anything else uses it; loadOrders and the adapters branch
        // on it.
        orderType = getIntent().getIntExtra("ac_type", 0);
        switch (orderType) {
            case 0:// 接单中心
                navigationBar.setNaviTitle("接单中心");
                // Nearby orders have no status filter, so the tabs are hidden.
                tabLayout.setVisibility(View.GONE);
                break;
            case 1:
                navigationBar.setNaviTitle("我购买的用工服务");
                break;
            case 2:
                navigationBar.setNaviTitle("我提供的用工服务");
                break;

            default:
                break;
        }
        // First load. onResume loads again right after, and in mode 0 the location fix triggers
        // one more load.
        loadOrders(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pro_activity_order_center);
        // Registration is paired with unregister in onDestroy; without it OrderMessageEvent is
        // never delivered.
        EventBus.getDefault().register(this);

        // The client must exist before startLocation. initViews and initModel must run before
        // initTitle, because initTitle sets the navigation bar and tabs and its loadOrders call
        // needs orderModel.
        initLocationClient();
        startLocation();//启动定位服务
        initViews();
        initModel();
        initTitle();

    }

    /**
     * Releases any previous player first, so at most one is held in the field. States 1 to 6 each
     * pick a raw sound; any other value leaves mediaPlayer null and nothing plays.
     */
    private void playSound(int state) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        switch (state) {
            case 1:
                mediaPlayer = MediaPlayer.create(this, R.raw.nyxdxjptdd);
                break;
            case 2:
                mediaPlayer = MediaPlayer.create(this, R.raw.nyxdksxs);
                break;
            case 3:
                mediaPlayer = MediaPlayer.create(this, R.raw.nyxdbyg);
                break;
            case 4:
                mediaPlayer = MediaPlayer.create(this, R.raw.jzqjdd);
                break;
            case 5:
                mediaPlayer = MediaPlayer.create(this, R.raw.xglz);
                break;
            case 6:
                mediaPlayer = MediaPlayer.create(this, R.raw.gdst);
                break;
            default:
                break;
        }
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    private void initModel() {
        orderModel = new OrderModel();
        pendingType = getIntent().getIntExtra("TYPE", 0);

    }

    private void initViews() {
        navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
        navigationBar.setNavigationBarListener(this);
        allTab = (TextView) findViewById(R.id.tv_quanbu);
        closedTab = (TextView) findViewById(R.id.tv_guanbi);
        processingTab = (TextView) findViewById(R.id.tv_jinxing);
        finishedTab = (TextView) findViewById(R.id.tv_wancheng);
        tabLayout = (LinearLayout) findViewById(R.id.lling);
        loadingPager = (LoadingPager) findViewById(R.id.loadingPager);
        // Initial loading state. refreshList and onRequestFailed replace it later.
        loadingPager.showState(2);
        loadingPager.setNetworkRetryListenner(new RetryListener() {

            @Override
            public void onRetry() {
                // Retry after a failed request reloads page one.
                loadOrders(false);
            }
        });

        orderListView = (MyListView) findViewById(R.id.list_order);
        // Load-more starts off; refreshList turns it on only when the model reports another page.
        orderListView.setPullLoadEnable(false);
        orderListView.setPullRefreshEnable(true);
        orderListView.setRefreshListener(this, 0);


        // tab监听
        allTab.setOnClickListener(this);
        closedTab.setOnClickListener(this);
        processingTab.setOnClickListener(this);
        finishedTab.setOnClickListener(this);
        // itemClick
        orderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Rows in mode 0 are handled by the adapter's accept and refuse actions, so
                // tapping a row does nothing.
                if (orderType == 0) { // 接单中心，不跳转

                } else {
                    // 详情页面
                    Intent intent = new Intent(OrderCenterActivity.this,
                            OrderDetailsActivity.class);
                    // position - 1 maps the list-view row onto order_list, which is offset by one
                    // row.
                    intent.putExtra("order_id",
                            orderModel.order_list.get(position - 1)
                                    .getOrder_id());
                    intent.putExtra("order_flow_state",
                            orderModel.order_list.get(position - 1)
                                    .getOrder_flow_state());
                    intent.putExtra("isCustomer", orderType);
                    startActivity(intent);
                    // The list closes once the details screen is started.
                    OrderCenterActivity.this.finish();
                }
            }

        });

    }

    /**
     * 订单消息监听
     */
    @Subscribe
    public void onEventMainThread(OrderMessageEvent event) {
        // Each event only replaces refreshHandler with a new handler; reloading happens when that
        // handler receives a message.
        initRefreshHandler();
    }

    private void initRefreshHandler() {
        refreshHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // For modes 1 and 2 the handler requests the order list with the current tab;
                // otherwise it requests nearby orders with the stored coordinates. It then rebinds
                // the adapter.
                if (orderType == 1 || orderType == 2) {
                    orderModel.getOrderList(1,
                            orderState, OrderCenterActivity.this);
                } else {
                    orderModel.getOrderCenter("" + latitude,
                            "" + longitude, OrderCenterActivity.this);
                }
                setOrderAdapter();

            }
        };

    }



    private void setOrderAdapter() {
        // The adapter is created when none exists or the list view has lost its adapter. Otherwise
        // the existing one gets the current mode, is set again and is told to redraw.
        if (orderAdapter == null || orderListView.getAdapter() == null) {
            // 创建
            orderAdapter = new OrderCenterAdapter(this, orderModel.order_list);
            orderAdapter.setActionListener(this);
            orderAdapter.setStatus(orderType);
            orderListView.setAdapter(orderAdapter);

        } else {
            orderAdapter.setStatus(orderType);
            orderListView.setAdapter(orderAdapter);
            orderAdapter.notifyDataSetChanged();
        }

    }

    private void setServiceAdapter() {
        // Both branches build a new OrderAdapter over the current order_list. When one already
        // exists and is attached, setData and notifyDataSetChanged are also called.
        if (serviceAdapter != null && orderListView.getAdapter() != null) {
            serviceAdapter = new OrderAdapter(this, orderModel.order_list);
            serviceAdapter.setData(this, orderModel.order_list);
            serviceAdapter.setCallback(this);
            orderListView.setAdapter(serviceAdapter);
            serviceAdapter.notifyDataSetChanged();

        } else {
            // 创建
            serviceAdapter = new OrderAdapter(this, orderModel.order_list);
            serviceAdapter.setCallback(this);
            orderListView.setAdapter(serviceAdapter);
        }
        Logger.log("TAG", "33333333333333333333333333333");

    }

    private void refreshList() {
        // Ends the pull-refresh and load-more animations started by the list view before
        // rebinding.
        orderListView.stopRefresh();
        orderListView.stopLoadMore();
        // 判断是否有下一页
        orderListView.setPullLoadEnable(orderModel.hasNext);
        // State 5 is shown when orders exist and state 4 when the list is empty.
        loadingPager.showState(orderModel.order_list.size() > 0 ? 5 : 4);

        // Mode 1 uses OrderAdapter with the off-order callback; modes 0 and 2 use
        // OrderCenterAdapter with accept and refuse actions.
        if (orderType == 1) {
            setServiceAdapter();

        } else {
            setOrderAdapter();

        }
        Logger.log("TAG", "11111111111111111111111111111");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The location client is stopped and destroyed here, matching its creation in onCreate.
        locationClient.stopLocation();
        locationClient.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen reloads page one; the finishOnResume check runs after the
        // load is requested.
        loadOrders(false);
        if (finishOnResume == 1) {
            finishOnResume = 0;
            finish();
        }
    }


    @Override
    public void onOffOrder() {
        finish();
    }

    @Override
    public void onRefresh(int tag) {
        loadOrders(false);
    }

    /**
     * The adapter's position is used directly as the order_list index, unlike the item-click path,
     * which subtracts one.
     */
    @Override
    public void onRefuse(int position) {
        showProgress(null);
        orderModel.refuseOrder(
                orderModel.order_list.get(position)
                        .getOrder_id(), this);
        selectedPosition = position;
    }

    /**
     * First step of accepting: the row is recorded before the check request, because the answering
     * callback reads selectedPosition.
     */
    @Override
    public void onAccept(int position) {

        selectedPosition = position;
        showProgress(null);
        orderModel.getdingdan(this);
    }

    @Override
    public void net4orderwanchengzhifu(String orderId) {
    }

    @Override
    public void net4getOrderServicesSuccess(ArrayList<ORDER> response) {
        Logger.log("TAG", "11111111111111111111111111111");
        refreshList();

    }

    @Override
    public void net4getOrderDetailsSuccess(ORDER order) {

    }

    @Override
    public void net4checkOrDepartSuccess() {

    }

    @Override
    public void net4offOrderSuccess() {
        finish();

    }

    /**
     * Compares the selected order's is_make (t) with that of the first returned entry (t2). t=1
     * and t2=1 shows that an unfinished reservation blocks more reservations, then closes. t=1 and
     * t2=0 shows that the current order must be finished first, then closes. Any other pair, such
     * as t=0, accepts the order, and also calls refreshOrderIsOks when call_num is above 1.
     */
    @Override
    public void net4Ordersing(Workerlocation wo) {

        int t = orderModel.order_list.get(selectedPosition).getIs_make();
        int t2 = wo.getData().get(0).getIs_make();
        if (t == 1 && t2 == 1) {
            showToast("您有预约订单未完成，不能接更多的预约订单");
            finish();

        }else if (t == 1 && t2 == 0) {
            showToast("当前订单未完成，请完成后在做此操作");
            finish();
        }

        else {
            orderModel.acceptOrder(
                    orderModel.order_list.get(selectedPosition)
                            .getOrder_id(), this);
            if (orderModel.order_list.get(selectedPosition).getCall_num() > 1)

            {
                orderModel.refreshOrderIsOks(orderModel.order_list.get(selectedPosition)
                        .getOrder_id(), this);
            }
        }
    }

    @Override
    public void net4sureWorkFailureSuccess() {

    }

    @Override
    public void net4getorderid(Workerlocation workerlocation) {

    }

    /**
     * Shows the model's refusal message and closes the screen.
     */
    @Override
    public void net4Orderno(String msg) {
        showToast(msg);
        finish();
    }

    /**
     * Unlike net4Ordersing, this path calls refreshOrderIsOks whatever the order's call_num.
     */
    @Override
    public void net4Orderyes() {

        // 接单
        orderModel.acceptOrder(
                orderModel.order_list.get(selectedPosition)
                        .getOrder_id(), this);

        orderModel.refreshOrderIsOks(orderModel.order_list.get(selectedPosition)
                .getOrder_id(), this);
    }

    /**
     * 接单页面
     *
     * @param response
     */
    @Override
    public void net4getOrderCenterSuccess(ArrayList<ORDER> response) {
        if (response.size() > 0) {
            if (pendingType == 1) {
                skill = response.get(0).getSkill();
                playSound(response.get(0).getSkill());
                //复原
                pendingType = 0;
            }
        }
        refreshList();

    }

    /**
     * 接单成功
     */
    @Override
    public void net4acceptOrderSuccess() {
        // The id is read before loadOrders so the service and details screen get the accepted
        // order's id.
        int i = orderModel.order_list
                .get(selectedPosition)
                .getOrder_id();
        loadOrders(false);
        //开始上传定位
        Intent locationIntent = new Intent(this, servicelocation.class);
        locationIntent.putExtra("order_id", i);
        locationIntent.putExtra("order_uid", orderModel.order_list.get(selectedPosition).getOrder_uid());
        startService(locationIntent);

        Intent intent = new Intent(OrderCenterActivity.this,
                OrderDetailsActivity.class);
            intent.putExtra("order_id",i);
        intent.putExtra(
                "order_flow_state",
                orderModel.order_list
                        .get(selectedPosition)
                        .getOrder_flow_state());
        // isCustomer 0 opens the details screen from the worker's side, as in mode 0.
        intent.putExtra("isCustomer", 0);
        startActivity(intent);
        finish();
    }

    @Override
    public void net4delOrderSuccess() {

    }

    @Override
    public void net4arriveDestinationSuccess() {
    }

    /**
     * Plays a failure sound on its own player, which releases itself when done. It is separate
     * from mediaPlayer, so playSound and onDestroy never touch it. The screen then closes.
     */
    @Override
    public void net4getshibai() {
        MediaPlayer failPlayer = MediaPlayer.create(this, R.raw.ddsx);
        failPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        failPlayer.start();
        finish();
    }

    @Override
    public void net4refuseOrderSuccess() {
        finish();
    }

    @Override
    public void net4workFinishSuccess() {

    }

    @Override
    public void net4getReasonListInfo(ArrayList<REASON> reason) {

    }

    @Override
    public void net4getOrderEliminate(ArrayList<Eliminate> list) {

    }

    @Override
    public void net4getOrderRefreshInfo(ORDER order) {

    }

    @Override
    public void new4getorderqueding() {
    }

    private void stopLocation() {
        //停止定位
        locationClient.stopLocation();
    }

    /**
     * 启动定位服务
     */
    private void startLocation() {
        // Runs configureLocationOption, then replaces the high-accuracy option set in
        // initLocationClient with locationOption, whose only explicit setting is the location
        // cache.
        configureLocationOption();
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    private void configureLocationOption() {
        //启动缓存机制
        locationOption.setLocationCacheEnable(true);
    }


    /**
     * 初始化
     */
    private void initLocationClient() {
        // The listener is attached here; fixes start only after startLocation.
        locationClient = new AMapLocationClient(this);
        locationClient.setLocationOption(createLocationOption());
        locationClient.setLocationListener(locationListener);
    }


    /**
     * 创建 AMapLocationClientOption
     */
    private AMapLocationClientOption createLocationOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        // High-accuracy mode, with cached fixes allowed.
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setLocationCacheEnable(true);
        return option;
    }


    @Override
    public void onRequestFailed(String msgID, String msgErr, int errCode) {
        // Shows state 3 and reports the error code; the retry listener set in initViews reloads
        // page one.
        loadingPager.showState(3);
        showError(errCode);
    }




    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }

}
