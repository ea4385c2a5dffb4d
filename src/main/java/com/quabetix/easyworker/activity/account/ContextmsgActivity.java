/*
 * Shows one message taken from intent extras and deletes it through BalanceModel when the right
 * navigation button is tapped; the delete callback closes the screen.
 */
package com.quabetix.easyworker.activity.account;

import android.os.Bundle;
import android.widget.TextView;

import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.component.NavigationBar;
import com.quabetix.easyworker.model.BalanceModel.BalanceModel;
import com.quabetix.easyworker.model.BalanceModel.IContextModelDelegate;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ContextmsgActivity extends BaseActivity implements  NavigationBar.NavigationBarListener, IContextModelDelegate {

    private TextView titleText;
    private TextView timeText;
    private TextView contentText;
    private NavigationBar navigationBar;
    private BalanceModel balanceModel;
    // unix_time is in seconds
    public static String formatTime(String unix_time) {
        SimpleDateFormat onlyMinuteFormat = new SimpleDateFormat("yyyy年MM月dd日HH时mm分");
        long ts = Long.valueOf(unix_time);
        return onlyMinuteFormat.format(new Date(ts * 1000L));
    }
    private void initViews() {
        navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
        navigationBar.setNavigationBarListener(this);
        titleText = (TextView) findViewById(R.id.title);
        timeText = (TextView) findViewById(R.id.time);
        contentText = (TextView) findViewById(R.id.context);
        titleText.setText(getIntent().getStringExtra("title"));
        // The "time" extra arrives as a string of create_time seconds.
        timeText.setText(formatTime(getIntent().getStringExtra("time")));
        contentText.setText(getIntent().getStringExtra("context"));
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onRightClick() {
        // Uses the id extra, which was passed as a string, as the delete key.
        balanceModel.offcontexts(getIntent().getStringExtra("id"),this);
    }

    @Override
    public void net4offcontext() {
        showToast("删除成功");
        finish();
    }

    @Override
    public void net4yanzhengchenggong() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contextmsg);
        initViews();
        // Created after initViews, and the getcontext result reaches net4yanzhengchenggong, which
        // does nothing on this screen.
        balanceModel = new BalanceModel();
        balanceModel.getcontext(this);
    }
}
