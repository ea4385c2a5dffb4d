/*
 * Lists messages fetched through BalanceModel and opens one when it is tapped. BalanceModel fills
 * its item field and then calls net4yanzhengchenggong, which builds a new adapter over that item
 * each time. A tap passes the entry's title, time, content and id to ContextmsgActivity and then
 * reports the id through editcontexts. Refresh calls getcontext and load-more calls getcontexts.
 * onResume calls getcontext again, so the list is refetched each time the user returns from the
 * detail screen.
 */
package com.quabetix.easyworker.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mykar.framework.ui.view.listview.RefreshListView;
import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.adapter.ContextAdapter;
import com.quabetix.easyworker.component.NavigationBar;
import com.quabetix.easyworker.gson.ContextGson;
import com.quabetix.easyworker.model.BalanceModel.BalanceModel;
import com.quabetix.easyworker.model.BalanceModel.IContextModelDelegate;

import org.json.JSONObject;

public class ContextActivity extends BaseActivity implements RefreshListView.RefreshListener, NavigationBar.NavigationBarListener, IContextModelDelegate {

    private NavigationBar navigationBar;
    private ListView listView;
    private ContextAdapter adapter;
    private BalanceModel balanceModel;

    /**
     * true maps to getcontext and false to getcontexts.
     */
    private void loadContext(boolean isMine){
        if(isMine){
            balanceModel.getcontext(this);
        }else {
            balanceModel.getcontexts(this);
        }
    }



    private void initModel() {
        navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
        navigationBar.setNavigationBarListener(this);
        balanceModel = new BalanceModel();
        balanceModel.getcontext(this);
    }

    /**
     * A fresh adapter is built on every load instead of updating the old one, so rows always
     * mirror the item object present at callback time.
     */
    private void setupAdapter() {
        adapter = new ContextAdapter(this, balanceModel.item);
        listView.setAdapter(adapter);
    }
    private void initListView() {
        listView = (ListView) findViewById(R.id.list_details);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ContextActivity.this,
                        ContextmsgActivity.class);
                // Rows are looked up by position in balanceModel.item, the same object the adapter
                // was built on. The create time and id are turned into strings with +"" because
                // ContextmsgActivity reads them with getStringExtra.
                intent.putExtra("title",balanceModel.item.getData().getList().getInfos().get(position).getTitle());
                intent.putExtra("time",balanceModel.item.getData().getList().getInfos().get(position).getCreate_time()+"");
                intent.putExtra("context",balanceModel.item.getData().getList().getInfos().get(position).getContent());
                intent.putExtra("id",balanceModel.item.getData().getList().getInfos().get(position).getId()+"");
                startActivity(intent);
                // Sent right after the detail screen is launched, using the same entry's id.
                balanceModel.editcontexts(balanceModel.item.getData().getList().getInfos().get(position).getId()+"",ContextActivity.this);
            }
        });
    }

    @Override
    public void onRefresh(int page) {
        loadContext(true);
    }

    @Override
    public void onRequestFailed(String url, String message, int code) {

    }

    @Override
    public void onResponse(String url, JSONObject response) {

    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onLoadMore(int page) {
        loadContext(false);
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void net4offcontext() {

    }

    @Override
    public void net4yanzhengchenggong() {
        // An empty list still gets an adapter; it just gets a toast first.
        if(balanceModel.item.getData().getList().getInfos().size()==0){
            showToast("暂无系统消息");
        }
        setupAdapter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.context);
        // The list view must exist before initModel's request can reach the callback that sets its
        // adapter.
        initListView();
        initModel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        balanceModel.getcontext(this);
    }
}
