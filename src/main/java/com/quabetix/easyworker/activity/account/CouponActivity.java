/*
 * Fetches coupons of a type given by the caller, lists them, and returns the tapped coupon's id,
 * amount and name as the activity result. requestCoupons runs before the list view is looked up.
 * The YouhuijuanModel callback net4youhuiSuccess appends a non-empty response to coupons and shows
 * it. The tap handler reads rows from the first stored response.
 */
package com.quabetix.easyworker.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.adapter.CouponAdapter;
import com.quabetix.easyworker.component.NavigationBar;
import com.quabetix.easyworker.gson.youhuijuanGson;
import com.quabetix.easyworker.model.Youhuijuan.YHjuanModelDelegate;
import com.quabetix.easyworker.model.Youhuijuan.YouhuijuanModel;

import java.util.ArrayList;

public class CouponActivity extends BaseActivity implements NavigationBar.NavigationBarListener,
        YHjuanModelDelegate {
    private NavigationBar navigationBar;
    private Context context;
    private ListView listView;
    private YouhuijuanModel model;
    private CouponAdapter adapter;
    private String requestType = "get";
    private double couponType = 0;
    private ArrayList<youhuijuanGson> coupons = new ArrayList<youhuijuanGson>();

    /**
     * The first call builds the adapter over the shared coupons list. Later calls, when an adapter
     * is already attached, reuse that adapter, which holds the same list, and notify it.
     */
    private void showCoupons(ArrayList<youhuijuanGson> coupons) {
        if (adapter != null && listView.getAdapter() != null) {
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            adapter = new CouponAdapter(this, coupons);
            listView.setAdapter(adapter);

        }

    }

    private void requestCoupons() {
        model = new YouhuijuanModel();
        model.getyohuilist(couponType, this);
    }

    private void initViews() {
        // getExtras() returns null when the intent carries no extras. A missing "type" defaults to
        // 0.
        couponType = getIntent().getExtras().getDouble("type", 0);
        requestCoupons();
        navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
        navigationBar.setNavigationBarListener(this);
        context = this;
        listView = (ListView) findViewById(R.id.lv_coupon);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // hand the chosen coupon back to the caller
                Intent intent = getIntent();
                // Rows are looked up in the first stored response by the tapped position i.
                int id = coupons.get(0).getData().get(i).getT_id();
                int jine = coupons.get(0).getData().get(i).getT_value();
                String name = coupons.get(0).getData().get(i).getT_name();
                intent.putExtra("id",id);
                intent.putExtra("jine",jine);
                intent.putExtra("name",name);

                com.mykar.framework.log.Logger.log("TAG", coupons.get(0).getData().get(i).getT_id() + "");
                com.mykar.framework.log.Logger.log("TAG", coupons.get(0).getData().get(i).getT_value() + "");
                // -1 equals Activity.RESULT_OK. The launching intent is reused as the result data.
                setResult(-1, intent);
                finish();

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

    @Override
    public void net4nullyouhuijuan() {

    }

    @Override
    public void net4youhuiSuccess(youhuijuanGson json) {
        // An empty response is not stored, so the list keeps whatever it showed before.
        if (json.getData().size() == 0) {
            showToast("你没有可使用优费券");
        } else {
            coupons.add(json);
            showCoupons(coupons);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        initViews();
    }

}
