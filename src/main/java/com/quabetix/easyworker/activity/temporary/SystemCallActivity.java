/*
 * Drives a screen for placing a system-dispatched order for one of six casual services (errand,
 * unlock, transport, housekeeping, labour, plumbing), chosen by an integer service type 1 to 6
 * read from the launching intent. On create it sets up an AMap map and a one-shot location fix;
 * the fix fills the departure or destination, centres the map and loads nearby workers as markers.
 * The time picker, the address search results, the radio groups and the plumbing grid all write
 * into one shared ORDER object, and price requests to PriceModel come back through
 * net4getPriceSuccess. The call button checks login and the required fields, shows progress and
 * calls serviceInfoModel.getdingdan. The order then goes ahead in net4getyes, either through
 * submitOrder or by handing the order to the unlock or transport screen. net4createOrderSuccess
 * routes to the next screen by service type and by whether the order is scheduled.
 */
package com.quabetix.easyworker.activity.temporary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.PoiItem;
import com.talvatro.DateTimePopup;
import com.talvatro.listener.DatePickerListener;
import com.talvatro.datetime.TimePickerData;
import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.easyworker.ConfigPrefs;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.activity.EcmobileMainActivity;
import com.quabetix.easyworker.activity.account.LoginActivity;
import com.quabetix.easyworker.activity.area.SearchPositionActivity;
import com.quabetix.easyworker.activity.order.OrderCenterActivity;
import com.quabetix.easyworker.activity.order.OrderDetailsActivity;
import com.quabetix.easyworker.activity.order.WaitAcceptOrderActivity;
import com.quabetix.easyworker.adapter.TemporaryServiceAdapter;
import com.quabetix.easyworker.component.NavigationBar;
import com.quabetix.easyworker.component.RegularGridView;
import com.quabetix.easyworker.constants.DictConstants;
import com.quabetix.easyworker.gson.Workerlocation;
import com.quabetix.easyworker.gson.Workerlocationsend;
import com.quabetix.easyworker.model.OrderModel.IOrderModelDelegate;
import com.quabetix.easyworker.model.OrderModel.OrderModel;
import com.quabetix.easyworker.model.PriceModel.IPriceModelDelegate;
import com.quabetix.easyworker.model.PriceModel.PriceModel;
import com.quabetix.easyworker.model.ServiceInfoModel.IServiceModelDelegate;
import com.quabetix.easyworker.model.ServiceInfoModel.ServiceInfoModel;
import com.quabetix.easyworker.model.TemporaryModel.ITemporaryTimeDelegate;
import com.quabetix.easyworker.model.TemporaryModel.TemporaryModel;
import com.quabetix.easyworker.popup.CallTemporaryPopup;
import com.quabetix.easyworker.popup.OperationPopup;
import com.quabetix.easyworker.protocol.LOCK;
import com.quabetix.easyworker.protocol.ORDER;
import com.quabetix.easyworker.protocol.SERVICE_INFO;
import com.quabetix.easyworker.protocol.TEMPORARY;
import com.quabetix.easyworker.protocol.TRANSPORT;
import com.quabetix.easyworker.util.UserPrefs;
import com.quabetix.easyworker.util.location.LocationManager;
import com.quabetix.easyworker.widget.ClearEditText;

import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as its own click, location, marker, date-picker, navigation-bar and popup listener, and as
 * the delegate for all four models, so every network answer arrives as one of the net4... methods
 * below.
 */
