/*
 * Lets a customer book a lock-opening job, either with a chosen worker or sent by the system, by
 * filling in an ORDER object step by step. onCreate builds the views, the date picker and the
 * models, then reads the intent extras, and requests lock data whose reply fills two selection
 * grids. Choosing both a lock type and a process requests a price, which is shown and stored on
 * the order. Tapping the call button checks the form and asks the service model for a check. Its
 * reply in net4gettwodan may lead to net4getyes, which creates the order; net4createOrderSuccess
 * then opens the order details. The order, lock and selection fields are shared state that the
 * click handlers and model callbacks read and write in turn.
 */
package com.quabetix.easyworker.activity.temporary;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.mykar.framework.ui.view.image.CircleImageView;
import com.talvatro.DateTimePopup;
import com.talvatro.listener.DatePickerListener;
import com.talvatro.datetime.TimePickerData;
import com.quabetix.BeeFramework.util.DateUtils;
import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.adapter.TemporaryServiceAdapter;
import com.quabetix.easyworker.activity.area.SearchPositionActivity;
import com.quabetix.easyworker.activity.order.OrderCenterActivity;
import com.quabetix.easyworker.activity.order.OrderDetailsActivity;
import com.quabetix.easyworker.component.Custom_OrderDesc;
import com.quabetix.easyworker.component.NavigationBar;
import com.quabetix.easyworker.component.RegularGridView;
import com.quabetix.easyworker.gson.Workerlocation;
import com.quabetix.easyworker.gson.Workerlocationsend;
import com.quabetix.easyworker.model.OrderModel.IOrderModelDelegate;
import com.quabetix.easyworker.model.OrderModel.OrderModel;
import com.quabetix.easyworker.model.PriceModel.IPriceModelDelegate;
import com.quabetix.easyworker.model.PriceModel.PriceModel;
import com.quabetix.easyworker.model.RegisterModel.IRegisterModelDelegate;
import com.quabetix.easyworker.model.RegisterModel.RegisterModel;
import com.quabetix.easyworker.model.ServiceInfoModel.IServiceModelDelegate;
import com.quabetix.easyworker.model.ServiceInfoModel.ServiceInfoModel;
import com.quabetix.easyworker.protocol.LOCK;
import com.quabetix.easyworker.protocol.ORDER;
import com.quabetix.easyworker.protocol.SERVICE_INFO;
import com.quabetix.easyworker.protocol.TEMPORARY;
import com.quabetix.easyworker.protocol.TRANSPORT;
import com.quabetix.easyworker.util.CodeCountDownTimer;
import com.quabetix.easyworker.util.PhoneValidator;
import com.quabetix.easyworker.util.location.LocationManager;
import com.quabetix.easyworker.widget.ClearEditText;

import java.util.ArrayList;
import java.util.Date;

/**
 * Acts as the delegate for all four models, so their replies arrive here as net4 callbacks; the
 * callbacks this screen does not need have empty bodies.
 */
