/*
 * Lists the company's child accounts from AccountModel and opens BindChildAccountActivity for
 * them. Tapping a row edits that account in mode 2, the bind button creates one in mode 1, and
 * returning from either with RESULT_OK re-fetches the list. The adapter is built once over the
 * model's child_list and afterwards only notified, so that list is the single source of rows.
 */
package com.quabetix.easyworker.activity.company;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.adapter.ChildAccountAdapter;
import com.quabetix.easyworker.component.NavigationBar;
import com.quabetix.easyworker.model.accountModel.AccountModel;
import com.quabetix.easyworker.model.accountModel.IChildAccountDelegate;
import com.quabetix.easyworker.protocol.USER;

import java.util.ArrayList;

public class ChildAccountListActivity extends BaseActivity
        implements NavigationBar.NavigationBarListener, IChildAccountDelegate {

    private NavigationBar navigationBar;
    private AccountModel accountModel;
    private ChildAccountAdapter childAccountAdapter;

    private ListView listView;

    private Button bindButton;

    private void initListView() {
        listView = (ListView) findViewById(R.id.lv_account);
        // The tapped position indexes accountModel.child_list directly, the same list the adapter
        // displays, so the row and the passed USER match.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ChildAccountListActivity.this, BindChildAccountActivity.class);
                intent.putExtra("edit_type", 2);
                intent.putExtra("user", accountModel.child_list.get(position));
                startActivityForResult(intent, 1030);
            }
        });
        bindButton = (Button) findViewById(R.id.btn_bind);
        bindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ChildAccountListActivity.this, BindChildAccountActivity.class);
                intent.putExtra("edit_type", 1);
                startActivityForResult(intent, 1030);
            }
        });
    }

    private void initNavigationBar() {
        navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
        navigationBar.setNavigationBarListener(this);
    }

    /**
     * The first call creates the adapter over child_list and later calls only notify it, so this
     * relies on the model updating that same list object.
     */
    private void refreshList() {
        if (childAccountAdapter != null && listView.getAdapter() != null) {
            childAccountAdapter.notifyDataSetChanged();
        } else {
            childAccountAdapter = new ChildAccountAdapter(this, accountModel.child_list);
            listView.setAdapter(childAccountAdapter);
        }
    }

    /**
     * Creates the model that the item click and onActivityResult read later, so it must run in
     * onCreate.
     */
    private void loadChildAccounts() {
        accountModel = new AccountModel();
        accountModel.getChildList(this);
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void net4deleteSuccess() {

    }

    @Override
    public void net4getChildListSuccess(ArrayList<USER> datas) {
        // The datas argument is unused; rows come from accountModel.child_list.
        refreshList();
    }

    @Override
    public void net4saveSuccess() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 1030 is the request code used by both launches of the form.
                case 1030:
                    showProgress(null);
                    accountModel.getChildList(this);
                    break;

            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ew_activity_child_account_list);
        initNavigationBar();
        initListView();
        loadChildAccounts();
    }
}
