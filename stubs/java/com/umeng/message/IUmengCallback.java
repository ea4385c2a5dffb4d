// Stand-in for the Umeng push SDK's IUmengCallback: the outcome of enabling or disabling push.
package com.umeng.message;

public interface IUmengCallback {
	void onSuccess();

	void onFailure(String code, String desc);
}
