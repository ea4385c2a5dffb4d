package com.talvatro.listener;

import java.util.Date;

public interface DatePickerListener {

	/** The chosen date, or null for "now" (day 0). */
	void onDateSelected(Date date);
}
