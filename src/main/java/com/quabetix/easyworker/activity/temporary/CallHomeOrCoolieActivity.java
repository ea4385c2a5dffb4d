/*
 * Books a hired worker, passed in as the "temporary" extra, for a home or labour job. It shows the
 * worker's profile, asks for a unit price chosen by skill and, for skill 5, working hours, and
 * lets the user pick a time and a destination. onCreate must run initModels before loadTemporary.
 * The shared ORDER built in loadTemporary collects skill, worker uid, price, time and place.
 * Pressing the call button checks the input and calls getdingdanss; the order itself is created
 * only from net4getyes, reached directly or after net4gettwodan's 15-minute check, and success
 * hands over to WaitAcceptOrderActivity.
 */
package com.quabetix.easyworker.activity.temporary;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.mykar.framework.ui.view.image.CircleImageView;
import com.talvatro.DateTimePopup;
import com.talvatro.datetime.TimePickerData;
import com.talvatro.listener.DatePickerListener;
import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.activity.area.SearchPositionActivity;
import com.quabetix.easyworker.activity.order.OrderCenterActivity;
import com.quabetix.easyworker.activity.order.WaitAcceptOrderActivity;
import com.quabetix.easyworker.component.Custom_OrderDesc;
import com.quabetix.easyworker.component.NavigationBar;
import com.quabetix.easyworker.gson.Workerlocation;
import com.quabetix.easyworker.gson.Workerlocationsend;
import com.quabetix.easyworker.model.OrderModel.IOrderModelDelegate;
import com.quabetix.easyworker.model.OrderModel.OrderModel;
import com.quabetix.easyworker.model.PriceModel.IPriceModelDelegate;
import com.quabetix.easyworker.model.PriceModel.PriceModel;
import com.quabetix.easyworker.model.ServiceInfoModel.IServiceModelDelegate;
import com.quabetix.easyworker.model.TemporaryModel.ITemporaryTimeDelegate;
import com.quabetix.easyworker.model.TemporaryModel.TemporaryModel;
import com.quabetix.easyworker.protocol.LOCK;
import com.quabetix.easyworker.protocol.ORDER;
import com.quabetix.easyworker.protocol.SERVICE_INFO;
import com.quabetix.easyworker.protocol.TEMPORARY;
import com.quabetix.easyworker.protocol.TRANSPORT;
import com.quabetix.easyworker.util.location.LocationManager;
import com.quabetix.easyworker.widget.ClearEditText;

import java.util.ArrayList;
import java.util.Date;

