// Stand-in for ShareSDK's Platform: a share target. A share to it completes at once: it keeps what
// was shared and reports onComplete to its action listener.
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
	public static final int ACTION_SHARE = 9;

	private final String name;
	private PlatformActionListener listener;
	private HashMap<String, Object> shared;

	Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void share(HashMap<String, Object> params) {
		shared = new HashMap<String, Object>(params);
		if (listener != null) {
			listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
		}
	}

	/** What the last share to this platform carried, or null. */
	public HashMap<String, Object> getShared() {
		return shared;
	}
}
