/*
 * Android activity that inflates a layout with a loading pager and a pull-to-refresh list. It puts
 * the pager into its loading state, sets up the list's pull gestures and registers itself to
 * receive the list's refresh and load-more callbacks.
 */
package com.quabetix.easyworker.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.mykar.framework.ui.view.listview.RefreshListView;
import com.quabetix.BeeFramework.view.MyListView;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.component.loadingView.LoadingPager;
import com.quabetix.easyworker.component.loadingView.RetryListener;

public class test extends Activity implements RefreshListView.RefreshListener {
    private LoadingPager loadingPager;
    private MyListView orderList;


    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the lookups below, because findViewById searches this content view; the
        // casts throw ClassCastException if an id names a different view type.
        setContentView(R.layout.textactivity);
        loadingPager = (LoadingPager) findViewById(R.id.loadingPager);
        loadingPager.showState(LoadingPager.LOADING);
        orderList = (MyListView) findViewById(R.id.list_order);
        orderList.setPullLoadEnable(false);
        orderList.setPullRefreshEnable(true);
        orderList.setRefreshListener(this, 0);
        orderList.stopRefresh();
        orderList.stopLoadMore();
        // Pull-to-load was switched off above; this last call leaves it on when onCreate returns.
        orderList.setPullLoadEnable(true);
        loadingPager.setNetworkRetryListenner(new RetryListener() {
            @Override
            public void onRetry() {

            }
        });
    }

    @Override
    public void onRefresh(int direction) {

    }

    @Override
    public void onLoadMore(int direction) {

    }
}
