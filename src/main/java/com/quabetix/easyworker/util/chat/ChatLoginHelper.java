/*
 * Handles Hyphenate chat sessions: a logout whose result is ignored, run only when a user is
 * logged in, and a login that reports back through a Handler. On login success it loads groups and
 * conversations, updates the user's nick and sends message 0; on error it sends message 1.
 */
package com.quabetix.easyworker.util.chat;

import android.os.Handler;
import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.quabetix.easyworker.EasyWorkerApp;
import com.quabetix.hyphenate.hxim.HxManager;

public class ChatLoginHelper {
	public static void logoutIfLoggedIn() {
		if (HxManager.getInstance().isLoggedIn()) {
			// All three callbacks are empty, so the logout outcome is never checked.
			HxManager.getInstance().logout(false, new EMCallBack() {

				@Override
				public void onSuccess() {
				}

				@Override
				public void onProgress(int progress, String status) {

				}

				@Override
				public void onError(int code, String message) {

				}
			});
		}
	}

	public static void login2(final Handler handler, String hxid, String hxpassword, String hxnick) {
		// The nick is stored on the app before login, and the success callback reads this static
		// rather than the parameter; a null nick would fail at trim().
		EasyWorkerApp.userNick = hxnick;

		EMClient.getInstance().login(hxid, hxpassword, new EMCallBack() {// 回调
					@Override
					public void onSuccess() {
						EMClient.getInstance().groupManager().loadAllGroups();
						EMClient.getInstance().chatManager().loadAllConversations();
						// 处理好友和群组
						if (!EMClient.getInstance().updateCurrentUserNick(EasyWorkerApp.userNick.trim())) {
							Log.e("LoginActivity", "update current user nick fail");
						}
						// Sent only after loading and the nick update. A failed nick update is
						// only logged and still counts as success.
						handler.sendEmptyMessage(0);
					}

					@Override
					public void onProgress(int progress, String status) {

					}

					@Override
					public void onError(int code, String message) {
						handler.sendEmptyMessage(1);
					}

				});

	}
}
