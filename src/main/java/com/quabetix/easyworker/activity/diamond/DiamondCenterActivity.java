/*
 * Diamond center screen combining two models. DiamondModel supplies the platform award, the
 * recommendation count and a paged recommendation list. InviteModel supplies the invite code and
 * the invite URL. The URL is drawn as a QR code with a logo and also set as the content of a
 * SharePopup that opens when the QR code is tapped. The invite button requests a URL again, and
 * net4getinuris shares a URL through SimpleShareHelper. Tapping a recommendation opens
 * AwardDetailActivity for that mobile number, and the right navigation button opens the
 * explanation page in WebViewActivity.
 */
package com.quabetix.easyworker.activity.diamond;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mykar.framework.http.config.HttpConfig;
import com.mykar.framework.util.DensityUtils;
import com.mykar.framework.ui.view.listview.RefreshListView;
import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.BeeFramework.view.MyListView;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.util.SimpleShareHelper;
import com.quabetix.easyworker.activity.WebViewActivity;
import com.quabetix.easyworker.adapter.BalanceDetailAdapter;
import com.quabetix.easyworker.format.TextStyleHelper;
import com.quabetix.easyworker.component.NavigationBar;
import com.quabetix.easyworker.popup.SharePopup;
import com.quabetix.easyworker.gson.DiamondList;
import com.quabetix.easyworker.gson.WeiXinErweima;
import com.quabetix.easyworker.model.DiamondModel.DiamondModel;
import com.quabetix.easyworker.model.DiamondModel.IDiamondModelDelegate;
import com.quabetix.easyworker.model.InviteModel.IInviteModelDelegate;
import com.quabetix.easyworker.model.InviteModel.InviteModel;
import com.quabetix.easyworker.protocol.INVITE;
import com.quabetix.easyworker.protocol.RECOMMEND;

import java.util.ArrayList;

