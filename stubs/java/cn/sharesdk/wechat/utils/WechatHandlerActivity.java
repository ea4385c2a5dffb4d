// Stand-in for ShareSDK's WechatHandlerActivity: the activity WeChat calls back; WeChat is not
// installed, so no message from it ever arrives.
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
	}

	public void onShowMessageFromWXReq(WXMediaMessage msg) {
	}
}
