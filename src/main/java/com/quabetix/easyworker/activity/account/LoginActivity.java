/*
 * Login screen that signs in with a phone number plus either a password or an SMS code, and also
 * leads to registration, password reset, WeChat authorization and browsing without an account. The
 * phone field's watcher turns the login button on only for a valid number. passwordMode, switched
 * by the mode link, decides which input row is visible and whether the login button calls
 * LoginModel.login or getcodelogin. LoginModel answers through the delegate methods: LoginSucess
 * stores the uid, registers push, logs into chat and opens the main screen, and net4yes starts the
 * 60-second code countdown. Failures with codes 112 and 113 are dropped; other codes go to the
 * base handler.
 */
package com.quabetix.easyworker.activity.account;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.easyworker.ConfigPrefs;
import com.quabetix.easyworker.EasyWorkerApp;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.util.UserPrefs;
import com.quabetix.easyworker.util.PhoneValidator;
import com.quabetix.easyworker.util.CodeCountDownTimer;
import com.quabetix.easyworker.util.chat.ChatLoginHelper;
import com.quabetix.easyworker.activity.EcmobileMainActivity;
import com.quabetix.easyworker.model.LoginModel.ILoginModelDelegate;
import com.quabetix.easyworker.model.LoginModel.LoginModel;
import com.quabetix.easyworker.protocol.USER;
import com.quabetix.easyworker.widget.ClearEditText;

