/*
 * Takes a top-up amount, lets the user choose between two pay types and asks PayModel for a signed
 * payment string. The pay buttons set payType, which updatePayTypeSelection reflects; the recharge
 * button checks for text and calls submitRecharge. A successful request starts the Alipay or
 * WeChat pay screen for a result, and onActivityResult forwards RESULT_OK to the caller and closes
 * this screen.
 */
package com.quabetix.easyworker.activity.balance;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.activity.bank_card.MyBankCardActivity;
import com.quabetix.easyworker.activity.pay.ALiPayActivity;
import com.quabetix.easyworker.component.Custom_PayClickBtn;
import com.quabetix.easyworker.component.NavigationBar;
import com.quabetix.easyworker.model.PayModel.IPayModelDelegate;
import com.quabetix.easyworker.model.PayModel.PayModel;
import com.quabetix.easyworker.widget.ClearEditText;
import com.quabetix.easyworker.wxapi.WXPayEntryActivity;

public class RechargeActivity extends BaseActivity implements View.OnClickListener, NavigationBar.NavigationBarListener,IPayModelDelegate {
    private NavigationBar navigationBar;
    private ClearEditText moneyEditText;
    private Custom_PayClickBtn alipayButton, wxPayButton;
    private TextView bindBankCardText;
    private ListView bankCardList;
    private Button rechargeButton;
    /**
     * Defaults to 1, so Alipay is preselected when onCreate calls updatePayTypeSelection.
     */
    private int payType = 1;//支付类型:1:支付宝支付,3:微信支付
    private PayModel payModel;
    private void initPayModel() {
        payModel = new PayModel();
    }
    private void initViews() {
        navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
        navigationBar.setNavigationBarListener(this);
        moneyEditText = (ClearEditText) findViewById(R.id.edit_money);
        alipayButton = (Custom_PayClickBtn) findViewById(R.id.bt_alipay);
        wxPayButton = (Custom_PayClickBtn) findViewById(R.id.bt_wxpay);
        bindBankCardText = (TextView) findViewById(R.id.txt_bind_bank_card);
        bankCardList = (ListView) findViewById(R.id.list_bank_card);
        rechargeButton = (Button) findViewById(R.id.btn_recharge);
        rechargeButton.setOnClickListener(this);
        bindBankCardText.setOnClickListener(this);
        alipayButton.setOnClickListener(this);
        wxPayButton.setOnClickListener(this);
    }

    /**
     * onClick checks only that the text is non-empty. Text that is not a number shows a toast
     * and sends nothing. A payType other than 1 or 3 sends nothing.
     */
    private void submitRecharge() {
        String money = moneyEditText.getText().toString().trim();
        try {
            // The value is discarded; parsing only rejects text such as "12a", while "12.5" passes
            // and is parsed again below.
            Double.parseDouble(money);
        } catch (NumberFormatException e) {
            showToast("请输入充值金额");
            return;
        }
        // The progress dialog opens before the switch, so it also shows when no case matches.
        showProgress("加载中...");
        switch (payType) {
            case 1:
                // The parsed amount is the fourth argument; the delegate answer comes back through
                // net4AlipaySuccess or net4PayFailure.
                payModel.getSignedPayString(
                        1,
                        0.00,
                        0,
                        Double.parseDouble(money),
                        "",0,this);
                break;
            case 3:
                payModel.getWeiXinPayString(1, 0.0, 0, Double.parseDouble(money), "", 0, this);
                break;
        }
    }

    private void updatePayTypeSelection() {
        // Clearing both first leaves exactly one button selected for payType 1 or 3, and none for
        // any other value.
        clearPaySelection();
        switch (payType) {
            case 1:
                alipayButton.setSelect(true);
                break;
            case 3:
                wxPayButton.setSelect(true);
                break;
        }
    }

    private void clearPaySelection() {
        wxPayButton.setSelect(false);
        alipayButton.setSelect(false);
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void net4AlipaySuccess() {
        Intent intent = new Intent(this, ALiPayActivity.class);
        // The signed string from the model's last answer is handed to the pay screen; request code
        // 1006 marks Alipay.
        intent.putExtra("signedstr", payModel.payInfo.info);
        startActivityForResult(intent, 1006);
    }

    @Override
    public void net4WXPaySuccess() {

        Intent intent = new Intent(this, WXPayEntryActivity.class);

        // Request code 1007 marks the WeChat pay screen; onActivityResult handles both codes the
        // same way.
        intent.putExtra("weixinreq", payModel.weixinreq);

        startActivityForResult(intent, 1007);

    }

    @Override
    public void net4PayFailure() {

    }

    @Override
    public void net4balancePaySuccess() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result closes this screen, but only RESULT_OK is passed on, so a cancelled payment
        // returns the default result to the caller.
        if(resultCode == RESULT_OK) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_recharge:
                // Empty text is caught here with the same toast that submitRecharge uses for text
                // that is not a number.
                String strMoney = moneyEditText.getText().toString().trim();
                if(TextUtils.isEmpty(strMoney)) {
                    showToast("请输入充值金额");
                } else {
                    submitRecharge();
                }
                break;
            case R.id.bt_alipay:
                payType = 1;
                updatePayTypeSelection();
                break;
            case R.id.bt_wxpay:
                payType = 3;
                updatePayTypeSelection();
                break;
            case R.id.txt_bind_bank_card:
                Intent intent = new Intent(this, MyBankCardActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pro_activity_recharge);
        initViews();
        initPayModel();
        // Runs after initViews so the pay buttons exist when the default selection is drawn.
        updatePayTypeSelection();
    }
}
