/*
 * Shows the coin amount, the platform and commission income figures and a paged list of coin
 * records, with a button that opens a popup to convert coins into the wallet. onCreateView wires
 * the views, sets the role from stored flags, then loadData creates the BalanceModel, requests the
 * balance and the first record page, and builds the popup. Model callbacks update the texts, the
 * list and the LoadingPager state. A confirmed conversion calls gettoBalance, and its success
 * reloads the sibling BalanceFragment and this coin amount.
 */
package com.quabetix.easyworker.activity.balance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.mykar.framework.ui.view.listview.RefreshListView;
import com.quabetix.BeeFramework.fragment.BaseFragment;
import com.quabetix.BeeFramework.view.MyListView;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.adapter.BalanceDetailAdapter;
import com.quabetix.easyworker.component.loadingView.LoadingPager;
import com.quabetix.easyworker.component.loadingView.RetryListener;
import com.quabetix.easyworker.model.BalanceModel.BalanceModel;
import com.quabetix.easyworker.model.BalanceModel.IBalanceModelDelegate;
import com.quabetix.easyworker.popup.BalancePopup;
import com.quabetix.easyworker.protocol.COIN;
import com.quabetix.easyworker.protocol.RCEXPAND;
import com.quabetix.easyworker.util.UserPrefs;

import java.util.ArrayList;

import org.json.JSONObject;

public class CoinDetailFragment extends BaseFragment implements RefreshListView.RefreshListener, BalancePopup.OnBalanceListener, IBalanceModelDelegate {
    private View rootView, diamondView, diamondCasualView;

    private Button balanceButton;

    private TextView coinText, incomeText, platformText,
                     diamondPlatformText, incomeDescText;
    private BalanceModel balanceModel;
    private BalancePopup balancePopup;

    private MyListView coinList;
    private BalanceDetailAdapter coinAdapter;

    private LoadingPager loadingPager;

    private int role; // 钻石 闲置钻石 是否显示

    /**
     * Later checks override earlier ones: commission flag 1 alone gives role 0, reward flag 1
     * alone gives 1, and both give 2; with neither flag set, role keeps its default of 0.
     */
    private void resolveRole() {
        if (UserPrefs.getCommissionFlag() == 1) role = 0;
        if (UserPrefs.getPlatformRewardFlag() == 1) role = 1;
        if (UserPrefs.getCommissionFlag() == 1 && UserPrefs.getPlatformRewardFlag() == 1) role = 2;
        updateRoleViews();
    }

    private void updateRoleViews() {
        // Role 0 or 1 shows the single diamond view, and role 2 shows the idle-diamond view
        // instead; the income label switches to its platform-reward wording only for role 1.
        diamondView.setVisibility(role == 1 || role == 0 ? View.VISIBLE : View.GONE);
        diamondCasualView.setVisibility(role == 2 ? View.VISIBLE : View.GONE);
        incomeDescText.setText(role == 1 ? "平台奖励：" : "佣金收入：");
    }

