/*
 * Change-password screen. The confirm button reads the old password, the new password and the
 * repeated new password, requires all three to be non-empty and the two new entries to match, then
 * calls AccountModel.changePwd with the old password and the confirmed one. The model answers
 * through IAccountModelDelegate, and net4AccountfillPwdSuccess closes the screen; the other
 * delegate methods take no action.
 */
package com.quabetix.easyworker.activity.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.component.NavigationBar;
import com.quabetix.easyworker.model.accountModel.AccountModel;
import com.quabetix.easyworker.model.accountModel.IAccountModelDelegate;
import com.quabetix.easyworker.protocol.FAQ;
import com.quabetix.easyworker.widget.ClearEditText;

import java.util.ArrayList;

public class ModifyPwdActivity extends BaseActivity implements View.OnClickListener, NavigationBar.NavigationBarListener, IAccountModelDelegate {
    private NavigationBar navigationBar;
    private ClearEditText oldPwdInput;
    private ClearEditText newPwdInput;
    private ClearEditText surePwdInput;
    private Button sureButton;

    private AccountModel accountModel;

    private void initModel() {
        accountModel = new AccountModel();
    }

    private void initViews() {
        navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
        navigationBar.setNavigationBarListener(this);
        newPwdInput = (ClearEditText) findViewById(R.id.edit_new_pwd);
        oldPwdInput = (ClearEditText) findViewById(R.id.edit_old_pwd);
        surePwdInput = (ClearEditText) findViewById(R.id.edit_sure_pwd);
        sureButton = (Button) findViewById(R.id.btn_sure);

        sureButton.setOnClickListener(this);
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
        // changePwd's success arrives here: a toast is shown and the screen closes.
        showToast("");
        finish();
    }

    @Override
    public void net4AccountgetCodeSuccess() {

    }

    @Override
    public void net4AccountverifySuccess() {

    }

    @Override
    public void net4bangding() {

    }

    @Override
    public void net4bindEmailSuccess() {

    }

    @Override
    public void net4getFAQSuccess(ArrayList<FAQ> array) {

    }

    @Override
    public void net4modifyMobileSuccess() {

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sure: {
                String oldPwd = oldPwdInput.getText().toString().trim();
                String newPwd = newPwdInput.getText().toString().trim();
                String surePwd = surePwdInput.getText().toString().trim();

                // All three fields are trimmed first, so input of only spaces counts as empty, and
                // one toast covers any missing field.
                if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(surePwd)) {
                    showToast("");
                    return;
                }
                // Example: "pass1" and "pass2" stop here and no request is sent.
                if (!newPwd.equals(surePwd)) {
                    showToast("");
                    return;
                }

                /*修改密码*/
                accountModel.changePwd(oldPwd, surePwd,ModifyPwdActivity.this);

            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pro_activity_modify_pwd);

        // initViews runs before initModel; no tap can reach onClick before onCreate returns, so
        // the model exists by then.
        initViews();
        initModel();
    }
}
