/*
 * Activity the WeChat SDK starts to deliver results of login and share requests. onCreate hands
 * the launching intent to the API, which calls onResp. A successful login starts a chain: a worker
 * thread trades the code for openid and access token, the main-thread handler starts a second
 * worker that fetches the profile, and its completion calls LoginModel.wxlogin with this activity
 * as delegate. Of the delegate callbacks only net4bangding and net4wx_login act. The worker
 * threads write the shared fields and hand off through handler messages 0 and 3.
 */
package com.quabetix.easyworker.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.mykar.framework.http.config.HttpConfig;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.quabetix.easyworker.ConfigPrefs;
import com.quabetix.easyworker.EasyWorkerApp;
import com.quabetix.easyworker.activity.EcmobileMainActivity;
import com.quabetix.easyworker.activity.account.BangdingActivity;
import com.quabetix.easyworker.model.LoginModel.ILoginModelDelegate;
import com.quabetix.easyworker.model.LoginModel.LoginModel;
import com.quabetix.easyworker.protocol.USER;
import com.quabetix.easyworker.util.NetUtil;
import com.quabetix.easyworker.util.UserPrefs;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends WechatHandlerActivity implements IWXAPIEventHandler,
		ILoginModelDelegate {

	private IWXAPI wxApi;
	private String accessToken;
	private String openId;
	private LoginModel loginModel;
	private String unionId;
	private String nickname;
	private String headImgUrl;
	private String session;

	/**
	 * Runs on a new thread because it does network I/O; on a null response or any caught exception
	 * it only prints the error, and the login chain stops there.
	 */
	private void fetchAccessToken(final String code) {

		new Thread() {
			public void run() {

				String path = HttpConfig.getWeixin() + "sns/oauth2/access_token?"
						+ "appid="
						+ "YOUR_WX_APP_ID"
						+ "&secret="
						+ "YOUR_WX_APP_SECRET"
						+ "&code="
						+ code
						+ "&grant_type=authorization_code";

				try {

					JSONObject jsonObject = NetUtil.fetchJson(path);
					if (jsonObject != null) {
						// getString throws JSONException when a key is missing, as in a reply
						// without these fields, which ends this attempt.
						openId = jsonObject.getString("openid").toString()
								.trim();
						accessToken = jsonObject.getString("access_token")
								.toString().trim();

						// The fields are set before posting because the handler's case 0 reads
						// them rather than the bundle.
						Message msg = handler.obtainMessage();
						msg.what = 0;
						Bundle bundle = new Bundle();
						bundle.putString("openid", openId);
						bundle.putString("access_token", accessToken);
						msg.obj = bundle;
						handler.sendMessage(msg);
					}

				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		}.start();
	}

	private void fetchUserInfo(final String openId, final String accessToken) {

		// Created on the calling main thread before the worker starts, so the handler's case 3
		// finds it.
		loginModel = new LoginModel();
		new Thread() {
			public void run() {

				String path = HttpConfig.getWeixin() + "sns/userinfo?"
						+ "access_token=" + accessToken + "&openid=" + openId
						+ "";

				try {

					JSONObject jsonObject = NetUtil.fetchJson(path);
					Log.e("tag", jsonObject.toString());
					unionId = jsonObject.getString("unionid");
					nickname = jsonObject.getString("nickname");
					headImgUrl = jsonObject.getString("headimgurl");
					// Qualified because the parameter of the same name shadows the field; the
					// profile's openid replaces the stored one.
					WXEntryActivity.this.openId = jsonObject.getString("openid");
					session = jsonObject.optString("");

					com.mykar.framework.log.Logger.log("TAG", headImgUrl + "");
                    com.mykar.framework.log.Logger.log("TAG", jsonObject.getString("headimgurl") +"");
					Message msg = handler.obtainMessage();
					msg.what = 3;
					handler.sendMessage(msg);

				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		}.start();
	}

	/**
	 * Created with no looper argument while the activity is constructed, so messages run on the
	 * main thread, where the next network thread and the login call start.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0: {
				Bundle bundle = (Bundle) msg.obj;
				fetchUserInfo(openId, accessToken);
			}
				break;
			case 1: {
				Bundle bundle = (Bundle) msg.obj;
				Intent i_login = new Intent(WXEntryActivity.this,
						BangdingActivity.class);
				i_login.putExtra("name", bundle.getString("nickname"));
				i_login.putExtra("headimg", bundle.getString("headimgurl"));
				i_login.putExtra("union", bundle.getString("unionid"));
				i_login.putExtra("", bundle.getString("open"));
				i_login.putExtra("sess", bundle.getString(""));
				startActivity(i_login);
				finish();

			}
				break;
			// Sent only after the profile fields are filled; the login result comes back through
			// the delegate methods below.
			case 3: {
				loginModel.wxlogin(unionId, openId, WXEntryActivity.this);
			}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// handleIntent dispatches the delivered request or response to onReq or onResp on this
		// object.
		wxApi = com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(this, "", false);
		wxApi.registerApp("");
		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(com.tencent.mm.opensdk.modelbase.BaseReq req) {

	}

	String shareOrderId;
	String lastShareOrderId = "";

	@Override
	public void onResp(com.tencent.mm.opensdk.modelbase.BaseResp resp) {
		switch (resp.errCode) {
		// Only a zero error code is handled further; every other code falls to the final finish().
		case 0:
			switch (resp.getType()) {
			case 1:
				// 授权登录：用返回的 code 换取 access_token
				fetchAccessToken(((SendAuth.Resp) resp).code);
				// finish() does not stop the token thread, so the login chain and its handler
				// messages continue after this activity starts finishing.
				finish();
				return;
			case 2:
				// 分享返回
				Context ctx = getApplicationContext();

				String SHARE = ConfigPrefs.getString(ctx, "wxShareTag",
						"detail");
				// Only an order share records the shared order id from preferences; other share
				// tags just close the activity.
				if (SHARE.equals("order")) {
					shareOrderId = ConfigPrefs.getString(
							getApplicationContext(), "wxShareOrderId", "");
					if (!lastShareOrderId.equals(shareOrderId)) {
					}
					lastShareOrderId = shareOrderId;
				}
				finish();
				finish();
				return;
			default:
				finish();
				return;
			}
		default:
			break;
		}
		finish();
	}

	@Override
	public void banbengengxin(String banben, String link) {

	}

	@Override
	public void onRequestFailed(String url, String message, int code) {

	}

	@Override
	public void onResponse(String url, JSONObject response) {

	}

	@Override
	public void loginoutSuceess() {

	}

	@Override
	public void LoginSucess(USER user) {
	}

	@Override
	public void net4completeBaseInfo(boolean flag, int x) {

	}

	@Override
	public void net4yes() {

	}

	@Override
	public void net4bangding() {
		// Passes the profile fields fetched by fetchUserInfo to the binding screen.
		Intent i_bang = new Intent(this, BangdingActivity.class);
		i_bang.putExtra("name", nickname);
		i_bang.putExtra("headimg", headImgUrl);
		i_bang.putExtra("union", unionId);
		i_bang.putExtra("", openId);
		i_bang.putExtra("sess", session);
		startActivity(i_bang);
		finish();
	}

	@Override
	public void net4wx_login() {
		// Unlike net4bangding, this path does not call finish().
		ConfigPrefs.saveString(this, "", UserPrefs.getUid());
		registerPush();
		Intent i_activity = new Intent(this, EcmobileMainActivity.class);
		i_activity.putExtra("type", "1");
		startActivity(i_activity);

	}

	public void registerPush() {
		// 初始化：
		EasyWorkerApp.pushAgent = PushAgent.getInstance(this);

		// The agent is kept in a static field of the application class; both register callbacks
		// below are empty, so the registration outcome is not acted on.
		EasyWorkerApp.pushAgent.setDebugMode(false);

		EasyWorkerApp.pushAgent
				.register(new IUmengRegisterCallback() {

					@Override
					public void onSuccess(String deviceToken) {

					}

					@Override
					public void onFailure(String code, String message) {

					}
				});

	}

	@Override
	public void onShowMessageFromWXReq(WXMediaMessage wxMediaMessage) {
		// Only app-extend messages are shown, as a toast of their extInfo; other media are
		// ignored.
		if (wxMediaMessage != null && wxMediaMessage.mediaObject != null
				&& (wxMediaMessage.mediaObject instanceof WXAppExtendObject)) {
			WXAppExtendObject obj = (WXAppExtendObject) wxMediaMessage.mediaObject;
			Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onGetMessageFromWXReq(WXMediaMessage wxMediaMessage) {
		// 从微信启动应用程序
		Intent intent = getPackageManager().getLaunchIntentForPackage(
				getPackageName());
		// Opens this app's own launch activity.
		startActivity(intent);
	}

}
