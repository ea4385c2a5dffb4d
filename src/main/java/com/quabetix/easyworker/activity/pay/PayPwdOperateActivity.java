/*
 * Shows the payment password settings menu: password-free small payments, changing the password
 * and recovering a forgotten one. On creation it registers with EventBus and asks AccountModel for
 * the current fast-pay setting. net4getFastPayInfoSuccess stores the method id and the on/off
 * state and labels the password-free button. Clicking that button forwards both values to
 * VerifyPayPwdActivity. A FastPayChangedEvent, posted when DribletNoPwdPayActivity saves a change,
 * triggers a reload so the label stays current.
 */
package com.quabetix.easyworker.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.activity.account.VerifyMobileActivity;
import com.quabetix.easyworker.component.Custom_FillInfoBtn;
import com.quabetix.easyworker.component.NavigationBar;
import com.quabetix.easyworker.event.FastPayChangedEvent;
import com.quabetix.easyworker.model.accountModel.AccountModel;
import com.quabetix.easyworker.model.accountModel.IPayPwdMDelegate;
import com.quabetix.easyworker.protocol.FAST_PAY;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

public class PayPwdOperateActivity extends BaseActivity implements View.OnClickListener,
        NavigationBar.NavigationBarListener, IPayPwdMDelegate {

    private NavigationBar navigationBar;

    // 小额免密支付按钮
    private Custom_FillInfoBtn nopwdBtn;

    private Custom_FillInfoBtn modifyPwdBtn;
    private Custom_FillInfoBtn forgetPwdBtn;

    private AccountModel accountModel;

    /**
     * Both stay 0 until the setting info arrives, so a click before then forwards 0 for both.
     */
    private int fastPayState;
    private int fastPayType;
    /**
     * 加载小额支付设置信息，包括已设定的小额支付方式及其是否开启
     */
    private void loadFastPaySettingInfo() {
        accountModel = new AccountModel();
        accountModel.getFastPaySettingInfo(this);
    }

    /**
     * 初始化界面视图（关联、事件绑定）
     */
    private void findViews() {
        navigationBar = (NavigationBar)findViewById(R.id.navigationBar);
        navigationBar.setNavigationBarListener(this);

        nopwdBtn = (Custom_FillInfoBtn) findViewById(R.id.bt_pay_nopwd);
        modifyPwdBtn = (Custom_FillInfoBtn) findViewById(R.id.bt_modify_pwd);
        forgetPwdBtn = (Custom_FillInfoBtn) findViewById(R.id.bt_forget_pwd);

        nopwdBtn.setOnClickListener(this);
        modifyPwdBtn.setOnClickListener(this);
        forgetPwdBtn.setOnClickListener(this);
    }

    /*******************************************NavigationDelegate************************************************/
    @Override
    public void onBackClick() {
finish();
    }

    @Override
    public void onRightClick() {

    }

    /**********************************IPayPwdMDelegate***********************************/
    @Override
    public void net4whetherSetPayPwd(boolean isSet) {

    }

    @Override
    public void net4verifyPayPwdSuccess() {

    }

    @Override
    public void net4verifyPayPwdFailed() {

    }

    @Override
    public void net4modifyPayPwdSuccess() {

    }

    @Override
    public void net4setFastPaySuccess() {

    }

    @Override
    public void net4getFastTypeListSuccess(ArrayList<FAST_PAY> Datas) {

    }

    @Override
    public void net4getFastPayInfoSuccess(int fastPayType, int fastPayState) {
        this.fastPayType = fastPayType;
        this.fastPayState = fastPayState;
        // State 1 shows the on label; any other value shows off.
        nopwdBtn.setRightTxt(fastPayState == 1 ? "开启" : "关闭");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_pay_nopwd:
                // pwd_type 0 is sent for the password-free button. The u_fastpay and
                // u_fastpay_type keys match the ones DribletNoPwdPayActivity reads.
                Intent nopwdIntent = new Intent(this, VerifyPayPwdActivity.class);
                nopwdIntent.putExtra("pwd_type", 0);
                nopwdIntent.putExtra("u_fastpay_type",fastPayType);
                nopwdIntent.putExtra("u_fastpay",fastPayState);
                startActivity(nopwdIntent);
                break;
            case R.id.bt_modify_pwd:
                Intent modifyIntent = new Intent(this, VerifyPayPwdActivity.class);
                // pwd_type 1 is sent for the change-password button, through the same verification
                // screen.
                modifyIntent.putExtra("pwd_type", 1);
                startActivity(modifyIntent);
                break;
            case R.id.bt_forget_pwd:
                // A forgotten password goes through mobile verification instead of the payment
                // password, with verify_type 0.
                Intent forgetIntent = new Intent(this, VerifyMobileActivity.class);
                forgetIntent.putExtra("verify_type", 0);
                startActivity(forgetIntent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pro_activity_pay_pwd);
        // Registering here and unregistering in onDestroy limits FastPayChangedEvent delivery to
        // this page's lifetime. Without the unregister, the bus would keep a reference to the
        // finished activity.
        EventBus.getDefault().register(this);
        findViews();
        loadFastPaySettingInfo();
    }
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(FastPayChangedEvent event) {
        // Reuses the model created in onCreate to fetch the setting again. The answer updates the
        // fields and the label through net4getFastPayInfoSuccess.
        accountModel.getFastPaySettingInfo(this);

    }

}
