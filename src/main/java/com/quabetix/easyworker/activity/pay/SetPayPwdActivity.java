/*
 * Lets the user enter a six-digit payment password twice and submit it to the account model. The
 * "pwd_type" extra (0 set, 1 change, 2 reset) changes only the title and first caption. onCreate
 * reads that type, binds the views, creates the model and then fills in the texts. The save button
 * checks both grid inputs before calling modifyPayPwd with this activity as the callback. Only the
 * modify-success and set-fast-pay-success callbacks react: each shows a toast, returns RESULT_OK
 * and closes the screen, while the remaining delegate methods are empty.
 */
package com.quabetix.easyworker.activity.pay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jungly.gridpasswordview.GridPasswordView;
import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.component.NavigationBar;
import com.quabetix.easyworker.model.accountModel.AccountModel;
import com.quabetix.easyworker.model.accountModel.IPayPwdMDelegate;
import com.quabetix.easyworker.protocol.FAST_PAY;

import java.util.ArrayList;

/**
 * 设置支付密码界面
 * <p>
 * 可设置支付密码、修改支付密码、重置支付密码
 **/
public class SetPayPwdActivity extends BaseActivity implements View.OnClickListener, NavigationBar.NavigationBarListener, IPayPwdMDelegate {

    //支付密码输入框
    private GridPasswordView payPwdView;
    //确认支付密码输入框
    private GridPasswordView surePwdView;
    //顶部导航栏
    private NavigationBar navigationBar;
    /**
     * Captions above the first and second password grids, filled by initTexts.
     */
    private TextView descOne;
    private TextView descTwo;
    /**
     * The only button wired to onClick; it triggers validation and submission.
     */
    private Button saveButton;

    //账户Model
    private AccountModel accountModel;

    /**
     * 功能：密码类型 0-设置支付密码 1-修改支付密码 2-重置支付密码
     **/
    private int pwdType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.pro_activity_set_pay_pwd);
        // A missing extra defaults to 0, so the screen shows the "set" wording; a value outside
        // 0..2 leaves the title and first caption empty.
        pwdType = getIntent().getIntExtra("pwd_type", 0);
        initViews();
        initModel();
        // initTexts writes into navigationBar and descOne, so it must run after initViews has
        // bound them or it would hit null fields.
        initTexts();
    }

    /**
     * 功能：初始化视图
     **/
    private void initViews() {
        navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
        navigationBar.setNavigationBarListener(this);

        payPwdView = (GridPasswordView) findViewById(R.id.gpv_pay_pwd);
        surePwdView = (GridPasswordView) findViewById(R.id.gpv_sure_pwd);
        descOne = (TextView) findViewById(R.id.txt_desc_one);
        descTwo = (TextView) findViewById(R.id.txt_desc_two);

        saveButton = (Button) findViewById(R.id.btn_save);
        saveButton.setOnClickListener(this);
    }

    /**
     * 功能：初始化Model成员
     **/
    private void initModel() {
        accountModel = new AccountModel();
    }

    /**
     * 功能：初始化文字
     **/
    private void initTexts() {
        String center = "";
        String desc = "";
        // An unmatched type falls through with both strings still empty, and those empty strings
        // are applied below.
        switch (pwdType) {
            case 0:
                center = "设置支付密码";
                desc = "请输入支付密码";
                break;
            case 1:
                center = "修改支付密码";
                desc = "请输入新支付密码";
                break;
            case 2:
                center = "重置支付密码";
                desc = "请输入新支付密码";
                break;
        }
        navigationBar.setNaviTitle(center);
        descOne.setText(desc);
        // The confirmation caption is the same for every type.
        descTwo.setText("请确认支付密码");
    }

    @Override
    public void onBackClick() {
        this.finish();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                // The checks run in this order and each stops at the first problem with its own
                // toast. Only two identical, complete six-digit entries reach the model.
                if (TextUtils.isEmpty(payPwdView.getPassWord())) {
                    showToast("请输入支付密码");
                    return;
                }
                // This is the only length check: the confirmation must equal this value, so it
                // inherits the six-digit requirement.
                if (payPwdView.getPassWord().length() < 6) {
                    showToast("请输入6位支付密码");
                    return;
                }
                if (TextUtils.isEmpty(surePwdView.getPassWord())) {
                    showToast("请确认支付密码");
                    return;
                }
                // Example: first grid "123456" and confirmation "123450" stop here with a mismatch
                // toast, and no request is sent.
                if (!payPwdView.getPassWord().equals(surePwdView.getPassWord())) {
                    showToast("前后密码不一致");
                    return;
                }

                // All three types send the same modify request, and its outcome comes back through
                // net4modifyPayPwdSuccess; no failure callback is handled here.
                accountModel.modifyPayPwd(payPwdView.getPassWord(), this);
                break;
        }

    }

    @Override
    public void net4modifyPayPwdSuccess() {
        showToast("修改成功");
        // Tells an activity that started this screen for a result that the password was saved,
        // before the screen closes.
        setResult(RESULT_OK);
        this.finish();
    }

    @Override
    public void net4getFastTypeListSuccess(ArrayList<FAST_PAY> mordellist) {

    }

    @Override
    public void net4getFastPayInfoSuccess(int fastType, int freeWithdrawals) {

    }

    @Override
    public void net4verifyPayPwdSuccess() {

    }

    @Override
    public void net4verifyPayPwdFailed() {

    }

    @Override
    public void net4whetherSetPayPwd(boolean result) {

    }

    @Override
    public void net4setFastPaySuccess() {
        // Handled the same way as the modify success: toast, RESULT_OK and close.
        showToast("设置成功");
        setResult(RESULT_OK);
        this.finish();
    }

}
