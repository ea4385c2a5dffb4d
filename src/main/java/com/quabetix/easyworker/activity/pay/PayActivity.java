/*
 * Takes one payment (a recharge, an order payment or a fee) and sends it by Alipay, WeChat Pay or
 * account balance. onCreate binds the views and creates the models. It then reads pay_type, order
 * and buy_num from the Intent, asks ParamsModel for price parameters when the type needs them,
 * sets visibility and highlights the default method. Model callbacks fill in the balance, the
 * coupon count and the price as they arrive. orderPrice is the displayed price, while payAmount
 * and couponId are what gets submitted. Alipay and WeChat hand off to their own activities by
 * request code, balance goes through the password popup, and a successful result finishes with
 * RESULT_OK.
 */
package com.quabetix.easyworker.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mykar.framework.log.Logger;
import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.activity.account.CouponActivity;
import com.quabetix.easyworker.component.Custom_PayClickBtn;
import com.quabetix.easyworker.component.Custom_ProfileClickBtn;
import com.quabetix.easyworker.component.NavigationBar;
import com.quabetix.easyworker.event.PaySuccessEvent;
import com.quabetix.easyworker.gson.youhuijuanGson;
import com.quabetix.easyworker.model.BalanceModel.BalanceModel;
import com.quabetix.easyworker.model.BalanceModel.IBalanceModelDelegate;
import com.quabetix.easyworker.model.ParamsModel.IParamsModelDelegate;
import com.quabetix.easyworker.model.ParamsModel.ParamsModel;
import com.quabetix.easyworker.model.PayModel.IPayModelDelegate;
import com.quabetix.easyworker.model.PayModel.PayModel;
import com.quabetix.easyworker.model.Youhuijuan.YHjuanModelDelegate;
import com.quabetix.easyworker.model.Youhuijuan.YouhuijuanModel;
import com.quabetix.easyworker.model.accountModel.AccountModel;
import com.quabetix.easyworker.model.accountModel.IPayPwdMDelegate;
import com.quabetix.easyworker.popup.PayPasswordPopup;
import com.quabetix.easyworker.protocol.COIN;
import com.quabetix.easyworker.protocol.FAST_PAY;
import com.quabetix.easyworker.protocol.ORDER;
import com.quabetix.easyworker.protocol.RCEXPAND;
import com.quabetix.easyworker.protocol.SYSTEM_PARAMS;
import com.quabetix.easyworker.util.UserPrefs;
import com.quabetix.easyworker.format.TextStyleHelper;
import com.quabetix.easyworker.widget.ClearEditText;
import com.quabetix.easyworker.wxapi.WXPayEntryActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * payType values used here: 1 is a recharge with a typed amount, 2 is an order payment where the
 * creator may apply a coupon, 3 is the resume-sending fee, 4 is the charge for extra headcount and
 * 5 is the drill_notify fee. 3 is the default when the Intent carries no value.
 */
