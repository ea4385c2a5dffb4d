/*
 * Shows the company's supervisors and lets the user add one in mode 3 or edit one in mode 4 in
 * BindChildAccountActivity, both under request code 1029. The list comes from
 * CompanyModel.getCompanyBaseInfo, and each RESULT_OK from the form re-fetches it. The adapter,
 * bound to companyModel.supervisors, is refreshed in the success callback. Leaving by the back
 * button or the navigation bar returns the current supervisor list to the caller.
 */
package com.quabetix.easyworker.activity.company;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.adapter.ManagerAdapter;
import com.quabetix.easyworker.component.NavigationBar;
import com.quabetix.easyworker.model.CompanyModel.CompanyModel;
import com.quabetix.easyworker.model.CompanyModel.ICompanyModelDelegate;
import com.quabetix.easyworker.protocol.COMPANY;
import com.quabetix.easyworker.protocol.EVALUATE;
import com.quabetix.easyworker.protocol.POSITION;
import com.quabetix.easyworker.protocol.SUPERVISOR;

import java.util.ArrayList;

public class CompanyManagerActivity extends BaseActivity
        implements View.OnClickListener, ManagerAdapter.ManagerEditListener, NavigationBar.NavigationBarListener,
        ICompanyModelDelegate {

    private NavigationBar navigationBar;

    private Button addButton;

    private ListView listView;

    private CompanyModel companyModel;
    private ManagerAdapter managerAdapter;

    /**
     * Shows progress and builds the model before requesting; onEdit and returnResult read
     * companyModel, so this must run in onCreate.
     */
    private void loadCompanyInfo() {
        showProgress(null);
        companyModel = new CompanyModel();
        companyModel.getCompanyBaseInfo(this);
    }

    private void initViews() {
        navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
        navigationBar.setNavigationBarListener(this);

        addButton = (Button) findViewById(R.id.btn_add);
        addButton.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.list_manager);
    }

    /**
     * Both back paths end here, so the caller gets RESULT_OK with the supervisors extra even when
     * nothing changed.
     */
    private void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("supervisors", companyModel.supervisors);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * ManagerAdapter is created once with its flag set to true and this activity as edit listener.
     * Later loads only notify it, so it keeps showing the list object it was built with.
     */
    private void refreshList() {
        if (managerAdapter != null && listView.getAdapter() != null) {
            managerAdapter.notifyDataSetChanged();
        } else {
            managerAdapter = new ManagerAdapter(this, true, companyModel.supervisors);
            managerAdapter.setEditListener(this);
            listView.setAdapter(managerAdapter);
        }
    }

    /**
     * The position from the adapter indexes companyModel.supervisors, the same list it displays.
     */
    @Override
    public void onEdit(int position) {
        Intent intent = new Intent(this, BindChildAccountActivity.class);
        intent.putExtra("edit_type", 4);
        intent.putExtra("supervisor", companyModel.supervisors.get(position));
        startActivityForResult(intent, 1029);
    }

    @Override
    public void onBackClick() {
        returnResult();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void net4fillCompanySuccess() {

    }

    @Override
    public void net4getCompanyDetailsSuccess(COMPANY company, ArrayList<POSITION> positions, ArrayList<SUPERVISOR> supervisors, ArrayList<EVALUATE> evaluates, String workerName) {

    }

    @Override
    public void net4getCompanyInfoSuccess(COMPANY company, ArrayList<SUPERVISOR> supervisors) {
        // The arguments are ignored; the adapter reads companyModel.supervisors.
        refreshList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1029:
                    companyModel.getCompanyBaseInfo(this);
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed so it is attached when the activity
        // finishes.
        returnResult();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add: {
                Intent intent = new Intent(CompanyManagerActivity.this, BindChildAccountActivity.class);
                intent.putExtra("edit_type", 3);
                startActivityForResult(intent, 1029);
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.pro_activity_company_manager);
        initViews();
        loadCompanyInfo();
    }
}
