/*
 * Shows a popup with three wheel pickers for day, hour and minute, and reports the chosen moment
 * as a Date. The label and value lists come from the shared TimePickerData singleton, and the
 * popup keeps only positions into those lists (dayIndex, hourIndex, minuteIndex) plus the chosen
 * hour and minute values. A change of day or hour asks TimePickerData to rebuild its lists, then
 * re-centers the wheels that depend on it. showAtDate turns a Date into positions before the
 * wheels are filled and the popup is shown. Submit turns the positions back into a Date, and
 * positions only match the lists that refreshOptions built most recently.
 */
package com.talvatro;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.talvatro.datetime.TimePickerData;
import com.talvatro.listener.DatePickerListener;
import com.talvatro.picker.PickerUI;
import com.talvatro.picker.PickerUI.OnClickItemPickerUIListener;

import java.util.Calendar;
import java.util.Date;

/**
 * java类说明： 日期+时间
 */
public class DateTimePopup extends PopupWindow implements OnClickListener {
	private PickerUI dayPicker, hourPicker, minuteUI;
	/**
	 * Positions into TimePickerData's day, hour and minute lists, plus the selected hour and
	 * minute values; syncSelection treats hour and minute both being 0 as "nothing chosen yet".
	 */
	public int hourIndex, minuteIndex, hour, minute, dayIndex;
	private DatePickerListener listener;
	private View pickerView, submitButton, cancelButton;
	private Context context;

	public DateTimePopup(Context context) {
		super(context);
		this.context = context;
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new BitmapDrawable());
		setOutsideTouchable(true);
		setFocusable(true);
		// The day lists must exist before refreshPickers hands dayLabels to the day wheel in
		// showAtDate.
		TimePickerData.getInstance().populateDays();

		pickerView = LayoutInflater.from(context).inflate(R.layout.pickerui_choosetime, null);
		dayPicker = (PickerUI) pickerView.findViewById(R.id.pickerui_year);
		hourPicker = (PickerUI) pickerView.findViewById(R.id.pickerui_mouth);
		minuteUI = (PickerUI) pickerView.findViewById(R.id.pickerui_day);

		bindPickerListeners();

