/*
 * Main tabbed screen that hosts the tab fragment and ties the app session to the Hyphenate chat
 * client. onCreate builds the user and login models, the notice popup, the event-bus subscription,
 * the broadcast and contact listeners and the network service, then opens the tab named by the
 * intent's data_type extra; onNewIntent repeats that tab choice. Chat messages are listened for
 * between onResume and onStop. A ChatMessageEvent sets kickedOut, which changes both the popup
 * text and its button action from opening system settings to logging out. Model callbacks show
 * unfinished-order and update dialogs and start or stop the location service for each order.
 */
package com.quabetix.easyworker.activity;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.widget.Toast;

import com.hyphenate.EMContactListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.mykar.framework.log.Logger;
import com.mykar.framework.model.core.ModelLoader;
import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.BeeFramework.service.NetworkStateService;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.util.NotificationUtil;
import com.quabetix.easyworker.util.UserPrefs;
import com.quabetix.easyworker.util.chat.ChatLoginHelper;
import com.quabetix.easyworker.activity.account.LoginActivity;
import com.quabetix.easyworker.activity.order.OrderCenterActivity;
import com.quabetix.easyworker.event.ContactRefreshEvent;
import com.quabetix.easyworker.model.ContactChangedEvent;
import com.quabetix.easyworker.model.UserHolder;
import com.quabetix.easyworker.model.MainRefreshEvent;
import com.quabetix.easyworker.popup.ResumeChoosePopup;
import com.quabetix.easyworker.fragment.ProfileFragment;
import com.quabetix.easyworker.fragment.TabsFragment;
import com.quabetix.easyworker.gson.VersionGson;
import com.quabetix.easyworker.gson.Workerlocation;
import com.quabetix.easyworker.gson.getyouhuijuanGson;
import com.quabetix.easyworker.gson.guanggaoGson;
import com.quabetix.easyworker.gson.orderones;
import com.quabetix.easyworker.model.LoginModel.ILoginModelDelegate;
import com.quabetix.easyworker.model.LoginModel.LoginModel;
import com.quabetix.easyworker.model.UpLoadModel.UpLoadModel;
import com.quabetix.easyworker.model.UserModel.IUserModelDelegate;
import com.quabetix.easyworker.model.UserModel.UserModel;
import com.quabetix.easyworker.protocol.COMPANY;
import com.quabetix.easyworker.protocol.USER;
import com.quabetix.easyworker.service.servicelocation;
import com.quabetix.easyworker.dialog.ConfirmDialog;
import com.quabetix.easyworker.dialog.DialogCallback;
import com.quabetix.hyphenate.easeui.utils.EaseUserUtils;
import com.quabetix.hyphenate.hxim.HxManager;
import com.quabetix.hyphenate.hxim.event.ChatMessageEvent;
import com.quabetix.hyphenate.hxim.db.InviteMessageDao;
import com.quabetix.hyphenate.hxim.ui.ChatActivity;
import com.quabetix.hyphenate.hxim.ui.GroupsActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.List;

