/*
 * Shows a popup with hour and minute wheel pickers and reports the chosen hour and minute values
 * to an OnTimeSelectedListener. The lists come from the shared TimePickerData singleton, which the
 * constructor resets, and the popup keeps only positions into those lists. The overridden
 * showAtLocation takes the starting hour and minute values through its x and y arguments. It turns
 * them into positions before the wheels are filled and centered. Submit looks up the values at the
 * stored positions, and both buttons close the popup.
 */
package com.talvatro;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.talvatro.datetime.TimePickerData;
import com.talvatro.picker.PickerUI;
import com.talvatro.picker.PickerUI.OnClickItemPickerUIListener;

import java.util.Calendar;

/**
 * java类说明： 时间（时+分）
 */
public class HourMinutePopup extends PopupWindow implements OnClickListener {
	private PickerUI hourPicker, minutePicker;
	/**
	 * Positions into hourValues and minuteValues, not the hour and minute themselves.
	 */
	public int hourIndex, minuteIndex;
	private OnTimeSelectedListener listener;
	private View pickerView, submitButton, cancelButton;
	private Context context;

	public HourMinutePopup(Context context) {
		super(context);
		this.context = context;

		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new BitmapDrawable());
		setOutsideTouchable(true);
		setFocusable(true);

		pickerView = LayoutInflater.from(context).inflate(R.layout.pickerui_choose_hs, null);
		// The reset must come before initCurrentTime reads hourValues.
		TimePickerData.getInstance().reset();
		hourPicker = (PickerUI) pickerView.findViewById(R.id.pickerui_hour);
		minutePicker = (PickerUI) pickerView.findViewById(R.id.pickerui_minute);

		bindPickerListeners();

		submitButton = pickerView.findViewById(R.id.btnSubmit);
		submitButton.setTag("submit");
		cancelButton = pickerView.findViewById(R.id.btnCancel);
		cancelButton.setTag("cancel");
		submitButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		setContentView(pickerView);
		initCurrentTime();
	}

	private void initCurrentTime() {
		Calendar calendar = Calendar.getInstance();
		// indexOf gives -1 when the current hour is not listed; showAtLocation overwrites both
		// positions before the wheels are filled.
		hourIndex = TimePickerData.getInstance().hourValues.indexOf(calendar.get(Calendar.HOUR_OF_DAY));
		minuteIndex = 0;
	}

	private void refreshPickers(int hourIndex, int minuteIndex) {
		hourPicker.setItems(context, TimePickerData.getInstance().hourLabels, hourIndex);
		minutePicker.setItems(context, TimePickerData.getInstance().minuteLabels, minuteIndex);
	}

	private void bindPickerListeners() {
		hourPicker.setOnClickItemPickerUIListener(new OnClickItemPickerUIListener() {
			@Override
			public void onClickItem(int which, int hourIndex, String text) {
				// Stores the tapped row's position, and reloads the minute labels after every hour
				// change.
				HourMinutePopup.this.hourIndex = hourIndex;
				minutePicker.updateItems(TimePickerData.getInstance().minuteLabels);
			}
		});
		minutePicker.setOnClickItemPickerUIListener(new OnClickItemPickerUIListener() {
			@Override
			public void onClickItem(int which, int minuteIndex, String text) {
				HourMinutePopup.this.minuteIndex = minuteIndex;
			}
		});
	}

	public void setListener(OnTimeSelectedListener l) {
		this.listener = l;
	}

	/**
	 * 设置时间确定监听
	 * 
	 */
	public interface OnTimeSelectedListener {
		/**
		 * Receives the hour and minute values found at the chosen positions, not the positions
		 * themselves, as onClick shows.
		 */
		void onTimeSelected(int hourIndex, int minuteIndex);
	}

	@Override
	public void onClick(View v) {
		if (((String) v.getTag()).equals("cancel")) {
			dismiss();
		} else {
			if (listener != null) {
				try {
					// An exception from the lookup or from the listener is printed, and the popup
					// is still dismissed below.
					listener.onTimeSelected(TimePickerData.getInstance().hourValues.get(hourIndex), TimePickerData.getInstance().minuteValues.get(minuteIndex));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			dismiss();
		}
	}

	@Override
	public void showAtLocation(View parent, int gravity, int hourIndex, int minuteIndex) {
		// The x and y parameters carry hour and minute values here and are turned into list
		// positions (the first position if absent); the popup itself is always shown at offset 0, 0.
		this.hourIndex = Math.max(0, TimePickerData.getInstance().hourValues.indexOf(hourIndex));
		this.minuteIndex = Math.max(0, TimePickerData.getInstance().minuteValues.indexOf(minuteIndex));
		// The items are set before setCenterPosition so that the centering applies to the current
		// lists.
		refreshPickers(this.hourIndex, this.minuteIndex);
		hourPicker.setCenterPosition(this.hourIndex);
		minutePicker.setCenterPosition(this.minuteIndex);
		super.showAtLocation(parent, gravity, 0, 0);
	}
}
