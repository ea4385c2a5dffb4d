/*
 * Books a plumber passed in as the "temporary" extra. It shows the worker's profile, loads the
 * plumbing services into a grid, and asks for a per-visit price only once the user picks a
 * service. The shared ORDER created in loadTemporary gathers skill, worker uid, piping type, unit
 * price, time and place, and the grid listener and pickers write into it. Pressing the call button
 * checks time, destination and service, then calls getdingdanss; the order is created only from
 * net4getyes, reached directly or after net4gettwodan's 15-minute check, and success opens
 * WaitAcceptOrderActivity.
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

import com.amap.api.services.core.PoiItem;
import com.mykar.framework.ui.view.image.CircleImageView;
import com.talvatro.DateTimePopup;
import com.talvatro.datetime.TimePickerData;
import com.talvatro.listener.DatePickerListener;
import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.easyworker.ConfigPrefs;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.activity.area.SearchPositionActivity;
import com.quabetix.easyworker.activity.order.OrderCenterActivity;
import com.quabetix.easyworker.activity.order.WaitAcceptOrderActivity;
import com.quabetix.easyworker.adapter.TemporaryServiceAdapter;
import com.quabetix.easyworker.component.Custom_OrderDesc;
import com.quabetix.easyworker.component.NavigationBar;
import com.quabetix.easyworker.component.RegularGridView;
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
import com.quabetix.easyworker.widget.ClearEditText;

import java.util.ArrayList;
import java.util.Date;

public class CallPlumberActivity extends BaseActivity implements View.OnClickListener, DatePickerListener, NavigationBar.NavigationBarListener, IOrderModelDelegate, IPriceModelDelegate, IServiceModelDelegate {

    private NavigationBar navigationBar;

    private Button callPlumberButton;

    private ScrollView scrollView;

    private CircleImageView avatarImage;
    private ImageView callImage;
    private TextView nameText;
    private TextView distanceText;
    private TextView creditLevelText;
    private RatingBar ratingBar;
    private TextView levelText;
    private TextView workInfoText;
    private Custom_OrderDesc timeDesc;
    private Custom_OrderDesc destinationDesc;
    private RegularGridView serviceGrid;
    private TextView payText;
    /**
     * Created lazily by refreshServiceList; it wraps serviceInfoModel.plumbers, the same list
     * whose select flags selectService changes.
     */
    private TemporaryServiceAdapter serviceAdapter;


    private DateTimePopup pickerHelper;

    private TEMPORARY temporary;
    private ORDER order;
    private OrderModel orderModel;
    private ServiceInfoModel serviceInfoModel;
    private PriceModel priceModel;
/**
 * Its raw text is passed as the second argument of createOrder in net4getyes.
 */
