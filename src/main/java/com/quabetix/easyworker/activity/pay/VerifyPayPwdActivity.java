/*
 * Checks the user's payment password through the account model and, on success, routes by the
 * "pwd_type" extra. Type 0 opens DribletNoPwdPayActivity and passes on the fast-pay extras, 1
 * opens SetPayPwdActivity in change mode, 2 opens AddBankCardActivity, and 3 only sets RESULT_OK;
 * after any success this screen closes. For types other than 1, verification starts by itself once
 * six digits are typed. For type 1, a next button is shown and verification waits for a tap. The
 * failure callback is empty, so a wrong password leaves the user on this screen.
 */
package com.quabetix.easyworker.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.jungly.gridpasswordview.GridPasswordView;
import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.activity.account.VerifyMobileActivity;
import com.quabetix.easyworker.activity.bank_card.AddBankCardActivity;
import com.quabetix.easyworker.component.NavigationBar;
import com.quabetix.easyworker.model.accountModel.AccountModel;
import com.quabetix.easyworker.model.accountModel.IPayPwdMDelegate;
import com.quabetix.easyworker.protocol.FAST_PAY;

import java.util.ArrayList;

/**
 * 验证支付密码界面
 **/
public class VerifyPayPwdActivity extends BaseActivity implements View.OnClickListener, NavigationBar.NavigationBarListener, IPayPwdMDelegate {

    //支付密码输入框
    private GridPasswordView payPwdView;
    //顶部导航栏
    private NavigationBar navigationBar;
    /**
     * Visible only when pwdType is 1; otherwise it is hidden and verification fires on its own.
     */
    private Button nextButton;

    //账户Model
    private AccountModel accountModel;

    /**
     * 功能：密码验证类型 0-小额免密支付 1-修改支付密码 2-添加银行卡 3-验证后返回结果
     **/
    private int pwdType;
    /**
     * Read from the intent and only passed on to DribletNoPwdPayActivity in the type 0 branch.
     */
    private int fastPayType;
    private int fastPay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.pro_activity_verify_pay_pwd);
        // The intent must be read before initViews, because the button visibility and the
        // auto-verify check depend on pwdType.
        readIntent();
        initViews();
        // The text-change listener reads accountModel only when the input changes, so creating the
        // model after the listener is registered still serves user typing.
        initModel();
    }

    /**
     * 功能：读取意图值
     **/
    private void readIntent() {
        pwdType = getIntent().getIntExtra("pwd_type", 0);
        fastPay = getIntent().getIntExtra("u_fastpay", 0);
        fastPayType = getIntent().getIntExtra("u_fastpay_type", 0);
    }

    /**
     * 功能：初始化视图
     **/
    private void initViews() {

        navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
        navigationBar.setNavigationBarListener(this);

        payPwdView = (GridPasswordView) findViewById(R.id.gpv_pay_pwd);
        payPwdView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
                //非修改密码时，输满6位自动验证
                if (pwdType != 1) {
                    // Exactly six characters triggers one request. Deleting a digit and typing it
                    // again reaches six again and sends another request.
                    if (psw.length() == 6)
                        accountModel.verifyPayPwd(psw, VerifyPayPwdActivity.this);
                }
            }

            @Override
            public void onInputFinish(String psw) {

            }
        });
        nextButton = (Button) findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);

        String pwd = payPwdView.getPassWord();
        //修改支付密码时显示
        nextButton.setVisibility(pwdType == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * 功能：初始化Model成员
     **/
    private void initModel() {
        accountModel = new AccountModel();
    }

    @Override
    public void onBackClick() {
        this.finish();
    }

    @Override
    public void onRightClick() {
        // The right navigation button opens mobile verification with verify_type 0 and keeps this
        // screen open underneath.
        Intent intent = new Intent(this, VerifyMobileActivity.class);
        intent.putExtra("verify_type", 0);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:  //下一步
                // Only the button path shows a progress indicator; the automatic six-digit path
                // does not.
                showProgress(null);
                // Sends whatever is in the grid at tap time, with no length check on this path.
                accountModel.verifyPayPwd(payPwdView.getPassWord(), this);
                break;
        }
    }

    /**
     * 功能：验证支付密码 yes回调
     **/
    @Override
    public void net4verifyPayPwdSuccess() {
        // A pwdType outside 0..3 matches no branch but still reaches finish below.
        switch (pwdType) {
            case 0:
                Intent intent = new Intent(this, DribletNoPwdPayActivity.class);
                intent.putExtra("u_fastpay_type", fastPayType);
                intent.putExtra("u_fastpay", fastPay);
                this.startActivity(intent);
                break;
            case 1:  //修改密码
                Intent modifyIntent = new Intent(this, SetPayPwdActivity.class);
                // Opens the set-password screen with pwd_type 1 so it shows the change-password
                // wording.
                modifyIntent.putExtra("pwd_type", 1);
                startActivity(modifyIntent);
                break;
            case 2:
                Intent addIntent = new Intent(this, AddBankCardActivity.class);
                startActivity(addIntent);
                break;
            case 3:
                // Reports success to a caller that started this screen for a result; nothing else
                // is opened.
                setResult(RESULT_OK);
                break;
        }
        // Closing after every success means going back from the next screen does not return to
        // this verification screen.
        this.finish();
    }

    /**
     * 功能：验证支付密码 no回调
     **/
    @Override
    public void net4verifyPayPwdFailed() {

    }

    @Override
    public void net4whetherSetPayPwd(boolean result) {

    }

    @Override
    public void net4getFastPayInfoSuccess(int fastType, int freeWithdrawals) {

    }

    @Override
    public void net4setFastPaySuccess() {

    }

    @Override
    public void net4getFastTypeListSuccess(ArrayList<FAST_PAY> mordellist) {

    }

    @Override
    public void net4modifyPayPwdSuccess() {

    }
}
