/*
 * Sends the typed mobile number, with the name, union and head image from the launching intent, to
 * AccountModel.wx_bangding, but only after a local check of a verification code. onCreate sets up
 * the views first, then the two models, then the countdown, which needs the code text view to
 * exist. Tapping the get-code text asks RegisterModel for a code and remembers which number it was
 * for, and a success callback starts a 60-second resend lock. Tapping confirm compares the typed
 * code and number locally before binding. The bind callback then opens the main screen.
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
import com.quabetix.easyworker.util.CodeCountDownTimer;
import com.quabetix.easyworker.activity.EcmobileMainActivity;
import com.quabetix.easyworker.component.NavigationBar;
import com.quabetix.easyworker.model.RegisterModel.IRegisterModelDelegate;
import com.quabetix.easyworker.model.RegisterModel.RegisterModel;
import com.quabetix.easyworker.model.accountModel.AccountModel;
import com.quabetix.easyworker.model.accountModel.IAccountModelDelegate;
import com.quabetix.easyworker.protocol.FAQ;
import com.quabetix.easyworker.widget.ClearEditText;

import java.util.ArrayList;

public class BangdingActivity extends BaseActivity implements View.OnClickListener,
        NavigationBar.NavigationBarListener, IRegisterModelDelegate ,IAccountModelDelegate{
    private NavigationBar navigationBar;
    private ClearEditText mobileEdit;
    private ClearEditText verifyCodeEdit;
    private Button sureButton;
    private TextView getCodeText;

    private AccountModel accountModel;
    private RegisterModel registerModel;

    /**
     * Read from the launching intent in initViews; name, union and headImg are forwarded to
     * wx_bangding.
     */
    private String name;
    private String union;
    private String headImg;
    private String op;
    private String sess;

    private CodeCountDownTimer countdownTimer;
    /**
     * Number the last code request was made for; it stays null until the first request, so confirm
     * fails its check until a code has been asked for, because String.equals(null) is false.
     */
    private String codeMobile;
    Intent intent;

    /**
     * Must run after initViews, since the timer is handed getCodeText, which is null before that.
     */
    private void initCountdown() {
        // 60 second countdown, ticking every second
        countdownTimer = new CodeCountDownTimer(
                60000L,
                1000L, getCodeText);
    }

    private void initModels() {
        accountModel = new AccountModel();
        registerModel = new RegisterModel();
    }

    private void initViews() {
         // Kept in the shared field; net4bangding later overwrites it with the intent it starts.
         intent = getIntent();
        name = intent.getStringExtra("name");
        union = intent.getStringExtra("union");
        headImg = intent.getStringExtra("headimg");
        op = intent.getStringExtra("op");
        sess = intent.getStringExtra("sess");

        navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
        navigationBar.setNavigationBarListener(this);

        sureButton = (Button) findViewById(R.id.btn_sure);
        mobileEdit = (ClearEditText) findViewById(R.id.edit_mobile);
        verifyCodeEdit = (ClearEditText) findViewById(R.id.edit_verify_code);
        getCodeText = (TextView) findViewById(R.id.txt_get_code);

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

    @Override
    public void net4AccountfillPwdSuccess() {
        showToast("成功");
        finish();
    }

    @Override
    public void net4AccountgetCodeSuccess() {
        showToast("获取验证码成功");
        countdownTimer.start();
    }

    @Override
    public void net4AccountverifySuccess() {

    }

    @Override
    public void net4Successmsg() {

    }

    @Override
    public void net4bangding() {
        // Opens the main screen without finishing this one, so back returns here.
        intent = new Intent(this,
                EcmobileMainActivity.class);
        startActivity(intent);
    }

    @Override
    public void net4bindEmailSuccess() {

    }

    @Override
    public void net4code() {

    }

    @Override
    public void net4fillPwdSuccess(int modify) {

    }

    @Override
    public void net4getCodeSuccess() {
        showToast("获取验证码成功");
        countdownTimer.start();
    }

    @Override
    public void net4getFAQSuccess(ArrayList<FAQ> data) {

    }

    @Override
    public void net4modifyMobileSuccess() {

    }

    @Override
    public void net4shenqingqiye() {

    }

    @Override
    public void net4verifySuccess() {

    }

    @Override
    public void onClick(View view) {
        // Both fields are read and trimmed on every click, whichever view was tapped.
        String mobile = mobileEdit.getText().toString().trim();
        String verifyCode = verifyCodeEdit.getText().toString().trim();

        switch (view.getId()) {
            case R.id.txt_get_code: {
                // Refuses a new request while the countdown is still running.
                if (countdownTimer.counting) {
                    showToast("60秒内不能重复获取");
                } else {
                    if(TextUtils.isEmpty(mobile)){
                        showToast("请输入手机号码");
                    }else {
                        // Recorded before the request so that confirm can detect a number edited
                        // after the code was asked for; getcode's first argument is passed as
                        // false.
                        codeMobile = mobile;
                        registerModel.getcode(false, mobile, this);
                    }

                }
            }
            break;
            case R.id.btn_sure: {
                // the code sent by the server is kept in RegisterModel.code
                if (!verifyCode.equals(RegisterModel.code) || !mobile.equals(codeMobile)) {
                    showToast("验证码错误");
                }else {
                    accountModel.wx_bangding(mobile, union, headImg, name, this);
                    break;
                }
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bangding);

        initViews();
        initModels();
        initCountdown();
    }


}
