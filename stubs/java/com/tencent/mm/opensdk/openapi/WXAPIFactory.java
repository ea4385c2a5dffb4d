// Stand-in for the WeChat open SDK's WXAPIFactory: WeChat is not installed, so every call answers false. Only a
// test's own setNextPayResult makes the next PayReq go out; WeChat's answer then reaches the next handleIntent.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public final class WXAPIFactory {
	private static volatile Integer nextPayResult;

	private WXAPIFactory() {
	}

	/** For tests only: the errCode of WeChat's answer to the next PayReq (0 = paid); used once. */
	public static void setNextPayResult(int errCode) {
		nextPayResult = errCode;
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return createWXAPI(context, appId, false);
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			private PayResp payAnswer;

			@Override
			public boolean registerApp(String id) {
				return false;
			}

			@Override
			public boolean isWXAppInstalled() {
				return false;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				Integer errCode = nextPayResult;
				if (!(req instanceof PayReq) || errCode == null) {
					return false;
				}
				nextPayResult = null;
				payAnswer = new PayResp();
				payAnswer.errCode = errCode;
				payAnswer.prepayId = ((PayReq) req).prepayId;
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				PayResp answer = payAnswer;
				if (answer == null || handler == null) {
					return false;
				}
				payAnswer = null;
				handler.onResp(answer);
				return true;
			}
		};
	}
}
