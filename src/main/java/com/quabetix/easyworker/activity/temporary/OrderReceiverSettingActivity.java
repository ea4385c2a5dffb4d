/*
 * Lets a worker choose how to take orders: type 0 (radio_realTime) or type 1 (radio_order), which
 * adds a daily start and end time. On creation, initModel reads the current setting through
 * temporarySetting(false, …), and net4getTemporarySetting puts the result into the radios and time
 * fields. The server sends times as "HHmm" and the screen shows them as "HH:mm". One
 * HourMinutePopup serves both time fields, and the pickingStart flag, set by whichever field was
 * tapped, decides which one gets the chosen time. Save checks the fields and sends them back
 * through temporarySetting(true, …) with the colons removed.
 */
package com.quabetix.easyworker.activity.temporary;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talvatro.HourMinutePopup;
import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.component.NavigationBar;
import com.quabetix.easyworker.model.TemporaryModel.ITemporaryModelDelegate;
import com.quabetix.easyworker.model.TemporaryModel.TemporaryModel;
import com.quabetix.easyworker.protocol.APPLY_TEMPORARY;
import com.quabetix.easyworker.protocol.TEMPORARY_COUNT;

import java.util.ArrayList;
import java.util.Calendar;

public class OrderReceiverSettingActivity extends BaseActivity  implements View.OnClickListener,
        HourMinutePopup.OnTimeSelectedListener,
        NavigationBar.NavigationBarListener,
        ITemporaryModelDelegate {

    private NavigationBar navigationBar;
    private RadioGroup radioGroup;
    private RadioButton realTimeRadio;
    private RadioButton orderRadio;
    private TextView locationText;
    private Button setLocationButton;
    private TextView timeDescText;
    private View timeSettingsView;
    private TextView startTimeText;
    private TextView endTimeText;
    private Button saveButton;

    private HourMinutePopup timePicker;

    /**
     * Set by the start or end time tap before the popup opens; showTimePicker and onTimeSelected
     * read it.
     */
    private boolean pickingStart;

    private TemporaryModel temporaryModel;

    /**
     * 0 for radio_realTime and 1 for radio_order; it controls whether the time section is shown
     * and checked on save.
     */
    private int receiveType = 0;

    /**
     * Opens the popup at the time already in the field being picked; "08:30" opens at hour 8 and
     * minute 30, and an empty field opens at the current hour and minute 0. The popup is anchored
     * to startTimeText for both fields.
     */
    private void showTimePicker(String start, String end) {
        String time = pickingStart ? start : end;
        if (!TextUtils.isEmpty(time)) {
            timePicker.showAtLocation(startTimeText, Gravity.BOTTOM, Integer.parseInt(time.split(":")[0]), Integer.parseInt(time.split(":")[1]));
        } else {
            Calendar calendar = Calendar.getInstance();
            timePicker.showAtLocation(startTimeText, Gravity.BOTTOM, calendar.get(Calendar.HOUR_OF_DAY), 0);
        }
    }

    private void initModel() {
        temporaryModel = new TemporaryModel();
        // The false flag with empty times reads the saved setting instead of changing it; the
        // answer arrives in net4getTemporarySetting.
        temporaryModel.temporarySetting(false, receiveType, "", "", this);
    }

    private void initPicker() {
        timePicker = new HourMinutePopup(this);
        timePicker.setListener(this);
    }

    private void initViews() {
        navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
        navigationBar.setNavigationBarListener(this);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        realTimeRadio = (RadioButton) findViewById(R.id.radio_realTime);
        orderRadio = (RadioButton) findViewById(R.id.radio_order);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_realTime:
                        receiveType = 0;
                        updateTimeVisibility();
                        break;
                    case R.id.radio_order:
                        receiveType = 1;
                        updateTimeVisibility();
                        break;
                }
            }
        });
        locationText = (TextView) findViewById(R.id.txt_location);
        setLocationButton = (Button) findViewById(R.id.btn_set_location);
        timeDescText = (TextView) findViewById(R.id.txt_time_desc);
        timeSettingsView = findViewById(R.id.view_time_settings);
        startTimeText = (TextView) findViewById(R.id.txt_start_time);
        endTimeText = (TextView) findViewById(R.id.txt_end_time);
        saveButton = (Button) findViewById(R.id.btn_save);
        startTimeText.setOnClickListener(this);
        endTimeText.setOnClickListener(this);
        setLocationButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    @Override
    public void onTimeSelected(int hour, int min) {
        String startString = startTimeText.getText().toString().trim();
        String endString = endTimeText.getText().toString().trim();

        // Pads to two digits, so hour 9 and minute 5 become "09:05", the same form that save and
        // showTimePicker parse.
        String now=String.format("%02d", hour)  + ":" + String.format("%02d", min) ;
        if (pickingStart) {
            startTimeText.setText(now);
        } else {
            endTimeText.setText(now);
        }
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }

    public void updateTimeVisibility() {
        // Type 0 hides the time description and the time section; type 1 shows them.
        timeDescText.setVisibility(receiveType == 1 ? View.VISIBLE : View.GONE);
        timeSettingsView.setVisibility(receiveType == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void net4applyTemporarySuccess() {

    }

    @Override
    public void net4getTemporaryCountSuccess(ArrayList<TEMPORARY_COUNT> lists) {

    }

    @Override
    public void net4getTemporaryDetailsSuccess(APPLY_TEMPORARY applyTemporary) {

    }

    @Override
    public void net4getTemporarySetting(int type, String start, String end) {
        this.receiveType = type;
        realTimeRadio.setChecked(receiveType == 0);
        orderRadio.setChecked(receiveType == 1);
        updateTimeVisibility();
        // A reply such as "0830" becomes "08:30". The end string is cut the same way, and only
        // when start has exactly four characters.
        if(start.length()==4) {
            startTimeText.setText(start.substring(0, 2) + ":" + start.substring(2, 4));
            endTimeText.setText(end.substring(0, 2) + ":" + end.substring(2, 4));
        }
    }

    @Override
    public void net4startTemporarySuccess() {

    }

    @Override
    public void net4stopTemporarySuccess() {

    }

    @Override
    public void net4temporaryOperateSuccess() {

    }

    @Override
    public void net4temporarySettingSuccess() {
        showToast("设置成功");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        String startTime = startTimeText.getText().toString().trim();
        String endTime = endTimeText.getText().toString().trim();
        switch (v.getId()) {
            case R.id.btn_save: {
                if (receiveType < 0) {
                    showToast("请选择接单类型");
                } else {
                    if(receiveType!=0 ) {
                        if (TextUtils.isEmpty(startTime)) {
                            showToast("请选择开始时间");
                        } else if (TextUtils.isEmpty(endTime)) {
                            showToast("请选择结束时间");
                        } else if (((Integer.parseInt(endTime.split(":")[0]) * 60 + Integer.parseInt(endTime.split(":")[1])) - (Integer.parseInt(startTime.split(":")[0]) * 60 + Integer.parseInt(startTime.split(":")[1])) + 1440) % 1440 < 60) {
                            showToast("时间间隔至少1小时");
                        } else {
                            temporaryModel.temporarySetting(true, receiveType, startTimeText.getText().toString().trim().replace(":", ""), endTimeText.getText().toString().trim().replace(":", ""), this);
                        }
                    }else{
                        // For type 0 the fields are not checked, and whatever they hold is sent
                        // with the colons removed, even when empty.
                        temporaryModel.temporarySetting(true, receiveType, startTime.replace(":", ""), endTime.replace(":", ""), this);
                    }
                }
                break;
            }
            case R.id.txt_start_time: {
                pickingStart = true;
                showTimePicker(startTime, endTime);
                break;
            }
            case R.id.txt_end_time: {
                pickingStart = false;
                showTimePicker(startTime, endTime);
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pro_activity_order_receiver_setting);

        // Views must exist before initModel, since its reply writes into the radios and time
        // fields; updateTimeVisibility then hides the time section for the starting type 0.
        initViews();
        initPicker();
        initModel();
        updateTimeVisibility();
    }
}
