/*
 * Shows a tabbed pager of fragments under the navigation bar and picks two or three tabs from the
 * "status" intent extra. initViews sets the layout itself, so onCreate only calls it. The right
 * navigation button shares a link built by HttpConfig.
 */
package com.quabetix.easyworker.activity.account;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.mykar.framework.http.config.HttpConfig;
import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.util.ShareHelper;
import com.quabetix.easyworker.component.NavigationBar;
import com.quabetix.easyworker.view.EasyIndicator;

public class BricCenterActivity extends BaseActivity implements NavigationBar.NavigationBarListener {

    private NavigationBar navigationBar;

    private ViewPager viewPager;
    private EasyIndicator tabIndicator;

    String[] tabTitlesNormal = new String[]{
            "金钻说明",
            "常见问题"
    };
    String[] tabTitlesWithCenter = new String[]{
            "金钻中心",
            "金钻说明",
            "常见问题"
    };

    /**
     * Static, so the last value read from an intent is visible class-wide and is overwritten by
     * each new launch.
     */
    public static int status = 0;

    private void initViews() {
        setContentView(R.layout.por_activity_account_briccenter);
        navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
        navigationBar.setNavigationBarListener(this);
        navigationBar.setRightVisible(true);
        navigationBar.setNaviTitle("金钻中心");
        viewPager = (ViewPager) findViewById(R.id.vp);
        tabIndicator = (EasyIndicator) findViewById(R.id.easy_indicator);

        // A missing extra defaults to 0, which gives the two-tab layout.
        status = getIntent().getIntExtra("status", 0);

        // status 1 adds the center tab in front
        if (status != 1) {


            // Titles and fragments are paired by index, so in each branch both arrays must keep
            // the same order and length.
            tabIndicator.setTabTitles(tabTitlesNormal);
            tabIndicator.setViewPager(viewPager,
                    new TabPagerAdapter(getSupportFragmentManager(), new Fragment[]{
                            new DiamondExplainFragment(),
                            new FaqFragment(),
                    })
            );
        } else {
            tabIndicator.setTabTitles(tabTitlesWithCenter);
            tabIndicator.setViewPager(viewPager,
                    new TabPagerAdapter(getSupportFragmentManager(), new Fragment[]{
                            new DiamondCenterFragment(),
                            new DiamondExplainFragment(),
                            new FaqFragment(),
                    })
            );
        }

        tabIndicator.setOnTabClickListener(new EasyIndicator.OnTabClickListener() {
            @Override
            public void onTabClick(String tabTitle, int position) {
                // Tab clicks are only logged here.
                Log.i("BricCenterActivity", tabTitle + "::" + position);
            }
        });

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onRightClick() {
        // The three text arguments are empty strings, and the link is built from a relative path.
        ShareHelper.share(this, false, "", "", "", HttpConfig.url("Weixin/Index/share_thing"), true);
    }

}
