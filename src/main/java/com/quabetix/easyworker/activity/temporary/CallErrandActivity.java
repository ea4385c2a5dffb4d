/*
 * Lets the user place an errand order with one worker: it shows the worker's details, collects the
 * time, the two places and the contact fields, then submits the order. A single mutable ORDER is
 * shared by all the steps. The time picker, the place search results and the radio listeners each
 * write into it. Picking both places starts a distance and price lookup through PriceModel, and
 * the result is shown in the price callback. The call button checks the form and hands off to
 * orderModel.getdingdanss. Its delegate callbacks continue the flow: net4gettwodan checks for an
 * upcoming booking, net4getyes creates the order, and net4createOrderSuccess moves on to
 * WaitAcceptOrderActivity.
 */
package com.quabetix.easyworker.activity.temporary;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.mykar.framework.ui.view.image.CircleImageView;
import com.talvatro.DateTimePopup;
import com.talvatro.listener.DatePickerListener;
import com.talvatro.datetime.TimePickerData;
import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.activity.area.SearchPositionActivity;
import com.quabetix.easyworker.activity.order.OrderCenterActivity;
import com.quabetix.easyworker.activity.order.WaitAcceptOrderActivity;
import com.quabetix.easyworker.component.Custom_OrderDesc;
import com.quabetix.easyworker.component.NavigationBar;
import com.quabetix.easyworker.constants.DictConstants;
import com.quabetix.easyworker.gson.Workerlocation;
import com.quabetix.easyworker.gson.Workerlocationsend;
import com.quabetix.easyworker.model.OrderModel.IOrderModelDelegate;
import com.quabetix.easyworker.model.OrderModel.OrderModel;
import com.quabetix.easyworker.model.PriceModel.IPriceModelDelegate;
import com.quabetix.easyworker.model.PriceModel.PriceModel;
import com.quabetix.easyworker.model.ServiceInfoModel.IServiceModelDelegate;
import com.quabetix.easyworker.protocol.LOCK;
import com.quabetix.easyworker.protocol.ORDER;
import com.quabetix.easyworker.protocol.SERVICE_INFO;
import com.quabetix.easyworker.protocol.TEMPORARY;
import com.quabetix.easyworker.protocol.TRANSPORT;
import com.quabetix.easyworker.util.location.LocationManager;
import com.quabetix.easyworker.widget.ClearEditText;

import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Pattern;

public class CallErrandActivity extends BaseActivity implements View.OnClickListener, DatePickerListener, NavigationBar.NavigationBarListener, IOrderModelDelegate, IPriceModelDelegate, IServiceModelDelegate {
    /**
     * The text of editNums and editNumss is passed as the second and third arguments to
     * createOrder in net4getyes.
     */
    private ClearEditText editNums;
    private ClearEditText editNumss;
    private NavigationBar navigationBar;
    private Button callButton;
    private CircleImageView avatarImage;
    private ImageView callIcon;

    //搬运工基本信息
    private TextView nameText;
    private TextView distanceText;
    private TextView creditLevelText;
    private RatingBar ratingBar;
    private TextView levelText;
    private TextView workInfoText;

    //订单描述
    private Custom_OrderDesc serviceDesc;
    private Custom_OrderDesc timeDesc;
    private Custom_OrderDesc departDesc;
    private Custom_OrderDesc destinationDesc;

    //价格描述
    private View priceView;
    private TextView priceText;
    private TextView priceRuleText;

    private View errandView;

    private DateTimePopup timePicker;

    /**
     * The order being built. It comes from the launching intent when one is present; otherwise
     * initModels creates it. Every listener and callback writes into this one instance.
     */
    private ORDER order;
    /**
     * The worker passed in the launching intent. Its uid and skill are copied into the order, and
     * its profile fills the header views.
     */
    private TEMPORARY temporary;

    private RadioGroup deliveryGroup;

    //发货人
    private View deliveryNameView;
    private ClearEditText deliveryNameEdit;
    private View deliveryMobileView;
    private ClearEditText deliveryMobileEdit;

    //接货人
    private EditText receiverEdit;
    private RadioGroup genderGroup;
    private ClearEditText editReceiverMobile;

    private PriceModel priceModel;
    private OrderModel orderModel;
    private LinearLayout deliverNamesLayout;
    private LinearLayout deliverMobilesLayout;
    /**
     * Epoch seconds, taken at the moment a time is picked in onDateSelected.
     */
    private long nowSeconds;
    /**
     * Passed both to getdingdanss and to createOrder.
     */
    private boolean advanceBooking = false;//判断是否是预约订单

