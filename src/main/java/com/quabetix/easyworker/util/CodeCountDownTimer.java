/*
 * Counts down after a verification code is requested. It shows the remaining seconds on a
 * TextView, restores the view's text and colours at the end, and exposes a counting flag callers
 * can check.
 */
package com.quabetix.easyworker.util;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 这个类是用于在获取验证码后 开始倒计时显示
 */

public class CodeCountDownTimer extends CountDownTimer {

    private TextView textView;
    /**
     * Becomes true at the first onTick rather than at start(), and false in onFinish.
     */
    public boolean counting;

    private String originalText;

    public CodeCountDownTimer(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);

        this.textView = textView;
        // The label is captured once here, so any text set on the view later is overwritten when
        // onFinish restores it.
        originalText = textView.getText().toString();
    }

    @Override
    public void onFinish() {
        counting = false;
        textView.setText(originalText);
        textView.setBackgroundColor(Color.parseColor("#ffc800"));
        textView.setTextColor(Color.parseColor("#000000"));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        counting = true;
        textView.setBackgroundColor(Color.parseColor("#E8E8E8"));
        // Integer division floors the seconds, so 59500 ms left shows "59s".
        textView.setText("重新获取(" + millisUntilFinished / 1000 + "s)");
    }
}
