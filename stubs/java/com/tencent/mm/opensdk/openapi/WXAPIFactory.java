// Stand-in for the WeChat open SDK's WXAPIFactory: WeChat is installed, signed in as the user named by the system
// property easyworker.wechat.user. A SendAuth.Req starts the app's wxapi.WXEntryActivity with a fresh code for that
// user (the code carries the user, "<random>.<user>", for the sign-in server to swap once). WeChat Pay is billing:
// a PayReq is answered not paid (-2, as a user who leaves WeChat's pay page) unless a test's own setNextPayResult set
// the answer; it reaches the screen that sent the request on the main thread, as WeChat returns to it.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.security.SecureRandom;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public final class WXAPIFactory {
	/** System property naming the WeChat user signed in on this device. */
	public static final String USER_PROPERTY = "easyworker.wechat.user";
	private static final String CODE_EXTRA = "wechat.auth.code";
	private static final SecureRandom RANDOM = new SecureRandom();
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
			@Override
			public boolean registerApp(String id) {
				return true;
			}

			@Override
			public boolean isWXAppInstalled() {
				return true;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				if (req instanceof SendAuth.Req) {
					String user = System.getProperty(USER_PROPERTY, "wxuser");
					Intent answer = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity");
					answer.putExtra(CODE_EXTRA, String.format("%016x", RANDOM.nextLong()) + "." + user);
					context.startActivity(answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
					return true;
				}
				if (!(req instanceof PayReq)) {
					return false;
				}
				PayResp answer = new PayResp();
				answer.errCode = nextPayResult == null ? -2 : nextPayResult;
				answer.prepayId = ((PayReq) req).prepayId;
				nextPayResult = null;
				if (context instanceof IWXAPIEventHandler) {
					new Handler(Looper.getMainLooper()).post(() -> ((IWXAPIEventHandler) context).onResp(answer));
				}
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				String code = intent == null ? null : intent.getStringExtra(CODE_EXTRA);
				if (code != null && handler != null) {
					SendAuth.Resp auth = new SendAuth.Resp();
					auth.code = code;
					handler.onResp(auth);
					return true;
				}
				return false;
			}
		};
	}
}
