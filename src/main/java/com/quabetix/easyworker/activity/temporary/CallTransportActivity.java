/*
 * Screen for calling or booking porters. It loads transport options from ServiceInfoModel and lets
 * the user pick a carry ratio, a weight and a goods type, plus a time and a destination, filling
 * an ORDER kept for the life of the activity. Each grid click writes the picked item's id into the
 * order and its key into a field. Once all three ids are set, requestPrice asks PriceModel for the
 * hourly price using the three keys and the current city. Pressing call validates the form in
 * submitOrder and calls getdingdanss; the order itself is created in net4getyes, and success opens
 * OrderDetailsActivity and closes this screen.
 */
package com.quabetix.easyworker.activity.temporary;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.PoiItem;
import com.mykar.framework.ui.view.image.CircleImageView;
import com.talvatro.DateTimePopup;
import com.talvatro.listener.DatePickerListener;
import com.talvatro.datetime.TimePickerData;
import com.quabetix.BeeFramework.util.DateUtils;
import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.activity.area.SearchPositionActivity;
import com.quabetix.easyworker.activity.order.OrderCenterActivity;
import com.quabetix.easyworker.activity.order.OrderDetailsActivity;
import com.quabetix.easyworker.adapter.ServiceTypeAdapter;
import com.quabetix.easyworker.adapter.TemporaryServiceAdapter;
import com.quabetix.easyworker.component.Custom_OrderDesc;
import com.quabetix.easyworker.component.NavigationBar;
import com.quabetix.easyworker.component.RegularGridView;
import com.quabetix.easyworker.component.RegularListView;
import com.quabetix.easyworker.gson.Workerlocation;
import com.quabetix.easyworker.gson.Workerlocationsend;
import com.quabetix.easyworker.model.OrderModel.IOrderModelDelegate;
import com.quabetix.easyworker.model.OrderModel.OrderModel;
import com.quabetix.easyworker.model.PriceModel.IPriceModelDelegate;
import com.quabetix.easyworker.model.PriceModel.PriceModel;
import com.quabetix.easyworker.model.ServiceInfoModel.IServiceModelDelegate;
import com.quabetix.easyworker.model.ServiceInfoModel.ServiceInfoModel;
import com.quabetix.easyworker.protocol.LOCK;
import com.quabetix.easyworker.protocol.ORDER;
import com.quabetix.easyworker.protocol.SERVICE_INFO;
import com.quabetix.easyworker.protocol.TEMPORARY;
import com.quabetix.easyworker.protocol.TRANSPORT;
import com.quabetix.easyworker.util.location.LocationManager;
import com.quabetix.easyworker.widget.ClearEditText;

import java.util.ArrayList;
import java.util.Date;

/**
 * 呼叫搬运界面
 */
public class CallTransportActivity extends BaseActivity implements View.OnClickListener, DatePickerListener, NavigationBar.NavigationBarListener, IOrderModelDelegate, IPriceModelDelegate, IServiceModelDelegate {
    //导航栏
    private NavigationBar navigationBar;

    private ScrollView scrollView;
    private Button callButton;
    private View infoView;
    private ClearEditText callNumEdit;
    private CircleImageView avatarImage;
    private ImageView callIcon;
    private TextView nameText, distanceText, creditLevelText, workInfoText, levelText;
    private RatingBar ratingBar;
    private Button addButton, subtractButton;
    private TextView numberText;
    private View callNumsView;
    private Custom_OrderDesc timeDesc, destinationDesc;
    private DateTimePopup datePicker;
    private RegularGridView transportTypeGrid,weightGrid;
    private RegularListView goodsTypeList;
    private TextView needPayText;
    /**
     * True when the intent marks this as a system call: the worker info panel is hidden, the
     * call-count row is shown, and submitOrder sends call_type 1 with the chosen count instead of
     * call_type 2 with count 0.
     */
    private boolean isSystem;
    /**
     * Written only by onDateSelected and passed to both getdingdanss and createOrder; it stays
     * false until a time is picked, and goes back to false when the picker returns no date.
     */
    private boolean urgent = false;
    /**
     * Number of workers to call. The add and subtract buttons keep it between 1 and 5 and mirror
     * it in numberText, which submitOrder reads back instead of this field.
     */
    private int count = 1;

    private TEMPORARY temporary;
    private ORDER order;
    private TRANSPORT transport;
    /**
     * Wall-clock milliseconds of the last date selection; written only in onDateSelected, where it
     * is the reference point for urgent.
     */
    private long lastTimeMillis;