		submitButton = pickerView.findViewById(R.id.btnSubmit);
		submitButton.setTag("submit");
		cancelButton = pickerView.findViewById(R.id.btnCancel);
		cancelButton.setTag("cancel");
		submitButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		setContentView(pickerView);
		// Every position starts at 0; showAtDate replaces them only when it is given a non-null
		// date.
		resetIndices();
	}

	private void resetIndices() {
		hourIndex = minuteIndex = dayIndex = 0;
	}

	private void refreshPickers() {
		dayPicker.setItems(context, TimePickerData.getInstance().dayLabels, dayIndex);
		hourPicker.setItems(context, TimePickerData.getInstance().hourLabels, hourIndex);
		minuteUI.setItems(context, TimePickerData.getInstance().minuteLabels, minuteIndex);
	}

	private void bindPickerListeners() {
		dayPicker.setOnClickItemPickerUIListener(new OnClickItemPickerUIListener() {
			@Override
			public void onClickItem(int which, int dayIndex, String text) {
				DateTimePopup.this.dayIndex = dayIndex;
				syncSelection();
			}
		});
		hourPicker.setOnClickItemPickerUIListener(new OnClickItemPickerUIListener() {
			@Override
			public void onClickItem(int which, int hourIndex, String text) {
				DateTimePopup.this.hourIndex = hourIndex;
				DateTimePopup.this.hour = TimePickerData.getInstance().hourValues.get(hourIndex);
				// The minute list is rebuilt for the current day and hour, and minuteIndex follows
				// the remembered minute or falls back to the first entry.
				TimePickerData.getInstance().refreshOptions(dayIndex, hour);
				// Example: if the remembered minute is 30 and the rebuilt list holds 30 at
				// position 3, minuteIndex becomes 3; if 30 is absent, indexOf returns -1 and
				// Math.max turns it into 0.
				DateTimePopup.this.minuteIndex = Math.max(0,
						TimePickerData.getInstance().minuteValues.indexOf(DateTimePopup.this.minute));
				// Reads the minute again so that it matches the entry actually selected after any
				// fallback to position 0.
				DateTimePopup.this.minute = TimePickerData.getInstance().minuteValues.get(DateTimePopup.this.minuteIndex);
				minuteUI.updateItems(TimePickerData.getInstance().minuteLabels);
				minuteUI.setCenterPosition(DateTimePopup.this.minuteIndex);
			}
		});

		minuteUI.setOnClickItemPickerUIListener(new OnClickItemPickerUIListener() {
			@Override
			public void onClickItem(int which, int minuteIndex, String text) {
				DateTimePopup.this.minuteIndex = minuteIndex;
				DateTimePopup.this.minute = TimePickerData.getInstance().minuteValues.get(minuteIndex);
			}
		});
	}

	private void syncSelection() {
		Calendar calendar = Calendar.getInstance();
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		// With no earlier choice, the clock seeds hour and minute: when the current minute plus 20
		// is over 50 (minute 31 or later), the hour moves up by one. Example: 14:35 gives 55 > 50,
		// so the hour becomes 15 and the minute becomes roundMinute(35).
		if (this.hour == 0 && this.minute == 0) {
			if (minute + 20 > 50) {
				hour++;
			}
			minute = TimePickerData.getInstance().roundMinute(minute);
			this.hour = hour;
			this.minute = minute;
		}
		// The lists are rebuilt for the selected day and hour before any position is looked up in
		// them.
		TimePickerData.getInstance().refreshOptions(dayIndex, this.hour);

		// The first day entry always resets hour and minute to the first positions and reloads the
		// values from those positions.
		if (dayIndex == 0) {
			hourIndex = 0;
			minuteIndex = 0;
			updateValuesFromIndices();
		}
		if (dayIndex == 1) {
			// When the rebuilt hour list for day 1 has no 23, the selection moves on to day 2. The
			// lists are rebuilt, the first positions are used, and the day wheel is re-centered to
			// show the new day.
			if (TimePickerData.getInstance().hourValues.indexOf(23) == -1) {
				dayIndex++;
				TimePickerData.getInstance().refreshOptions(dayIndex, this.hour);
				hourIndex = 0;
				minuteIndex = 0;
				updateValuesFromIndices();
				dayPicker.setCenterPosition(dayIndex);
			}
			// The remembered hour and minute are kept only when both are still offered; otherwise
			// both fall back to the first entries.
			if (TimePickerData.getInstance().hourValues.indexOf(this.hour) != -1
					&& TimePickerData.getInstance().minuteValues.indexOf(this.minute) != -1) {
				hourIndex = TimePickerData.getInstance().hourValues.indexOf(this.hour);
				minuteIndex = TimePickerData.getInstance().minuteValues.indexOf(this.minute);
			} else {
				hourIndex = 0;
				minuteIndex = 0;
				updateValuesFromIndices();
			}
		} else {
			// A value that this day does not offer falls back to the first entry.
			hourIndex = Math.max(0, TimePickerData.getInstance().hourValues.indexOf(this.hour));
			minuteIndex = Math.max(0, TimePickerData.getInstance().minuteValues.indexOf(this.minute));
		}

		// updateItems comes before setCenterPosition so that the positions apply to the rebuilt
		// lists.
		hourPicker.updateItems(TimePickerData.getInstance().hourLabels);
		hourPicker.setCenterPosition(hourIndex);
		minuteUI.updateItems(TimePickerData.getInstance().minuteLabels);
		minuteUI.setCenterPosition(minuteIndex);
		Log.i("current", "day：" + dayIndex + "---hour：" + hourIndex + "---minute：" + minuteIndex);
	}

	/**
	 * Both positions must be valid in the current lists, or get throws IndexOutOfBoundsException.
	 */
	public void updateValuesFromIndices() {
		hour = TimePickerData.getInstance().hourValues.get(hourIndex);
		minute = TimePickerData.getInstance().minuteValues.get(minuteIndex);
	}

	public void showAtDate(View parent, int gravity, int x, int y, Date date) {
		Calendar calendar = Calendar.getInstance();
		if (date != null) {
			Calendar now = (Calendar) calendar.clone();
			calendar.setTime(date);
			// Counts days forward from today: the same calendar day gives 1, and each loop step
			// adds a day. Example: a date two days ahead loops twice, giving 3. A date on or
			// before today leaves 1.
			dayIndex = 1;
			while (now.get(Calendar.YEAR) < calendar.get(Calendar.YEAR)
					|| (now.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
					&& now.get(Calendar.DAY_OF_YEAR) < calendar.get(Calendar.DAY_OF_YEAR))) {
				now.add(Calendar.DAY_OF_MONTH, 1);
				dayIndex++;
			}
			// The lists are rebuilt for that day and hour first; an hour or minute the lists do
			// not offer falls back to position 0.
			TimePickerData.getInstance().refreshOptions(dayIndex, calendar.get(Calendar.HOUR_OF_DAY));
			hourIndex = Math.max(0, TimePickerData.getInstance().hourValues.indexOf(calendar.get(Calendar.HOUR_OF_DAY)));
			minuteIndex = Math.max(0, TimePickerData.getInstance().minuteValues.indexOf(calendar.get(Calendar.MINUTE)));
		}
		// Without a date, the wheels show the stored positions, which are 0 on first use or
		// whatever was chosen last.
		refreshPickers();
		super.showAtLocation(parent, gravity, x, y);
	}

	public void setListener(DatePickerListener l) {
		this.listener = l;
	}

	@Override
	public void onClick(View v) {
		// Only the tag tells the buttons apart; any tag other than "cancel" counts as submit.
		if (((String) v.getTag()).equals("cancel")) {
			dismiss();
		} else {
			if (listener != null) {
				try {
					Date date = null;
					// The first day entry sends a null date to the listener.
					if (dayIndex != 0)
						date = TimePickerData.getInstance().getDate(dayIndex, hourIndex, minuteIndex);
					listener.onDateSelected(date);
					// The popup is dismissed only after the listener returns; an exception prints
					// its stack trace and leaves the popup open.
					dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	}
}
