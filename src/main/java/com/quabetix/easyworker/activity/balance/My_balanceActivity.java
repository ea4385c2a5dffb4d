/*
 * Hosts two swipeable tabs, balance and coin details, with an EasyIndicator tab strip bound to a
 * ViewPager. The fragments go into a TabPagerAdapter and the titles come from tabTitles.
 */
package com.quabetix.easyworker.activity.balance;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.activity.account.TabPagerAdapter;
import com.quabetix.easyworker.component.NavigationBar;
import com.quabetix.easyworker.view.EasyIndicator;

public class My_balanceActivity extends BaseActivity implements NavigationBar.NavigationBarListener {
    private ViewPager viewPager;
    private EasyIndicator indicator;
    private NavigationBar navigationBar;
    /**
     * Titles pair with the fragment array by position, so the balance title must stay first to
     * match BalanceFragment.
     */
    String[] tabTitles = {"我的余额","我的奖励"};

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.por_activity_account_briccenter);
        navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
        navigationBar.setNavigationBarListener(this);
        // The right button is hidden, which leaves onRightClick with nothing to handle.
        navigationBar.setRightVisible(false);
        viewPager = (ViewPager) findViewById(R.id.vp);
        indicator = (EasyIndicator) findViewById(R.id.easy_indicator);
        indicator.setTabTitles(tabTitles);
        indicator.setViewPager(viewPager, new TabPagerAdapter(getSupportFragmentManager(), new Fragment[]{
                new BalanceFragment(),
                new CoinDetailFragment()
        }));
        // Tab taps are only logged; switching pages is left to the indicator.
        indicator.setOnTabClickListener(new EasyIndicator.OnTabClickListener() {
            @Override
            public void onTabClick(String title, int position) {
                Log.i("My_balanceActivity", title + "::" + position);
            }
        });
    }
}