    private TemporaryServiceAdapter transportAdapter;
    private TemporaryServiceAdapter weightAdapter;
    private ServiceTypeAdapter goodsTypeAdapter;

    private OrderModel orderModel;
    private PriceModel priceModel;
    private ServiceInfoModel serviceInfoModel;
    /**
     * These keys, not the ids written into the order, are what requestPrice sends to the price
     * model.
     */
    private String carryRatioKey;//搬运系数的key
    private String weightKey;//物件重量的key
    private String goodsTypeKey;//物件搬运的类型key
    /**
     * Marks the item at index as selected and clears every other item, so each list shows one
     * choice; a null list is ignored, and an index outside 0..size-1 just clears all.
     */
    private void selectItem(int index, ArrayList<SERVICE_INFO> info) {
        if (info == null) {
            return;
        }
        for (int i = 0; i < info.size(); i++) {
            info.get(i).setSelect(index == i);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pro_activity_call_transport);
        //初始化导航栏
        initNavigation();
        // initViews must run before initIntentData, because fillTemporaryInfo writes into the
        // views it looks up; initModels starts the transport info request, whose callback fills
        // the grids.
        initViews();
        initDatePicker();
        initModels();
        initIntentData();
    }

    private void initIntentData() {
        isSystem = getIntent().getBooleanExtra("isSystem", false);
        temporary = (TEMPORARY) getIntent().getSerializableExtra("temporary");
        infoView.setVisibility(isSystem ? View.GONE : View.VISIBLE);
        order = (ORDER) getIntent().getSerializableExtra("order");
        // A missing order is replaced by an empty one, so later setters and the checks in
        // submitOrder never see null.
        if (order == null) {
            order = new ORDER();
        }
        // When a specific worker is passed in, the order's skill is set to 3.
        if (temporary != null) {
            order.setSkill(3);
        }
        //fill the order info if there are
        fillTemporaryInfo();
        callNumsView.setVisibility(isSystem ? View.VISIBLE : View.GONE);
    }
    private void initViews() {
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        scrollView.smoothScrollTo(0, 0);
        callButton = (Button) findViewById(R.id.btn_call);
        infoView = findViewById(R.id.view_info);
        callNumEdit = (ClearEditText) findViewById(R.id.edit_nums);
        avatarImage = (CircleImageView) findViewById(R.id.img_avatar);
        callIcon = (ImageView) findViewById(R.id.bt_call);
        nameText = (TextView) findViewById(R.id.txt_name);
        distanceText = (TextView) findViewById(R.id.txt_distance);
        creditLevelText = (TextView) findViewById(R.id.txt_credit_level);
        workInfoText = (TextView) findViewById(R.id.txt_work_info);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        levelText = (TextView) findViewById(R.id.txt_level);
        addButton = (Button) findViewById(R.id.btn_add);
        subtractButton = (Button) findViewById(R.id.btn_subtract);
        numberText = (TextView) findViewById(R.id.text_number);
        // count starts at 1, the minimum, so the subtract button begins with its disabled
        // background.
        numberText.setText(String.valueOf(count));
        subtractButton.setBackgroundResource(R.drawable.rounded_rectangle_left_unclickable);
        callNumsView = findViewById(R.id.view_call_nums);
        timeDesc = (Custom_OrderDesc) findViewById(R.id.bt_time);
        destinationDesc = (Custom_OrderDesc) findViewById(R.id.bt_destination);
        transportTypeGrid = (RegularGridView) findViewById(R.id.grid_transport_type);
        weightGrid = (RegularGridView) findViewById(R.id.grid_weight);
        goodsTypeList = (RegularListView) findViewById(R.id.list_goods_type);
        needPayText = (TextView) findViewById(R.id.txt_need_pay);

        addButton.setOnClickListener(this);
        subtractButton.setOnClickListener(this);
        callButton.setOnClickListener(this);
        timeDesc.setOnClickListener(this);
        destinationDesc.setOnClickListener(this);
        //list item 被点击的事件
        initListeners();
    }

