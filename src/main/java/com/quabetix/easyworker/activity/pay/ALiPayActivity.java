package com.quabetix.easyworker.activity.pay;

import android.os.Bundle;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.quabetix.BeeFramework.activity.BaseActivity;

import java.util.Map;

/**
 * Hands the signed order ("signedstr") to Alipay and finishes with RESULT_OK only when it is paid.
 */
public class ALiPayActivity extends BaseActivity {

    private static final int SDK_PAY_FLAG = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final String signedStr = getIntent().getStringExtra("signedstr");
        // payV2 blocks until Alipay answers, so it must not run on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(ALiPayActivity.this);
                Map<String, String> result = payTask.payV2(signedStr, true);
                handler.sendMessage(handler.obtainMessage(SDK_PAY_FLAG, result));
            }
        }).start();
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean handleMessage(Message msg) {
        if (msg.what != SDK_PAY_FLAG) {
            return false;
        }
        String status = ((Map<String, String>) msg.obj).get("resultStatus");
        // 9000 = paid; 6001 = cancelled by the user; anything else is a failure.
        if ("9000".equals(status)) {
            showToast("支付成功");
            setResult(RESULT_OK);
        } else if ("6001".equals(status)) {
            showToast("支付已取消");
        } else {
            showToast("支付失败");
        }
        finish();
        return true;
    }
}