    private void initViews() {
        coinText = (TextView) rootView.findViewById(R.id.txt_coin);
        diamondCasualView = rootView.findViewById(R.id.view_casual_diamond);
        platformText = (TextView) rootView.findViewById(R.id.txt_platform);
        incomeText = (TextView) rootView.findViewById(R.id.txt_income);
        balanceButton = (Button) rootView.findViewById(R.id.btn_balance);
        diamondView =  rootView.findViewById(R.id.view_diamond);
        incomeDescText = (TextView) rootView.findViewById(R.id.txt_income_desc);
        diamondPlatformText = (TextView) rootView.findViewById(R.id.txt_diamond_platform);
        // 兑换钱包
        balanceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                balancePopup.show2();
            }
        });

        loadingPager = (LoadingPager) rootView.findViewById(R.id.loadingPager);
        // Starts LOADING. A list response switches it to SUCCESSFUL for a non-empty page or EMPTY
        // for an empty one; onTransferError sets FAILURE.
        loadingPager.showState(LoadingPager.LOADING);
        // Retry reloads the first page; it relies on balanceModel, which loadData creates right
        // after initViews in onCreateView.
        loadingPager.setNetworkRetryListenner(new RetryListener() {
            @Override
            public void onRetry() {
                balanceModel.getCoinDetails(false, CoinDetailFragment.this);
            }
        });

        coinList = (MyListView) rootView.findViewById(R.id.list_coin);
        coinList.setPullRefreshEnable(true);
        coinList.setPullLoadEnable(false);
        coinList.setRefreshListener(this, 0);
    }

    private void loadData() {
        balanceModel = new BalanceModel();
        balanceModel.getBalance(this);
        balanceModel.getCoinDetails(false, this);

        balancePopup = new BalancePopup(getActivity());
        balancePopup.setListener(this);
    }

    private void bindCoinAdapter() {
        // An adapter that exists and is attached to the list is only notified; otherwise a new one
        // is built over balanceModel.coins_list and attached.
        if (coinAdapter != null && coinList.getAdapter() != null) {
            coinAdapter.notifyDataSetChanged();
            return ;
        }
        coinAdapter = new BalanceDetailAdapter(getActivity());
        coinAdapter.setData(3, balanceModel.coins_list, null);
        coinList.setAdapter(coinAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragementbalance2, container, false);
        initViews();
        // resolveRole must follow initViews, because updateRoleViews writes to the role views that
        // initViews looks up.
        resolveRole();
        loadData();
        return rootView;
    }

    @Override
    public void onRefresh(int id) {
        balanceModel.getCoinDetails(false, this);
    }
    
    @Override
    public void onLoadMore(int id) {
        balanceModel.getCoinDetails(true, this);
    }

    @Override
    public void onResponse(String url, JSONObject response) {
        
    }

    @Override
    public void onRequestFailed(String url, String message, int code) {
        // Switches to the failure page, whose retry listener reloads the first page.
        loadingPager.showState(LoadingPager.FAILURE);
    }

    @Override
    public void onConfirm(String money, int cause) {
        balanceModel.gettoBalance(money, cause, this);
    }
    
    @Override
    public void net4getBalanceSuccess(double walletMoney, double coinMoney) {
        coinText.setText(String.valueOf(coinMoney));
    }

    @Override
    public void net4shibai(String messsage) {
        Toast.makeText(getActivity(), messsage, Toast.LENGTH_SHORT).show();
        // After the error toast, the next page is requested again through the model.
        balanceModel.getCoinDetails(true, CoinDetailFragment.this);
    }

    @Override
    public void net4withDrawSuccess() {}

    @Override
    public void net4yanzhengchenggong() {}

    @Override
    public void net4getBanlanceInfoListSuccess(ArrayList<RCEXPAND> rcexpandlist) {}

    @Override
    public void net4getCoinInfoListSuccess(double platformMoney, double orderWingIncome, ArrayList<COIN> coinDetailList) {
        coinList.stopLoadMore();
        coinList.stopRefresh();
        coinList.setPullLoadEnable(balanceModel.hasNext);
        // The empty state is judged from the page just received, while the adapter shows
        // balanceModel.coins_list.
        loadingPager.showState(coinDetailList.size() > 0 ? LoadingPager.SUCCESSFUL : LoadingPager.EMPTY);
        bindCoinAdapter();
        // 我的钻石
        diamondPlatformText.setText(role == 1 ? String.valueOf(platformMoney) : String.valueOf(orderWingIncome));
        // Role 1 shows platformMoney and other roles show orderWingIncome; String.valueOf renders
        // a NaN amount as "NaN", which is replaced with 0 here.
        if (diamondPlatformText.getText().equals("NaN")) {
            diamondPlatformText.setText("0");
        }
        // 财富
        platformText.setText(platformMoney + "");
        incomeText.setText(orderWingIncome + "");
    }

    /**
     * Finds the sibling BalanceFragment by the tag that FragmentPagerAdapter gives page 0 of the
     * vp pager, reloads its balance and records, and then refreshes this fragment's coin amount.
     */
    @Override
    public void net4getCoinToBalanceSuccess() {
        ((BalanceFragment) getFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp + ":0")).loadBalance();
        balanceModel.getBalance(this);
        showToast("领取成功");
    }
}