public class EcmobileMainActivity extends BaseActivity implements ResumeChoosePopup.OnResumeChooseListener, ILoginModelDelegate, IUserModelDelegate  {
	private InviteMessageDao chatHelper;
	private BroadcastReceiver changeReceiver;
	private LocalBroadcastManager broadcastManager;
	/**
	 * Set when a ChatMessageEvent arrives and never cleared in this class. showNoticeDialog and
	 * onChoose both branch on it, so it decides whether the popup asks for a new login or for
	 * enabling notifications.
	 */
	private boolean kickedOut = false;
	private ResumeChoosePopup noticeDialog;
	private TabsFragment tabsFragment;
	private int dataType;
	private boolean handlingBack = false;
	/**
	 * Time in milliseconds of the last back press that sent the user home. onKeyDown compares
	 * against it to treat a second press within 2000 ms as exit.
	 */
	private long lastBackTime = 0;
    private UserModel userModel;
	private LoginModel loginModel;
	private ContactListener contactListener;
	Handler backHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			handlingBack = false;
		}
	};

	/**
	 * Passes each received chat message to the Hyphenate notifier, then posts one
	 * ContactRefreshEvent per batch, so subscribers reload once rather than once per message. Only
	 * the received callback does any work; the others are empty.
	 */
	EMMessageListener messageListener = new EMMessageListener() {

		@Override
		public void onMessageReceived(List<EMMessage> messages) {

			for (EMMessage message : messages) {
				final EMMessage msg = message;
				HxManager.getInstance().getNotifier().onNewMessage(msg);
			}
			EventBus.getDefault().post(new ContactRefreshEvent());
			refreshMessages();
		}

		@Override
		public void onCmdMessageReceived(List<EMMessage> messages) {

		}

		@Override
		public void onMessageReadAckReceived(List<EMMessage> messages) {

		}

		@Override
		public void onMessageDeliveryAckReceived(List<EMMessage> message) {

		}

		@Override
		public void onMessageChanged(EMMessage message, Object change) {
		}

	};
	private Intent networkIntent;

	private void handlePushIntent(Intent intent) {
		final String action = intent.getAction();
		if ("bccsclient.action.RESPONSE".equals(action)
				|| "com.baidu.pushdemo.action.LOGIN".equals(action)
				|| "com.baiud.pushdemo.action.MESSAGE".equals(action)) {
			// nop
		} else if ("bccsclient.action.PUSHCLICK".equals(action)) {
			intent.getStringExtra("CustomContent");
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// openTab reads getIntent(), so the new intent must replace the stored one first;
		// otherwise the tab would be chosen from the intent that first launched the activity.
		setIntent(intent);

		handlePushIntent(intent);

		openTab();

		if (UserPrefs.isLoggedIn()) {
			this.userModel.getLocalUser(this);
		}
	}

	@Override
	protected void onResume() {

		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		super.onResume();

		if (!kickedOut) {
		}

		// Pairs with the removal in onStop: each resume adds the listener again after the previous
		// stop removed it.
		HxManager.getInstance().pushActivity(this);
		EMClient.getInstance().chatManager().addMessageListener(messageListener);
	}

	@Override
	protected void onStop() {
		EMClient.getInstance().chatManager()
				.removeMessageListener(messageListener);
		HxManager.getInstance().popActivity(this);
		super.onStop();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		Logger.log("TAG", "22222222222222222222");
		// Order matters here. The notice popup must exist before initMain may show it, and openTab
		// needs the tab fragment that initMain looks up.
		initModels();
		initNoticeDialog();
		initMain();
		openTab();
	}

	@Override
	protected void onDestroy() {
		// Undoes the registrations made in initMain: the local broadcast receiver, the EventBus
		// subscription and the chat contact listener.
		super.onDestroy();
		broadcastManager.unregisterReceiver(changeReceiver);
        EventBus.getDefault().unregister(this);
		EMClient.getInstance().contactManager().removeContactListener(contactListener);
	}

	@Subscribe
	public void onEventMainThread(ChatMessageEvent ep) {
		// The flag is set before the dialog is requested because showNoticeDialog reads it inside
		// its posted Runnable to pick the text for a new login.
		kickedOut = true;
		showNoticeDialog();
	}

	@Subscribe
	public void onEventMainThread(MainRefreshEvent u) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Two-step back. A press more than 2000 ms after the last recorded one sends the task to
		// the home screen instead of closing, and a press within 2000 ms finishes the activity.
		// Example: with lastBackTime 0, a press at 10000 goes home and stores 10000; a press at
		// 11500, 1500 ms later, finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long l = System.currentTimeMillis();
			if (l - this.lastBackTime > 2000L) {
				Intent i = new Intent(Intent.ACTION_MAIN);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.addCategory(Intent.CATEGORY_HOME);
				startActivity(i);
				lastBackTime = l;
				return true;
			} else {
				// lastBackTime is not updated on this path, and the event then falls through to
				// the default handling below.
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	private void initMain() {

        UpLoadModel.sharainstance().checkUpdate(this, null);
		EventBus.getDefault().register(this);
		// Kept in a field because openTab and onActivityResult use it; it must be found before
		// openTab runs in onCreate.
		this.tabsFragment = (TabsFragment) getSupportFragmentManager()
				.findFragmentById(R.id.tabs_fragment);
		// 获取到环信聊天记录消息处理实例
		chatHelper = new InviteMessageDao(this);

		// 注册好友状态改变监听广播
		registerChangeReceiver();

		// 添加环信聊天联系人监听器
		contactListener = new ContactListener();
		EMClient.getInstance().contactManager()
				.setContactListener(contactListener);

		networkIntent = new Intent(this, NetworkStateService.class);
		startService(networkIntent);

		// 检测是否开启推送
		if (!NotificationUtil.isNotificationEnabled(this)) {
			// This runs while kickedOut is still false, so the popup asks the user to enable
			// notifications in settings.
			showNoticeDialog();
		}
	}

	private void initNoticeDialog() {
		this.noticeDialog = new ResumeChoosePopup(this);
		this.noticeDialog.setTitle("");
		this.noticeDialog.setListener(this);
	}

	private void showNoticeDialog() {
		// Posting to the main view defers the popup until the view's queue runs it on the UI
		// thread, so this can be called from onCreate as well as from event callbacks.
		findViewById(R.id.main_view).post(new Runnable() {
			@Override
			public void run() {
				if (kickedOut) {
					// In the kicked-out case, view 0 is hidden and only the message asking for a
					// new login is shown; the other branch shows both buttons.
					noticeDialog.hideView(0);
					noticeDialog.setContent("账号在别处登录，请重新登录");
				} else {
					noticeDialog.setButtonsVisible(true);

					noticeDialog
							.setContent("请前往通知管理选择\t\"小前\"\n打开 \t\"允许通知\",不然收不到推送信息");
				}

				noticeDialog.show2();
			}
		});
	}

	private void openTab() {
		// data_type defaults to 0 when the intent lacks it. Values 0 and 1 post a UserHolder, show
		// tab three in its initial state and select the sub-page equal to the value. Value 2 shows
		// tab three as it is, and any other value leaves the tabs unchanged. Example: a launch
		// without extras selects sub-page 0.
		this.dataType = getIntent().getIntExtra("data_type", 0);
		switch (this.dataType) {
		case 0:
		case 1:
			EventBus.getDefault().post(new UserHolder());
			tabsFragment.showTabThreeInitial();
			tabsFragment.selectSubPage(dataType);
			if (this.dataType == 0) {
			}
			break;
		case 2:
			tabsFragment.showTabThree();
			break;
		default:
			break;
		}
	}

	private void initModels() {

		// The user model comes from the shared ModelLoader. For a logged-in session the request
		// for the server user location starts here, with this activity passed as the delegate.
		userModel = ModelLoader.getModel(UserModel.class);
		if (UserPrefs.isLoggedIn()) {
			userModel.getSvrUserlocation(this);
		}

		this.loginModel = new LoginModel();

		Intent a = this.getIntent();
		// Only an intent whose type extra is exactly "1" logs into chat. This reads the static
		// LoginModel.userinfo, which must already be non-null.
		if (a.getStringExtra("type") != null
				&& a.getStringExtra("type").equals("1")) {
			// The easemob value is passed as both of the first two arguments, with the user name
			// last.
			ChatLoginHelper.login2(handler,
					LoginModel.userinfo.getEasemob(),
					LoginModel.userinfo.getEasemob(),
					LoginModel.userinfo.getU_user_name() // 用户名
			);

		}

	}

	private void refreshMessages() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {

			}
		});
	}

	/**
	 * 定义广播接收器，处理好友状态变化事件
	 */
	private void registerChangeReceiver() {
		// Both actions post a ContactChangedEvent. The group action also re-runs onResume on the
		// live GroupsActivity instance, but only when that activity is on top.
		broadcastManager = LocalBroadcastManager.getInstance(this);
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("action_contact_changed");
		myIntentFilter.addAction("action_group_changed");
		changeReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
                EventBus.getDefault().post(new ContactChangedEvent());
				if (intent.getAction().equals("action_group_changed")) {
					if (EaseUserUtils.getTopActivityName(EcmobileMainActivity.this)
							.equals(GroupsActivity.class.getName())) {
						GroupsActivity.instance.onResume();
					}
				}
			}
		};
		// Registered with the local broadcast manager, so only broadcasts sent through that
		// manager in this app reach it; onDestroy unregisters it.
		broadcastManager.registerReceiver(changeReceiver, myIntentFilter);
	}

	/**
	 * Реализация ContactListener для слежения за контактами друзей
	 * 
	 */
	public class ContactListener implements EMContactListener {

		@Override
		public void onContactAdded(String username) {

		}

		@Override
		public void onContactDeleted(final String username) {
			// 被删除
			runOnUiThread(new Runnable() {
				// Runs on the UI thread because it shows a Toast and finishes an activity. The
				// open chat is closed only when its target user is the deleted one; a null chat
				// instance or a null target skips it.
				public void run() {
					if (ChatActivity.activityInstance != null
							&& ChatActivity.activityInstance.toChatUsername != null
							&& username.equals(ChatActivity.activityInstance.toChatUsername)) {
						String st10 = getResources().getString(
								R.string.have_you_removed);
						Toast.makeText(EcmobileMainActivity.this,
								ChatActivity.activityInstance.getDisplayName() + st10,
								Toast.LENGTH_LONG).show();
						ChatActivity.activityInstance
								.finish();
					}
				}
			});
		}

		@Override
		public void onContactInvited(String username, String reason) {
			// 收到好友邀请
		}

		@Override
		public void onContactAgreed(String username) {
			// 好友请求被同意
		}

		@Override
		public void onContactRefused(String username) {
			// 好友请求被拒绝
		}

	}

    @Override
    public void LoginSucess(USER user) {

    }
    @Override
    public void onChoose(int choice) {
        // The same popup serves both cases. When kicked out, the choice logs out; otherwise it
        // opens the system settings screen so notifications can be enabled.
        if (kickedOut) {
            logoutUser();
        } else {
            startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }
    private void logoutUser() {
        // This activity is passed as the logout delegate; its loginoutSuceess opens LoginActivity
        // and finishes. The chat session is then ended if one is logged in.
        loginModel.logout(this);
        ChatLoginHelper.logoutIfLoggedIn();
    }

    @Override
    public void onRequestFailed(String url, String message, int code) {
        dismissProgress();
    }

    @Override
    public void onCancel() {
        Logger.log("TAG", "///////////////////////////////////");
        // Switches the popup to the message asking for a new login, with view 0 hidden, in the
        // same way as the kicked-out branch of showNoticeDialog.
        noticeDialog.hideView(0);
        noticeDialog.setContent("请从新登录");
    }

    @Override
    public void loginoutSuceess() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are forwarded, to the profile fragment tagged tab_four, which
        // takes the picked photo. The null check covers the case where that tab has not been
        // created.
        if (resultCode == Activity.RESULT_OK) {
            ProfileFragment v= (ProfileFragment) tabsFragment.getFragmentManager().findFragmentByTag("tab_four");
            // 不为空，才调用，防止遇到异常
            if (v != null) {
                v.onPhotoPicked(requestCode, resultCode, data);
            }
        }
    }



