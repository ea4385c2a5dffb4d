/*
 * Runs the first step of sign-up: the user enters a mobile number, requests an SMS code, enters
 * the code and verifies it through RegisterModel. When code delivery succeeds, a 60-second
 * countdown starts and blocks repeat requests, and an SMS receiver copies any six-digit code it
 * finds into the code field. When verification succeeds, SetPwdActivity opens with the chosen user
 * type, and a RESULT_OK reply from it closes this screen as well. The receiver is registered in
 * onCreate and unregistered in onDestroy.
 */
package com.quabetix.easyworker.activity.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mykar.framework.http.config.HttpConfig;
import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.util.PhoneValidator;
import com.quabetix.easyworker.util.CodeCountDownTimer;
import com.quabetix.easyworker.activity.WebViewActivity;
import com.quabetix.easyworker.component.NavigationBar;
import com.quabetix.easyworker.model.RegisterModel.IRegisterModelDelegate;
import com.quabetix.easyworker.model.RegisterModel.RegisterModel;
import com.quabetix.easyworker.widget.ClearEditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends BaseActivity implements View.OnClickListener, NavigationBar.NavigationBarListener, IRegisterModelDelegate {
    private RegisterModel registerModel;

    private ClearEditText mobileEdit, verifyCodeEdit;
    private TextView getCodeText;
    private TextView protocolText;
    private NavigationBar navigationBar;
    private Button commitButton;
    private CodeCountDownTimer countDownTimer;

    private RadioGroup roleGroup;
    /**
     * 1 for the person option and 2 for the company option; it defaults to 1 and is sent to
     * SetPwdActivity as "user_type".
     */
    private int userType = 1;

    private IntentFilter smsFilter;
    private BroadcastReceiver smsReceiver;
    private Handler smsHandler;
    /**
     * Written by the SMS receiver and read by smsHandler when it fills the code field.
     */
    private String smsCode;

    private void initModel() {
        registerModel = new RegisterModel();
    }

    private void initViews() {
        mobileEdit = (ClearEditText) findViewById(R.id.edit_mobile);
        verifyCodeEdit = (ClearEditText) findViewById(R.id.edit_verify_code);
        getCodeText = (TextView) findViewById(R.id.txt_get_code);
        commitButton = (Button) findViewById(R.id.btn_commit);
        protocolText = (TextView) findViewById(R.id.txt_protocol);
        // 60000 ms in 1000 ms ticks gives 60 ticks; its counting flag is what onClick checks to
        // block repeat requests.
        countDownTimer = new CodeCountDownTimer(60000, 1000, getCodeText);
        commitButton.setEnabled(false);
        commitButton.setOnClickListener(this);
        protocolText.setOnClickListener(this);
        getCodeText.setOnClickListener(this);
        protocolText.setText(Html.fromHtml("<font color='#333333'>注册即为同意</font>" + "<font color='#004efe'>《软件许可及服务协议》</font>"));
        mobileEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Commit is enabled only while the number passes PhoneValidator, so editing a valid
            // number into an invalid one disables it again.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s) && PhoneValidator.isValidPhone(s.toString())) {
                    setCommitEnabled(true);
                } else {
                    setCommitEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The toast appears only at exactly 11 characters, so typing a shorter number does
                // not trigger it.
                if (!PhoneValidator.isValidPhone(s.toString())) {
                    if (s.length() == 11) showToast("请输入正确的手机号");
                }
            }
        });
        verifyCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Any non-empty code enables commit once the phone number is valid, but clearing the
            // code does not disable it again; onClick checks for an empty code as well.
            @Override
            public void afterTextChanged(Editable s) {
                if (!PhoneValidator.isValidPhone(mobileEdit.getText().toString().trim())) {
                    showToast("请输入正确的手机号");
                    return;
                }
                if (!TextUtils.isEmpty(s.toString())) {
                    setCommitEnabled(true);
                }
            }
        });
        initRoleGroup();
        setCommitEnabled(false);
    }

    private void initRoleGroup() {
        roleGroup = (RadioGroup) findViewById(R.id.radioGroup);
        roleGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_company:
                        userType = 2;
                        break;
                    case R.id.radio_person:
                        userType = 1;
                        break;
                }
            }
        });
    }

    private void initNavigation() {
        navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
        this.navigationBar.setNavigationBarListener(this);
    }

    private void setCommitEnabled(boolean enabled) {
        commitButton.setEnabled(enabled);
        commitButton.setBackgroundResource(enabled
                ? R.drawable.pro_selector_login_bg : R.color.yellow_slow_2);
    }

    @Override
    public void onBackClick() {
        this.finish();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void net4Successmsg() {

    }

    @Override
    public void net4code() {

    }

    @Override
    public void net4fillPwdSuccess(int userId) {

    }

    /**
     * The countdown and the receiver registration both begin only after the request succeeds.
     */
    @Override
    public void net4getCodeSuccess() {
        showToast("获取验证码成功");
        countDownTimer.start();
        this.registerReceiver(smsReceiver, smsFilter);
    }

    @Override
    public void net4shenqingqiye() {

    }

    /**
     * Only after verification is the chosen userType passed on; request code 0x3F0 ties the reply
     * to onActivityResult.
     */
    @Override
    public void net4verifySuccess() {

        Intent intent = new Intent(RegisterActivity.this, SetPwdActivity.class);
        intent.putExtra("user_type", userType);
        startActivityForResult(intent,0x3F0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from SetPwdActivity closes this screen; returning any other way leaves
        // registration open.
        if(resultCode==RESULT_OK){
            switch (requestCode) {
                case 0x3F0:
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Both fields are read trimmed on every click, including protocol taps that do not use
        // them.
        String mobile = mobileEdit.getText().toString().trim();
        String verifyCode = verifyCodeEdit.getText().toString().trim();
        switch (v.getId()) {
            case R.id.txt_get_code:
                if (!PhoneValidator.isValidPhone(mobile)) {
                    showToast("请输入正确的手机号");
                    return;
                }
                // Refuses a new request while the 60-second countdown is running.
                if (countDownTimer.counting) {
                    showToast("60秒内不能重复获取");
                    return;
                }
                showProgress(null);
                registerModel.getcode(true, mobile, this);
                break;
            case R.id.btn_commit:
                if (!PhoneValidator.isValidPhone(mobile)) {
                    showToast("请输入正确的手机号");
                    return;
                }
                if (TextUtils.isEmpty(verifyCode)) {
                    showToast("请输入短信验证码");
                    return;
                }
                registerModel.verify(mobile, verifyCode, this);
                break;
            case R.id.txt_protocol:
                Intent in = new Intent(this, WebViewActivity.class);
                in.putExtra("weburl", HttpConfig.url("Api/Index/getPrivacyProtocol"));
                in.putExtra("webtitle", "软件许可及服务协议");
                this.startActivity(in);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pro_activity_register);
        initNavigation();
        initViews();
        initModel();
        // The receiver stores the code and sends message 1; this handler ignores the message
        // contents and just copies smsCode into the code field.
        smsHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                verifyCodeEdit.setText(smsCode);
            }
        };
        smsFilter = new IntentFilter();
        smsFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        // MAX_VALUE places this receiver first among ordered-broadcast receivers of the same
        // action.
        smsFilter.setPriority(Integer.MAX_VALUE);
        smsReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // A long SMS can arrive as several PDUs. Each is parsed separately, and a later
                // part containing a code overwrites smsCode.
                Object[] obj = (Object[]) intent.getExtras().get("pdus");
                for (Object object : obj) {
                    byte[] pdu = (byte[]) object;
                    SmsMessage sms = SmsMessage.createFromPdu(pdu);
                    String message = sms.getMessageBody();
                    Log.d("logo", "message received");
                    String from = sms.getOriginatingAddress();
                    Log.d("logo", "from     " + from);
                    // Any sender is accepted as long as its address is non-empty.
                    if (!TextUtils.isEmpty(from)) {
                        String code = extractSmsCode(message);
                        if (!TextUtils.isEmpty(code)) {
                            smsCode = code;
                            smsHandler.sendEmptyMessage(1);
                        }
                    }
                }
            }

        };
        registerReceiver(smsReceiver, smsFilter);
    }

    /**
     * Matches exactly six digits with no digit on either side: in "code 123456." it matches
     * 123456, while "1234567" yields no match.
     */
    private String smsPattern = "(?<!\\d)\\d{6}(?!\\d)";

    /**
     * Returns the first match, or null when the content is empty or has no six-digit run; the
     * receiver skips null results.
     */
    private String extractSmsCode(String content) {
        if (!TextUtils.isEmpty(content)) {
            Pattern pattern = Pattern.compile(smsPattern);
            Matcher matcher = pattern.matcher(content);
            if (matcher.find()) {
                return matcher.group();
            }
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the activity would keep receiving
        // SMS broadcasts after being destroyed.
        this.unregisterReceiver(smsReceiver);
    }
}
