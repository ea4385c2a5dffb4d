// Stand-in for ShareSDK's entry point: nothing to set up and no platform to share to.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	private ShareSDK() {
	}

	public static void initSDK(Context context) {
	}

	public static Platform[] getPlatformList() {
		return new Platform[0];
	}
}