private ClearEditText numberEdit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pro_activity_call_plumber);
        initNavigation();
        initViews();
        initPicker();
        initModels();
        loadTemporary();
    }

    private void initPicker() {
        pickerHelper = new DateTimePopup(this);
        pickerHelper.setListener(this);
    }

    /**
     * 初始化model
     */
    private void initModels() {
        orderModel = new OrderModel();
        serviceInfoModel = new ServiceInfoModel();
        // Starts the service list request; net4getPlumberSuccess then builds the grid from
        // serviceInfoModel.plumbers.
        serviceInfoModel.getPlumberInfo(this);
        // No price is asked for here; getPlumberPrice is called only from the grid click listener,
        // so the pay text stays empty until a service is picked.
        priceModel = new PriceModel();
    }

    /**
     * 填充数据
     */
    private void loadTemporary() {
        order = new ORDER();
        temporary = (TEMPORARY) getIntent().getSerializableExtra("temporary");
        if (temporary != null) {
            order.setSkill(temporary.getSkill());
        }
        fillTemporaryInfo();
    }

    private void initViews() {
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        scrollView.smoothScrollTo(0, 0);
numberEdit= (ClearEditText) findViewById(R.id.edit_nums);
        callPlumberButton = (Button) findViewById(R.id.btn_call_plumber);

        avatarImage = (CircleImageView) findViewById(R.id.img_avatar);
        callImage = (ImageView) findViewById(R.id.bt_call);
        nameText = (TextView) findViewById(R.id.txt_name);
        distanceText = (TextView) findViewById(R.id.txt_distance);
        creditLevelText = (TextView) findViewById(R.id.txt_credit_level);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        levelText = (TextView) findViewById(R.id.txt_level);
        workInfoText = (TextView) findViewById(R.id.txt_work_info);
        timeDesc = (Custom_OrderDesc) findViewById(R.id.bt_time);
        destinationDesc = (Custom_OrderDesc) findViewById(R.id.bt_destination);
        serviceGrid = (RegularGridView) findViewById(R.id.grid_choose_service);
        payText = (TextView) findViewById(R.id.txt_need_pay);

        serviceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions index serviceInfoModel.plumbers directly, which lines up with the grid
                // because refreshServiceList feeds the adapter that same list.
                SERVICE_INFO model = serviceInfoModel.plumbers.get(position);
                // piping_type holds the id as text, so the id is turned into a string to compare;
                // tapping the already selected item does nothing and sends no new price request.
                if (!(String.valueOf(model.getId()).equals(order.getPiping_type()))) {
                    order.setPiping_type(model.getId() + "");
                    selectService(position, serviceInfoModel.plumbers);
                    refreshServiceList();
                    // The city comes from saved prefs, with a fixed fallback, and the service key
                    // selects the price; the answer is shown by net4getPriceSuccess.
                    priceModel.getPlumberPrice(ConfigPrefs.getString(CallPlumberActivity.this, "city", "深圳市"), model.getKey(), CallPlumberActivity.this);
                }
            }
        });
        callPlumberButton.setOnClickListener(this);
        timeDesc.setOnClickListener(this);
        destinationDesc.setOnClickListener(this);
    }

    private void initNavigation() {
        navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
        navigationBar.setNavigationBarListener(this);
    }

    private void refreshServiceList() {
        // A new adapter is made on first use or if the grid has none; later calls only notify,
        // since selection flags are changed in place on the same list.
        if (serviceAdapter == null || serviceGrid.getAdapter() == null) {
            serviceAdapter = new TemporaryServiceAdapter(this);
            serviceAdapter.setData(null, serviceInfoModel.plumbers);
            serviceGrid.setAdapter(serviceAdapter);

        } else {
            serviceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 填充工人信息
     */
    private void fillTemporaryInfo() {

        if (temporary != null) {

            // The worker's uid becomes the order's uid, so without a worker extra the order
            // carries none.
            order.setOrder_uid(temporary.getUid());
            avatarImage.loadImage(this, temporary.getU_img(), R.mipmap.op_default_avatar);
            nameText.setText(temporary.getU_user_name());
            creditLevelText.setText("信用等级:" + temporary.getU_rank());
            levelText.setText(temporary.getComprehensive() + "星");
            ratingBar.setRating(temporary.getComprehensive());
            workInfoText.setText("接单数:" + temporary.getReceive_order_sum()
                    + "\t\t\t成功率:" + temporary.getTurnover_rate());
        }
    }

    private void showTimePicker() {
        // make_time is kept in seconds, hence the * 1000 for Date; 0 means nothing picked yet, so
        // the picker opens with no preset date.
        if (order.getMake_time() > 0) {
            pickerHelper.showAtDate(timeDesc, Gravity.BOTTOM, 0, 0, new Date(order.getMake_time() * 1000));
        } else {
            pickerHelper.showAtDate(timeDesc, Gravity.BOTTOM, 0, 0, null);
        }
    }

    @Override
    public void onRequestFailed(String url, String message, int code) {
        dismissProgress();
        showError(code);
    }

    /**
     * Wall-clock milliseconds at the last date pick; in this class it is only written, in
     * onDateSelected.
     */
    private long lastTimestamp;

    @Override
    public void onDateSelected(Date date) {
        StringBuilder builder = new StringBuilder();
        // The label is read back from the picker's current indices into the shared TimePickerData
        // tables, not formatted from date.
        String hourMission = TimePickerData.getInstance().hourLabels.get(pickerHelper.hourIndex) + ":"
                + TimePickerData.getInstance().minuteLabels.get(pickerHelper.minuteIndex);

        builder.append(TimePickerData.getInstance().dayLabels.get(pickerHelper.dayIndex)).
                append(date == null ? "" : "\t" + hourMission);
        timeDesc.setContent(builder.toString());

        if (date != null) {
            // Seconds since epoch. Example: a moment 1200 s after now gives 1200 >= 900 below, so
            // scheduledLater is true; 600 s after now leaves it false.
            order.setMake_time(date.getTime() / 1000);

            lastTimestamp = System.currentTimeMillis();
            // 预约时间在15分钟以后则视为预约单
            scheduledLater = date.getTime() / 1000 - lastTimestamp/1000 >= 900;

        } else {
            // A make_time of 0 is what showTimePicker reads as nothing picked.
            order.setMake_time(0);
            scheduledLater = false;
        }
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }
    /**
     * True when the chosen time is at least 900 seconds after the moment of picking; passed to
     * both getdingdanss and createOrder.
     */
    private  boolean  scheduledLater=false;
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.bt_time:
                showTimePicker();
                break;
            case R.id.bt_destination:
                Intent searchIntent = new Intent(this, SearchPositionActivity.class);
                searchIntent.putExtra("location", destinationDesc.getValue());
                startActivityForResult(searchIntent, 1026 + 1);
                break;
            case R.id.btn_call_plumber:
                String time = timeDesc.getValue();
                String destination = destinationDesc.getValue();
                // Time and destination are checked by their displayed text, set by onDateSelected
                // and onActivityResult.
                if (TextUtils.isEmpty(time)) {
                    showToast("请选择预约时间");
                    return;
                }
                if (TextUtils.isEmpty(destination)) {
                    showToast("请选择目的地");
                    return;
                }
                // piping_type is set only by the grid click listener, so calling is blocked until
                // a service is picked.
                if (TextUtils.isEmpty(order.getPiping_type())) {
                    showToast("请选择服务类型");
                    return;
                }


                order.setCall_type(2);
                // Only a pre-check; the order itself is created later, in net4getyes.
                orderModel.getdingdanss(scheduledLater,this);//生成订单

                break;
        }
    }


    @Override
    public void net4createOrderSuccess(ORDER order) {
        showToast("创建成功");
        // The order received here, not the local one, is forwarded together with the worker, and
        // finish removes this screen so back does not return to it.
        Intent intent = new Intent(this, WaitAcceptOrderActivity.class);
        intent.putExtra("temporary", temporary);
        intent.putExtra("order", order);
        startActivity(intent);
        finish();
    }

    @Override
    public void net4getLockSuccess(LOCK lock) {

    }

    @Override
    public void net4getNearByListSuccess(ArrayList<TEMPORARY> users) {

    }

    @Override
    public void net4getPlumberSuccess(ArrayList<SERVICE_INFO> plumbers) {
        // The plumbers argument is not read; the grid is built from serviceInfoModel.plumbers.
        refreshServiceList();
    }

    @Override
    public void net4getTransportSuccess(TRANSPORT transports) {

    }

    private void selectService(int position, ArrayList<SERVICE_INFO> list) {
        // Marks one item selected and clears the rest; a null list is skipped. Example: position 2
        // in a list of 4 leaves the flags false, false, true, false.
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setSelect(i == position);
            }
        }
    }

    @Override
    public void net4getPriceSuccess(String price) {
        // Storing the unit price on the order makes createOrder send it; the label is always the
        // fixed per-visit suffix, whichever service was picked.
        order.setOrder_unitprice(price);
        int redColor = getResources().getColor(R.color.red);
        int blackColor = getResources().getColor(R.color.slow_black);
        String showText = "<font color='" + blackColor + "'>价\b\b格：</font><font color='" + redColor + "'>" + price + "</font><font color='" + blackColor + "'>" + "/次" + "</font>";
        payText.setText(Html.fromHtml(showText));
    }

    @Override
    public void  net4getno(String reason){
        dismissProgress();
        showToast(reason);
    }
    @Override
    public void net4gettwodan(Workerlocation workerlocation) {
        long xianzai=System.currentTimeMillis()/1000;
        // Only the first entry of the data list is checked. Example: with a start of 10000 s, now
        // 9000 s passes (9000 < 9100) and goes on to net4getyes, while now 9100 s is refused with
        // a toast.
        long yujishi= workerlocation.getData().get(0).getStart_work_time();
        // 距已有预约订单开始不足15分钟时不能下单
        if (xianzai< yujishi-900)
        { net4getyes();
        }   else {
             showToast("您有预约订单即将开始，无法发送订单");
            dismissProgress();
        }
    }
    @Override
    public void net4getyes() {
        // Sends the params gathered on the shared order, including piping_type and unit price,
        // plus the number field's raw text and scheduledLater.
        orderModel.createOrder(order.getParams(null, false), numberEdit.getText().toString(), "",scheduledLater, this);

    }

    @Override
    public void net4getyuyue() {
        // Opens the order centre with ac_type 1 without finishing, so back returns here.
        Intent intent=new Intent(CallPlumberActivity.this,OrderCenterActivity.class);
        intent.putExtra("ac_type",1);
        startActivity(intent);
    }

    @Override
    public void net4getonedan(Workerlocationsend workerlocationsend) {

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled search is ignored and the earlier destination stays.
        if (resultCode == RESULT_OK) {
            PoiItem poiItem = data.getParcelableExtra("PoiItem");
            switch (requestCode) {
                case 1026 + 1:
                    destinationDesc.setContent(poiItem.getTitle());
                    order.setPlace(poiItem.getTitle());
                    // Stored as "longitude,latitude", longitude first.
                    order.setPlace_location(poiItem.getLatLonPoint().getLongitude() + "," + poiItem.getLatLonPoint().getLatitude());
                    break;
            }
        }
    }
}