public class SystemCallActivity extends BaseActivity implements View.OnClickListener,
        AMapLocationListener, AMap.OnMarkerClickListener, LocationSource, DatePickerListener,
        NavigationBar.NavigationBarListener, OperationPopup.OperationCallback, IOrderModelDelegate, IPriceModelDelegate, IServiceModelDelegate, ITemporaryTimeDelegate {

    /**
     * The models are created in initModels, which initViews runs before loadOrderArgs and
     * updatePrice, because both of those already send requests.
     */
    private OrderModel orderModel;
    private ServiceInfoModel serviceInfoModel;
    private PriceModel priceModel;
    private TemporaryModel temporaryModel;

    /**
     * Service code 1 to 6, as in the switch comments: 1 errand, 2 unlock, 3 transport, 4
     * housekeeping, 5 labour, 6 plumbing. It indexes DictConstants.casualJobNames (minus one) and
     * the marker icon table (directly), so it must stay within 1 to 6.
     */
    private int serviceType;
    /**
     * Single order being assembled on this screen; created in loadOrderArgs and then filled by the
     * listeners, the location callback and the activity results before it is submitted or passed
     * on.
     */
    private ORDER order;
    private String verifyCodePattern = "(?<!\\d)\\d{4}(?!\\d)";
    /**
     * Set in onDateSelected: true only when the chosen time is at least 15 minutes ahead. It is
     * sent with createOrders and getdingdan, and it picks the screen shown after creation.
     */
    private boolean isScheduled = false ;//是否预约

    // 地图相关
    private MapView mapView;
    private AMap aMap;
    /**
     * Listener handed over by the map in activate and cleared in deactivate; location fixes are
     * applied only while it is non-null.
     */
    private OnLocationChangedListener locationChangedListener;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /**
     * Markers currently on the map, kept in the same order as the worker list they were built
     * from, so onMarkerClick can map a marker back to its worker by index.
     */
    private ArrayList<Marker> markers = new ArrayList<>();

    //NavigationBar
    private NavigationBar navigationBar;

    // 时间选择器
    private DateTimePopup timePicker;
    /**
     * Epoch seconds taken at the moment a date is picked; used only to measure how far ahead the
     * chosen time lies.
     */
    private long lastTimeSecs;// 选择时间时的当前时间

    // 服务切换选择器
    private OperationPopup addressPicker;

    // 点击标记的弹窗
    private CallTemporaryPopup callTemporaryPopup;

    //公共
    private TextView departView, departDescView, departDescsView, timeView, destinationView, destinationDescView;
    private EditText departEdit, destinationEdit;
    private Button callButton;

    // 配送のlayout
    private LinearLayout deliverNamesLayout, deliverMobilesLayout;
    private View errandView, deliveryNameView,deliveryMobileView;
    private RadioGroup deliveryGroup;
    private TextView priceView, deliverNameView, deliverMobileView;
    private ClearEditText deliveryNameEdit, deliveryMobileEdit;
    /**
     * Coordinates of the latest successful location fix; sent with every createOrders call.
     */
    private double latitude;
    private double longitude;

    // 接货人のedittext
    private EditText receiverEdit;
    private RadioGroup genderGroup;
    private RadioGroup genderGroupTwo;
    private ClearEditText receiverMobileEdit;//收货人电话

    // 家政or苦力のview 家政按小时来的
    private View homemarkingView;
    private ClearEditText numsEdit; // 需求人数
    private TextView homemarkingPriceView; // 家政or苦力标价
    private TextView workTimeView; // 苦力工作时间

    // 管道疏通のview
    private View plumberView;
    private TextView needPayView; // 管道疏通标价
    private RegularGridView serviceGrid; // 服务类型列表
    private TemporaryServiceAdapter serviceAdapter; // 服务类型适配器

    /**
     * Scratch values for the place just returned by the search screen; poiLocation holds
     * "longitude,latitude", the same order that parseLatLng expects.
     */
    private double poiLongitude;
    private double poiLatitude;
    private String poiLocation;
    private PoiItem poiItem;

    /**
     * Intent for returning to the main screen with data_type 2, built in onActivityResult when a
     * child screen reports type 1.
     */
    Intent mainIntent;

    /**
     * Marks exactly one entry as selected: the one at position gets true and every other entry
     * false. For position 2 in a list of four, the flags become false, false, true, false. A null
     * list is ignored.
     */
    private void selectService(int position, ArrayList<SERVICE_INFO> array) {
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                SERVICE_INFO model = array.get(i);
                model.setSelect(position == i);
            }
        }
    }

    //手机号验证
    public static boolean isValidPhone(String phone) {
        boolean isValid = false;
        // Accepts either an 11-digit mobile number starting with 13, 14, 15, 17 or 18 (for example
        // 13000000000 matches the first alternative), or a landline that starts with 0 plus an
        // area code, an optional dash, 7 or 8 digits and an optional dash-separated extension of 1
        // to 4 digits. matches() requires the whole string to fit one alternative.
        String expression = "((^(13|14|15|17|18)[0-9]{9}$)|(^0[12]{1}\\d{1}-?\\d{8}$)|(^0[3-9]{1}\\d{2}-?\\d{7,8}$)|(^0[12]{1}\\d{1}-?\\d{8}-(\\d{1,4})$)|(^0[3-9]{1}\\d{2}-?\\d{7,8}-(\\d{1,4})$))";
        CharSequence inputStr = phone;
        Pattern pattern = Pattern.compile(expression);
        Matcher matcher = pattern.matcher(inputStr);
        if (matcher.matches()) {
            isValid = true;
        }
        return isValid;
    }

    /**
     * Asks PriceModel for a price suited to the current service; the answer arrives asynchronously
     * in net4getPriceSuccess. piping is used only for plumbing, where an empty value sends no
     * request. Unlock and transport have no case, so they never request a price here.
     */
    private void updatePrice(String piping) {
        String departString = departView.getText().toString().trim();
        String destinationString = destinationView.getText().toString().trim();
        switch (serviceType) {
            case 1: // 跑腿
                if (!TextUtils.isEmpty(departString) && !TextUtils.isEmpty(destinationString)) {
                    // calculateLineDistance returns metres, so dividing by 1000 gives kilometres:
                    // 2500 m becomes 2.5, which is stored on the order as the string "2.5". Both
                    // locations are "longitude,latitude" strings already set on the order.
                    float distance = AMapUtils.calculateLineDistance(parseLatLng(order.getDeparture_location()), parseLatLng(order.getPlace_location())) / 1000;
                    order.setKm(String.valueOf(distance));
                    priceModel.getErrandPrice(distance, LocationManager.getInstance().city, this);
                }
                break;
            case 6: // 管道疏通
                // Plumbing takes its city from ConfigPrefs, falling back to the default given
                // there, while the other services read the city from LocationManager.
                if (!TextUtils.isEmpty(piping)) {
                    priceModel.getPlumberPrice(ConfigPrefs.getString(this, "city", "深圳市"), piping, this);
                }
                break;
            case 4: // 家政
                // Housekeeping and labour are priced by city alone, so this request goes out even
                // before any address has been chosen.
                priceModel.getHomemarkingPrice(LocationManager.getInstance().city, "", this);
                break;
            case 5: // 苦力
                priceModel.getCooliePrice(LocationManager.getInstance().city, "", this);
                break;
        }
    }

    /**
     * A missing "temporary_service" extra defaults to 1, the errand service. The skill stored on
     * the order follows serviceType; onOperationSelected updates both together when the service
     * changes.
     */
    private void loadOrderArgs() {
        serviceType = getIntent().getIntExtra("temporary_service", 1);
        order = new ORDER();
        order.setSkill(serviceType);

        if (serviceType == 6) {
            serviceInfoModel.getPlumberInfo(this);
        }
        loadWorkTime();
    }

    /**
     * Builds HTML text with the colour resource ints written into font tags. The errand view shows
     * "about X yuan" with an enlarged price. The plumbing, housekeeping and labour views show
     * "price: X" followed by a per-unit suffix chosen from the service type: per hour per person
     * for 4, per half day per person for 5, per time for 6, and per day per person otherwise.
     */
    private void showPrice(String price) {
        String priceText;
        int slowBlack = this.getResources().getColor(R.color.slow_black);
        int yellow = this.getResources().getColor(R.color.yellow);
        String unit = "";
        switch (serviceType) {
            case 4:
                unit = "/小时/人";
                break;
            case 5:
                unit = "/半天/人";
                break;
            case 6:
                unit = "/次";
                break;
            default:
                unit = "/天/人";
                break;
        }
        int red = this.getResources().getColor(R.color.red);
        priceText = "<font color='" + slowBlack + "'>约</font><font color='" + yellow + "'><big><big>"
                + price + "</big></big></font><font color='" + slowBlack + "'>元</font>";
        String price2 = "<font color='" + slowBlack
                + "'>价\b\b格：</font><font color='" + red + "'>" + price + "</font><font color='" + slowBlack + "'>" + unit + "</font>";
        // Only services 1, 4, 5 and 6 have a price view, and each is made visible only when a
        // price arrives.
        switch (serviceType) {
            case 1:
                priceView.setVisibility(View.VISIBLE);
                priceView.setText(Html.fromHtml(priceText));
                break;
            case 6:
                needPayView.setVisibility(View.VISIBLE);
                needPayView.setText(Html.fromHtml(price2));
                break;
            case 4:
            case 5:
                homemarkingPriceView.setVisibility(View.VISIBLE);
                homemarkingPriceView.setText(Html.fromHtml(price2));
                break;
        }
    }

    /**
     * Parses "longitude,latitude" and swaps the two for LatLng, whose argument order is latitude
     * then longitude: "114.05,22.54" becomes LatLng(22.54, 114.05). An empty or null string gives
     * null.
     */
    private LatLng parseLatLng(String location) {
        LatLng latLng = null;
        if (!TextUtils.isEmpty(location)) {
            String[] split = location.split(",");
            latLng = new LatLng(Double.parseDouble(split[1]), Double.parseDouble(split[0]));
        }
        return latLng;
    }

    /**
     * Only labour (type 5) has working hours; the result is shown through net4getWorkTimeSuccess.
     */
    private void loadWorkTime() {
        if (serviceType == 5) {
            temporaryModel.getTemporaryTime(this);
        }
    }

    /**
     * Order matters. The map is set up first, the models are created before loadOrderArgs sends
     * its requests, serviceType is loaded before updateVisibility uses it to index the title
     * array, and updatePrice runs last, once order and serviceType exist.
     */
    private void initViews() {
        // getMap needs mapView.onCreate to have run already, which onCreate does before calling
        // initViews.
        if (aMap == null) {
            aMap = mapView.getMap();
            setupMap();
        }

        // 初始化顶部标题栏
        initNavigationBar();

        // 初始化选择器
        initPickers();

        // 初始init
        initModels();

        // 跑腿の目的地说明
        destinationDescView = (TextView) findViewById(R.id.txt_destination_descs);
        destinationEdit = (EditText) findViewById(R.id.txt_destinations);

        // 跑腿の出发地说明
        departDescView = (TextView) findViewById(R.id.txt_depart_desc);
        departDescsView = (TextView) findViewById(R.id.txt_depart_descs);

        // 时间
        timeView = (TextView) findViewById(R.id.txt_time);

        // 出发地
        departView = (TextView) findViewById(R.id.txt_depart);
        departEdit = (EditText) findViewById(R.id.txt_departs);

        // 目的地
        destinationView = (TextView) findViewById(R.id.txt_destination);

        // 快递标价
        priceView = (TextView) findViewById(R.id.txt_price);

        // 呼叫
        callButton = (Button) findViewById(R.id.btn_call);

        deliverNamesLayout = (LinearLayout) findViewById(R.id.tv_deliver_names);
        deliverMobilesLayout = (LinearLayout) findViewById(R.id.tv_deliver_mobiles);

        errandView = findViewById(R.id.view_errand);

        // 配送
        deliveryGroup = (RadioGroup) findViewById(R.id.radio_delivery);
        deliveryNameView = findViewById(R.id.view_delivery_name);
        //配送人电话
        deliveryMobileView = findViewById(R.id.view_delivery_mobile);
        //配送人电话
        deliveryMobileEdit = (ClearEditText) findViewById(R.id.edit_delivery_mobile);
        deliverMobileView = (TextView) findViewById(R.id.tv_deliver_mobile);
        deliverNameView = (TextView) findViewById(R.id.tv_deliver_name);
        deliveryNameEdit = (ClearEditText) findViewById(R.id.edit_delivery_name);

        // 接货人
        receiverEdit = (EditText) findViewById(R.id.edit_receiver);
        genderGroup = (RadioGroup) findViewById(R.id.radio_gender);
        genderGroupTwo = (RadioGroup) findViewById(R.id.radio_genders);

        // 收货人电话
        receiverMobileEdit = (ClearEditText) findViewById(R.id.edit_receiver_mobile);

        // 家政
        homemarkingView = findViewById(R.id.view_homemarking_or_coolie);
        numsEdit = (ClearEditText) findViewById(R.id.edit_nums);

        // 家政or苦力标价
        homemarkingPriceView = (TextView) findViewById(R.id.txt_homemarking_price);

        // 苦力工作时间
        workTimeView = (TextView) findViewById(R.id.txt_work_time);

        // 管道疏通
        plumberView = findViewById(R.id.view_plumber);

        // 管道疏通标价
        needPayView = (TextView) findViewById(R.id.txt_need_pay);

        // 管道疏通服务类型
        serviceGrid = (RegularGridView) findViewById(R.id.grid_choose_service);
        // Plumbing service grid. A tap on an item that is already selected does nothing. Any other
        // tap stores that item's id as the piping type, moves the selection flag, redraws the grid
        // and asks for a price using the item's key.
        serviceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SERVICE_INFO model = serviceInfoModel.plumbers.get(position);
                // The id is compared as a string because the order keeps the piping type as text.
                // Before any selection the piping type is empty, so the first tap always counts as
                // a change.
                if (!String.valueOf(model.getId()).equals(order.getPiping_type())) {
                    // 点击的不是当前选中
                    order.setPiping_type(model.getId() + "");
                    selectService(position, serviceInfoModel.plumbers);
                    refreshServiceGrid();
                    // 更新价格
                    updatePrice(model.getKey());
                }
            }
        });

        // 事件
        departView.setOnClickListener(this);
        destinationView.setOnClickListener(this);
        timeView.setOnClickListener(this);
        callButton.setOnClickListener(this);

        // 初始监听器
        initListeners();

        // 装载传递过来の参数
        loadOrderArgs();

        // 更新可视性
        updateVisibility();

        // Sends the initial price request with no piping type, so plumbing waits for a grid choice
        // and the errand service waits for both addresses.
        updatePrice("");
    }

    private void initNavigationBar() {
        navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
        navigationBar.setNavigationBarListener(this);
    }

    private void initModels() {
        orderModel = new OrderModel();
        serviceInfoModel = new ServiceInfoModel();
        priceModel = new PriceModel();
        temporaryModel = new TemporaryModel();
    }

    /**
     * The operation popup is set to type 3 and reports the chosen service to onOperationSelected;
     * the date popup reports to onDateSelected.
     */
    private void initPickers() {
        //选择时间
        timePicker = new DateTimePopup(this);
        timePicker.setListener(this);
        callTemporaryPopup = new CallTemporaryPopup(this);
        addressPicker = new OperationPopup(this);
        addressPicker.setType(3);
        addressPicker.setCallback(this);
    }

    /**
     * The listeners write straight into order, which is created only later in loadOrderArgs; this
     * works because they fire only on later user input.
     */
    private void initListeners() {
        // 发货のradio
        deliveryGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Order type 0 (sending it yourself) shows the receiver-side layouts; type 1
                // (someone else sends it) shows the sender name and mobile inputs. submitOrder
                // chooses which fields to validate from this value.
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

        // Both gender groups use the same radio ids and write the same field, so whichever group
        // changed last sets the order's customer sex: 0 for man, 1 for woman.
        genderGroupTwo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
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

        // 接货人性别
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
     * Shows only the inputs that the current service uses. It runs again after every service
     * switch, so every view it sets gets a value for every service type.
     */
    private void updateVisibility() {
        // The array is zero-based while the service types start at 1, so type 6 reads index 5.
        navigationBar.setNaviTitle(DictConstants.casualJobNames[serviceType - 1]);
        departView.setVisibility(serviceType == 1 ? View.VISIBLE : View.GONE);
        destinationEdit.setVisibility(serviceType == 1 ? View.VISIBLE : View.GONE);

        departDescView.setVisibility(serviceType == 1 ? View.VISIBLE : View.GONE);
        departEdit.setVisibility(serviceType == 1 ? View.VISIBLE : View.GONE);
        departDescsView.setVisibility(serviceType == 1 ? View.VISIBLE : View.GONE);

        //工作时间下面的
        workTimeView.setVisibility(serviceType == 5 ? View.VISIBLE : View.GONE);

        // destinationEdit already had its visibility set above; this later assignment decides its
        // final state: hidden for unlock and transport, shown otherwise.
        destinationEdit.setVisibility(serviceType == 2 || serviceType == 3 ? View.GONE : View.VISIBLE);
        //去哪里
        destinationDescView.setVisibility(serviceType == 2 || serviceType == 3 ? View.GONE : View.VISIBLE);
        homemarkingView.setVisibility(serviceType == 4 || serviceType == 5 ? View.VISIBLE : View.GONE);
        plumberView.setVisibility(serviceType != 6 ? View.GONE : View.VISIBLE);

        // 开锁和运输还有下一步
        if (serviceType == 2 || serviceType == 3) {
            // Unlock and transport continue on another screen, so their button reads "next step"
            // and net4getyes opens that screen instead of submitting. The label is not set back
            // here when switching to another service.
            callButton.setText("下一步");
        }

        // The submit state check runs at the end so the button and panels reflect the new service
        // right away.
        updateSubmitState();
    }

    /**
     * Only shows things and never hides them: once the call button is visible it stays so, even if
     * fields are cleared later. The final check before sending is done in onClick and submitOrder.
     */
    private void updateSubmitState() {
        String time = timeView.getText().toString().trim();
        String depart = departView.getText().toString().trim();
        String destination = destinationView.getText().toString().trim();

        boolean common = !TextUtils.isEmpty(time) && !TextUtils.isEmpty(destination);

        switch (serviceType) {
            case 1:
                // For errands, nothing changes until the departure, time and destination are all
                // filled; then the errand panel and the call button appear.
                if (TextUtils.isEmpty(depart) || !common) {
                    return;
                }
                errandView.setVisibility(View.VISIBLE);
                callButton.setVisibility(View.VISIBLE);
                break;
            // Unlock and transport show the button at once; the call button's own check in onClick
            // still requires a time and a destination.
            case 3:
            case 2:
                callButton.setVisibility(View.VISIBLE);
                break;
            case 4:
            case 5:
                homemarkingView.setVisibility(View.VISIBLE);
                callButton.setVisibility(View.VISIBLE);
                return;
            case 6:
                plumberView.setVisibility(View.VISIBLE);
                callButton.setVisibility(View.VISIBLE);
                return;
        }
    }

    /**
     * The first call, or any call while the grid still has no adapter, builds the adapter over
     * serviceInfoModel.plumbers. Later calls only notify it that the selection flags or the data
     * changed.
     */
    private void refreshServiceGrid() {
        if (serviceAdapter == null || serviceGrid.getAdapter() == null) {
            serviceAdapter = new TemporaryServiceAdapter(this);
            serviceAdapter.setData(null, serviceInfoModel.plumbers);
            serviceGrid.setAdapter(serviceAdapter);
        } else {
            serviceAdapter.notifyDataSetChanged();
        }
    }

    // 不是开锁和运输　直接生成订单
    private void submitOrder() {
        // Validates the form for the current service and sends createOrders; the result comes back
        // through net4createOrderSuccess or onRequestFailed. Each failed check shows one message
        // and stops at the first problem found: time, then destination, then the checks for the
        // service.
        String time = timeView.getText().toString().trim();
        String depart = departView.getText().toString().trim();
        String destination = destinationView.getText().toString().trim();
        String deliverName = deliveryNameEdit.getText().toString().trim();
        String deliverMobile = deliveryMobileEdit.getText().toString().trim();
        String receiver = receiverEdit.getText().toString().trim();
        String mobile = receiverMobileEdit.getText().toString().trim();
        String nums = numsEdit.getText().toString().trim();

        if (TextUtils.isEmpty(time)) {
            showToast("请选择时间");
            return;
        }

        if (TextUtils.isEmpty(destination)) {
            showToast("请选择目的地");
            return;
        }

        switch (serviceType) {
            // 跑腿
            case 1:
                if (TextUtils.isEmpty(depart)) {
                    showToast("请选择出发地");
                    return;
                }

                // Sender name and mobile are required only when order type is 1, and receiver name
                // and mobile only when it is 0; each required mobile must also pass isValidPhone.
                if (order.getOrder_type() == 1 && TextUtils.isEmpty(deliverName)) {
                    showToast("请输入发货人姓名");
                    return;
                }

                if (order.getOrder_type() == 1 && TextUtils.isEmpty(deliverMobile)) {
                    showToast("请输入发货人电话");
                    return;
                }

                if (order.getOrder_type() == 1 && !isValidPhone(deliverMobile)) {
                    showToast("请输入正确的手机号");
                    return;
                }


                if (order.getOrder_type() == 0 && TextUtils.isEmpty(receiver)) {
                    showToast("请输入接货人姓名");
                    return;
                }

                if (order.getOrder_type() == 0 && TextUtils.isEmpty(mobile)) {
                    showToast("请输入接货人联系电话");
                    return;
                }

                if (order.getOrder_type() == 0 && !isValidPhone(mobile)) {
                    showToast("请输入正确的手机号");
                    return;
                }

                order.setConsignor_name(deliverName);
                // Any phone of two characters or fewer is sent as "0"; for example, the unused
                // sender mobile in a type 0 order is empty and becomes "0".
                order.setConsignor_tel(deliverMobile.length() > 2 ? deliverMobile : "0");
                order.setCustomer_name(receiver);
                order.setCustomer_tel(mobile.length() > 2 ? mobile : "0");
                break;
            // 家政、苦力
            case 4:
            case 5:
                if (TextUtils.isEmpty(nums)) {
                    showToast("请输入呼叫人数");
                    return;
                }

                // No more than five people may be called at once: "6" is rejected, while "5" is
                // stored on the order as the call count.
                if (Integer.parseInt(nums) > 5) {
                    showToast("最多同时呼叫5个人");
                    return;
                }

                order.setCall_num(Integer.parseInt(nums));
                break;

            // 管道疏通
            case 6:
                // The piping type is set only by a tap in the service grid, so plumbing cannot be
                // submitted before one is chosen.
                if (TextUtils.isEmpty(order.getPiping_type())) { // 未选择服务类型
                    showToast("请选择管道疏通服务类型");
                    return;
                }
                break;
        }
        // Call type 1 is marked in the code as a system call.
        order.setCall_type(1); // 系统呼叫
        // Plumbing, unlock, housekeeping and labour send mode 1 with an empty departure. The
        // errand and transport types send mode 0 with the typed departure note. Both send the
        // typed destination note.
        if (serviceType == 6 || serviceType == 2
                || serviceType == 4 || serviceType == 5) {

            orderModel.createOrders(order.getParamss(null, true), latitude, longitude, isScheduled, 1,
                    "", destinationEdit.getText().toString(), this);
        } else {
            orderModel.createOrders(order.getParamss(null, true), latitude, longitude, isScheduled, 0,
                    departEdit.getText().toString(), destinationEdit.getText().toString(), this);
        }
    }

    private void showTimePicker() {
        // make_time is stored in epoch seconds and multiplied by 1000 for Date. Zero means no time
        // has been chosen yet, and the picker opens with null.
        if (order.getMake_time() > 0) {
            timePicker.showAtDate(timeView, Gravity.BOTTOM, 0, 0, new Date(order.getMake_time() * 1000));
        } else {
            timePicker.showAtDate(timeView, Gravity.BOTTOM, 0, 0, null);
        }
    }

    /**
     * Enabling the my-location layer with this class as the location source makes the map call
     * activate, which starts the one-shot location request.
     */
    private void setupMap() {
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.getUiSettings().setZoomControlsEnabled(false);// 隐藏缩放控件
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并且可以触发定位,false表示隐藏定位层并且不可以触发定位,默认是false
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);// 设置定位的类型为定位模式
        aMap.setOnMarkerClickListener(this);
    }

    /**
     * Index 0 holds a 0 placeholder so that serviceType 1 to 6 can index the table directly; type
     * 4, for example, picks the housekeeping marker icon.
     */
    private int getMarkerIcon() {
        return new int[]{0, R.mipmap.pro_img_errand_marker_yellow,
                R.mipmap.pro_img_unlock_marker_yellow,
                R.mipmap.pro_img_transport_marker_yellow,
                R.mipmap.pro_img_homemarking_marker_yellow,
                R.mipmap.pro_img_coolie_marker_yellow,
                R.mipmap.pro_img_plumber_marker_yellow}[serviceType];
    }

    /**
     * The popup reports a zero-based index, which the next step turns into a service type from 1
     * to 6.
     */
    @Override
    public void onOperationSelected(int type) {
        // 切换服务，重新初始化
        type += 1;
        // Switching service clears the time and both address fields, updates the order's skill,
        // reloads the service-specific data and the price, and asks for a new location fix. That
        // fix fills the address fields again, dismisses the progress dialog and reloads nearby
        // workers for the new type. Choosing the current service again does nothing.
        if (serviceType != type) {
            showProgress(null);
            serviceType = type;
            timeView.setText("");
            departView.setText("");
            destinationView.setText("");
            // 切换了服务需更新时间
            order.setSkill(serviceType);
            if (serviceType == 6) {
                serviceInfoModel.getPlumberInfo(this);
            }
            loadWorkTime();
            updateVisibility();
            updatePrice("");
            locationClient.startLocation();
            // aMap.clear removes every marker from the map; the old entries in markers are removed
            // and dropped when the next nearby list arrives.
            aMap.clear();
        }
    }

    @Override
    public void onRequestFailed(String url, String message, int code) {
        dismissProgress();
        showError(code);
    }

    @Override
    public void onDateSelected(Date date) {
        // Time
        String time = "\t" + TimePickerData.getInstance().hourLabels.get(timePicker.hourIndex) + ":" + TimePickerData.getInstance().minuteLabels.get(timePicker.minuteIndex);
        // The label is the day name plus, when a concrete date was picked, a tab and the
        // hour:minute labels at the picker's selected indexes.
        timeView.setText(TimePickerData.getInstance().dayLabels.get(timePicker.dayIndex) + (date == null ? "" : time));
        if (date != null) {
            long timeSecs = date.getTime() / 1000;
            lastTimeSecs = System.currentTimeMillis()/1000;
            // The order is scheduled when the chosen time is at least 900 seconds ahead. A time 20
            // minutes away gives 1200 ≥ 900, so it is scheduled; 10 minutes away gives 600, so it
            // is sent as immediate.
            if (timeSecs - lastTimeSecs >= 15*60)
            {
                isScheduled = true;
            }else {
                isScheduled = false;
            }

            order.setMake_time(timeSecs);
        } else {
            // A null date means the immediate option: not scheduled and a make_time of 0.
            isScheduled = false;
            order.setMake_time(0);
        }
        updateSubmitState();
    }

    @Override
    public void onBackClick() {
        finish();
    }

    /**
     * Creates the location client only once per activation; setOnceLocation(true) delivers a
     * single fix to onLocationChanged. onOperationSelected calls startLocation again for later
     * fixes.
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        locationChangedListener = listener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationOption.setOnceLocation(true);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    @Override
    public void onRightClick() {
        addressPicker.showAt(navigationBar);
    }

    /**
     * Stops and destroys the client and drops the map listener; setting the client to null lets a
     * later activate build a new one. It is also called from onDestroy.
     */
    @Override
    public void deactivate() {
        locationChangedListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    /**
     * Housekeeping and labour always go to order details with flow state 2. A scheduled order of
     * any other type opens the order center. An immediate one opens the waiting screen, and its
     * result comes back to onActivityResult under request code 1058.
     */
    @Override
    public void net4createOrderSuccess(ORDER orders) {
        showToast("创建成功");
        if (isScheduled) { // 预约

            if (serviceType == 5 || serviceType == 4) {
                Intent intent = new Intent(SystemCallActivity.this, OrderDetailsActivity.class);
                intent.putExtra("order_id", orders.getOrder_id());
                intent.putExtra("order_flow_state", 2);
                intent.putExtra("isCustomer", 0);
                startActivity(intent);
            } else {
                net4getyuyue();
            }

        } else {  // 立即

            if (serviceType == 5 || serviceType == 4) {
                Intent intent = new Intent(SystemCallActivity.this, OrderDetailsActivity.class);//订单详情页面
                intent.putExtra("order_id", orders.getOrder_id());
                intent.putExtra("order_flow_state", 2);
                intent.putExtra("isCustomer", 0);
                startActivity(intent);
            } else {
                Intent intent = new Intent(SystemCallActivity.this, WaitAcceptOrderActivity.class);
                intent.putExtra("temporary_type", serviceType);
                intent.putExtra("order", orders);
                intent.putExtra("isSystem", true);
                startActivityForResult(intent, 1058);

            }
        }

    }

    @Override
    public void net4getLockSuccess(LOCK lock) {

    }

    /**
     * Replaces all worker markers: the old ones are removed from the map and the list is emptied
     * before the new ones are added. Each location is "longitude,latitude", so the two parts are
     * swapped for LatLng. The icon follows the current service type.
     */
    @Override
    public void net4getNearByListSuccess(ArrayList<TEMPORARY> temporaries) {
        for (int i = 0; i < markers.size(); i++) {
            markers.get(i).remove();
        }
        markers.clear();
        for (int i = 0; i < temporaries.size(); i++) {
            TEMPORARY model = temporaries.get(i);
            String[] location = model.getLocation().split(",");
            MarkerOptions options = new MarkerOptions().position(
                    new LatLng(Double.parseDouble(location[1]), Double.parseDouble(location[0])))
                    .icon(BitmapDescriptorFactory.fromResource(getMarkerIcon()));
            Marker marker = aMap.addMarker(options);
            markers.add(marker);
        }
    }

    /**
     * The list argument is not read here; the grid is built from serviceInfoModel.plumbers.
     */
    @Override
    public void net4getPlumberSuccess(ArrayList<SERVICE_INFO> infos) {
        // 管道疏通的类型集合
        refreshServiceGrid();
    }

    /**
     * The price is stored on the order as its unit price, so the last price received is the one
     * submitted.
     */
    @Override
    public void net4getPriceSuccess(String price) {
        order.setOrder_unitprice(price);
        // 获取到服务的价格
        showPrice(price);
    }

    @Override
    public void net4getTransportSuccess(TRANSPORT transport) {

    }

    /**
     * Shows the labour start and end times under a heading, separated by two tabs.
     */
    @Override
    public void net4getWorkTimeSuccess(String start, String end) {
        workTimeView.setText("工作时间：\n" + start + "\t\t" + end);
    }

    /**
     * Reported by the server as a refusal; it ends the progress shown by the call button and shows
     * the server's message.
     */
    @Override
    public void net4getno(String str) {
        dismissProgress();
        showToast(str);
    }

    @Override
    public void net4getonedan(Workerlocationsend info) {

    }

    /**
     * Reads the type_time of the first entry, in epoch seconds, and allows a new order only when
     * more than 900 seconds remain before it. If type_time is now + 1000, then now < now + 100
     * holds and the flow goes on to net4getyes; if it is now + 600, the order is refused.
     */
    @Override
    public void net4gettwodan(Workerlocation info) {
        Date d = new Date();
        long getTime = d.getTime();
        long secs = System.currentTimeMillis() / 1000;
        if (secs < info.getData().get(0).getType_time() - 900) {//正常可以呼叫
            net4getyes();

        } else {//服务开始前15分钟无法再进行下单
            showToast("您有预约订单即将开始，无法发送订单");
            dismissProgress();
        }
    }

    /**
     * Point at which the call-button flow goes ahead: it ends the progress dialog and either
     * submits the order for errand, housekeeping, labour and plumbing, or passes the partly filled
     * order to the unlock or transport screen.
     */
    @Override
    public void net4getyes() {
        dismissProgress();
        Intent intent = new Intent();
        switch (serviceType) {
            // 配送
            case 1:
                // 家政
            case 4:
                // 苦力
            case 5:
                // 管道疏通
            case 6:
                submitOrder();
                break;
            // 开锁
            case 2:
                intent = new Intent(SystemCallActivity.this, CallUnlockActivity.class);
                intent.putExtra("isSystem", true);
                // The next screen receives the order built so far, with the skill, location, place
                // and time set here, and this screen closes.
                intent.putExtra("order", order);
                startActivity(intent);
                finish();
                break;
            // 运输
            case 3:
                intent = new Intent(SystemCallActivity.this, CallTransportActivity.class);
                intent.putExtra("isSystem", true);
                intent.putExtra("order", order);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * Opens the order center with ac_type 1; reached after a scheduled order other than
     * housekeeping or labour is created.
     */
    @Override
    public void net4getyuyue() {
        Intent intent = new Intent(SystemCallActivity.this, OrderCenterActivity.class);
        intent.putExtra("ac_type", 1);
        startActivity(intent);
    }


    /**
     * A type of 1 in the extras, on either a cancel that carries data or an OK, opens the main
     * screen with data_type 2. Any other OK result is handled by request code: 1026 for the
     * departure search and 1027 for the destination search.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_CANCELED && data != null) {
            if (data.getExtras().getInt("type") == 1) {
                this.mainIntent = new Intent(this, EcmobileMainActivity.class);
                this.mainIntent.putExtra("data_type", 2);
                startActivity(mainIntent);
            }
        } else if (resultCode == Activity.RESULT_OK) {
            if (data.getExtras().getInt("type") == 1) {
                this.mainIntent = new Intent(this, EcmobileMainActivity.class);
                this.mainIntent.putExtra("data_type", 2);
                startActivity(mainIntent);
            } else {
                switch (requestCode) {
                    // 选择出发地
                    case 1026:
                        // The search screen returns a PoiItem. Its coordinates are stored in the
                        // order as "longitude,latitude", and its title becomes both the shown text
                        // and the order's place name.
                        poiItem = data.getParcelableExtra("PoiItem");
                        poiLatitude = poiItem.getLatLonPoint().getLatitude();
                        poiLongitude = poiItem.getLatLonPoint().getLongitude();
                        poiLocation = poiLongitude + "," + poiLatitude;
                        departView.setText(poiItem.getTitle());
                        order.setDeparture_location(poiLocation);
                        order.setDeparture(poiItem.getTitle());
                        break;
                    // 选择目的地
                    case 1027:
                        poiItem = data.getParcelableExtra("PoiItem");
                        poiLatitude = poiItem.getLatLonPoint().getLatitude();
                        poiLongitude = poiItem.getLatLonPoint().getLongitude();
                        poiLocation = poiLongitude + "," + poiLatitude;
                        destinationView.setText(poiItem.getTitle());
                        order.setPlace_location(poiLocation);
                        order.setPlace(poiItem.getTitle());
                        // The errand panel is shown only for errands, once a destination is
                        // chosen.
                        errandView.setVisibility(serviceType == 1 ? View.VISIBLE : View.GONE);
                        break;
                }
                // After either address changes, the errand price is fetched again (it needs both
                // ends) and the submit state is rechecked.
                updatePrice("");
                updateSubmitState();
            }
        }
    }

    /**
     * The call button requires login, then a time and a destination for every service, before the
     * server check. Other checks for each service are left to submitOrder.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_call:
                if (!UserPrefs.isLoggedIn()) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }

                String time = timeView.getText().toString().trim();
                String destination = destinationView.getText().toString().trim();

                boolean count = !TextUtils.isEmpty(time) && !TextUtils.isEmpty(destination);
                if (!count) {
                    showToast("请完善信息");
                    return;
                }

                showProgress("请稍后");
                // isScheduled goes with the check; the flow continues in net4getno, net4gettwodan
                // or net4getyes, each of which ends this progress dialog.
                serviceInfoModel.getdingdan(isScheduled ,this);
                break;

            // 时间选择
            case R.id.txt_time:
                showTimePicker();
                break;

            // 出发地
            case R.id.txt_depart:
                Intent intent = new Intent(SystemCallActivity.this, SearchPositionActivity.class);
                intent.putExtra("location", departView.getText().toString().trim());
                // Request codes 1026 and 1027 let onActivityResult tell the departure result from
                // the destination result.
                startActivityForResult(intent, 1026);
                break;

            // 目的地
            case R.id.txt_destination:
                Intent intent2 = new Intent(SystemCallActivity.this, SearchPositionActivity.class);
                intent2.putExtra("location", destinationView.getText().toString().trim());
                startActivityForResult(intent2, 1027);
                break;
        }
    }

    /**
     * mapView.onCreate must run before initViews, because initViews fetches the map from the view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pro_activity_system_call);

        // 获取地图控件引用
        mapView = (MapView) findViewById(R.id.map);
        // 在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图
        mapView.onCreate(savedInstanceState);
        initViews();
    }

    /**
     * Static flag shared by all instances: when it is 1, the next onResume of this activity resets
     * it to 0 and closes the screen.
     */
    public static int finishFlag = 0;

    /**
     * Also deactivates the location client so that no fix arrives after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
        mapView.onDestroy();
        deactivate();
    }

    /**
     * A fix is applied only while the map listener is set and the error code is 0. It moves the
     * blue dot, records the coordinates, fills the departure for errands or the destination for
     * every other service, zooms to level 13, and requests nearby workers of the current type.
     * Failures are only logged.
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        if (locationChangedListener != null && location != null) {
            if (location != null && location.getErrorCode() == 0) {
                locationChangedListener.onLocationChanged(location);// 显示系统小蓝点
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                // Both place strings are written as "longitude,latitude", matching parseLatLng and
                // the PoiItem results.
                if (serviceType == 1) {
                    departView.setText(location.getPoiName());
                    order.setDeparture(location.getPoiName());
                    order.setDeparture_location(location.getLongitude() + "," + location.getLatitude());
                }
                if (serviceType == 6 || serviceType == 2 || serviceType == 3
                        || serviceType == 4 || serviceType == 5) {
                    destinationView.setText(location.getPoiName());
                    order.setPlace_location(location.getLongitude() + "," + location.getLatitude());
                    order.setPlace(location.getPoiName());
                }

                dismissProgress();
                aMap.moveCamera(CameraUpdateFactory.zoomTo(13));//初始展示地图的放大级别
                // The nearby worker list comes back through net4getNearByListSuccess, which
                // rebuilds the markers.
                orderModel.getNearByList(serviceType, location.getLongitude() + "," + location.getLatitude(), this);
            } else {
                String errText = "定位失败," + location.getErrorCode() + ": "
                        + location.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    /**
     * Guests are sent to login. For a logged-in user, the marker's position in markers selects the
     * worker at the same index in orderModel.temporaries, shown with the current order in the call
     * popup.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (aMap != null) {
            if (!UserPrefs.isLoggedIn()) {
                startActivity(new Intent(this, LoginActivity.class));
            } else {
                for (int i = 0; i < markers.size(); i++) {
                    if (markers.get(i).equals(marker)) {
                        callTemporaryPopup.setData(orderModel.temporaries.get(i), order);
                        callTemporaryPopup.show2();
                    }
                }
            }
        }
        // Returning false leaves the event unconsumed, so the map still applies its default marker
        // handling.
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Handles the static finishFlag before the map resumes, so a flagged screen closes as soon
        // as it comes back to the front.
        if (finishFlag == 1) {
            finishFlag = 0;
            finish();
        }
        mapView.onResume();
    }

    /**
     * The MapView keeps its own state in the same bundle, as the map SDK's lifecycle forwarding
     * requires.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

}
