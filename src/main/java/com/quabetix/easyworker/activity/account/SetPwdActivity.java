/*
 * Runs the second step of sign-up: the user sets a password and an optional invitation code, which
 * RegisterModel.initPwd sends together with the user type passed in by RegisterActivity. On
 * net4fillPwdSuccess it opens the main screen and returns RESULT_OK, so the calling
 * RegisterActivity closes too. It implements both the register and the account delegate
 * interfaces, and most of their callbacks do nothing here.
 */
package com.quabetix.easyworker.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.activity.EcmobileMainActivity;
import com.quabetix.easyworker.component.NavigationBar;
import com.quabetix.easyworker.model.RegisterModel.IRegisterModelDelegate;
import com.quabetix.easyworker.model.RegisterModel.RegisterModel;
import com.quabetix.easyworker.model.accountModel.IAccountModelDelegate;
import com.quabetix.easyworker.protocol.FAQ;
import com.quabetix.easyworker.widget.ClearEditText;

import java.util.ArrayList;

public class SetPwdActivity extends BaseActivity implements View.OnClickListener, NavigationBar.NavigationBarListener, IRegisterModelDelegate, IAccountModelDelegate {
    private NavigationBar navigationBar;
    private ClearEditText pwdEdit, surePwdEdit, invitationEdit;
    private Button registerButton;
    private RegisterModel registerModel;
    /**
     * Read from the "user_type" extra and set to 0 when the extra is absent.
     */
    private int userType;

    private void initModel() {
        registerModel = new RegisterModel();
    }

    private void initViews() {
        pwdEdit = (ClearEditText) findViewById(R.id.edit_pwd);
        surePwdEdit = (ClearEditText) findViewById(R.id.edit_sure_pwd);
        invitationEdit = (ClearEditText) findViewById(R.id.edit_invitation_code);
        registerButton = (Button) findViewById(R.id.btn_register);
        registerButton.setOnClickListener(this);
    }


    private void initNavigation() {
        navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
        this.navigationBar.setNavigationBarListener(this);
    }

    @Override
    public void onBackClick() {
        this.finish();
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
    public void net4fillPwdSuccess(int userId) {

        Intent intent = userType == 1
                ? new Intent(SetPwdActivity.this, EcmobileMainActivity.class)
                : new Intent(SetPwdActivity.this, EcmobileMainActivity.class);
        this.startActivity(intent);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void net4getCodeSuccess() {

    }

    @Override
    public void net4getFAQSuccess(ArrayList<FAQ> date) {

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

    /**
     * Either password field left empty, or a mismatch between them, stops the request with a
     * toast. Only the confirmation value is sent, and an empty invitation code is sent as "".
     */
    @Override
    public void onClick(View v) {
        String pwd = pwdEdit.getText().toString().trim();
        String surePwd = surePwdEdit.getText().toString().trim();
        String invitationCode = invitationEdit.getText().toString().trim();
        switch (v.getId()) {
            case R.id.btn_register:
                if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(surePwd)) {
                    showToast("请输入密码");
                    return;
                }
                if (!surePwd.equals(pwd)) {
                    showToast("密码不一致");
                    return;
                }
                registerModel.initPwd(userType, surePwd, TextUtils.isEmpty(invitationCode) ? "" : invitationCode, this);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pro_activity_verify);
        // Read before initViews so the value is already set by the time the register button can be
        // tapped.
        userType = getIntent().getIntExtra("user_type", 0);
        initNavigation();
        initViews();
        initModel();
    }
}
