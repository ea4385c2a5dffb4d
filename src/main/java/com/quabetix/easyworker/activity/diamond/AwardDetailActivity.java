/*
 * Lists the contribution records for one mobile number passed in the intent, with pull-to-refresh
 * and paging. A LoadingPager shows LOADING until the first answer, then SUCCESSFUL, EMPTY or
 * FAILURE, and its retry reloads the first page. Refresh and retry request the first page, and
 * load-more requests the next one. Each success stops both list indicators, enables load-more only
 * while model.hasNext is true and updates the adapter.
 */
package com.quabetix.easyworker.activity.diamond;

import android.os.Bundle;

import com.mykar.framework.ui.view.listview.RefreshListView;
import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.BeeFramework.view.MyListView;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.adapter.BalanceDetailAdapter;
import com.quabetix.easyworker.format.TextStyleHelper;
import com.quabetix.easyworker.component.NavigationBar;
import com.quabetix.easyworker.component.loadingView.LoadingPager;
import com.quabetix.easyworker.component.loadingView.RetryListener;
import com.quabetix.easyworker.gson.DiamondList;
import com.quabetix.easyworker.model.DiamondModel.DiamondModel;
import com.quabetix.easyworker.model.DiamondModel.IDiamondModelDelegate;
import com.quabetix.easyworker.protocol.RECOMMEND;

import java.util.ArrayList;

public class AwardDetailActivity extends BaseActivity implements RefreshListView.RefreshListener,
        NavigationBar.NavigationBarListener, IDiamondModelDelegate {

    private NavigationBar navigationBar;
    private LoadingPager loadingPager;
    private MyListView listView;
    private BalanceDetailAdapter adapter;
    private DiamondModel model;
    /**
     * Read from the intent before initViews and initData, since both the title and each request
     * use it.
     */
    private String mobile;

    private void initData() {
        model = new DiamondModel();
        // Requests the first page; the answer arrives in net4getContributeListSuccess, so the
        // views must already exist.
        loadContributes(false);
    }

    private void initViews() {
        navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
        navigationBar.setNavigationBarListener(this);
        // The title is the mobile number with the range 3 to 7 passed to
        // TextStyleHelper.replaceRange.
        navigationBar.setNaviTitle(TextStyleHelper.replaceRange(mobile,"",3,7));
        loadingPager = (LoadingPager) findViewById(R.id.loadingPager);
        loadingPager.showState(LoadingPager.LOADING);
        loadingPager.setNetworkRetryListenner(new RetryListener() {
            @Override
            public void onRetry() {
                loadContributes(false);
            }
        });
        listView = (MyListView) findViewById(R.id.list_detail);
        // Load-more starts disabled and is turned on only after an answer reports that more pages
        // exist.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setRefreshListener(this, 0);
    }

    private void updateAdapter() {
        // The adapter is built once, on the first successful answer, from model.recommend_list;
        // later answers only notify it.
        if (adapter != null && listView.getAdapter() != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new BalanceDetailAdapter(this);
            adapter.setData(1, null, model.recommend_list);
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void onRefresh(int type) {
        loadContributes(false);
    }

    @Override
    public void onRequestFailed(String url, String message,
                                    int code) {
        super.onRequestFailed(url, message, code);
        // Any failed request switches the pager to FAILURE, whose retry calls
        // loadContributes(false).
        loadingPager.showState(LoadingPager.FAILURE);
    }

    public void loadContributes(boolean isLoadMore) {
        if (isLoadMore) {
            model.getMoreContributeList(mobile, this); // 加载更多
        } else {
            model.getContributeList(mobile,this); // 刷新
        }
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onLoadMore(int type) {
        loadContributes(true);
    }

    @Override
    public void onRightClick() {
    }

    @Override
    public void net4applyDiamondSuccess() {
    }

    @Override
    public void net4getContributeListSuccess(
            ArrayList<RECOMMEND> recommend_list) {
        // Both indicators are stopped because the answer may come from either a refresh or a
        // load-more.
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setPullLoadEnable(model.hasNext);
        // Emptiness is judged on the list passed in, not on the model's list.
        loadingPager.showState(recommend_list.size() > 0 ? LoadingPager.SUCCESSFUL : LoadingPager.EMPTY);
        updateAdapter();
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
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pro_activity_award_detail);
        mobile = getIntent().getStringExtra("mobile");
        initViews();
        initData();
    }
}