    private void initListeners() {
        //搬运系数
        transportTypeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // transport is set here because the grid only gets an adapter in
                // net4getTransportSuccess. The id is compared as a string, so clicking the item
                // already chosen (id 4 against stored "4") returns early and sends no repeat price
                // request.
                SERVICE_INFO info = transport.coefficient.get(position);
                if (String.valueOf(info.getId()).equals(order.getCarry_ratio())) {
                    return;
                }
                order.setCarry_ratio("" + info.getId());
                //保存类型的key
                carryRatioKey = info.getKey();
                selectItem(position, transport.coefficient);
                refreshTransportAdapter();
                requestPrice();
            }
        });
        //物件重量
        weightGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same flow as the carry ratio grid, writing object_weight and weightKey.
                SERVICE_INFO info = transport.weight.get(position);
                if (String.valueOf(info.getId()).equals(order.getObject_weight())) {
                    return;
                }
                order.setObject_weight("" + info.getId());
                //保存类型的key
                weightKey = info.getKey();
                selectItem(position, transport.weight);
                refreshWeightAdapter();
                requestPrice();
            }
        });
        //物件类型
        goodsTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same flow again for goods type, writing object_type and goodsTypeKey from the
                // leixi list.
                SERVICE_INFO info = transport.leixi.get(position);
                if (String.valueOf(info.getId()).equals(order.getObject_type())) {
                    return;
                }
                order.setObject_type("" + info.getId());
                goodsTypeKey = info.getKey();
                selectItem(position, transport.leixi);
                refreshGoodsTypeAdapter();
                requestPrice();
            }
        });
    }
    private void initNavigation() {
        navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
        navigationBar.setNavigationBarListener(this);
    }
    private void initModels() {
        orderModel = new OrderModel();
        serviceInfoModel = new ServiceInfoModel();
        serviceInfoModel.getTransportInfo(this);

        priceModel = new PriceModel();
    }
    private void initDatePicker() {
        datePicker = new DateTimePopup(this);
        datePicker.setListener(this);
    }
    private void requestPrice() {
        // Runs after each new selection, but nothing is sent until all three ids are set; picking
        // a weight before any carry ratio requests no price.
        if (TextUtils.isEmpty(order.getCarry_ratio()) || TextUtils.isEmpty(order.getObject_weight()) || TextUtils.isEmpty(order.getObject_type())) {
            return;
        }
        priceModel.getTransportPrice(LocationManager.getInstance().city, carryRatioKey, weightKey, goodsTypeKey, this);
    }
    private void fillTemporaryInfo() {
        if (temporary != null) {
            // The chosen worker's uid becomes the order's order_uid, and the panel shows that
            // worker's avatar, rank, rating and order stats.
            order.setOrder_uid(temporary.getUid());
            avatarImage.loadImage(this, temporary.getU_img(), R.mipmap.op_default_avatar);
            nameText.setText(temporary.getU_user_name());
            creditLevelText.setText("信用等级:" + temporary.getU_rank());
            levelText.setText(temporary.getComprehensive() + "星");
            ratingBar.setRating(temporary.getComprehensive());
            workInfoText.setText("接单数:" + temporary.getReceive_order_sum() + "\t\t\t成功率:" + temporary.getTurnover_rate());
        }
        if (order != null) {
            // The label is only "今天" or "明天", based on the make_time the incoming order carries.
            // A system call brings the time chosen on the previous screen; "now" is make_time 0.
            if (isSystem || order.getMake_time() > 0) {
                timeDesc.setContent(DateUtils.isToday(order.getMake_time()) ? "今天" : "明天");
            }
            // The destination is shown from the order's place, so an order passed in keeps its
            // earlier address.
            destinationDesc.setContent(order.getPlace());
        }
    }
    private void refreshTransportAdapter() {
        // A new adapter is built on the first call, or when the grid has no adapter; later calls
        // only redraw, which shows the selection flags that selectItem changed.
        if (transportAdapter == null || transportTypeGrid.getAdapter() == null) {
            transportAdapter = new TemporaryServiceAdapter(this);
            transportAdapter.setData(null, transport.coefficient);
            transportTypeGrid.setAdapter(transportAdapter);
        } else {
            transportAdapter.notifyDataSetChanged();
        }
    }
    private void refreshWeightAdapter() {
        if (weightAdapter == null || weightGrid.getAdapter() == null) {
            weightAdapter = new TemporaryServiceAdapter(this);
            weightAdapter.setData(null, transport.weight);
            weightGrid.setAdapter(weightAdapter);
        } else {
            weightAdapter.notifyDataSetChanged();
        }
    }
    private void refreshGoodsTypeAdapter() {
        // Same build-or-redraw rule as the two grid adapters, for the goods type list.
        if (goodsTypeAdapter == null || goodsTypeList.getAdapter() == null) {
            goodsTypeAdapter = new ServiceTypeAdapter(this, transport.leixi);
            goodsTypeList.setAdapter(goodsTypeAdapter);
        } else {
            goodsTypeAdapter.notifyDataSetChanged();
        }
    }
    //呼叫搬运
    private void submitOrder() {
        //判断各项参数是否合理
        String timeString = timeDesc.getValue();
        String destinationString = destinationDesc.getValue();
        String callNum = numberText.getText().toString().trim();
        // Checks run in a fixed order and stop at the first failure, so the user sees one toast at
        // a time.
        if (TextUtils.isEmpty(timeString)) {
            showToast("请选择预约时间");
            return;
        }
        if (TextUtils.isEmpty(destinationString)) {
            showToast("请选择目的地");
            return;
        }
        if (isSystem) {
            if (TextUtils.isEmpty(callNum)) {
                showToast("请输入呼叫人数");
                return;
            } else if (Integer.parseInt(callNum) > 5) {
                showToast("最多同时呼叫5个人");
                return;
            }
        }
        if (TextUtils.isEmpty(order.getCarry_ratio())) {
            showToast("请选择搬运系数");
            return;
        }
        if (TextUtils.isEmpty(order.getObject_weight())) {
            showToast("请选择物件重量");
            return;
        }
        if (TextUtils.isEmpty(order.getObject_type())) {
            showToast("请选择货物类型");
            return;
        }
        // For example, a system call for 3 workers sends call_num 3 and call_type 1, while a call
        // to one chosen worker sends 0 and 2.
        order.setCall_num(isSystem ? Integer.parseInt(callNum) : 0);
        order.setCall_type(isSystem ? 1 : 2);

        // Nothing is created here; createOrder runs later from net4getyes, after net4gettwodan's
        // time check.
        orderModel.getdingdanss(urgent,this);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return updates the destination. For request 1027 from
        // SearchPositionActivity, the POI title becomes the place and its position is stored as a
        // "longitude,latitude" string.
        if(resultCode==RESULT_OK){
            PoiItem poi = data.getParcelableExtra("PoiItem");
            switch (requestCode){
                case 1027:
                    destinationDesc.setContent(poi.getTitle());
                    order.setPlace(poi.getTitle());
                    order.setPlace_location(poi.getLatLonPoint().getLongitude() + "," + poi.getLatLonPoint().getLatitude());
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_call:
                submitOrder();
                break;
            case R.id.btn_add:
                // count is capped at 5: at the cap a toast is shown and nothing changes. Reaching
                // 5 greys the add button, and any increment re-enables subtract.
                if (count == 5) {
                    Toast.makeText(this, "最多呼叫5个工人", Toast.LENGTH_SHORT).show();
                    return;
                }
                count++;
                if (count == 5) {
                    addButton.setBackgroundResource(R.drawable.rounded_rectangle_right_unclickable);
                }
                numberText.setText(String.valueOf(count));
                subtractButton.setBackgroundResource(R.drawable.selecter_left);
                break;
            case R.id.btn_subtract:
                // count never drops below 1; reaching 1 greys subtract, and any decrement
                // re-enables add.
                if (count == 1) {
                    return;
                }
                count--;
                if (count == 1) {
                    subtractButton.setBackgroundResource(R.drawable.rounded_rectangle_left_unclickable);
                }
                numberText.setText(String.valueOf(count));
                addButton.setBackgroundResource(R.drawable.selecter_right);
                break;
            case R.id.bt_time:
                showTimePicker();
                break;
            case R.id.bt_destination:
                Intent intent = new Intent(this, SearchPositionActivity.class);
                // The current destination text is passed along as the starting search value.
                intent.putExtra("location",destinationDesc.getValue());
                startActivityForResult(intent, 1027);
                break;
        }
    }
    private void showTimePicker() {
        // make_time is stored in seconds, so it is multiplied by 1000 for Date. A value of 0 means
        // no time chosen, and the picker opens with no preset date.
        if (order.getMake_time() > 0) {
            datePicker.showAtDate(timeDesc, Gravity.BOTTOM, 0, 0, new Date(order.getMake_time() * 1000));
        } else {
            datePicker.showAtDate(timeDesc, Gravity.BOTTOM, 0, 0, null);
        }
    }

    @Override
    public void onRequestFailed(String url, String message, int code) {
        // Any model failure ends the progress indicator and shows an error chosen by code.
        dismissProgress();
        showError(code);
    }
    @Override
    public void onBackClick() {
        finish();
    }
    @Override
    public void onDateSelected(Date date) {
        // The label is built from the picker's current indexes in the shared TimePickerData, not
        // from date itself; a null date shows only the day label.
        String dateStr = TimePickerData.getInstance().dayLabels.get(datePicker.dayIndex);
        String timeStr = TimePickerData.getInstance().hourLabels.get(datePicker.hourIndex) + ":" + TimePickerData.getInstance().minuteLabels.get(datePicker.minuteIndex);
        timeDesc.setContent(dateStr + (date == null ? "" : "\t" + timeStr));
        if (date != null) {
            // Seconds since the epoch. For example, a time 20 minutes ahead gives 1200 >= 900, so
            // urgent is true; 10 minutes ahead gives 600, so it is false.
            long time = date.getTime() / 1000;
            order.setMake_time(time);
            lastTimeMillis = System.currentTimeMillis();
            //预约时间距现在至少15分钟（单位：秒）
            urgent = time - lastTimeMillis / 1000 >= 15 * 60;
        } else {
            // A null date stores 0, the same "no time" value that showTimePicker and
            // fillTemporaryInfo check.
            order.setMake_time(0);
            urgent = false;
        }
    }

    /**
     * Delegate callbacks that this screen does not use are left empty.
     */
    @Override
    public void net4getLockSuccess(LOCK s) {

    }

    @Override
    public void net4getNearByListSuccess(ArrayList<TEMPORARY> array) {

    }

    @Override
    public void net4getPlumberSuccess(ArrayList<SERVICE_INFO> services) {

    }

    @Override
    public void net4getTransportSuccess(TRANSPORT transport) {
        // Stores the option lists that the click handlers and refresh methods read, then builds
        // all three adapters; no grid item can be clicked before this runs.
        this.transport = transport;
        refreshGoodsTypeAdapter();
        refreshTransportAdapter();
        refreshWeightAdapter();
    }

    @Override
    public void net4getPriceSuccess(String price) {
        // The price is saved into the order before display, then shown as HTML with the amount in
        // red between black label text.
        order.setOrder_unitprice(price);
        int red = getResources().getColor(R.color.red);
        int black = getResources().getColor(R.color.slow_black);
        String needPayStr = "<font color='" + black + "'>价\t\t格：</font><font color='" + red + "'>" + price + "</font><font color='" + black + "'>/小时/人</font>";
        needPayText.setText(Html.fromHtml(needPayStr));
    }

    @Override
    public void net4createOrderSuccess(ORDER order) {
        //呼叫或预约搬运成功，进入订单详情界面
        Intent intent=new Intent(this,OrderDetailsActivity.class);
        // Opens the details screen with flow state 2 and isCustomer 0, then finishes so Back does
        // not return to the filled form.
        intent.putExtra("order_id",order.getOrder_id());
        intent.putExtra("order_flow_state",2);
        intent.putExtra("isCustomer",0);
        startActivity(intent);
        finish();
    }

    @Override
    public void net4getonedan(Workerlocationsend entity) {

    }

    @Override
    public void net4gettwodan(Workerlocation entity) {
        // Compares now, in seconds, with the first entry's start_work_time minus 900 seconds. A
        // job starting at 10:00 allows sending until 09:45; after that the toast is shown. Only
        // the first element of the data list is checked.
        if (System.currentTimeMillis()/1000 < entity.getData().get(0).getStart_work_time()-900) {
            net4getyes();
        } else {
            showToast("您有预约订单即将开始，无法发送订单");
            dismissProgress();
        }
    }

    /**
     * Reached from net4gettwodan when the time check passes; it sends urgent again along with the
     * order params.
     */
    @Override
    public void net4getyes() {
        // callNumEdit holds the detail address, sent as departure_address; the call count goes in
        // the order's params.
        orderModel.createOrder(order.getParams(null,true), callNumEdit.getText().toString()
                , "", urgent, this);
    }

    @Override
    public void net4getyuyue() {
        // Opens OrderCenterActivity with ac_type 1 and leaves this screen on the back stack.
        Intent intent=new Intent(this, OrderCenterActivity.class);
        intent.putExtra("ac_type",1);
        startActivity(intent);
    }

    @Override
    public void net4getno(String s) {
        // A refusal from the model ends the progress indicator and shows the message it returned.
        dismissProgress();
        showToast(s);
    }

    /**
     * The navigation bar's right button has no action on this screen.
     */
    @Override
    public void onRightClick() {

    }
}