/**
 * Acts as click listener and LoginModel delegate; the handler passed to the chat login in
 * LoginSucess is inherited from BaseActivity.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, View.OnLayoutChangeListener, ILoginModelDelegate {

    /*界面元素*/
    private ImageView backImage;
    private TextView findPwdText;
    private TextView findAaaText;
    private TextView getCodeText;
    private TextView homeNameText;
    private TextView guangguangText;

    private ClearEditText userInput;
    private ClearEditText pwdInput;
    private ClearEditText verifyCodeInput;

    private LinearLayout codeLayout;

    private ImageView iconImage;
    private ImageView wechatLoginImage;

    private Button loginButton;
    private Button registerButton;

    /*辅助变量*/

    private LoginModel loginModel;

    public static int loginCounter = 0;

    /**
     * True means password login. The mode link flips it and swaps the visible input row, and the
     * login button branches on it. The screen starts in password mode.
     */
    private boolean passwordMode = true;
    private int unusedCounter = 0;
    private int layoutThreshold = 0;
    private CodeCountDownTimer codeCountDown;


    /*----------------初始化----------------*/

    private void initModel() {
        loginModel = new LoginModel();
    }

    /*初始化界面元素*/
    private void initViews() {
        backImage = (ImageView) findViewById(R.id.img_back);
        userInput = (ClearEditText) findViewById(R.id.edit_user);
        verifyCodeInput=(ClearEditText) findViewById(R.id.edit_verify_code);
        pwdInput = (ClearEditText) findViewById(R.id.edit_pwd);
        findPwdText = (TextView) findViewById(R.id.txt_find_pwd);
        findPwdText.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        getCodeText=(TextView) findViewById(R.id.txt_get_code);

        codeLayout=(LinearLayout) findViewById(R.id.view_code);

        // Same 60 s total with 1 s ticks as the reset screen, shown on getCodeText. It is created
        // in initViews, so it exists before any click reaches onClick.
        codeCountDown = new CodeCountDownTimer(60*1000, 1000, getCodeText);

        loginButton = (Button) findViewById(R.id.btn_login);
        iconImage = (ImageView) findViewById(R.id.img_icon);
        findAaaText = (TextView) findViewById(R.id.txt_find_aaa);
        homeNameText = (TextView) findViewById(R.id.img_home_name);
        registerButton = (Button) findViewById(R.id.btn_register);
        wechatLoginImage = (ImageView) findViewById(R.id.btn_registers);
        guangguangText = (TextView) findViewById(R.id.tv_guangguang);

        guangguangText.setOnClickListener(this);
        backImage.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        findAaaText.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        wechatLoginImage.setOnClickListener(this);
        findPwdText.setOnClickListener(this);
        getCodeText.setOnClickListener(this);
        userInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs on every keystroke. The button is on only when the text is non-empty and
                // passes PhoneValidator, so a partly typed number keeps it disabled.
                if(!TextUtils.isEmpty(charSequence) && PhoneValidator.isValidPhone(charSequence.toString())){
                    setLoginEnabled(true);
                }else{
                    setLoginEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The toast fires only when the text has exactly 11 characters and still fails
                // validation, so the user is not warned while still typing. Example: a
                // 10-character entry is silent, and an invalid 11-character entry shows the
                // message.
                if (!PhoneValidator.isValidPhone(s.toString())) {
                    if (s.length() == 11) {
                        showToast("请输入正确的手机号");
                    }
                }

            }

        });
        // A stored mobile number is filled in after the watcher is attached, so setText runs the
        // watcher and the login button state matches the filled-in value.
        if (!TextUtils.isEmpty(UserPrefs.getMobile())) {
            userInput.setText(UserPrefs.getMobile());
        }
    }

    /*按钮可用状态切换*/
    private void setLoginEnabled(boolean enabled){
        loginButton.setEnabled(enabled);
        // Along with the enabled flag, the background switches between the normal selector and a
        // flat colour, so the disabled state can be seen.
        loginButton.setBackgroundResource(enabled ? R.drawable.pro_selector_login_bg : R.color.yellow_slow_2);
    }


    /*----------------视图监听事件-----------------*/

    /*登录成功时被调用*/
    @Override
    public void LoginSucess(USER user) {
        // The uid is saved through ConfigPrefs before push registration and chat login start.
        ConfigPrefs.saveString(this, "", user.getUid());
        registerPush();
        /*登录环信聊天系统*/
        ChatLoginHelper.login2(handler, user.getEasemob(), user.getEasemob(), user.getU_user_name());

        // The main screen opens, RESULT_OK goes to any activity that started this one for a
        // result, and the login screen closes.
        Intent mainIntent = new Intent(LoginActivity.this, EcmobileMainActivity.class);

        startActivity(mainIntent);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onRequestFailed(String url, String message, int code) {
        // Codes 113 and 112 skip the base handler entirely, while every other code goes to
        // BaseActivity's onRequestFailed.
        if (code == 113 || code == 112) {
        } else {
            super.onRequestFailed(url, message, code);
        }
    }


    @Override
    public void banbengengxin(String url, String size) {

    }


    /*注册推送*/
    public void registerPush() {
        // The agent is stored in the static EasyWorkerApp.pushAgent field so the rest of the app
        // can reach it; the registration callbacks take no action.
        EasyWorkerApp.pushAgent = PushAgent.getInstance(this);
        EasyWorkerApp.pushAgent.setDebugMode(false);
        EasyWorkerApp.pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
            }

            @Override
            public void onFailure(String code, String desc) {

            }
        });
    }


    /**
     * No message kind is handled here; every message goes on to BaseActivity's handleMessage.
     */
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
        }
        return super.handleMessage(msg);
    }

    @Override
    public void loginoutSuceess() {

    }

    @Override
    public void net4bangding() {

    }

    @Override
    public void net4completeBaseInfo(boolean isSuccess, int state) {
        // Hides the progress indicator that is shown before each login and code request.
        dismissProgress();
    }

    @Override
    public void net4wx_login() {

    }

    @Override
    public void net4yes() {

        // LoginModel.getcode reports a sent code here. The countdown starts only after success, so
        // repeat taps are refused for 60 s from this point.
        showToast("获取验证码成功");
        codeCountDown.start();

    }

    /*----------------Life Circle------------------*/

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK reply to request code 1037 closes the login screen too; other request codes
        // and results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1037:
                    finish();
                    break;
            }
        }
    }


    //按钮点击事件的监听器
    @Override
    public void onClick(View v) {
        String phoneString = null;
        // Read once for the get-code branch; the login branch reads the field again.
        phoneString = userInput.getText().toString().trim();

        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_login:
                String phoneString1 = userInput.getText().toString().trim();
                String pwdString = pwdInput.getText().toString().trim();
                if (TextUtils.isEmpty(phoneString1)) {
                    showToast("请输入手机号");
                    return;
                }
                // Checked again here even though the watcher already disables the button for
                // invalid numbers.
                if(!PhoneValidator.isValidPhone(phoneString1)){
                    showToast("请输入正确的手机号");
                    return;
                }
                // passwordMode decides between password login and SMS-code login. showProgress is
                // called just before each request, and net4completeBaseInfo hides it.
                if(passwordMode){
                    //验证密码
                    if(TextUtils.isEmpty(pwdString)){
                        showToast("");
                        return;
                    }
                    showProgress(null);
                    loginModel.login(phoneString1, pwdString, LoginActivity.this);

                }else{
                    //验证验证码
                    String codeString = verifyCodeInput.getText().toString();
                    if(TextUtils.isEmpty(codeString)){
                        showToast("");
                        return;
                    }
                    showProgress(null);
                    loginModel.getcodelogin(phoneString1,codeString,LoginActivity.this);
                }


                break;

            case R.id.btn_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;

            // Browse without an account: the main screen opens and this one closes without setting
            // a result.
            case R.id.tv_guangguang:
                Intent mainIntent = new Intent(LoginActivity.this, EcmobileMainActivity.class);

                startActivity(mainIntent);
                finish();
                break;

            case R.id.btn_registers:
                //微信登录
                IWXAPI api = WXAPIFactory.createWXAPI(this, "", true);
                api.registerApp("");
                // If WeChat is not installed, the user gets a toast and no authorization request
                // is sent.
                if (api == null || !api.isWXAppInstalled()) {
                    Toast.makeText(this, "用户未安装微信", Toast.LENGTH_SHORT).show();
                    return;
                }


                // The request asks for the snsapi_userinfo scope; WeChat returns the state string
                // with its response, so the reply can be matched to this request.
                SendAuth.Req requ = new SendAuth.Req();
                requ.scope = "snsapi_userinfo";
                requ.state = "wechat_sdk_demo_test_neng";
                api.sendReq(requ);

                break;

            case R.id.txt_get_code: {
               // Here the phone is validated before the countdown check, the reverse of the order
               // on the reset screen, so an invalid number is reported even while the countdown
               // runs.
               if(!PhoneValidator.isValidPhone(phoneString)){
                   showToast("请输入正确的手机号");
                   return;
               }
                //判断计时器是否在计时中
                if(codeCountDown.counting){
                    showToast("60秒内不能重复获取");
                    return;
                }
                showProgress(null);
               // The true flag is passed to LoginModel.getcode unchanged, and success comes back
               // through net4yes.
               loginModel.getcode(true,phoneString,this);
            }
            break;


            case R.id.txt_find_aaa: {
               // Each tap swaps pwdInput and the code row between VISIBLE and GONE, so only the
               // active input takes up space.
               if(passwordMode){
                   passwordMode = false;
                   pwdInput.setVisibility(View.GONE);
                   codeLayout.setVisibility(View.VISIBLE);
               }else{
                   passwordMode = true;
                   pwdInput.setVisibility(View.VISIBLE);
                   codeLayout.setVisibility(View.GONE);
               }

            }
            break;

            case R.id.txt_find_pwd:{
                // The password reset screen opens on top of this one without closing it.
                startActivity(new Intent(this, ForgetPwdActivity.class));
            }
            break;


            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pro_activity_login);

        // Views are set up before the model, and the model is only used once a click or callback
        // arrives.
        initViews();
        initModel();
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (oldBottom != 0 && bottom != 0 && oldBottom - bottom > layoutThreshold || oldBottom == 0 || bottom == 0
                || bottom - oldBottom <= layoutThreshold) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
