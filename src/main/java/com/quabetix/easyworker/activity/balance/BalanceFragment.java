/*
 * Shows the wallet balance and a paged list of balance records, and opens the withdraw and
 * recharge screens. onCreateView wires the views, then loadBalance creates a BalanceModel and
 * requests the balance and the first record page. The model answers through the
 * IBalanceModelDelegate callbacks, which fill the balance text and rebind the list. expandMode
 * picks the record type that each load sends. Pull-to-refresh, tab clicks, a successful return
 * from a launched screen and a coin transfer all reload the first page. Every request goes through
 * the shared balanceModel field.
 */
package com.quabetix.easyworker.activity.balance;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.mykar.framework.ui.view.listview.RefreshListView;
import com.quabetix.BeeFramework.view.MyListView;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.activity.bank_card.BankCardActivity;
import com.quabetix.easyworker.adapter.RechargeDetailsAdapter;
import com.quabetix.easyworker.model.BalanceModel.BalanceModel;
import com.quabetix.easyworker.model.BalanceModel.IBalanceModelDelegate;
import com.quabetix.easyworker.popup.BalancePopup;
import com.quabetix.easyworker.protocol.COIN;
import com.quabetix.easyworker.protocol.RCEXPAND;

import java.util.ArrayList;

import org.json.JSONObject;

