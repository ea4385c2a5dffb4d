/*
 * Lets the user turn small-amount password-free payment on or off and choose which fast-pay method
 * it uses. onCreate binds the views and the switch listener, creates the AccountModel and asks it
 * for the method list, then applies the on/off state and method id passed in the Intent. A switch
 * toggle and a list selection both send the current state and id through AccountModel.setNoPwdPay.
 * On success, net4setFastPaySuccess posts FastPayChangedEvent and highlights the saved id in the
 * adapter. fastPayState and fastPayId are the shared state that these callbacks read and write.
 */
package com.quabetix.easyworker.activity.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.adapter.FastPayAdapter;
import com.quabetix.easyworker.component.NavigationBar;
import com.quabetix.easyworker.event.FastPayChangedEvent;
import com.quabetix.easyworker.model.accountModel.AccountModel;
import com.quabetix.easyworker.model.accountModel.IPayPwdMDelegate;
import com.quabetix.easyworker.protocol.FAST_PAY;
import com.quabetix.easyworker.util.UserPrefs;
import com.quabetix.easyworker.widget.switchBuuton.SwitchButton;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 小额免密码支付页面
 */
public class DribletNoPwdPayActivity extends  BaseActivity
        implements FastPayAdapter.FastPaySelectListener, NavigationBar.NavigationBarListener, IPayPwdMDelegate {

    private NavigationBar navigationBar;
    private ListView dataList;
    private TextView nopwdDescText;
    private SwitchButton switchButton;

    private FastPayAdapter fastPayAdapter;
    /**
     * fastPayState is 1 for enabled and 0 for disabled, and fastPayId is the id of the selected
     * FAST_PAY entry. Both start from the Intent extras, and every setNoPwdPay request sends these
     * two values.
     */
    private int fastPayState, fastPayId;


    private AccountModel accountModel;

    /**
     * 加载所有可设置的支付方式
     */
    private void loadFastPayList() {
        // The list arrives in net4getFastTypeListSuccess, which builds the adapter from
        // accountModel.fast_pays. The switch listener and onSelect both read that list through
        // this model.
        accountModel = new AccountModel();
        accountModel.getFastPayList(this);
    }

    /**
     * 读取Intent信息（指定的快捷支付方式id和是否开启）并进行相关设置
     */
    private void readIntentAndSwitch() {
        // 读取Intent中的设置
        fastPayState = getIntent().getIntExtra("u_fastpay", 0);
        // Missing extras default to 0, so the switch starts off. This runs after initViews, so the
        // Intent state replaces the UserPrefs state that initViews set on the switch.
        fastPayId = getIntent().getIntExtra("u_fastpay_type", 0);

        // 设置开关状态
        switchButton.setChecked(fastPayState == 1, false);
        // 根据开关状态控制列表和说明文字的可见性
        setListVisible(switchButton.isChecked());
    }

    /**
     * 初始化界面视图，关联、事件绑定
     */
    private void initViews() {
        navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
        navigationBar.setNavigationBarListener(this);

        nopwdDescText = (TextView) findViewById(R.id.txt_nopwd_desc);
        dataList = (ListView) findViewById(R.id.list_data);
        switchButton = (SwitchButton) findViewById(R.id.ios_switch);
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Every user toggle sends a request straight away, with state 1 for on and 0 for
                // off, and shows or hides the method list to match.
                fastPayState = isChecked ? 1 : 0;
                setListVisible(isChecked);
                // Toggling resets the method to the first entry of fast_pays. If the list is
                // still empty, the current id is kept.
                if (!accountModel.fast_pays.isEmpty()) {
                    fastPayId = accountModel.fast_pays.get(0).getId();
                }
                accountModel.setNoPwdPay(fastPayState, fastPayId, DribletNoPwdPayActivity.this);
            }
        });
        // 初始化开关状态
        switchButton.setChecked(UserPrefs.isNoPwdSet(), false);
    }

    /*********************************************************************************************/

    /**
     * 当某个快捷支付选项被启用时的逻辑
     * @param position
     */
    @Override
    public void onSelect(int position) {
        // position indexes accountModel.fast_pays, the same list the adapter was built from.
        // Choosing the current id again sends nothing. A different id is stored first, so
        // net4setFastPaySuccess can highlight it once the server accepts it.
        int id = accountModel.fast_pays.get(position).getId();
        if (id != fastPayId) {
            fastPayId = id;
            showProgress(null);
            accountModel.setNoPwdPay(fastPayState, fastPayId, this);
        }
    }

    /**
     * 根据参数设置列表和说明文字的可见性
     * @param isVisible
     */
    public void setListVisible(boolean isVisible) {
        // The description is tied to the list, so both disappear while password-free payment is
        // off.
        dataList.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        nopwdDescText.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /*******************************************NavigationDelegate************************************************/

    @Override
    public void onRightClick() {

    }
    @Override
    public void onBackClick() {
        // Returns RESULT_OK whether or not a setting changed; onBackPressed does the same for the
        // hardware back key.
        setResult(RESULT_OK);
        finish();
    }

    /**********************************IPayPwdMDelegate***********************************/
    @Override
    public void net4whetherSetPayPwd(boolean isSet) {
    }

    @Override
    public void net4verifyPayPwdSuccess() {
    }

    @Override
    public void net4verifyPayPwdFailed() {
    }

    @Override
    public void net4modifyPayPwdSuccess() {
    }

    @Override
    public void net4setFastPaySuccess() {
        // Subscribers such as PayPwdOperateActivity reload their state on this event. The adapter
        // then highlights the id that was just saved.
        EventBus.getDefault().post(new FastPayChangedEvent());
        fastPayAdapter.setSelectedId(fastPayId);
        fastPayAdapter.notifyDataSetChanged();
    }

    /**
     * 设定快速支付方式的关键方法，第一次使用时创建适配器列表，之后更新数据并刷新
     */
    public void refreshAdapter() {
        // The adapter is created on the first list load, or again if the ListView has no adapter.
        // Later loads only redraw it. The selected id and this activity as the selection listener
        // are set only when the adapter is created.
        if (fastPayAdapter == null || dataList.getAdapter() == null) {
            fastPayAdapter = new FastPayAdapter(this, accountModel.fast_pays);
            fastPayAdapter.setSelectedId(fastPayId);
            fastPayAdapter.setSelectListener(this);
            dataList.setAdapter(fastPayAdapter);
        } else {
            fastPayAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void net4getFastTypeListSuccess(ArrayList<FAST_PAY> Datas) {
        // The Datas argument is not used; the adapter reads accountModel.fast_pays instead.
        refreshAdapter();
    }

    @Override
    public void net4getFastPayInfoSuccess(int fastPayType, int fastPayState) {
    }

    /**********************************Activity生命周期函数***********************************/

    /**
     * 按下硬件返回键时，处理返回值和返回动作
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    /**
     * Activity创建时触发
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pro_activity_driblet_no_pwd);
        // The order matters. initViews runs first because later steps use the views.
        // readIntentAndSwitch runs last so its Intent values win over the UserPrefs default.
        initViews();
        loadFastPayList();
        readIntentAndSwitch();
    }
}