    /**
     * Matches the whole string against one of three forms. The first is an 11-digit mobile number
     * starting with 13, 14, 15, 17 or 18. The second is a 3-digit area code starting 01/02
     * followed by 8 digits. The third is a 4-digit area code starting 03–09 followed by 7 or 8
     * digits. The hyphen after the area code is optional. Landline forms may also end in a hyphen
     * and a 1–4 digit extension. For example, "13812345678" and "010-12345678-12" match, while
     * "12812345678" does not.
     */
    public static boolean isValidPhone(String phone) {
        Pattern p = Pattern
                .compile("((^(13|14|15|17|18)[0-9]{9}$)|(^0[12]{1}\\d{1}-?\\d{8}$)|(^0[3-9]{1}\\d{2}-?\\d{7,8}$)|(^0[12]{1}\\d{1}-?\\d{8}-(\\d{1,4})$)|(^0[3-9]{1}\\d{2}-?\\d{7,8}-(\\d{1,4})$))");
        java.util.regex.Matcher m = p.matcher(phone);
        return m.matches();
    }

    //返回
    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onRightClick() {
    }
    @Override
    public void net4getTransportSuccess(TRANSPORT transport) {
    }
    @Override
    public void net4getPlumberSuccess(ArrayList<SERVICE_INFO> plumberList) {
    }
    @Override
    public void net4getNearByListSuccess(ArrayList<TEMPORARY> array) {
    }
    /**
     * The order handed on here is the callback's parameter, not the field. finish() removes this
     * form, so going back does not return to it after the order is created.
     */
    @Override
    public void net4createOrderSuccess(ORDER order) {

        showToast("创建成功");

        Intent intent = new Intent(this, WaitAcceptOrderActivity.class);
        intent.putExtra("temporary", temporary);
        intent.putExtra("order", order);
        startActivity(intent);
        finish();
    }
    @Override
    public void net4getLockSuccess(LOCK lock) {
    }


    //订单报错的回调
    @Override
    public void onRequestFailed(String url, String message, int code) {
        // Hides the progress indicator before the code is handled, so a failure never leaves it
        // spinning.
        dismissProgress();
        showError(code);
    }

    /**
     * The label is built from the picker's day, hour and minute indices rather than from the date.
     * When date is null, only the day label is shown and make_time is reset to 0.
     */
    @Override
    public void onDateSelected(Date date) {
        //选择的时间天
        String hl = TimePickerData.getInstance().hourLabels.get(timePicker.hourIndex);
        String ml = TimePickerData.getInstance().minuteLabels.get(timePicker.minuteIndex);

        String ls = TimePickerData.getInstance().dayLabels.get(timePicker.dayIndex);
        timeDesc.setContent(ls + (date == null ? "" : ("\t" + hl + ":" + ml)));//时间显示

        // Reset first so a later, nearer time clears a flag set by an earlier pick.
        advanceBooking = false;
        if (date != null) {
            // Stored in seconds. Example: a time 20 minutes from now gives 1200 ≥ 900, so the
            // order is an advance booking. A time 10 minutes away gives 600, so it is not.
            long time = date.getTime() / 1000;
            order.setMake_time(time);
            nowSeconds = System.currentTimeMillis() / 1000;
            //当前提交订单时间距订单生效时间超过15分钟， 则视为预约单
            if (time - nowSeconds >= 15 * 60) {
                advanceBooking = true;
            }
        }else {
            order.setMake_time(0);
        }
    }

    /**
     * Expects the "longitude,latitude" string built in onActivityResult and swaps the two parts
     * into LatLng(latitude, longitude). For example, "116.40,39.90" becomes LatLng(39.90, 116.40).
     * A null or empty string returns null.
     */
    private LatLng parseLocation(String location) {
        LatLng latLng = null;
        if (!TextUtils.isEmpty(location)) {
            String[] latlng = location.split(",");
            latLng = new LatLng(Double.parseDouble(latlng[1]), Double.parseDouble(latlng[0]));
        }
        return latLng;
    }

    /**
     * Must run before fillTemporaryInfo and bindListeners, because both write into order. An order
     * passed in the intent is kept rather than replaced.
     */
    private void initModels() {
        orderModel = new OrderModel();
        priceModel = new PriceModel();

        if (order == null) {
            order = new ORDER();
        }
    }