public class BalanceFragment extends Fragment 
                implements View.OnClickListener, RefreshListView.RefreshListener, 
                BalancePopup.OnBalanceListener, IBalanceModelDelegate {
    
    private View rootView;
    private BalancePopup balancePopup;
    private BalanceModel balanceModel;

    private TextView balanceText, rechargeTab, expandTab;
    private Button withdrawButton, rechargeButton;
    private MyListView detailList;
    private RechargeDetailsAdapter recordAdapter;
    /**
     * Holds the list last handed to the adapter, so bindAdapter can compare references and tell
     * whether the model swapped in a new list.
     */
    private Object boundRecords;

    /**
     * Text of the last balance response, passed to the withdraw screen as the money extra; it is
     * null until that response arrives.
     */
    private String balanceValue;
    /**
     * true selects the expand tab and false the recharge tab; it starts on the expand tab.
     */
    private boolean expandMode = true;

    /**
     * The expand tab sends 2 and the recharge tab sends 1; more=true asks the model for the next
     * page, false for the first page again.
     */
    private void loadDetails(boolean more) {
        if (more) {
            balanceModel.getMoreRechargeExpandDetails(expandMode ? 2 : 1, this);
        } else {
            balanceModel.getRechargeExpandDetails(expandMode ? 2 : 1, this);
        }
    }
    
    private void initPopup() {
        balancePopup = new BalancePopup(getActivity());
        balancePopup.setListener(this);
    }
    
    private void selectTab(boolean type) {
        expandMode = type;
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first, or the underline would have no area to draw in.
        Drawable lineDrawable = getResources().getDrawable(R.mipmap.pro_img_red_line);
        lineDrawable.setBounds(0, 0, lineDrawable.getMinimumWidth(), lineDrawable.getMinimumHeight());
        // Only the selected tab gets the underline: type true puts it under expandTab and clears
        // rechargeTab, and false does the reverse.
        rechargeTab.setCompoundDrawables(null, null, null, type ? null : lineDrawable);
        expandTab.setCompoundDrawables(null, null, null, !type ? null : lineDrawable);
    }
    
    private void initViews() {
        balanceText = (TextView) rootView.findViewById(R.id.txt_balance);
        withdrawButton = (Button) rootView.findViewById(R.id.btn_withDraw);
        rechargeButton = (Button) rootView.findViewById(R.id.btn_recharge);
        rechargeTab = (TextView) rootView.findViewById(R.id.txt_recharge);
        expandTab = (TextView) rootView.findViewById(R.id.txt_expand);
        detailList = (MyListView) rootView.findViewById(R.id.list_details);
        // Load-more starts off and is switched on by a list response whose model reports hasNext.
        detailList.setPullLoadEnable(false);
        detailList.setPullRefreshEnable(true);
        detailList.setRefreshListener(this, 0);
        withdrawButton.setOnClickListener(this);
        rechargeButton.setOnClickListener(this);
        rechargeTab.setOnClickListener(this);
        expandTab.setOnClickListener(this);
    }

    /**
     * A new adapter is built only when balanceModel.rcexpands is a different list; otherwise the
     * existing adapter is notified.
     */
    private void bindAdapter() {
        if (recordAdapter == null || boundRecords != balanceModel.rcexpands) {
            boundRecords = balanceModel.rcexpands;
            recordAdapter = new RechargeDetailsAdapter(getActivity(), balanceModel.rcexpands);
            detailList.setAdapter(recordAdapter);
        } else {
            recordAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds a fresh model on each call, so the paging state of the previous model is dropped;
     * CoinDetailFragment also calls this after a coin transfer to reload this screen.
     */
    public void loadBalance() {
        balanceModel = new BalanceModel();
        balanceModel.getBalance(this);
        loadDetails(false);
    }

    @Override
    public void onRefresh(int id) {
        loadDetails(false);
    }

    @Override
    public void onLoadMore(int id) {
        loadDetails(true);
    }

    @Override
    public void net4getBalanceSuccess(double walletMoney, double coinMoney) {
        balanceValue = String.valueOf(walletMoney);
        balanceText.setText(balanceValue);
    }

    @Override
    public void net4getBanlanceInfoListSuccess(ArrayList<RCEXPAND> rcexpandlist) {
        // One callback answers both refresh and load-more, so both indicators are stopped; the
        // rows come from balanceModel.rcexpands, not from the parameter.
        detailList.stopRefresh();
        detailList.stopLoadMore();
        detailList.setPullLoadEnable(balanceModel.hasNext);
        bindAdapter();
    }

    @Override
    public void net4getCoinInfoListSuccess(double platformMoney, double orderWingIncome, ArrayList<COIN> coinDetailList) {
    }

    @Override
    public void net4getCoinToBalanceSuccess() {
        // A coin transfer changes the balance, so both the balance and the first record page are
        // fetched again.
        balanceModel.getBalance(this);
        loadDetails(false);
    }

    @Override
    public void net4shibai(String messsage) {
        detailList.stopRefresh();
        detailList.stopLoadMore();
        // The reply can arrive after the fragment is detached, when getActivity returns null and
        // no toast can be shown.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), messsage, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void net4withDrawSuccess() {}

    @Override
    public void net4yanzhengchenggong() {}

    @Override
    public void onResponse(String url, JSONObject response) {
        
    }

    @Override
    public void onRequestFailed(String url, String message, int code) {
        detailList.stopRefresh();
        detailList.stopLoadMore();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the withdraw (1047) or recharge (1049) screen triggers a
        // refresh; cancelled returns leave the data as it is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1047:
                case 1049:
                    balanceModel.getBalance(this);
                    loadDetails(false);
                    break;
                default : break;
            }
        }
    }

    @Override
    public void onConfirm(String money, int cause) {
        balanceModel.gettoBalance(money, cause, this);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_withDraw:// 提现
                Intent intent = new Intent(getActivity(), BankCardActivity.class);
                intent.putExtra("money", balanceValue);
                startActivityForResult(intent, 1047);
                break;
            case R.id.btn_recharge:// 充值
                startActivityForResult(new Intent(getActivity(), RechargeActivity.class), 1049);
                break;
            case R.id.txt_expand:
                selectTab(true);
                loadDetails(false);
                break;
            case R.id.txt_recharge:
                selectTab(false);
                loadDetails(false);
                break;
            case R.id.bt_coin:// 我的钻石
                startActivity(new Intent(getActivity(), CoinActivity.class));
                break;
            case R.id.btn_balance:// 钻石转换
                balancePopup.show2();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are wired before loadBalance so the list and balance text exist when the first
        // responses come back.
        rootView = inflater.inflate(R.layout.fragementbalance1, container, false);
        initViews();
        initPopup();
        loadBalance();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // balanceModel is already set here because onCreateView, which creates it, runs before
        // onResume; only the balance is refreshed, not the records.
        balanceModel.getBalance(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The framework can call this before onCreateView, while balanceModel is still null, and
        // the check below skips the request in that case.
        super.setUserVisibleHint(isVisibleToUser);
        // When the fragment becomes hidden, only the balance is re-requested on the existing
        // model. The record list is left as is.
        if (!isVisibleToUser && balanceModel != null) {
            balanceModel.getBalance(this);
        }
    }

}