public class CallUnlockActivity extends BaseActivity implements View.OnClickListener ,
    DatePickerListener,
    NavigationBar.NavigationBarListener,
    IOrderModelDelegate,
    IPriceModelDelegate,
    IRegisterModelDelegate,
    IServiceModelDelegate {

    private Button callButton;
    private NavigationBar navigationBar;
    private View infoView;
    private CircleImageView avatar;
    private ImageView callIcon;
    private TextView nameText;
    private TextView distanceText;
    private TextView creditLevelText;
    private RatingBar ratingBar;
    private TextView levelText;
    private TextView workInfoText;
    private Custom_OrderDesc timeDesc;
    private Custom_OrderDesc destinationDesc;
    private RegularGridView lockTypeGrid;
    private RegularGridView lockProcessGrid;
    private TextView needPayText;
    private TemporaryServiceAdapter lockTypeAdapter;
    private TemporaryServiceAdapter lockProcessAdapter;
    private ClearEditText deliveryNameEdit;
    private ClearEditText idCodeEdit;
    private ClearEditText mobileEdit;
    private ClearEditText verifyCodeEdit;
    private ClearEditText editNums;
    private TextView countTimeText;

    /**
     * Worker record from the "temporary" intent extra; fillInfo copies its uid onto the order and
     * shows its profile in the header.
     */
    private TEMPORARY temporary;
    /**
     * The order being built; the grids, picker, destination search and contact fields each write
     * into it before createOrder sends it.
     */
    private ORDER order;

    private DateTimePopup timePicker;

    /**
     * From the "isSystem" extra: when true the worker panel is hidden, and submitCall sets
     * call_type 1 instead of 2.
     */
    private boolean isSystem;

    private OrderModel orderModel;
    private ServiceInfoModel serviceInfoModel;
    private RegisterModel registerModel;
    private PriceModel priceModel;
    /**
     * Lock options set by net4getLockSuccess; the grid click handlers index lock.type and
     * lock.process, so clicks rely on it having arrived.
     */
    private LOCK lock;

    private CodeCountDownTimer countDownTimer;

    /**
     * The price request and submitCall use the key of the chosen type, while the order stores its
     * id.
     */
    private String lockTypeKey;
    /**
     * The chosen process id as a string; both this field and lockTypeKey must be non-empty before
     * submitCall goes on.
     */
    private String lockProcessId;
    private  long lastTime;
    /**
     * Set in onDateSelected when the chosen time is at least 900 seconds after now; it is passed
     * to both getdingdan and createOrder.
     */
    private boolean isUrgent = false;

    /**
     * Marks only the item at position as selected and clears all others; a null list is ignored,
     * and a position outside the list leaves every item unselected.
     */
    private void selectItem(int position, ArrayList<SERVICE_INFO> items){
        if (items != null) {
            for (int i = 0; i < items.size(); i ++) {
                items.get(i).setSelect(position == i);
            }
        }
    }

    /**
     * getLockInfo starts the lock data request here; its result comes back through
     * net4getLockSuccess and builds the grid adapters.
     */
    private void initModels() {
        orderModel = new OrderModel();
        registerModel = new RegisterModel();
        serviceInfoModel = new ServiceInfoModel();
        serviceInfoModel.getLockInfo(this);
        priceModel = new PriceModel();
    }

    private void initPicker() {
        timePicker = new DateTimePopup(this);
        timePicker.setListener(this);
    }

    /**
     * Must run after initViews, because it changes infoView's visibility and fillInfo writes into
     * the header views.
     */
    private void initData() {
        isSystem = getIntent().getBooleanExtra("isSystem", false);
        infoView.setVisibility(isSystem ? View.GONE : View.VISIBLE);

        temporary = (TEMPORARY) getIntent().getSerializableExtra("temporary");
        order = (ORDER) getIntent().getSerializableExtra("order");
        // Without an "order" extra, a new order is started from the worker's skill.
        if (order == null) {
            order = new ORDER();
            order.setSkill(temporary.getSkill());
        }
        fillInfo();
    }

    private void initViews() {
        callButton = (Button) findViewById(R.id.btn_call);
        infoView = findViewById(R.id.view_info);
        editNums=(ClearEditText)findViewById(R.id.edit_nums);
        avatar = (CircleImageView) findViewById(R.id.img_avatar);
        callIcon = (ImageView) findViewById(R.id.bt_call);
        nameText = (TextView) findViewById(R.id.txt_name);
        distanceText = (TextView) findViewById(R.id.txt_distance);
        creditLevelText = (TextView) findViewById(R.id.txt_credit_level);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        levelText = (TextView) findViewById(R.id.txt_level);
        workInfoText = (TextView) findViewById(R.id.txt_work_info);
        timeDesc = (Custom_OrderDesc) findViewById(R.id.bt_time);
        destinationDesc = (Custom_OrderDesc) findViewById(R.id.bt_destination);
        lockProcessGrid = (RegularGridView) findViewById(R.id.grid_lock_process);
        lockTypeGrid = (RegularGridView) findViewById(R.id.grid_lock_type);
        needPayText = (TextView) findViewById(R.id.txt_need_pay);
        deliveryNameEdit = (ClearEditText) findViewById(R.id.edit_delivery_name);
        idCodeEdit = (ClearEditText) findViewById(R.id.edit_idcode);
        mobileEdit = (ClearEditText) findViewById(R.id.edit_mobile);
        verifyCodeEdit = (ClearEditText) findViewById(R.id.edit_verify_code);
        countTimeText = (TextView) findViewById(R.id.txt_count_time);
        timeDesc.setOnClickListener(this);
        destinationDesc.setOnClickListener(this);
        callButton.setOnClickListener(this);
        countTimeText.setOnClickListener(this);
        // A 60-second countdown with 1-second ticks on the code button; onClick reads its counting
        // flag to block repeat requests.
        countDownTimer = new CodeCountDownTimer(60000, 1000, countTimeText);
        setListeners();
    }

    private void setListeners() {
        lockTypeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes lock.type directly, the same list the adapter was given, so
                // the grid and the list stay aligned.
                SERVICE_INFO info = lock.type.get(position);
                // Tapping the type that is already chosen returns early, so no second identical
                // price request is sent.
                if (String.valueOf(info.getId()).equals(order.getLock_type())) return;
                order.setLock_type(info.getId() + "");
                lockTypeKey = info.getKey();
                selectItem(position, lock.type);
                refreshLockTypeView();
                requestUnlockPrice();
            }
        });
        lockProcessGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SERVICE_INFO info = lock.process.get(position);
                if (String.valueOf(info.getId()).equals(order.getLock_process())) return;
                order.setLock_process(info.getId() + "");
                lockProcessId = info.getId() + "";
                selectItem(position, lock.process);
                refreshLockProcessView();
                requestUnlockPrice();
            }
        });
    }

    /**
     * Sends a request only once both selections are set. For example, if a type is picked first,
     * nothing is sent; the later process pick sends the request with the city held by the
     * LocationManager singleton.
     */
    private void requestUnlockPrice() {

        if (TextUtils.isEmpty(order.getLock_type())
           || TextUtils.isEmpty(order.getLock_process())) return;
        priceModel.getUnlockPrice(LocationManager.getInstance().city, lockTypeKey, lockProcessId, this);
    }

    private void initNavigationBar() {
        navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
        navigationBar.setNavigationBarListener(this);
    }

    /**
     * Fills the worker header and the order summary. Any make_time that is not today is labelled
     * 明天.
     */
    private void fillInfo(){
        if (temporary != null) {
            order.setOrder_uid(temporary.getUid());
            avatar.loadImage(this, temporary.getU_img(), R.mipmap.op_default_avatar);
            nameText.setText(temporary.getU_user_name());
            creditLevelText.setText("信用等级:" + temporary.getU_rank());
            levelText.setText(temporary.getComprehensive()+"星");
            ratingBar.setRating(temporary.getComprehensive());
            workInfoText.setText("接单数:" + temporary.getReceive_order_sum()+"\t\t\t成功率:" + temporary.getTurnover_rate());
        }

        if (order != null) {
            timeDesc.setContent(DateUtils.isToday(order.getMake_time()) ? "今天" : "明天");
            destinationDesc.setContent(order.getPlace());
        }
    }

    /**
     * Checks destination, then lock type, then process, and toasts the first one missing. It then
     * hands over to getdingdan, whose reply comes back through the delegate callbacks such as
     * net4gettwodan.
     */
    private void submitCall() {
        if (TextUtils.isEmpty(destinationDesc.getValue())) {
            showToast("请选择目的地");
            return;
        }

        if (TextUtils.isEmpty(lockTypeKey)) {
            showToast("请选择锁型");
            return;
        }

        if (TextUtils.isEmpty(lockProcessId)) {
            showToast("请选择工序");
            return;
        }
        order.setCall_type(isSystem ? 1 : 2);
        serviceInfoModel.getdingdan(isUrgent,this);
    }

    /**
     * The adapter is built once, on the lock.type list itself, so later setSelect changes to that
     * list only need notifyDataSetChanged. A grid with no adapter also gets a new one.
     */
    private void refreshLockTypeView() {
        if (lockTypeAdapter == null || lockTypeGrid.getAdapter() == null) {
            lockTypeAdapter = new TemporaryServiceAdapter(this);
            lockTypeAdapter.setData(null, lock.type);
            lockTypeGrid.setAdapter(lockTypeAdapter);
        } else {
            lockTypeAdapter.notifyDataSetChanged();
        }
    }

    private void refreshLockProcessView() {
        if (lockProcessAdapter == null || lockProcessGrid.getAdapter() == null) {
            lockProcessAdapter = new TemporaryServiceAdapter(this);
            lockProcessAdapter.setData(null, lock.process);
            lockProcessGrid.setAdapter(lockProcessAdapter);
        } else {
            lockProcessAdapter.notifyDataSetChanged();
        }
    }

    /**
     * make_time is held in seconds, so it is multiplied by 1000 for Date; 0 means unset, and the
     * picker opens with a null date.
     */
    private void showTimePicker() {
        if (order.getMake_time() > 0) {
            timePicker.showAtDate(timeDesc, Gravity.BOTTOM, 0, 0, new Date(order.getMake_time() * 1000));
        } else {
            timePicker.showAtDate(timeDesc, Gravity.BOTTOM, 0, 0, null);
        }
    }

    /**
     * Shared failure path for every model request: it clears the progress dialog that the code
     * request opened and shows an error for the code.
     */
    @Override
    public void onRequestFailed(String url, String message, int code) {
        this.dismissProgress();
        showError(code);
    }

    @Override
    public void onDateSelected(Date date) {
        String min = "\t"+TimePickerData.getInstance().hourLabels.get(timePicker.hourIndex) + ":" +
                TimePickerData.getInstance().minuteLabels.get(timePicker.minuteIndex);
        timeDesc.setContent(TimePickerData.getInstance().dayLabels.get(timePicker.dayIndex)
                + (date == null ? "" : min));
        if(date!=null){
            long nowTime=date.getTime()/1000;
            order.setMake_time(nowTime);
             lastTime=System.currentTimeMillis()/1000;
            isUrgent=nowTime-lastTime>=900;
        }else{
            // With no date, the time is reset to 0, meaning unset, and the urgency flag is
            // cleared.
            order.setMake_time(0);
            isUrgent=false;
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
    public void net4Successmsg() {

    }

    @Override
    public void net4code() {

    }

    @Override
    public void net4createOrderSuccess(ORDER _order) {
        showToast("创建成功");
        Intent intent = new Intent(this, OrderDetailsActivity.class);
        intent.putExtra("order_id", _order.getOrder_id());
        intent.putExtra("order_flow_state", 1);
        intent.putExtra("isCustomer", 0);
        startActivity(intent);
    }

    @Override
    public void net4fillPwdSuccess(int status) {

    }

    @Override
    public void net4getCodeSuccess() {
        // Greys the code button text and starts the countdown only after the server has accepted
        // the request.
        dismissProgress();
        countTimeText.setTextColor(Color.parseColor("#d0d0d0"));
        showToast("获取验证码成功");
        countDownTimer.start();
    }

    @Override
    public void net4getLockSuccess(LOCK lock) {
        // Both adapters are still null at this point, so each refresh builds a fresh adapter bound
        // to the new lists.
        this.lock = lock;
        refreshLockProcessView();
        refreshLockTypeView();
    }

    @Override
    public void net4getNearByListSuccess(ArrayList<TEMPORARY> temporaries) {

    }

    @Override
    public void net4getPlumberSuccess(ArrayList<SERVICE_INFO> lists) {

    }

    @Override
    public void net4getPriceSuccess(String price) {
        // The price string is kept as the order's unit price, and both colours go into the font
        // tags as the integers that getColor returns.
        order.setOrder_unitprice(price);
        int color = getResources().getColor(R.color.red);
        String string = "<font color='" + getResources().getColor(R.color.slow_black) + "'>应付金额：</font>" +
                "<font color='" + color + "'>" + price + "</font>";
        needPayText.setText(Html.fromHtml(string));
    }

    @Override
    public void net4getTransportSuccess(TRANSPORT transport) {

    }

    @Override
    public void net4getno(String msg) {
        dismissProgress();
        showToast(msg);
    }

    @Override
    public void net4getonedan(Workerlocationsend workerlocationsend) {

    }

    @Override
    public void net4gettwodan(Workerlocation workerlocation) {
        long time=new Date().getTime();

        // Only create the order when the next booked job starts more than 15 minutes from now
        long mMillisUntilFinished=System.currentTimeMillis()/1000;
        // Only the first entry of the returned list is checked. For example, if it starts 1000 s
        // from now, the limit is now+100, so the order goes ahead; if it starts 600 s from now,
        // the limit is now−300, so the order is refused.
        if(mMillisUntilFinished<(workerlocation.getData().get(0).getStart_work_time()-60*15)){
            net4getyes();
        }else{
            showToast("您有预约订单即将开始，无法发送订单");
            dismissProgress();
        }

    }

    @Override
    public void net4getyes() {
        // The contact fields are read now, when the reply arrives, not when the button was tapped;
        // the SMS code is passed to getParams.
        String idCode = verifyCodeEdit.getText().toString().trim();
        order.setCustomer_name(deliveryNameEdit.getText().toString().trim());
        order.setCustomer_card(idCodeEdit.getText().toString().trim());
        order.setCustomer_tel(mobileEdit.getText().toString().trim());
        // The contact and the SMS code go with the order params, the count typed in edit_nums
        // and the urgency flag.
        orderModel.createOrder(order.getParams(idCode, true),editNums.getText().toString(),"",isUrgent, this);
    }

    @Override
    public void net4getyuyue() {
        // Opens the order centre with ac_type 1.
        Intent intent=new Intent(this,OrderCenterActivity.class);
        intent.putExtra("ac_type",1);
        startActivity(intent);
    }

    @Override
    public void net4shenqingqiye() {

    }

    @Override
    public void net4verifySuccess() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1027 from the destination search is handled; place_location is stored as
        // "longitude,latitude", for example "116.4,39.9".
        if (resultCode == Activity.RESULT_OK) {
            PoiItem poiItem = data.getParcelableExtra("PoiItem");
            switch (requestCode) {
                case 1027:
                    destinationDesc.setContent(poiItem.getTitle());
                    order.setPlace(poiItem.getTitle());
                    order.setPlace_location(poiItem.getLatLonPoint().getLongitude() + ","
                            + poiItem.getLatLonPoint().getLatitude());
                    break;
                default:break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_call:
                submitCall();
                break;
            case R.id.bt_time:
                showTimePicker();
                break;
            case R.id.bt_destination:
                Intent intent = new Intent(this, SearchPositionActivity.class);
                intent.putExtra("location", destinationDesc.getValue());
                startActivityForResult(intent, 1027);
                break;
            case R.id.txt_count_time:
                // A code is requested only for a number that PhoneValidator accepts, and only
                // while the countdown is not running; the progress dialog is closed by
                // net4getCodeSuccess or onRequestFailed.
                String number = mobileEdit.getText().toString().trim();
                if (!PhoneValidator.isValidPhone(number)) {
                    showToast("请输入正确的手机号");
                    return;
                }

                if (countDownTimer.counting) {
                    showToast("60秒内不能重复获取");
                    return;
                }

                showProgress((String) null);
                registerModel.getcode(false, number, this);
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pro_activity_call_unlock);

        // The order matters: initData needs the views from initViews, and initModels starts the
        // lock request before the form is filled.
        initNavigationBar();
        initViews();
        initPicker();
        initModels();
        initData();
    }
}