    private void initPicker() {
        timePicker = new DateTimePopup(this);
        timePicker.setListener(this);
    }


    /**
     * The delivery choice sets order_type, which onClick uses to decide which contact fields are
     * required. Type 0 hides the separate consignor inputs and shows the other two layouts; type 1
     * does the reverse. The gender choice sets customer_sex to 0 or 1.
     */
    private void bindListeners() {
        deliveryGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_self:
                        deliveryNameView.setVisibility(View.GONE);
                        deliveryMobileView.setVisibility(View.GONE);
                        deliverNamesLayout.setVisibility(View.VISIBLE);
                        deliverMobilesLayout.setVisibility(View.VISIBLE);
                        order.setOrder_type(0);
                        break;
                    case R.id.radio_other:
                        order.setOrder_type(1);
                        deliverNamesLayout.setVisibility(View.GONE);
                        deliverMobilesLayout.setVisibility(View.GONE);
                        deliveryNameView.setVisibility(View.VISIBLE);
                        deliveryMobileView.setVisibility(View.VISIBLE);
                        break;
                }

            }
        });

        genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_man:
                        order.setCustomer_sex(0);
                        break;
                    case R.id.radio_women:
                        order.setCustomer_sex(1);
                        break;
                }

            }
        });
    }


    /**
     * Binds all the views, hides the call icon and shows the errand section. It also registers
     * this activity as the click handler for the call button, the price rule text, the time row
     * and both place rows.
     */
    private void findViews() {
        callButton = (Button) findViewById(R.id.btn_call);
        avatarImage = (CircleImageView) findViewById(R.id.img_avatar);
        callIcon = (ImageView) findViewById(R.id.bt_call);
        callIcon.setVisibility(View.GONE);

        editNums = (ClearEditText) findViewById(R.id.edit_nums);
        editNumss = (ClearEditText) findViewById(R.id.edit_numss);

        deliverNamesLayout = (LinearLayout) findViewById(R.id.tv_deliver_names);
        deliverMobilesLayout = (LinearLayout) findViewById(R.id.tv_deliver_mobiles);

        nameText = (TextView) findViewById(R.id.txt_name);
        distanceText = (TextView) findViewById(R.id.txt_distance);
        creditLevelText = (TextView) findViewById(R.id.txt_credit_level);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        levelText = (TextView) findViewById(R.id.txt_level);
        workInfoText = (TextView) findViewById(R.id.txt_work_info);

        serviceDesc = (Custom_OrderDesc) findViewById(R.id.bt_service);
        timeDesc = (Custom_OrderDesc) findViewById(R.id.bt_time);
        departDesc = (Custom_OrderDesc) findViewById(R.id.bt_depart);
        destinationDesc = (Custom_OrderDesc) findViewById(R.id.bt_destination);

        priceView = findViewById(R.id.view_price);
        priceText = (TextView) findViewById(R.id.txt_price);
        priceRuleText = (TextView) findViewById(R.id.bt_price_rule);

        errandView = findViewById(R.id.view_errand);
        errandView.setVisibility(View.VISIBLE);

        deliveryGroup = (RadioGroup) findViewById(R.id.radio_delivery);

        deliveryNameView = findViewById(R.id.view_delivery_name);
        deliveryMobileView = findViewById(R.id.view_delivery_mobile);

        deliveryMobileEdit = (ClearEditText) findViewById(R.id.edit_delivery_mobile);
        deliveryNameEdit = (ClearEditText) findViewById(R.id.edit_delivery_name);

        receiverEdit = (EditText) findViewById(R.id.edit_receiver);
        genderGroup = (RadioGroup) findViewById(R.id.radio_gender);
        editReceiverMobile = (ClearEditText) findViewById(R.id.edit_receiver_mobile);

        callButton.setOnClickListener(this);
        priceRuleText.setOnClickListener(this);
        timeDesc.setOnClickListener(this);
        departDesc.setOnClickListener(this);
        destinationDesc.setOnClickListener(this);
    }

    private void initNavigationBar() {
        navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
        navigationBar.setNavigationBarListener(this);
    }

    /**
     * Runs only when both place rows have a value. The distance uses the stored coordinate
     * strings, not the displayed titles. The straight-line distance in metres is divided by 1000;
     * for example, 2345.6 m gives 2.3456 km, stored as "2.35". km is set before the price request
     * because net4getPriceSuccess reads it back for display.
     */
    private void updateDistanceAndPrice() {
        String depart = departDesc.getValue();
        String destination = destinationDesc.getValue();
        if (!TextUtils.isEmpty(depart) && !TextUtils.isEmpty(destination)) {
            float kmFloat = AMapUtils.calculateLineDistance(parseLocation(order.getDeparture_location()), parseLocation(order.getPlace_location())) / 1000f;
            order.setKm(String.format("%.2f", kmFloat));
            priceModel.getErrandPrice(kmFloat, LocationManager.getInstance().city, this);
        }
    }

    /**
     * Does nothing when no worker was passed. The skill is treated as 1-based: skill 1 reads
     * casualJobNames[0]. The departure row shows the departure the incoming order already carries.
     */
    private void fillTemporaryInfo() {
        if (temporary != null) {
            order.setOrder_uid(temporary.getUid());
            avatarImage.loadImage(this, temporary.getU_img(), R.mipmap.op_default_avatar);//头像
            nameText.setText(temporary.getU_user_name());//名字
            creditLevelText.setText("信用等级:" + temporary.getU_rank());//信用等级

            levelText.setText(temporary.getComprehensive() + "星");//星级
            ratingBar.setRating(temporary.getComprehensive());
            workInfoText.setText("接单数:" + temporary.getReceive_order_sum() + "\t\t\t成功率:" + temporary.getTurnover_rate());

            //服务描述
            serviceDesc.setContent(DictConstants.casualJobNames[temporary.getSkill() - 1]);
            //出发地
            order.setDeparture_location(order.getDeparture_location());
            order.setDeparture(order.getDeparture());
            departDesc.setContent(order.getDeparture());
        }
    }

    /**
     * The checks run in order, and only the first failure is shown as a toast. For order_type 1,
     * the consignor name and mobile are required, and the mobile must pass isValidPhone. For any
     * other type, the receiver name and mobile are required. All four contact fields are copied
     * into the order either way, and call_type is set to 2 before submitting.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_call:
                //保存技能
                order.setSkill(temporary.getSkill());

                String time = timeDesc.getValue();
                String depart = departDesc.getValue();
                String destination = destinationDesc.getValue();
                String deliveryName = deliveryNameEdit.getText().toString().trim();
                String deliveryMobile = deliveryMobileEdit.getText().toString().trim();
                String receiverName = receiverEdit.getText().toString().trim();
                String receiverMobile = editReceiverMobile.getText().toString().trim();

                if (TextUtils.isEmpty(time)) {
                    showToast("请选择时间");
                } else if (TextUtils.isEmpty(depart)) {
                    showToast("请选择出发地");
                } else if (TextUtils.isEmpty(destination)) {
                    showToast("请选择目的地");
                } else if (order.getOrder_type() == 1 && TextUtils.isEmpty(deliveryName)) {
                    showToast("请输入发货人姓名");
                } else if (order.getOrder_type() == 1 && TextUtils.isEmpty(deliveryMobile)) {
                    showToast("请输入发货人电话");
                } else if (order.getOrder_type() == 1 && !isValidPhone(deliveryMobile)) {
                    showToast("请输入正确的手机号");
                }else if (order.getOrder_type() != 1 && TextUtils.isEmpty(receiverName)) {
                    showToast("请输入接货人姓名");
                } else if (order.getOrder_type() != 1 && TextUtils.isEmpty(receiverMobile)) {
                    showToast("请输入接货人联系电话");
                } else {
                    order.setConsignor_name(deliveryName);
                    order.setConsignor_tel(deliveryMobile);
                    order.setCustomer_name(receiverName);
                    order.setCustomer_tel(receiverMobile);
                    order.setCall_type(2);
                    orderModel.getdingdanss(advanceBooking, this);
                }
                break;
            case R.id.bt_time:
                showTimePicker();
                break;
            case R.id.bt_depart:
                Intent intentDest = new Intent(this, SearchPositionActivity.class);
                intentDest.putExtra("location", departDesc.getValue());
                // Request code 1026 marks a departure pick and 1027 a destination pick;
                // onActivityResult tells the two apart by these values.
                startActivityForResult(intentDest, 1024 + 2);
                break;
            case R.id.bt_destination:
                Intent intentDepart = new Intent(this, SearchPositionActivity.class);
                intentDepart.putExtra("location", destinationDesc.getValue());
                startActivityForResult(intentDepart, 1024 + 3);
                break;
        }
    }

    /**
     * make_time is in seconds, so it is multiplied by 1000 for Date. A value of 0 means no time
     * has been chosen, and the picker opens without a preset date.
     */
    private void showTimePicker() {
        if (order.getMake_time() > 0) {
            timePicker.showAtDate(timeDesc, Gravity.BOTTOM, 0, 0, new Date(order.getMake_time() * 1000));
        } else {
            timePicker.showAtDate(timeDesc, Gravity.BOTTOM, 0, 0, null);
        }
    }

    /**
     * Only RESULT_OK is handled, so a cancelled search leaves the order unchanged. The chosen
     * point is stored as "longitude,latitude", the form parseLocation reads. Picking either place
     * retries the price update, which proceeds once both places are set.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            PoiItem poi = data.getParcelableExtra("PoiItem");
            double latitude = poi.getLatLonPoint().getLatitude();
            double longitude = poi.getLatLonPoint().getLongitude();
            String regionString = longitude + "," + latitude;

            switch (requestCode) {
                case 1024 + 2:
                    departDesc.setContent(poi.getTitle());
                    order.setDeparture_location(regionString);
                    order.setDeparture(poi.getTitle());
                    updateDistanceAndPrice();
                    break;
                case 1024 + 3:
                    destinationDesc.setContent(poi.getTitle());
                    order.setPlace_location(regionString);
                    order.setPlace(poi.getTitle());
                    updateDistanceAndPrice();
                    break;
            }
        }
    }

    /**
     * findViews has to come before initPicker, fillTemporaryInfo and bindListeners, since they use
     * the bound views. initModels has to come before fillTemporaryInfo, which writes into order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pro_activity_call_errand);

        temporary = (TEMPORARY) getIntent().getSerializableExtra("temporary");
        order = (ORDER) getIntent().getSerializableExtra("order");

        initNavigationBar();
        findViews();
        initPicker();
        initModels();

        fillTemporaryInfo();

        bindListeners();
    }

    @Override
    public void net4getonedan(Workerlocationsend workerlocationsend) {

    }

    /**
     * Submits the order's parameters together with the two extra number fields and the
     * advance-booking flag. net4gettwodan also calls this directly once its booking check passes.
     */
    @Override
    public void net4getyes() {
        orderModel.createOrder(order.getParams(null, false), editNums.getText().toString(), editNumss.getText().toString(),advanceBooking, this);
    }

    @Override
    public void net4getyuyue() {
        // Opens the order centre with ac_type 1.
        Intent intent = new Intent((BaseActivity) this, OrderCenterActivity.class);
        intent.putExtra("ac_type", 1);
        this.startActivity(intent);
    }

    /**
     * Stores the unit price on the order, then shows it. The colours are the integer values
     * returned by getColor, written into the font tags. Example result: "约 25 元" on one line and
     * "约2.35公里" below, where the km comes from the order.
     */
    @Override
    public void net4getPriceSuccess(String unitprice) {
        order.setOrder_unitprice(unitprice);
        priceView.setVisibility(View.VISIBLE);
        //约价格元 约公里
        int orange = getResources().getColor(R.color.yellow);
        int gray = getResources().getColor(R.color.gray_2);
        int black = getResources().getColor(R.color.black);
        String description = "<font color='" + black + "'>约</font>" +
                "<font color='" + orange + "'>" +
                "<big><big>" + unitprice + "</big></big>" +
                "</font>" +
                "<font color='" + black + "'>元</font>" +
                "<br><font color='" + gray + "'>约" + order.getKm() + "公里</font>";
        priceText.setText(Html.fromHtml(description));
    }

    /**
     * Hides the progress indicator and shows the message passed in as a toast.
     */
    @Override
    public void net4getno(String number) {
        //请求失败的样子
        dismissProgress();
        showToast(number);
    }

    /**
     * Reads the first entry's type_time in seconds and compares it with now, minus a 15-minute
     * margin. Example: with type_time = now + 1800, juli = 900 − 1800 = −900, which is negative,
     * so the order goes ahead. With type_time = now + 600, juli = 300, so the order is blocked
     * with a toast.
     */
    @Override
    public void net4gettwodan(Workerlocation workerlocation) {
        long times = System.currentTimeMillis() / 1000;
        long juli = times - (workerlocation.getData().get(0).getType_time() - 15 * 60);//秒为单位
        if (juli<0){
            net4getyes();
        }else {
            showToast("您有预约订单即将开始，无法发送订单");
            dismissProgress();
        }
    }
}
