/*
 * Shows the user's coin balance and a pull-to-refresh list of coin records from BalanceModel.
 * onCreate builds the views, starts the first request and then picks rewardType from two UserPrefs
 * flags, which decides which header block and label are shown. Results come back through
 * net4getCoinInfoListSuccess, which stops the list's refresh, sets the pager state, binds the
 * adapter once and fills the balance texts. Only coin-detail requests are made, so the other
 * delegate callbacks are empty.
 */
package com.quabetix.easyworker.activity.balance;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mykar.framework.ui.view.listview.RefreshListView;
import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.BeeFramework.view.MyListView;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.adapter.BalanceDetailAdapter;
import com.quabetix.easyworker.component.NavigationBar;
import com.quabetix.easyworker.component.loadingView.LoadingPager;
import com.quabetix.easyworker.component.loadingView.RetryListener;
import com.quabetix.easyworker.model.BalanceModel.BalanceModel;
import com.quabetix.easyworker.model.BalanceModel.IBalanceModelDelegate;
import com.quabetix.easyworker.protocol.COIN;
import com.quabetix.easyworker.protocol.RCEXPAND;
import com.quabetix.easyworker.util.UserPrefs;

import java.util.ArrayList;

public class CoinActivity extends BaseActivity implements RefreshListView.RefreshListener, NavigationBar.NavigationBarListener,IBalanceModelDelegate {

    private View casualDiamondView;
    private TextView platformText, incomeText;
    private TextView incomeDescText, diamondPlatformText;
    private View diamondView;
    private LoadingPager loadingPager;
    private MyListView coinList;
    private BalanceDetailAdapter coinAdapter;

    private NavigationBar navigationBar;
    private BalanceModel balanceModel;
    private int rewardType;

    /**
     * Later checks override earlier ones: commission only gives 0, platform reward only gives 1,
     * both give 2, and neither leaves the field at 0.
     */
    private void updateRewardType() {
        if (UserPrefs.getCommissionFlag() == 1) {
            rewardType = 0;
        }
        if (UserPrefs.getPlatformRewardFlag() == 1) {
            rewardType = 1;
        }
        if (UserPrefs.getCommissionFlag() == 1 && UserPrefs.getPlatformRewardFlag() == 1) {
            rewardType = 2;
        }
        updateHeaderViews();
    }

    private void loadCoinDetails() {
        balanceModel = new BalanceModel();
        balanceModel.getCoinDetails(false,this);
    }

    private void updateHeaderViews() {
        // Types 0 and 1 share one header block and type 2 shows the other; the label reads
        // platform reward only for type 1.
        diamondView.setVisibility(rewardType == 1 || rewardType == 0 ? View.VISIBLE : View.GONE);
        casualDiamondView.setVisibility(rewardType == 2 ? View.VISIBLE : View.GONE);
        incomeDescText.setText(rewardType == 1 ? "平台奖励：" : "佣金收入：");
    }

    private void initViews() {

        navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
        navigationBar.setNavigationBarListener(this);

        casualDiamondView = findViewById(R.id.view_casual_diamond);
        platformText = (TextView) findViewById(R.id.txt_platform);
        incomeText = (TextView) findViewById(R.id.txt_income);

        diamondView = findViewById(R.id.view_diamond);
        incomeDescText = (TextView) findViewById(R.id.txt_income_desc);
        diamondPlatformText = (TextView) findViewById(R.id.txt_diamond_platform);

        loadingPager = (LoadingPager) findViewById(R.id.loadingPager);
        // Stays loading until the first response: SUCCESSFUL with rows, EMPTY when empty, FAILURE
        // on error.
        loadingPager.showState(LoadingPager.LOADING);
        // Retry reuses balanceModel, which loadCoinDetails creates right after initViews.
        loadingPager.setNetworkRetryListenner(new RetryListener() {
            @Override
            public void onRetry() {
                balanceModel.getCoinDetails(false,CoinActivity.this);
            }
        });
        coinList = (MyListView) findViewById(R.id.list_coin);
        // Loading more stays off until a response reports hasNext.
        coinList.setPullRefreshEnable(true);
        coinList.setPullLoadEnable(false);
        coinList.setRefreshListener(this,0);
    }

    private void setupCoinList() {
        // The adapter is built once over balanceModel.coins_list with display type 3; later pages
        // only notify it, so that list must stay the same object.
        if (coinAdapter != null && coinList.getAdapter() != null) {
            coinAdapter.notifyDataSetChanged();
        } else {
            coinAdapter = new BalanceDetailAdapter(this);
            coinAdapter.setData(3, balanceModel.coins_list, null);
            coinList.setAdapter(coinAdapter);
        }
    }

    @Override
    public void onRefresh(int id) {
        // false repeats the first-page request made at startup; onLoadMore passes true instead.
        balanceModel.getCoinDetails(false,this);
    }

    @Override
    public void onLoadMore(int id) {
        balanceModel.getCoinDetails(true,this);
    }

    //错误回调
    @Override
    public void onRequestFailed(String url, String message, int code) {
        super.onRequestFailed(url, message, code);
        loadingPager.showState(LoadingPager.FAILURE);
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void net4getBalanceSuccess(double accountBalance,double drawableBalance) {

    }

    @Override
    public void net4getCoinInfoListSuccess(double accountCoin, double drawableCoin,ArrayList<COIN> coinList) {
        // Inside this method coinList is the returned page and this.coinList is the list view.
        this.coinList.stopRefresh();
        this.coinList.stopLoadMore();
        this.coinList.setPullLoadEnable(balanceModel.hasNext);
        // The page size decides the state, so a refresh returning no rows shows the empty view.
        loadingPager.showState(coinList.size() > 0 ? LoadingPager.SUCCESSFUL : LoadingPager.EMPTY);
        setupCoinList();
        // Reward type 1 shows the account coin total; other types show the drawable amount.
        diamondPlatformText.setText(rewardType == 1 ? String.valueOf(accountCoin):String.valueOf(drawableCoin));
        platformText.setText(""+accountCoin);
        incomeText.setText(""+drawableCoin);

    }

    /**
     * This screen requests only coin details, so this and the following callbacks do nothing.
     */
    @Override
    public void net4getCoinToBalanceSuccess() {

    }

    @Override
    public void net4shibai(String code) {

    }

    @Override
    public void net4withDrawSuccess() {

    }

    @Override
    public void net4yanzhengchenggong() {

    }


    @Override
    public void net4getBanlanceInfoListSuccess(ArrayList<RCEXPAND> rcList) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pro_activity_coin);
        initViews();
        loadCoinDetails();
        updateRewardType();
    }
}
