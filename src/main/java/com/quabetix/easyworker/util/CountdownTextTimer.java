/*
 * Turns a TextView into a countdown label: each tick rewrites its text with the whole seconds
 * left, and finishing restores the text captured at construction, clears the counting flag,
 * notifies the listener and sets a gray background.
 */
package com.quabetix.easyworker.util;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

public class CountdownTextTimer extends CountDownTimer {
	private TextView textView;
	private CountdownListener listener;
	public boolean counting;

	public void setListener(CountdownListener listener) {
		this.listener = listener;
	}

	private String rawText;

	public CountdownTextTimer(long millisInFuture, long countDownInterval, TextView view) {
		super(millisInFuture, countDownInterval);
		this.textView = view;
		// The text is captured once here, so any text set on the view after construction is
		// replaced by this value in onFinish.
		rawText = view.getText().toString();
	}

	@Override
	public void onFinish() {
		counting = false;
		textView.setText(rawText);
		// setListener must be called before the countdown ends, because the listener is called
		// here without a null check.
		listener.onCountdownFinished();
		
		textView.setBackgroundColor(Color.parseColor("#B7B7B7"));

	}

	public interface CountdownListener {
		public void onCountdownFinished();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		counting = true;
		// Integer division truncates, so 4999 ms left shows as 4s.
		textView.setText("货有问题拒单(" + millisUntilFinished / 1000 + "s)");
	}

}