public class DiamondCenterActivity extends BaseActivity implements
        View.OnClickListener, RefreshListView.RefreshListener,
        NavigationBar.NavigationBarListener, IDiamondModelDelegate, IInviteModelDelegate {

    private TextView platformAwardText;
    private Button inviteButton;
    private TextView recommendText;
    private ImageView qrCodeImage;
    private TextView inviteCodeText;
    private MyListView recommendList;
    private BalanceDetailAdapter adapter;
    private NavigationBar navigationBar;
    private DiamondModel model;
    /**
     * Created in onCreate before initData, so it exists when the invite URL callback sets its
     * content.
     */
    private SharePopup shareHelper;
    private InviteModel inviteModel;

    private void updateAward(double award) {
        int normalColor = getResources().getColor(R.color.slow_black);
        int accentColor = getResources().getColor(R.color.red);
        // The prefix is drawn in the normal color at size 16 and the formatted award in red at
        // size 20.
        TextStyleHelper.setStyledText(this, this.platformAwardText, normalColor,
                16, "", accentColor, 20, TextStyleHelper.formatPrice(award));
        // The count comes from model.sum, not from the list's size.
        recommendText.setText("" + model.sum);
        // The list is refreshed too, since the same answer carries the recommendation records.
        updateRecommendList();
    }

    private void loadCenterInfo(boolean isLoadMore) {
        if (isLoadMore) {
            model.getMoreDiamondsCenterInfo(this);
        } else {
            model.getDiamondsCenterInfo(this);
        }
    }

    private void showQrCode(String url) {
        try {
            Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.pro_img_qrcode_logo);
            // 100 dp is converted to pixels for the current screen density and passed to the
            // encoder as the size.
            int size = DensityUtils.dip2px(this, 100.0F);
            Bitmap icon = com.google.zxing.client.android.encode.QRCodeEncoder.encodeAsBitmap(url, logo, size);
            qrCodeImage.setImageBitmap(icon);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        model = new DiamondModel();
        // Three requests start here: the first page of center info, the invite URL and the invite
        // info, each answered through its own net4 callback.
        loadCenterInfo(false);
        inviteModel = new InviteModel();
        inviteModel.getInviteUrl(this);
        inviteModel.getMoreInviteInfo(this);
    }

    private void initShareHelper() {
        shareHelper = new SharePopup(this);
    }

    private void initViews() {
        navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
        navigationBar.setNavigationBarListener(this);
        navigationBar.setRightText("");
        inviteCodeText = (TextView) findViewById(R.id.txt_invite_codes);
        inviteButton = (Button) findViewById(R.id.btn_invites);
        qrCodeImage = (ImageView) findViewById(R.id.img_ercode);
        platformAwardText = (TextView) findViewById(R.id.txt_platform_award);
        recommendText = (TextView) findViewById(R.id.txt_recommend);
        inviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests an invite URL through getInviteUrls, separate from the getInviteUrl
                // call in initData that feeds the QR code.
                requestInviteUrl();
            }
        });
        recommendList = (MyListView) findViewById(R.id.list_recommend);
        // Load-more stays off until an answer reports model.hasNext.
        recommendList.setPullLoadEnable(false);
        recommendList.setPullRefreshEnable(true);
        recommendList.setRefreshListener(this, 0);
        recommendList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(DiamondCenterActivity.this,
                        AwardDetailActivity.class);
                // Rows are offset by one: the row at position 1 reads recommend_list index 0.
                intent.putExtra("mobile", model.recommend_list.get(position-1).getMobile());
                startActivity(intent);
            }
        });
        qrCodeImage.setOnClickListener(this);
    }

    private void requestInviteUrl() {
        inviteModel.getInviteUrls(this);
    }

    private void updateRecommendList() {
        // Built once, on the first answer, with arrows shown and model.recommend_list as data;
        // later answers only notify it.
        if (adapter != null && recommendList.getAdapter() != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new BalanceDetailAdapter(this);
            adapter.setShowArrow(true);
            adapter.setData(0, null, model.recommend_list);
            recommendList.setAdapter(adapter);
        }
    }

    @Override
    public void onRefresh(int type) {
        loadCenterInfo(false);
    }

    @Override
    public void onRequestFailed(String url, String message,
                                    int code) {
        // Both indicators are stopped so that neither a failed refresh nor a failed load-more
        // leaves its indicator running.
        super.onRequestFailed(url, message, code);
        recommendList.stopRefresh();
        recommendList.stopLoadMore();
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onLoadMore(int type) {
        loadCenterInfo(true);
    }

    @Override
    public void onRightClick() {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("webtitle", "");
        // The explanation page URL is built by HttpConfig.url from a relative API path.
        intent.putExtra("weburl", HttpConfig.url("Api/Index/getDiamondsExplain"));
        startActivity(intent);
    }

    @Override
    public void net4applyDiamondSuccess() {
    }

    @Override
    public void net4getContributeListSuccess(
            ArrayList<RECOMMEND> recommend_list) {
    }

    @Override
    public void net4getDiamondInfoSuccess(int applyStatus,
                                          int level, String refusedReason) {
    }

    @Override
    public void net4getDiamondList(ArrayList<DiamondList> list) {

    }

    @Override
    public void net4getDiamondListSuccess(double award,
                                          ArrayList<RECOMMEND> recommend_list) {
        recommendList.stopRefresh();
        recommendList.stopLoadMore();
        // Load-more is enabled only while the model reports another page.
        recommendList.setPullLoadEnable(model.hasNext);
        updateAward(award);
    }

    @Override
    public void net4getInviteInfoSuccess(String inviteCode,
                                         ArrayList<INVITE> recommend_list) {
        inviteCodeText.setText("" + inviteCode);
    }

    @Override
    public void net4getInviteUrlSuccess(String data) {
        // The same URL becomes both the share content and the QR code content.
        shareHelper.setContent(data, null);
        showQrCode(data);
    }

    @Override
    public void net4geterweima(WeiXinErweima data) {

    }

    @Override
    public void net4getinuris(String url) {
        SimpleShareHelper.share(this,
                false, "", url, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_ercode:
                // Only the QR image is handled here; the invite button has its own listener.
                shareHelper.show2();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pro_activity_diamond_center);
        // Views come first because the callbacks write to them, then the share popup, then the
        // requests.
        initViews();
        initShareHelper();
        initData();
    }
}