public class PayActivity extends BaseActivity implements View.OnClickListener, NavigationBar.NavigationBarListener,
        PayPasswordPopup.OnPayPasswordListener, IBalanceModelDelegate, IParamsModelDelegate,
        IPayModelDelegate, YHjuanModelDelegate, IPayPwdMDelegate {

	private NavigationBar navigationBar;

    // 文本信息
    private TextView applyDescText, applyNumsText, unitDescText, youhuiDescText, unitPriceText, payDescText, payMoneyText;

    // 输入框
    private ClearEditText rechargeEdit;

    // 支付按钮
    private Custom_PayClickBtn balanceBtn, wxPayBtn, alipayBtn;
    //优惠券
    private Custom_ProfileClickBtn youhuiBtn;
    //优惠券Id
    private double   couponId;
    //折扣后的价钱
    private double  discountedPrice;
    // 确认按钮
    private Button sureBtn;

    // 控制实际支付环节的弹窗对象
    private PayPasswordPopup payPwdHelper;

    // 几个模型类对象
    private PayModel payModel;
    private AccountModel accountModel;
    private ParamsModel paramsModel;
    private BalanceModel balanceModel;
    //优惠券
    private  YouhuijuanModel youhuiModel;

    @Override
    public void net4yanzhengchenggong() {

    }

    @Override
    public void net4shibai(String message) {

    }

    @Override
    public void net4getCoinInfoListSuccess(double in, double out, ArrayList<COIN> array) {

    }

    @Override
    public void net4getBanlanceInfoListSuccess(ArrayList<RCEXPAND> array) {

    }

    @Override
    public void net4getBalanceSuccess(double nomalBalance, double otherBalance) {
        // Only the normal balance is shown; otherBalance is not displayed.
        balanceBtn.setCustomDesc(String.valueOf(nomalBalance));
    }

    @Override
    public void net4getCoinToBalanceSuccess() {

    }

    @Override
    public void net4withDrawSuccess() {

    }

    // 系统参数
    private SYSTEM_PARAMS systemParams;

    // 接收参数
    private int payType;
    /**
     * Can be null, as for a recharge; the submit and password paths then send order id 0 and an
     * empty order name. Pay type 2 needs it, because updateViewVisibility reads its creator uid.
     */
    private ORDER order;
    /**
     * Headcount for type 4 pricing, 1 when absent. It is also sent with every payment request.
     */
    private int buyNum;

    // 当前选中的支付方式
    private int payMethod = 1;

    // 支付价格和实际付款
    private double orderPrice = 0;
    /**
     * The amount actually submitted. It starts as the order total, is replaced by the typed value
     * for recharges in submitPay, and is replaced by the discounted price when a coupon is chosen.
     */
    private double payAmount = 0;

    // 是否已经设置过支付密码
    private boolean payPwdSet;

    /**************************************初始化视图相关函数**********************************************/

    /**
     * 初始化控制实际支付环节的弹窗对象
     */
    private void initPayPwdHelper() {
        payPwdHelper = new PayPasswordPopup(this);
        // This activity is the popup's listener, so a completed password entry arrives in
        // onPasswordFilled and becomes a balance payment.
        payPwdHelper.setListener(this);
    }

    /**
     * 根据各种情况设置支付界面的对象是否可见
     */
    private void updateViewVisibility() {
        // The headcount and unit-price widgets apply only to type 4.
        applyDescText.setVisibility(payType == 4 ? View.VISIBLE : View.GONE);
        applyNumsText.setVisibility(payType == 4 ? View.VISIBLE : View.GONE);
        unitDescText.setVisibility(payType == 4 ? View.VISIBLE : View.GONE);
        unitPriceText.setVisibility(payType == 4 ? View.VISIBLE : View.GONE);

        // A recharge needs a typed amount and hides the balance button, which leaves only Alipay
        // or WeChat.
        rechargeEdit.setVisibility(payType == 1 ? View.VISIBLE : View.GONE);
        balanceBtn.setVisibility(payType == 1 ? View.GONE : View.VISIBLE);

        sureBtn.setText(payType == 1 ? "确认充值" : "确认支付");
        // 订单创建者本人才能使用优惠券
        if (payType == 2) {
            // The uid is compared as a string, so create_uid is converted with + "". Only the
            // creator gets the coupon button and the coupon list request. That request uses
            // orderPrice, which updatePriceDisplay has already set from the order. Other users get
            // the button hidden.
            if (UserPrefs.getUid().equals(order.getCreate_uid() + "")){
                youhuiBtn.setVisibility(View.VISIBLE);
                youhuiModel = new YouhuijuanModel();
                youhuiModel.getyohuilist(orderPrice, this);
            }
            else
            youhuiBtn.setVisibility(View.GONE);
        }

    }

    /**
     * 初始化所有（几个）模型类的对象
     */
    private void initModels() {
        payModel = new PayModel();
        accountModel = new AccountModel();
        paramsModel = new ParamsModel();
        balanceModel = new BalanceModel();
        // Each request answers on this activity: getBalance through net4getBalanceSuccess, and
        // judgeSetPayPwd through net4whetherSetPayPwd, which sets payPwdSet.
        balanceModel.getBalance(this);
        accountModel = new AccountModel();
        accountModel.judgeSetPayPwd(this);
    }

    /**
     * 根据各种情况，读取页面intent传过来的信息并填充相应的控件
     */
    private void readIntentAndLoadParams() {
        // 从Intent中读取参数
        payType = getIntent().getIntExtra("pay_type", 3);
        // order stays null when no ORDER was passed.
        order = (ORDER) getIntent().getSerializableExtra("order");
        buyNum = getIntent().getIntExtra("buy_num", 1);

        // 类型为4时，读取超出人数的单价参数
        if (payType == 4) {
            // The argument selects which parameter set to load: 0 for type 4, 1 for type 3 and 2
            // for type 5. Types 1 and 2 load none and are priced from the order alone. The answer
            // arrives in net4getParamsSuccess, which runs updatePriceDisplay again.
            paramsModel.getParams(0, this);
        }

        // 如果是发送简历时，读取相关发送简历价
        if (payType == 3) {
            paramsModel.getParams(1, this);
        }

        if (payType == 5) {
            paramsModel.getParams(2,this);
        }

        // 根据上面的情况刷新界面显示
        updatePriceDisplay();
    }

    /**
     * 根据各种参数情况，更新价格支付等相关数据
     */
    private void updatePriceDisplay() {
        // Called once from readIntentAndLoadParams and again from net4getParamsSuccess. Without an
        // order, and before parameters arrive, the price text is left empty. For type 4 with
        // buyNum 30 and a parameter of 10 yuan per 5 people, the price is 30 * 10 / 5 = 60.
        String payMoneyStr = "";
        // 上一步传递的订单参数信息
        if (order != null){
            // The order total seeds both orderPrice and payAmount.
            orderPrice = order.getTotal_price();
            payAmount = order.getTotal_price();
            payMoneyStr = TextStyleHelper.formatYuan(orderPrice);
        }

        // 系统参数获取到之后的刷新
        if (systemParams != null) {
            // 类型4：按人数计算价格
            if (payType == 4) {
                // 填充人数
                applyNumsText.setText(buyNum + "人");

                // 填充单价
                unitPriceText.setText(TextStyleHelper.formatYuan(systemParams.getMass_exceed_money())
                        + "/" + systemParams.getMass_exceed_num() + "人");

                // 人数 * 单价 / 单价对应人数 = 应付价格
                orderPrice = buyNum * systemParams.getMass_exceed_money() / systemParams.getMass_exceed_num();
            }

            // 发送简历页面显示处理
            if (payType == 3) {
                // Types 3 and 5 take a flat fee from the parameters and ignore buyNum.
                orderPrice = systemParams.getSend_resume_money();
            }
            // 类型5：使用drill_notify价格
            if (payType == 5) {
               orderPrice = systemParams.getDrill_notify();
               Logger.log("json","/*/*" + orderPrice);
            }

            // 通用部分刷新操作
            payMoneyStr = TextStyleHelper.formatYuan(orderPrice);
        }

        // 最后，刷新下方的价格显示
        payMoneyText.setText(payMoneyStr);
    }

    /**
     * 查找页面控件对象
     */
    private void findViews() {
        // 文本信息
        applyDescText = (TextView) findViewById(R.id.txt_apply_desc);
        applyNumsText = (TextView) findViewById(R.id.txt_apply_nums);
        unitDescText = (TextView) findViewById(R.id.txt_unit_desc);
        youhuiDescText = (TextView) findViewById(R.id.txt_youhuishuoming);
        unitPriceText = (TextView) findViewById(R.id.txt_unit_price);
        payDescText = (TextView) findViewById(R.id.txt_pay_desc);
        payMoneyText = (TextView) findViewById(R.id.txt_pay_money);

        // 输入框
        rechargeEdit = (ClearEditText) findViewById(R.id.edit_recharge);
        //优惠券
        youhuiBtn =(Custom_ProfileClickBtn) findViewById(R.id.bt_p_gold_youhui);
        // 支付按钮（及它们的点击事件绑定）
        balanceBtn = (Custom_PayClickBtn) findViewById(R.id.bt_balance);
        alipayBtn = (Custom_PayClickBtn) findViewById(R.id.bt_alipay);
        wxPayBtn = (Custom_PayClickBtn) findViewById(R.id.bt_wx_pay);
        sureBtn = (Button) findViewById(R.id.btn_sure_pay);

        //优惠券的点击事件
        youhuiBtn.setOnClickListener(this);
        balanceBtn.setOnClickListener(this);
        alipayBtn.setOnClickListener(this);
        wxPayBtn.setOnClickListener(this);
        sureBtn.setOnClickListener(this);
    }

    /*********************************************************************************************/

    private void initNavigationBar() {
        navigationBar =(NavigationBar) findViewById(R.id.navigationBar);
        navigationBar.setNavigationBarListener(this);
    }

    /**
     * 以成功的状态设置返回结果并退出
     */
    private void finishWithResult() {
        Intent i = new Intent();
        setResult(RESULT_OK, i);
        finish();
    }

    /**
     * 根据记录的支付方式，选中对应的按钮
     */
    private void selectPayMethod() {
        // Clearing all three first leaves at most one button highlighted. The codes are 1 for
        // Alipay, 3 for WeChat and 4 for balance; any other value leaves none selected.
        clearPayMethodSelection();
        switch (payMethod) {
            case 1:
                alipayBtn.setSelect(true);
                break;
            case 3:
                wxPayBtn.setSelect(true);
                break;
            case 4:
                balanceBtn.setSelect(true);
                break;
            default:
                break;
        }
    }

    /**
     * 实际支付操作
     */
    private void submitPay() {
        // For recharges the amount comes from the input box. An empty or non-numeric entry throws
        // NumberFormatException, and the method returns without sending anything or showing a
        // message.
        if (payType == 1) {
            try {
                payAmount = Double.parseDouble(rechargeEdit.getText().toString().trim());
            } catch (NumberFormatException e) {
                return;
            }
        }
        // Alipay and WeChat request a signed payment string and continue in net4AlipaySuccess or
        // net4WXPaySuccess. Balance opens the password popup and continues in onPasswordFilled.
        // When order is null, id 0 and an empty name are sent.
        switch (payMethod) {
            // 支付宝支付
            case 1:
                showProgress("加载中...");
                // Without an order, such as a recharge, order id 0 is not sent.
                payModel.getSignedPayString(payType, couponId,order != null ? order.getOrder_id() : 0, payAmount,
                        order != null ? order.getOrder_name() : "", buyNum ,this);
                break;
            // 微信支付
            case 3:
                showProgress("加载中...");
                payModel.getWeiXinPayString(payType, couponId, order != null ? order.getOrder_id() : 0, payAmount,
                        order != null ? order.getOrder_name() : "", buyNum, this);
                break;
            // 余额支付
            case 4:
                // The progress dialog is closed before the popup shows; the balance request is
                // sent only once a password has been entered.
                dismissProgress();
                payPwdHelper.show2();
                break;
            default:
                break;
        }
    }

    /**
     * 将所有支付方式对应的按钮设为未选中状态
     * 由selectPayMethod方法调用
     */
    private void clearPayMethodSelection() {
        balanceBtn.setSelect(false);
        wxPayBtn.setSelect(false);
        alipayBtn.setSelect(false);
    }

    /**
     * 网络请求出错时的回调，错误码为301时重新弹出支付密码输入框
     * @param url
     * @param message
     * @param code
     */
    @Override
    public void onRequestFailed(String url, String message, int code) {
        // Code 301 reopens the password popup instead of going through the base error handling.
        // The popup's entry is cleared after every failure.
        if (code == 301) {
            dismissProgress();
            payPwdHelper.show2();
        } else {
            super.onRequestFailed(url, message, code);
        }
        payPwdHelper.clear();
    }

    /**
     * 支付密码输入完毕之后，使用余额支付提交
     * @param password
     */
    @Override
    public void onPasswordFilled(String password) {
        // Sends the balance payment with the current coupon, amount and order. Success arrives in
        // net4balancePaySuccess; a 301 failure reopens the popup through onRequestFailed.
        payModel.payByBalance(couponId,order != null ? order.getOrder_id() : 0, payType, payAmount,
                order != null ? order.getOrder_name() : "", buyNum,password, this);

    }

    /*************************************NavigationBarDelegate***************************************/

    /**
     * 导航栏返回按钮点击回调方法
     */
    @Override
    public void onBackClick() {
        // Returns RESULT_OK with an empty Intent, the same result finishPaySuccess returns after a
        // payment.
        finishWithResult();
    }

    /**
     * 导航栏右侧按钮点击回调方法
     */
    @Override
    public void onRightClick() {

    }

    public void finishPaySuccess() {
        Intent i = new Intent();
        setResult(RESULT_OK, i);
        finish();
    }

    /**
     * 支付宝支付请求成功回调方法
     */
    @Override
    public void net4AlipaySuccess() {
        // The signed string from the Alipay request is passed under signedstr. Request code 1006
        // is matched in onActivityResult, which posts PaySuccessEvent and finishes.
        Intent intent = new Intent(this, ALiPayActivity.class);
        intent.putExtra("signedstr", payModel.payInfo.info);
        Logger.log("json","------------------"+ payModel.payInfo.info);
        startActivityForResult(intent, 1006);
    }

    /**
     * 支付过程中出现错误
     */
    @Override
    public void net4PayFailure() {

    }

    /**
     * 微信支付请求成功回调方法
     */
    @Override
    public void net4WXPaySuccess() {
        // Same hand-off for WeChat Pay, using request code 1007.
        Intent intent = new Intent(this, WXPayEntryActivity.class);
        intent.putExtra("weixinreq", payModel.weixinreq);
        startActivityForResult(intent, 1007);
    }

    /**
     * 余额支付请求成功回调方法
     */
    @Override
    public void net4balancePaySuccess() {
        finishPaySuccess();
    }

    @Override
    public void net4getFastTypeListSuccess(ArrayList<FAST_PAY> Datas) {

    }
    @Override
    public void net4getFastPayInfoSuccess(int fastPayType, int fastPayState) {
    }

    /**
     * 获取系统参数成功回调方法
     * @param param
     */
    @Override
    public void net4getParamsSuccess(SYSTEM_PARAMS param) {
        // Stores the parameters for the type-specific price and redraws the price.
        systemParams = param;
        updatePriceDisplay();
    }

    /**
     * 获取支付密码是否设置信息成功回调方法
     * @param isSet
     */
    @Override
    public void net4whetherSetPayPwd(boolean isSet) {
        // Until this arrives payPwdSet is false, so choosing balance and confirming first sends
        // the user to set a password.
        payPwdSet = isSet;
    }

    @Override
    public void net4verifyPayPwdSuccess() {
    }

    @Override
    public void net4verifyPayPwdFailed() {
        // Clears the rejected entry and shows the popup again for another attempt.
        payPwdHelper.clear();
        payPwdHelper.show2();
    }

    @Override
    public void net4modifyPayPwdSuccess() {
    }

    @Override
    public void net4setFastPaySuccess() {
    }

    /**
     * 优惠券列表请求返回（无 优惠券 的情况）
     */
    @Override
    public void net4nullyouhuijuan() {
        youhuiBtn.setCustomDesc("暂无可用优惠券");
    }

    /**
     * 优惠券列表请求返回（ 有 优惠券 的情况）
     */
    @Override
    public void net4youhuiSuccess(youhuijuanGson youhui) {
        // The count shown is the size of the returned coupon list.
        youhuiBtn.setCustomDesc("您有"+youhui.getData().size()+"张优惠券");

    }

    /**********************************按钮事件回调监听***********************************/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // RESULT_OK results are handled by request code. A RESULT_CANCELED result from any child
        // activity closes this page as well.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1054:
                    // Request 1054 is the set-password screen; after it succeeds the popup opens
                    // so the balance payment can continue.
                    payPwdHelper.show2();
                    break;
                case 1006:
                case 1007:
                    // Alipay and WeChat success both post PaySuccessEvent for other subscribers
                    // before finishing with RESULT_OK.
                    EventBus.getDefault().post(new PaySuccessEvent());
                    finishPaySuccess();
                    break;
                case 1066:
                    //优惠券抵价钱
                    discountedPrice = orderPrice-data.getExtras().getInt("jine");
                    // jine and id come back from the coupon picker. For orderPrice 50 and jine 10,
                    // the submitted amount becomes 40.0 and the text shows 40.0元. The discount is
                    // always taken from orderPrice, so picking a second coupon replaces the first
                    // instead of stacking.
                    payAmount =discountedPrice;
                    couponId = data.getExtras().getInt("id");
                    payMoneyText.setText(discountedPrice+"元");
                   youhuiBtn.setCustomDesc(data.getExtras().getInt("jine")+"元优惠券");
                    youhuiDescText.setText("已减优惠券"+data.getExtras().getInt("jine")+"元");
                    Logger.log("TAG",data.getIntExtra("jine",888));
                    Logger.log("TAG",data.getExtras().getInt("id"));
                    break;
            }
        } else if (resultCode == RESULT_CANCELED) {
            finish();
        }
    }


    /**
     * 系统返回键按下时重写处理动作
     */
    @Override
    public void onBackPressed() {
        finishWithResult();
        super.onBackPressed();

    }

    /**
     * OnClickListener实现方法
     * @param view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_balance:
                // Choosing a method only records it and moves the highlight; nothing is sent until
                // the confirm button is pressed.
                payMethod = 4;
                selectPayMethod();
                break;
            case R.id.bt_alipay:
                payMethod = 1;
                selectPayMethod();
                break;
            case R.id.bt_wx_pay:
                payMethod = 3;
                selectPayMethod();
                break;
            case R.id.btn_sure_pay:
                // A balance payment without a payment password goes to SetPayPwdActivity first,
                // with request 1054; every other case submits directly.
                if ((payMethod == 4) && !payPwdSet) {
                    Intent intent = new Intent(this, SetPayPwdActivity.class);
                    intent.putExtra("pwd_type", 0);
                    startActivityForResult(intent, 1054);
                } else {
                    submitPay();
                }
                break;
            //优惠券
            case R.id.bt_p_gold_youhui:
                Intent intent = new Intent(this, CouponActivity.class);
                // The coupon picker receives orderPrice under the key type and answers with
                // request 1066.
                intent.putExtra("type", orderPrice);
                startActivityForResult(intent, 1066);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pro_activity_pay);

        // 初始化导航视图
        initNavigationBar();
        // 查找页面控件
        findViews();
        // 初始化实际支付环节的弹窗对象
        initPayPwdHelper();
        // 初始化模型类对象
        initModels();
        // 根据参数信息调整页面显示
        readIntentAndLoadParams();
        // Runs after readIntentAndLoadParams because it reads payType, order and orderPrice set
        // there. initModels must come before that call, since it creates paramsModel.
        updateViewVisibility();

        // Highlights the default method, Alipay (1).
        selectPayMethod();
    }
}
