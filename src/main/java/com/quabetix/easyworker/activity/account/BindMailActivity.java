/*
 * Asks the server to send a verification mail to the typed address and tracks that address so the
 * button label and resending follow it. boundEmail holds the last address the server accepted and
 * pendingEmail the one in flight; net4bindEmailSuccess promotes the pending one. A text watcher
 * resets the label to the send prompt whenever the field stops matching boundEmail. onCreate sets
 * up the views before the model and the prefill, because the prefill writes through mailEdit and
 * so triggers the watcher.
 */
package com.quabetix.easyworker.activity.account;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

public class BindMailActivity extends BaseActivity implements View.OnClickListener, NavigationBar.NavigationBarListener, IAccountModelDelegate {
    private NavigationBar navigationBar;
    private ClearEditText mailEdit;
    private Button sureButton;

    private AccountModel accountModel;
    /**
     * Both start empty rather than null, so the equals calls in the watcher and the click handler
     * never meet null.
     */
    private String boundEmail = "";
    private String pendingEmail = "";
    /**
     * Index 0 is the send prompt and index 1 the sent notice; setSendButtonText(true) picks index
     * 0.
     */
    private String[] tips = new String[]{"获取验证邮件", "验证邮寄已发送"};

    private void setSendButtonText(boolean status) {
        sureButton.setText(tips[status ? 0 : 1]);
    }

    private void loadEmailFromIntent() {
        String email = getIntent().getStringExtra("email");
        if (!TextUtils.isEmpty(email)) {
            mailEdit.setText(email);
        }
    }

    private void initModel() {
        accountModel = new AccountModel();
    }

    private void initViews() {
        navigationBar = (NavigationBar) findViewById(R.id.navigationBars);
        navigationBar.setNavigationBarListener(this);

        mailEdit = (ClearEditText) findViewById(R.id.edit_mail);
        mailEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Editing back to exactly the sent address leaves the label unchanged, and any
                // other text restores the send prompt.
                if (!boundEmail.equals(s.toString())) {
                    setSendButtonText(true);
                }
            }
        });
        sureButton = (Button) findViewById(R.id.btn_sure);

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
        // Only a success moves the pending address into boundEmail, so until a request succeeds
        // the same address can be submitted again.
        boundEmail = pendingEmail;
        showToast(tips[1]);
        setSendButtonText(false);
    }

    @Override
    public void net4getFAQSuccess(ArrayList<FAQ> data) {

    }

    @Override
    public void net4modifyMobileSuccess() {

    }

    @Override
    public void onClick(View view) {

        String mail = mailEdit.getText().toString().trim();

        switch (view.getId()) {
            case R.id.btn_sure: {
                if (TextUtils.isEmpty(mail)) {
                    showToast("请填写邮箱");
                } else {
                    // do not resend to the address that was just submitted
                    if (TextUtils.isEmpty(boundEmail) || !boundEmail.equals(mail)) {
                        // Saved before the call so the success callback knows which address was
                        // sent.
                        pendingEmail = mail;
                        accountModel.bindEmail(mail, this);
                    }

                }
            }
            break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pro_activity_bind_mail);

        initViews();
        initModel();
        loadEmailFromIntent();
    }


}
