/*
 * Screen for applying to become a gold diamond member: it shows the protocol page from the server
 * in a WebView. The apply button opens a confirmation dialog that starts PayActivity with pay_type
 * 5, and when that activity returns RESULT_OK this screen finishes. The apply_status extra decides
 * the rest: 3 shows the refusal reason. Any non-zero value requests the stored diamond info, whose
 * level then marks an entry in the service list built from DictConstants.starLevels.
 */
package com.quabetix.easyworker.activity.diamond;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.mykar.framework.http.config.HttpConfig;
import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.activity.pay.PayActivity;
import com.quabetix.easyworker.component.NavigationBar;
import com.quabetix.easyworker.constants.DictConstants;
import com.quabetix.easyworker.gson.DiamondList;
import com.quabetix.easyworker.model.DiamondModel.DiamondModel;
import com.quabetix.easyworker.model.DiamondModel.IDiamondModelDelegate;
import com.quabetix.easyworker.protocol.RECOMMEND;
import com.quabetix.easyworker.protocol.TEMPORARY_SERVICE;
import com.quabetix.easyworker.dialog.ConfirmDialog;
import com.quabetix.easyworker.dialog.DialogCallback;

import java.util.ArrayList;

public class ApplyGoldDiamondActivity extends BaseActivity implements
        View.OnClickListener, NavigationBar.NavigationBarListener, IDiamondModelDelegate {

    private DiamondModel model;
    private NavigationBar navigationBar;
    private TextView refuseReasonText;
    private WebView webView;
    private Button applyButton;
    /**
     * Starts from the apply_status extra, 0 when absent, and is overwritten by the status returned
     * with the diamond info.
     */
    private int applyStatus; // 申请状态
    /**
     * One entry per star level, built before the info request is made so the level callback can
     * index into it.
     */
    private ArrayList<TEMPORARY_SERVICE> services;

    private void initApplyStatus() {
        applyStatus = getIntent().getIntExtra("apply_status", 0);
        refuseReasonText.setVisibility(applyStatus == 3 ? View.VISIBLE : View.GONE); // 拒绝理由
        // Status 0 makes no request; model must already exist here, which is why onCreate calls
        // initModel before this method.
        if (applyStatus != 0) {
            model.getDiamondInfo(this);
        }
    }

    private void initModel() {
        model = new DiamondModel();
    }

    private void initViews() {
        navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
        navigationBar.setNavigationBarListener(this);
        refuseReasonText = (TextView) findViewById(R.id.txt_refuse_reason);
        webView = (WebView) findViewById(R.id.webView);
        WebSettings seting= webView.getSettings();
        seting.setJavaScriptEnabled(true);
        webView.loadUrl(HttpConfig.url("Api/Index/getDiamondsProtocol"));
        webView.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // Any WebView load error only shows a toast; the page is not reloaded.
                ApplyGoldDiamondActivity.this.showToast("") ;
            }

            // Each link is loaded in this same WebView and true is returned, so navigation stays
            // inside this screen instead of being handed to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //根据传入的参数再去加载新的网页
                webView.loadUrl(url);
                //表示当前WebView可以打开webView
                return true;
            }
        });
        applyButton = (Button) findViewById(R.id.btn_apply);
        applyButton.setOnClickListener(this);
    }

    private void updateView() {
    }

    private void showApplyDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(this);
        // The dialog is shown before its listeners are set; the first callback only closes it and
        // the second starts payment.
        dialog.setTitle("")
                .setContent("10元即可成为金钻").show();
        dialog.setListeners(new DialogCallback() {
            @Override
            public void onClick() {
                dialog.dismiss();
            }
        }, new DialogCallback() {
            @Override
            public void onClick() {
                Intent intent = new Intent(ApplyGoldDiamondActivity.this,
                        PayActivity.class);
                intent.putExtra("pay_type", 5);
                // onActivityResult does not check the request code, so any RESULT_OK result closes
                // this screen.
                startActivityForResult(intent, 1048);
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onRightClick() {
    }

    public ArrayList<TEMPORARY_SERVICE> buildServiceList() {
        // Replaces the field with a fresh list on each call; ids are 1-based, so the entry at
        // index i gets the name starLevels[i] and id i + 1.
        services = new ArrayList<TEMPORARY_SERVICE>();
        for (int i = 0; i < DictConstants.starLevels.length; i++) {
            TEMPORARY_SERVICE temporary_service = new TEMPORARY_SERVICE();
            temporary_service.setName(DictConstants.starLevels[i]);
            temporary_service.setId(i + 1);
            services.add(temporary_service);
        }
        return services;
    }

    @Override
    public void net4applyDiamondSuccess() {
        showToast("");
        // Reports RESULT_OK to the activity that started this one before closing.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void net4getContributeListSuccess(ArrayList<RECOMMEND> recommend_list) {
    }

    @Override
    public void net4getDiamondInfoSuccess(int applyStatus,
                                          int level, String refusedReason) {
        this.applyStatus = applyStatus;
        refuseReasonText.setText(refusedReason);
        // level is 1-based like the service ids, so level 2 selects services.get(1), the entry
        // with id 2; the level must lie between 1 and starLevels.length.
        services.get(level - 1).setSelect(true);
        updateView();
    }

    @Override
    public void net4getDiamondList(ArrayList<DiamondList> list) {

    }

    @Override
    public void net4getDiamondListSuccess(double award,
                                          ArrayList<RECOMMEND> recommend_list) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_apply:
                showApplyDialog();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pro_activity_apply_maxtor);
        // initViews runs first because initApplyStatus touches refuseReasonText. initModel and
        // buildServiceList must come before initApplyStatus, because it may start the info request
        // whose callback reads services.
        initViews();
        initModel();
        buildServiceList();
        updateView();
        initApplyStatus();
    }
}
