/*
 * Shows the worker's temporary job entries (model.counts) in a list, with either a start or a stop
 * button below it. onCreate wires the views, then loadData creates the model and asks for the
 * counts with this activity as delegate, so the model's net4 callbacks must not arrive before
 * initViews has run. Each count reply, and each row toggle, goes through updateButtons, which
 * redraws the list and picks a button from the entry statuses. Start, stop and a returned
 * application all reload the counts from the server. A row toggle only flips the local status of
 * the entry.
 */
package com.quabetix.easyworker.activity.temporary;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.adapter.CasualAdapter;
import com.quabetix.easyworker.component.NavigationBar;
import com.quabetix.easyworker.model.TemporaryModel.ITemporaryModelDelegate;
import com.quabetix.easyworker.model.TemporaryModel.TemporaryModel;
import com.quabetix.easyworker.protocol.APPLY_TEMPORARY;
import com.quabetix.easyworker.protocol.TEMPORARY_COUNT;

import java.util.ArrayList;

public class TemporaryActivity extends BaseActivity implements View.OnClickListener, CasualAdapter.CasualCheckListener,
        NavigationBar.NavigationBarListener, ITemporaryModelDelegate {

    private CasualAdapter adapter;
    private ListView listView;
    private TemporaryModel model;
    private NavigationBar navigationBar;
    private Button startButton;
    private Button stopButton;
    private TextView addTextView;

    /**
     * Position of the row last checked. net4temporaryOperateSuccess reads it to find the entry to
     * flip, so the list order must not change between the request and its reply.
     */
    private int selectedIndex;

    private void loadData() {
        // The model is only created here, so every other method that touches model assumes
        // onCreate has already run loadData.
        model = new TemporaryModel();
        model.temporaryInfoCount(this);
        showProgress(null);
    }

    private void initViews() {
        navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
        navigationBar.setNavigationBarListener(this);

        addTextView = (TextView) findViewById(R.id.zengjia);
        listView = (ListView) findViewById(R.id.list_casual);

        startButton = (Button) findViewById(R.id.btn_start);
        stopButton = (Button) findViewById(R.id.btn_stop);

        addTextView.setOnClickListener(this);
        startButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);
    }

    /**
     * Example: statuses [1, 0, 1] find a 0 at index 1, so start is shown and stop is hidden.
     * Statuses [1, 1], or an empty list, leave showStart false, so stop is shown.
     */
    private void updateButtons() {
        refreshList();

        boolean showStart = false;

        for (int i = 0; i < model.counts.size(); i++) {
            TEMPORARY_COUNT count = model.counts.get(i);
            if (count.getStatus() == 0) {
                showStart = true;
                break;
            }
        }

        // 有状态为0的项时显示开始按钮，否则显示停止按钮
        startButton.setVisibility(showStart ? View.VISIBLE : View.GONE);
        stopButton.setVisibility(showStart ? View.GONE : View.VISIBLE);
    }

    /**
     * The first call builds the adapter over model.counts. Later calls only notify it, so the rows
     * always come from the list the adapter was given when it was built.
     */
    private void refreshList() {
        if (adapter != null && listView.getAdapter() != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new CasualAdapter(this, model.counts);
            adapter.setListener(this);
            listView.setAdapter(adapter);
        }
    }


    /*******************************************************************************
     * Listeners
     ******************************************************************************/

    @Override
    public void onChecked(int position) {
        selectedIndex = position;
        // The server is told the id of the checked entry. The row's status changes only once the
        // success callback arrives.
        model.temporaryOperate(model.counts.get(position).getId(), this);
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onRightClick() {
        Intent intent = new Intent(this, OrderReceiverSettingActivity.class);
        startActivity(intent);
    }

    @Override
    public void net4applyTemporarySuccess() {

    }

    @Override
    public void net4getTemporaryCountSuccess(ArrayList<TEMPORARY_COUNT> counts) {
        // Rebuilds the rows and the buttons from model.counts.
        updateButtons();
    }

    @Override
    public void net4getTemporaryDetailsSuccess(APPLY_TEMPORARY apply_temporary) {

    }

    @Override
    public void net4getTemporarySetting(int service_status, String order_push_count, String bonus) {

    }

    @Override
    public void net4startTemporarySuccess() {
        showToast("开始接单设置成功");
        // The counts are fetched again rather than edited locally, so the server's statuses decide
        // which button shows next.
        model.temporaryInfoCount(this);
    }

    @Override
    public void net4stopTemporarySuccess() {
        showToast("停止接单设置成功");
        model.temporaryInfoCount(this);
    }

    @Override
    public void net4temporaryOperateSuccess() {
        showToast("");
        // Uses the index saved in onChecked. This only works while model.counts still has that
        // position.
        TEMPORARY_COUNT count = model.counts.get(selectedIndex);
        // 当前无效时初始化为有效，有效时初始化为无效
        count.setStatus(count.getStatus() == 1 ? 0 : 1);
        updateButtons();
    }

    @Override
    public void net4temporarySettingSuccess() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zengjia:
                // With three or more entries, a toast is shown and the apply screen is not opened.
                if (model.counts.size() >= 3) {
                    showToast("最多选择三种工作哦");
                    return;
                }

                Intent intent = new Intent(this, ApplyTemporaryActivity.class);
                intent.putExtra("apply_status", 2);
                // The request code 1022 must match the check in onActivityResult, or a finished
                // application won't trigger a reload.
                startActivityForResult(intent, 1022);
                break;
            case R.id.btn_start:
                model.startTemporary(this);
                break;
            case R.id.btn_stop:
                model.stopTemporary(this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A submitted application adds a job type, so the counts are loaded again.
        if (requestCode == 1022 && resultCode == RESULT_OK) {
            model.temporaryInfoCount(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pro_activity_casual);

        initViews();
        loadData();
    }

}
