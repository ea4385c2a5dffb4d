/*
 * onCreate reads verify_type before initViews, because the title and the mobile field depend on
 * it, and builds the timer after initViews, because the timer drives getCodeText. The get-code
 * click validates the number and asks AccountModel for a code, and the countdown starts only in
 * net4AccountgetCodeSuccess. The confirm click calls verify or modifyMobile depending on the type,
 * and the matching success callback opens the pay-password screen or returns the new number. Only
 * those three callbacks do anything; the others are empty.
 */
package com.quabetix.easyworker.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.activity.pay.SetPayPwdActivity;
import com.quabetix.easyworker.component.NavigationBar;
import com.quabetix.easyworker.model.accountModel.AccountModel;
import com.quabetix.easyworker.model.accountModel.IAccountModelDelegate;
import com.quabetix.easyworker.protocol.FAQ;
import com.quabetix.easyworker.util.CodeCountDownTimer;
import com.quabetix.easyworker.util.PhoneValidator;
import com.quabetix.easyworker.util.UserPrefs;
import com.quabetix.easyworker.widget.ClearEditText;

import java.util.ArrayList;

/**
 * Mobile verification by SMS code. verify_type 0: the user's own mobile is verified, then the pay
 * password is reset. verify_type 1: the mobile is changed to the one entered, returned as "result".
 */
public class VerifyMobileActivity extends BaseActivity implements View.OnClickListener, NavigationBar.NavigationBarListener, IAccountModelDelegate {
    /*界面元素*/
    private NavigationBar navigationBar;
    private ClearEditText mobileInput;
    private ClearEditText verifyCodeInput;
    private TextView getCodeText;
    private Button sureButton;

    /*辅助变量*/
    private AccountModel accountModel;
    private CodeCountDownTimer codeCountDown;
    /**
     * Comes from the intent; a missing extra gives 0, the verify-own-mobile mode.
     */
    private int verifyType;
    /**
     * Stored just before modifyMobile so that net4modifyMobileSuccess can return the number that
     * was sent.
     */
    private String newMobile;

    /*初始化计时器*/
    private void initTimer() {
        // Counts down 60 s in 1 s ticks on the get-code text; onClick reads its counting flag to
        // block repeat requests.
        codeCountDown = new CodeCountDownTimer(60 * 1000, 1000, getCodeText);
    }

    /*初始化Model*/
    private void initModels() {
        accountModel = new AccountModel();
    }

    /*初始化视图*/
    private void initViews() {
        navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
        navigationBar.setNavigationBarListener(this);
        mobileInput = (ClearEditText) findViewById(R.id.edit_mobile);
        verifyCodeInput = (ClearEditText) findViewById(R.id.edit_verify_code);
        getCodeText = (TextView) findViewById(R.id.txt_get_code);
        sureButton = (Button) findViewById(R.id.btn_sure);

        if (verifyType == 1) {
            navigationBar.setNaviTitle("更换手机号");
            mobileInput.setHint("请输入新手机号");
        } else {
            navigationBar.setNaviTitle("验证手机号");
            // The code goes to the account's own mobile.
            String mobile = UserPrefs.getMobile();
            if (!TextUtils.isEmpty(mobile)) {
                mobileInput.setText(mobile);
                // The stored mobile is locked in, so the code is sent to the account's own number;
                // with no stored mobile the field stays editable.
                mobileInput.setEnabled(false);
            }
        }

        getCodeText.setOnClickListener(this);
        sureButton.setOnClickListener(this);
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }

    //获取验证码成功时被调用
    @Override
    public void net4AccountgetCodeSuccess() {
        showToast("获取验证码成功");
        // Started only once the server confirms the code was sent, so a failed request lets the
        // user try again at once.
        codeCountDown.start();
    }

    //验证码验证成功时被调用（忘记支付密码）
    @Override
    public void net4AccountverifySuccess() {
        Intent intent = new Intent(this, SetPayPwdActivity.class);
        // pwd_type 2 is passed to SetPayPwdActivity; finishing here means going back skips this
        // screen.
        intent.putExtra("pwd_type", 2);
        startActivity(intent);
        finish();
    }

    //更换手机号成功时被调用
    @Override
    public void net4modifyMobileSuccess() {
        showToast("更换成功");
        Intent intent = new Intent();
        // The caller reads the new number from the "result" extra, together with RESULT_OK.
        intent.putExtra("result", newMobile);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void net4AccountfillPwdSuccess() {

    }

    @Override
    public void net4bindEmailSuccess() {

    }

    @Override
    public void net4getFAQSuccess(ArrayList<FAQ> faq_list) {

    }

    @Override
    public void net4bangding() {

    }

    //点击按钮监听器
    @Override
    public void onClick(View view) {
        // Both inputs are trimmed, so a number typed with surrounding spaces still validates.
        String phoneString = mobileInput.getText().toString().trim();
        String codeString = verifyCodeInput.getText().toString().trim();

        switch (view.getId()) {
            case R.id.txt_get_code: {
                //判断计时器是否在计时中
                if (codeCountDown.counting) {
                    showToast("60秒内不能重复获取");
                    return;
                }
                if (TextUtils.isEmpty(phoneString)) {
                    showToast("请输入手机号码");
                    return;
                }
                if (!PhoneValidator.isValidPhone(phoneString)) {
                    showToast("请输入正确的手机号码");
                    return;
                }
                accountModel.getVerifyCode(phoneString, VerifyMobileActivity.this);
            }
            break;
            case R.id.btn_sure: {
                if (!PhoneValidator.isValidPhone(phoneString)) {
                    showToast("请输入正确的手机号码");
                    return;
                }
                if (TextUtils.isEmpty(codeString)) {
                    showToast("请输入验证码");
                    return;
                }
                if (verifyType == 1) {
                    newMobile = phoneString;
                    // The change request carries the stored old mobile, the new one and the code.
                    accountModel.modifyMobile(UserPrefs.getMobile(), phoneString, codeString, VerifyMobileActivity.this);
                } else {
                    accountModel.verify(phoneString, codeString, VerifyMobileActivity.this);
                }
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pro_activity_verify_mobile);

        // Must be read before initViews, which branches on it.
        verifyType = getIntent().getIntExtra("verify_type", 0);
        initViews();
        initModels();
        // Runs after initViews, because the timer needs getCodeText to exist.
        initTimer();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it does not keep ticking on the text view after the screen is
        // gone.
        codeCountDown.cancel();
        super.onDestroy();
    }
}
