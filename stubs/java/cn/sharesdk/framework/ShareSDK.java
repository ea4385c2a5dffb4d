// Stand-in for ShareSDK's entry point: nothing to set up; offers WeChat, WeChat Moments and QQ.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	private static final Platform[] PLATFORMS = {
			new Platform("Wechat"), new Platform("WechatMoments"), new Platform("QQ") };

	private ShareSDK() {
	}

	public static void initSDK(Context context) {
	}

	public static Platform[] getPlatformList() {
		return PLATFORMS.clone();
	}
}
