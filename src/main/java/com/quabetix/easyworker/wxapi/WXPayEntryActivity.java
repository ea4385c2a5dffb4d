/*
 * Starts a WeChat Pay payment from the order passed in the "weixinreq" extra and reports the
 * outcome to the calling screen. onCreate registers the order's app id, copies the order fields
 * into a PayReq and sends it. WeChat's reply reaches onNewIntent, which hands it to the same api
 * so that onResp can set the result and finish. The screen finishes early, with the default
 * cancelled result, when the extra is missing or the request cannot be sent.
 */
package com.quabetix.easyworker.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.easyworker.protocol.WEIXINREQ;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Sends the WeChat Pay order ("weixinreq") to WeChat and finishes with RESULT_OK only when WeChat
 * answers that it is paid. WeChat's answer comes back to this screen as a new intent.
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * Created in onCreate only after the order is read. It stays null when the screen finished for
     * lack of an order, which is why onNewIntent checks it.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WEIXINREQ weixinreq = (WEIXINREQ) getIntent().getSerializableExtra("weixinreq");
        if (weixinreq == null) {
            finish();
            return;
        }
        api = WXAPIFactory.createWXAPI(this, weixinreq.appId);
        api.registerApp(weixinreq.appId);

        PayReq req = new PayReq();
        req.appId = weixinreq.appId;
        req.partnerId = weixinreq.partnerId;
        req.prepayId = weixinreq.prepayId;
        req.nonceStr = weixinreq.nonceStr;
        req.timeStamp = weixinreq.timeStamp;
        req.packageValue = weixinreq.packageValue;
        req.sign = weixinreq.sign;
        // sendReq returns false when the request could not be passed to WeChat; the screen then
        // closes without setting a result.
        if (!api.sendReq(req)) {
            showToast("请先安装微信");
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (api != null) {
            api.handleIntent(intent, this);
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses other than payment results leave the screen open.
        if (!(resp instanceof PayResp)) {
            return;
        }
        // 0 = paid; -2 = cancelled by the user; anything else is a failure.
        if (resp.errCode == 0) {
            showToast("支付成功");
            setResult(RESULT_OK);
        } else if (resp.errCode == -2) {
            showToast("支付已取消");
        } else {
            showToast("支付失败");
        }
        finish();
    }
}