@Override
public void net4Jorderones(orderones orderones) {
    showUnfinishedOrderDialog();
}

    @Override
    public void net4Judgementorder(Workerlocation Workerlocation) {
        // The unfinished-order popup appears for every reply, before any state is checked. Each
        // order whose flow state is 1, 2 or 4 starts the location service with its order id and
        // uid, one start per match; states 1, 3 and 4 give two starts.
        showUnfinishedOrderDialog();
        for (int i = 0;i<Workerlocation.getData().size();i++){
            if (Workerlocation.getData().get(i).getOrder_flow_state() == 1||Workerlocation.getData().get(i).getOrder_flow_state() ==2||Workerlocation.getData().get(i).getOrder_flow_state() ==4){
                Intent intent = new Intent(EcmobileMainActivity.this,servicelocation.class);
                intent.putExtra("order_id",Workerlocation.getData().get(i).getOrder_id());
                intent.putExtra("order_uid",Workerlocation.getData().get(i).getOrder_uid());
                startService(intent);
            }
        }
    }

    @Override
    public void net4Jundelocation(COMPANY COMPANY) {

    }

    @Override
    public void net4completeBaseInfo(boolean complete, int type) {

    }

    @Override
    public void net4judgeCreateCompany(boolean exist) {

    }

    @Override
    public void net4applyCreditSuccess() {

    }

    @Override
    public void net4userApplySuccess(USER user) {

    }

    @Override
    public void net4yes() {

    }

    @Override
    public void net4getyes() {
        // Stops the location service that net4Judgementorder starts.
        stopService(new Intent(this,servicelocation.class));
    }

    @Override
    public void net4wx_login() {

    }
    @Override
    public void net4userUpadteSuccess(USER user) {

    }

    @Override
    public void net4userInfo(USER user) {

    }

    @Override
    public void net4getyouhuijuan(getyouhuijuanGson getyouhuijuanGson) {

    }

    @Override
    public void banbengengxin(String download, String sum) {

    }

    @Override
    public void net4gethuodong(guanggaoGson guanggaoGson) {

    }

    @Override
    public void net4bangding() {

    }

    @Override
    public void net4judgeCompleteInfo(boolean force) {

    }

    @Override
    public void net4getversion(VersionGson versionGson) {
        // Any difference from the installed versionName triggers the dialog, not only a newer
        // version. The reply's msg field is what showUpdateDialog uses as the download URL.
        // Example: server 1.2.0 against installed 1.1.9 prompts, while equal strings do not.
        if (!versionGson.getData().getSum().equals(getVersionName())) {
            showUpdateDialog(versionGson.getMsg());
        }
    }


    private void showUpdateDialog(final String download) {
        // Built on the application context. The first listener only dismisses, and the second
        // queues the download.
        final ConfirmDialog dialog = new ConfirmDialog(getApplicationContext());
        dialog.setTitle("您有新的版本").setContent("程序员努力加班修改的软件！").show();
        dialog.setListeners(new DialogCallback() {
            @Override
            public void onClick() {
                dialog.dismiss();
            }
        }, new DialogCallback() {
            @Override
            public void onClick() {
                // Queues the file into the public download directory with a notification that
                // stays visible after completion. The returned download id is then saved in the
                // downloadcomplete preferences under the key refernece, spelled as shown, so any
                // reader of that id must use the same key.
                DownloadManager manager2 = (DownloadManager) getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
                Uri uri = Uri.parse(download);
                DownloadManager.Request request = new DownloadManager.Request(uri);
                //设置下载位置
                request.setDestinationInExternalPublicDir("download", "/小前" + ".apk");
                request.setDescription("小前");//设置描述
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setMimeType("application/vnd.android.package-archive");//设置类型
                request.allowScanningByMediaScanner();
                request.setVisibleInDownloadsUi(true);

                //获取下载id
                long reference = manager2.enqueue(request);
                SharedPreferences sp = getApplicationContext().getSharedPreferences("downloadcomplete", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putLong("refernece",reference);
                // commit writes synchronously, so the id is stored before the dialog closes.
                editor.commit();
                dialog.dismiss();
            }
        });
    }
    private String getVersionName() {
        // Reads the installed app's versionName. If the package cannot be found it returns a fixed
        // text, which will differ from a normal server version and so makes net4getversion show
        // the dialog.
        PackageManager packageManager2 = getApplicationContext().getPackageManager();
        String packName2 = getApplicationContext().getPackageName();
        try {
            PackageInfo packageInfo = packageManager2.getPackageInfo(packName2, 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "版本号错误";
        }
    }

    private void showUnfinishedOrderDialog() {
        Logger.log("TAG","bbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbbb");
        // Same two-button layout as the update dialog: the first button dismisses, and the second
        // opens OrderCenterActivity as a new task and then dismisses.
        final ConfirmDialog dialog = new ConfirmDialog(getApplicationContext());
        dialog.setTitle("您有订单未完成").setContent("是否前往查看").show();
        dialog.setListeners(new DialogCallback() {
            @Override
            public void onClick() {
                dialog.dismiss();
            }
        }, new DialogCallback() {
            @Override
            public void onClick() {
                Intent intent = new Intent(getApplicationContext(), OrderCenterActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                dialog.dismiss();
            }
        });
    }
}
