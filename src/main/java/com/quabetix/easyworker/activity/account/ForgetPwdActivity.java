/*
 * Lets the user reset a password with a phone number and an SMS verification code. onCreate sets
 * the layout, then builds the views, the models and the countdown timer, in that order. Tapping
 * the get-code label asks RegisterModel for a code, and the success callback starts a 60-second
 * countdown that refuses repeat requests. Tapping the confirm button checks the two password
 * fields and sends the phone, code and new password to AccountModel.initPwd, whose success
 * callback closes the screen. The activity is the delegate for both models, so callbacks from
 * either one arrive here.
 */
package com.quabetix.easyworker.activity.account;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.util.CodeCountDownTimer;
import com.quabetix.easyworker.component.NavigationBar;
import com.quabetix.easyworker.model.RegisterModel.IRegisterModelDelegate;
import com.quabetix.easyworker.model.RegisterModel.RegisterModel;
import com.quabetix.easyworker.model.accountModel.AccountModel;
import com.quabetix.easyworker.model.accountModel.IAccountModelDelegate;
import com.quabetix.easyworker.protocol.FAQ;
import com.quabetix.easyworker.widget.ClearEditText;

import java.util.ArrayList;

/**
 * Acts as click listener, navigation-bar listener and delegate for both RegisterModel and
 * AccountModel; delegate callbacks this screen does not need have empty bodies.
 */
public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener, NavigationBar.NavigationBarListener, IRegisterModelDelegate, IAccountModelDelegate {
    /*界面元素*/
    private NavigationBar navigationBar;
    private ClearEditText mobileInput;
    private ClearEditText verifyCodeInput;
    private ClearEditText newPwdInput;
    private ClearEditText surePwdInput;
    private TextView getCodeText;
    private Button sureButton;


    /*辅助变量*/
    private AccountModel accountModel;
    private RegisterModel registerModel;
    /**
     * Shared by both code-sent callbacks, which start it, and by the click handler, which reads
     * its counting flag to refuse a new code request while it runs.
     */
    private CodeCountDownTimer codeCountDown;

    /*初始化计时器*/
    private void initTimer() {
        // The total is 60 * 1000 ms in 1000 ms ticks, so the timer runs 60 one-second steps on
        // getCodeText; getCodeText must already be found, which is why initTimer runs after
        // initViews.
        codeCountDown = new CodeCountDownTimer(60 * 1000, 1000, getCodeText);
    }


    /*初始化Model*/
    private void initModels() {
        accountModel = new AccountModel();
        registerModel = new RegisterModel();
    }


    /*初始化视图*/
    private void initViews() {
        navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
        navigationBar.setNavigationBarListener(this);
        newPwdInput = (ClearEditText) findViewById(R.id.edit_new_pwd);
        surePwdInput = (ClearEditText) findViewById(R.id.edit_sure_pwd);
        sureButton = (Button) findViewById(R.id.btn_sure);
        mobileInput = (ClearEditText) findViewById(R.id.edit_mobile);
        verifyCodeInput = (ClearEditText) findViewById(R.id.edit_verify_code);
        getCodeText = (TextView) findViewById(R.id.txt_get_code);

        surePwdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String newPwd = newPwdInput.getText().toString().trim();
                String surePwd = surePwdInput.getText().toString().trim();
                String codeString = verifyCodeInput.getText().toString().trim();

            }
        });

        getCodeText.setOnClickListener(this);
        sureButton.setOnClickListener(this);
    }

    /*------------------------视图事件监听-----------------------*/

    //点击返回键时被调用
    @Override
    public void onBackClick() {
        ForgetPwdActivity.this.finish();

    }

    //点击右键被调用
    @Override
    public void onRightClick() {

    }

    //初始化密码成功时被调用
    @Override
    public void net4AccountfillPwdSuccess() {
        // Reset succeeded, so the screen closes and the user goes back to the previous screen.
        showToast("");
        finish();
    }

    //获取验证码成功时被调用
    @Override
    public void net4AccountgetCodeSuccess() {
        showToast("获取验证码成功");
        // The countdown starts only here, after the code request succeeds, so a failed request
        // does not start it.
        codeCountDown.start();
    }

    @Override
    public void net4AccountverifySuccess() {

    }

    @Override
    public void net4Successmsg() {

    }

    @Override
    public void net4bangding() {

    }

    @Override
    public void net4bindEmailSuccess() {

    }

    @Override
    public void net4code() {

    }

    @Override
    public void net4fillPwdSuccess(int status) {

    }

    //获取验证码成功时被调用
    @Override
    public void net4getCodeSuccess() {
        // RegisterModel.getcode reports through this callback; it does the same as
        // net4AccountgetCodeSuccess, so a code-sent event from either model starts the same
        // countdown.
        showToast("获取验证码成功");
        codeCountDown.start();
    }

    @Override
    public void net4getFAQSuccess(ArrayList<FAQ> array) {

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


    //点击按钮监听器
    @Override
    public void onClick(View view) {
        // All four fields are read and trimmed before the switch for both buttons, so a field that
        // holds only spaces counts as empty.
        String phoneString = mobileInput.getText().toString().trim();
        String codeString = verifyCodeInput.getText().toString().trim();
        String newPwd = newPwdInput.getText().toString().trim();
        String surePwd = surePwdInput.getText().toString().trim();

        switch (view.getId()) {
            case R.id.txt_get_code: {
                //判断计时器是否在计时中
                if (codeCountDown.counting) {
                    showToast("60秒内不能重复获取");
                    return;
                }
                //获取验证码
                if (TextUtils.isEmpty(phoneString)) {
                    showToast("请输入手机号码");
                    return;
                }
                // The false flag is passed to RegisterModel.getcode as it is; the login screen
                // passes true to LoginModel.getcode for its own code request.
                registerModel.getcode(false, phoneString, ForgetPwdActivity.this);
            }

            break;
            case R.id.btn_sure: {
                if (TextUtils.isEmpty(newPwd)) {
                    showToast("");
                    return;
                }

                if (TextUtils.isEmpty(surePwd)) {
                    showToast("");
                    return;
                }
                // Example: "abc123" and "abc124" stop here and no request is sent, while "abc123 "
                // matches "abc123" because both were trimmed.
                if (!surePwd.equals(newPwd)) {
                    showToast("密码不一致");
                    return;
                }

                //添加新密码
                accountModel.initPwd(phoneString, codeString, newPwd,ForgetPwdActivity.this);

            }
            break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initViews looks up views, and initTimer comes last because
        // the timer is built around getCodeText.
        setContentView(R.layout.pro_activity_forget_pwd);

        initViews();
        initModels();
        initTimer();
    }


}
