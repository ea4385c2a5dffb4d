/*
 * Shows the user's invite code and a pull-to-refresh list of invites, and lets the user share an
 * invite link or open an explanation page. initData creates the InviteModel and requests the first
 * page. The model answers through net4getInviteInfoSuccess, which stops the list animations, turns
 * load-more on only when the model reports more pages, switches the loading pager to content or
 * empty, and binds the model's invites list. Pull-to-refresh, the pager's retry and load-more all
 * go through loadInvites, and any failed request switches the pager to its failure state.
 */
package com.quabetix.easyworker.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mykar.framework.http.config.HttpConfig;
import com.mykar.framework.ui.view.listview.RefreshListView;
import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.BeeFramework.view.MyListView;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.util.SimpleShareHelper;
import com.quabetix.easyworker.activity.WebViewActivity;
import com.quabetix.easyworker.adapter.InviteAdapter;
import com.quabetix.easyworker.component.NavigationBar;
import com.quabetix.easyworker.component.loadingView.LoadingPager;
import com.quabetix.easyworker.component.loadingView.RetryListener;
import com.quabetix.easyworker.gson.WeiXinErweima;
import com.quabetix.easyworker.model.InviteModel.IInviteModelDelegate;
import com.quabetix.easyworker.model.InviteModel.InviteModel;
import com.quabetix.easyworker.protocol.INVITE;

import java.util.ArrayList;

public class InviteActivity extends BaseActivity implements View.OnClickListener,
        RefreshListView.RefreshListener, NavigationBar.NavigationBarListener, IInviteModelDelegate {

    private NavigationBar navigationBar;
    private TextView statementText;
    private TextView inviteCodeText;
    private Button inviteButton;
    private LoadingPager loadingPager;
    private MyListView listView;


    /**
     * Created on the first refreshList call around inviteModel.invites; after that, new results
     * reach the list through notifyDataSetChanged, provided the model keeps filling that same list
     * object.
     */
    private InviteAdapter adapter;
    private InviteModel inviteModel;

    /*---------------------数据加载-------------------*/

    private void loadInvites(boolean isMore) {
        // isMore chooses the next-page request. False reloads from the first page and is used by
        // the first load, by pull-to-refresh and by retry.
        if (isMore) {
            inviteModel.getMoreInviteInfo(InviteActivity.this);
        } else {
            inviteModel.getInviteInfo(this);
        }

    }


    /**
     * The model must exist before loadInvites is called, and initViews runs first, so the pager is
     * already in its loading state when the request starts.
     */
    private void initData() {
        inviteModel = new InviteModel();
        loadInvites(false);
    }

    /*---------------------视图初始化-----------------*/

    private void initViews() {
        navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
        navigationBar.setNavigationBarListener(this);
        inviteCodeText = (TextView) findViewById(R.id.txt_invite_code);
        statementText = (TextView) findViewById(R.id.bt_see_statement);
        inviteButton = (Button) findViewById(R.id.btn_invite);
        loadingPager = (LoadingPager) findViewById(R.id.loadingPager);
        // The pager stays in the loading state until the first response or failure arrives.
        loadingPager.showState(LoadingPager.LOADING);
        loadingPager.setNetworkRetryListenner(new RetryListener() {
            @Override
            public void onRetry() {
                loadInvites(false);
            }
        });
        listView = (MyListView) findViewById(R.id.list_invite);
        // Load-more starts off and is set again on each response from inviteModel.hasNext.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        // The 0 is passed back as whichListView to onRefresh and onLoadMore; both ignore it
        // because this screen has one list.
        listView.setRefreshListener(this, 0);

        statementText.setOnClickListener(this);
        inviteButton.setOnClickListener(this);
    }


    private void refreshList() {
        // The adapter is built only once; if either the field or the list's adapter is missing, a
        // new adapter is created and set.
        if (adapter != null && listView.getAdapter() != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new InviteAdapter(this, inviteModel.invites);
            listView.setAdapter(adapter);

        }

    }

    /*-------------------加载列表-------------------*/

    @Override
    public void onRefresh(int whichListView) {
        loadInvites(false);
    }

    @Override
    public void onLoadMore(int whichListView) {
        loadInvites(true);
    }


    /*---------------------视图事件监听--------------*/

    /*返回键点击时被调用*/
    @Override
    public void onBackClick() {
        this.finish();
    }

    /*右键点击时被调用*/
    @Override
    public void onRightClick() {

    }

    /*获取邀请信息成功时被调用*/
    @Override
    public void net4getInviteInfoSuccess(String myInviteCode, ArrayList<INVITE> invites) {
        // Both animations are stopped whichever kind of load finished. Example: 3 invites with
        // hasNext false shows the list with pull-up loading off, and 0 invites shows the empty
        // state.
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setPullLoadEnable(inviteModel.hasNext);
        loadingPager.showState(invites.size() > 0 ? LoadingPager.SUCCESSFUL : LoadingPager.EMPTY);
        inviteCodeText.setText(myInviteCode);
        refreshList();

    }

    /*成功获取邀请链接时被调用*/
    @Override
    public void net4getInviteUrlSuccess(String url) {
        // Passes the URL from the model to SimpleShareHelper, with this activity as the context.
        SimpleShareHelper.share(InviteActivity.this, false, "", url,
                true);
    }

    @Override
    public void net4geterweima(WeiXinErweima bean) {

    }

    @Override
    public void net4getinuris(String shareuris) {

    }

    @Override
    public void onRequestFailed(String url, String message, int code) {
        // Base handling runs first, then the pager shows its failure view, whose retry listener
        // reloads the first page. This happens for any failed request, including the invite-URL
        // request.
        super.onRequestFailed(url, message, code);
        loadingPager.showState(LoadingPager.FAILURE);
    }


    /*点击按钮监听器*/
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_see_statement: {
                Intent intent = new Intent(InviteActivity.this, WebViewActivity.class);
                intent.putExtra("webtitle", "");
                // HttpConfig.url builds the explanation page address from a relative API path, and
                // WebViewActivity reads it from the weburl extra, with webtitle as the title
                // extra.
                intent.putExtra("weburl", HttpConfig.url("Api/Index/getDiamondsExplain"));
                startActivity(intent);
            }
            break;
            case R.id.btn_invite: {

                inviteModel.getInviteUrl(InviteActivity.this);

            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pro_activity_invite);

        initViews();
        initData();


    }


}