public class CallHomeOrCoolieActivity extends BaseActivity implements View.OnClickListener, DatePickerListener,
        NavigationBar.NavigationBarListener, IOrderModelDelegate, IPriceModelDelegate, IServiceModelDelegate,ITemporaryTimeDelegate {

    private NavigationBar navigationBar;

    private Button callButton;
    private CircleImageView avatarImage;
    private ImageView callImage;
    private TextView nameText;
    private TextView distanceText;
    private TextView creditLevelText;
    private RatingBar ratingBar;
    private TextView levelText;
    private TextView workInfoText;
    private TextView priceText;
    private Custom_OrderDesc timeDesc;
    private Custom_OrderDesc destinationDesc;
    private TextView workTimeText;

    private DateTimePopup pickerHelper;

    /**
     * Built fresh in loadTemporary and filled in step by step by the pickers and callbacks;
     * net4getyes sends its params, so whatever has been set by then is what goes out.
     */
    private ORDER order;
    private TEMPORARY temporary;
    private OrderModel orderModel;
    private PriceModel priceModel;
/**
 * Its raw text is passed as the second argument of createOrder in net4getyes.
 */
private  ClearEditText numberEdit;
    private TemporaryModel temporaryModel;
/**
 * True when the chosen time is at least 900 seconds (15 minutes) after the moment of picking;
 * passed to both getdingdanss and createOrder, and reset to false when the picker returns no date.
 */
private  boolean  scheduledLater=false;
    /**
     * Wall-clock milliseconds at the last date pick; in this class it is only written, in
     * onDateSelected.
     */
    private long lastTimestamp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pro_activity_call_homemarking);
        initNavigation();
        initViews();
        initPicker();
        // Must precede loadTemporary, which calls temporaryModel; initModels creates it, so
        // swapping the two throws a NullPointerException for skill 5 workers.
        initModels();
        loadTemporary();
    }

    /**
     * 初始化model
     */
    private void initModels() {
        orderModel = new OrderModel();

        priceModel = new PriceModel();
        // The reply lands in net4getPriceSuccess, which reads temporary.getSkill() from the object
        // set by loadTemporary.
        // The price asked follows the hired worker's skill: labour (5), else cleaning (4).
        TEMPORARY hired = (TEMPORARY) getIntent().getSerializableExtra("temporary");
        if (hired != null && hired.getSkill() == 5) {
            priceModel.getCooliePrice(LocationManager.city, "", this);
        } else {
            priceModel.getHomemarkingPrice(LocationManager.city, "", this);
        }
        temporaryModel=new TemporaryModel();

    }

    /**
     * 填充数据
     */
    private void loadTemporary() {
        order = new ORDER();
        temporary = (TEMPORARY) getIntent().getSerializableExtra("temporary");
        if (temporary != null) {
            order.setSkill(temporary.getSkill());
            // Working hours are fetched only for skill 5; for other skills workTimeText keeps
            // whatever the layout gives it.
            if(temporary.getSkill() == 5){
                temporaryModel.getTemporaryTime(this);
            }
        }
        // Runs even when no worker was passed; it then leaves the views and the order's uid
        // untouched.
        fillTemporaryInfo();
    }

    private void initPicker() {
        pickerHelper = new DateTimePopup(this);
        pickerHelper.setListener(this);
    }

    private void initViews() {
        callButton = (Button) findViewById(R.id.btn_call);
        avatarImage = (CircleImageView) findViewById(R.id.img_avatar);
        callImage = (ImageView) findViewById(R.id.bt_call);
        numberEdit= (ClearEditText) findViewById(R.id.edit_nums);
        nameText = (TextView) findViewById(R.id.txt_name);
        distanceText = (TextView) findViewById(R.id.txt_distance);
        creditLevelText = (TextView) findViewById(R.id.txt_credit_level);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        levelText = (TextView) findViewById(R.id.txt_level);
        workInfoText = (TextView) findViewById(R.id.txt_work_info);
        priceText = (TextView) findViewById(R.id.txt_price);
        timeDesc = (Custom_OrderDesc) findViewById(R.id.bt_time);
        destinationDesc = (Custom_OrderDesc) findViewById(R.id.bt_destination);
        workTimeText = (TextView) findViewById(R.id.txt_work_time);


        callButton.setOnClickListener(this);
        timeDesc.setOnClickListener(this);
        destinationDesc.setOnClickListener(this);
    }

    private void initNavigation() {
        navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
        navigationBar.setNavigationBarListener(this);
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

    @Override
    public void onDateSelected(Date date) {
        StringBuilder builder = new StringBuilder();
        // The label is read back from the picker's current indices into the shared TimePickerData
        // tables, not formatted from date.
        String hourMission = TimePickerData.getInstance().hourLabels.get(pickerHelper.hourIndex) + ":"
                + TimePickerData.getInstance().minuteLabels.get(pickerHelper.minuteIndex);

        // With a null date only the day label is shown, with no tab and time after it.
        builder.append(TimePickerData.getInstance().dayLabels.get(pickerHelper.dayIndex)).
                append(date == null ? "" : "\t" + hourMission);
        timeDesc.setContent(builder.toString());

        if (date != null) {
          // Seconds since epoch. Example: picking a moment 1200 s after now gives 1200 >= 900, so
          // scheduledLater is true; 600 s after now leaves it false.
          long  makeTime=date.getTime() / 1000;
            order.setMake_time(makeTime);
            lastTimestamp = System.currentTimeMillis();
            // 预约时间在15分钟以后则视为预约单
            scheduledLater = makeTime - lastTimestamp/1000 >= 900;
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

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_call:
                String time = timeDesc.getValue();
                String destination = destinationDesc.getValue();
                // Both checks read the displayed text, not the order: time is set by
                // onDateSelected and destination by onActivityResult.
                if (TextUtils.isEmpty(time)) {
                    showToast("请选择预约时间");
                    return;
                }
                if (TextUtils.isEmpty(destination)) {
                    showToast("请选择目的地");
                    return;
                }
                // Set on the shared order just before the pre-check, so getParams in net4getyes
                // includes it.
                order.setCall_type(2);
                // Only a pre-check; the order is created later, in net4getyes.
                orderModel.getdingdanss(scheduledLater,this);//生成订单

                break;
            case R.id.bt_time:
                showTimePicker();
                break;
            case R.id.bt_destination:
                Intent searchIntent = new Intent(this, SearchPositionActivity.class);
                searchIntent.putExtra("location", destinationDesc.getValue());
                // 1027 is the request code matched in onActivityResult; the current destination
                // text goes along as the "location" extra.
                startActivityForResult(searchIntent, 1026 + 1);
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

    }

    @Override
    public void net4getTransportSuccess(TRANSPORT transports) {

    }

    @Override
    public void net4getWorkTimeSuccess(String start, String end) {
        workTimeText.setText("工作时间：\n" + start + "\n" + end);
    }




    @Override
    public void net4getPriceSuccess(String price) {
        // Storing the unit price on the order makes createOrder send it; skill 4 is labelled per
        // hour per person, every other skill per half day per person.
        order.setOrder_unitprice(price);
        int blackColor = getResources().getColor(R.color.slow_black);
        int redColor = getResources().getColor(R.color.red);
        String priceLabel = temporary.getSkill() == 4 ? "/小时/人" : "/半天/人";
        String showText = "<font color='" + blackColor + "'>价\b\b格：</font><font color='" + redColor + "'>" + price + "</font><font color='" + blackColor + "'>" + priceLabel + "</font>";
        priceText.setText(Html.fromHtml(showText));
    }
    @Override
    public void  net4getno(String reason){
        dismissProgress();
        showToast(reason);
    }
    @Override
    public  void  net4gettwodan(Workerlocation workerlocation){
            long xianzai=System.currentTimeMillis()/1000;
            // Only the first entry of the data list is checked. Example: with a start of 10000 s,
            // now 9000 s passes (9000 < 9100) and goes on to net4getyes, while now 9100 s is
            // refused with a toast.
            long yujishi= workerlocation.getData().get(0).getStart_work_time();
            // 距已有预约订单开始不足15分钟时不能下单
            if (xianzai< yujishi-900)
            {   net4getyes();
            }   else {
                showToast("您有预约订单即将开始，无法发送订单");
                dismissProgress();
            }
    }
    @Override
    public void net4getyes() {
        // Sends the params gathered on the shared order, the number field's raw text and
        // scheduledLater.
        orderModel.createOrder(order.getParams(null, false), numberEdit.getText().toString(), "",scheduledLater, this);

    }

    @Override
    public void net4getyuyue() {
        // Opens the order centre with ac_type 1 without finishing, so back returns here.
        Intent intent=new Intent(CallHomeOrCoolieActivity.this,OrderCenterActivity.class);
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
