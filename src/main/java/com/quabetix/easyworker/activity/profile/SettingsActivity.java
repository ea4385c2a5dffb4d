/*
 * Lets the user view their phone and email, open account, payment-password, help and info screens,
 * toggle push notifications, check for a newer app version and log out. onCreate binds views
 * before creating models and reading the user, since the models' callbacks and showUserInfo write
 * into those views. Model answers arrive through the delegate methods: net4whetherSetPayPwd sets
 * hasPayPwd, banbengengxin sets hasUpdate and downloadUrl, and loginoutSuceess tears the session
 * down. Screens started for a result come back through onActivityResult, keyed by request codes
 * 1009, 1010 and 1038.
 */
package com.quabetix.easyworker.activity.profile;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mykar.framework.http.config.HttpConfig;
import com.mykar.framework.log.Logger;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;
import com.quabetix.BeeFramework.BaseApplication;
import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.BeeFramework.session.SessionCache;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.util.location.NearbyUploadManager;
import com.quabetix.easyworker.util.UserPrefs;
import com.quabetix.easyworker.util.chat.ChatLoginHelper;
import com.quabetix.easyworker.activity.WebViewActivity;
import com.quabetix.easyworker.activity.account.BindMailActivity;
import com.quabetix.easyworker.activity.account.LoginActivity;
import com.quabetix.easyworker.activity.account.ModifyPwdActivity;
import com.quabetix.easyworker.activity.account.VerifyMobileActivity;
import com.quabetix.easyworker.activity.pay.PayPwdOperateActivity;
import com.quabetix.easyworker.activity.pay.SetPayPwdActivity;
import com.quabetix.easyworker.component.Custom_FillInfoBtn;
import com.quabetix.easyworker.component.NavigationBar;
import com.quabetix.easyworker.component.NavigationBar.NavigationBarListener;
import com.quabetix.easyworker.model.LoginModel.ILoginModelDelegate;
import com.quabetix.easyworker.model.LoginModel.LoginModel;
import com.quabetix.easyworker.model.accountModel.AccountModel;
import com.quabetix.easyworker.model.accountModel.IPayPwdMDelegate;
import com.quabetix.easyworker.protocol.FAST_PAY;
import com.quabetix.easyworker.protocol.USER;
import com.quabetix.easyworker.widget.switchBuuton.SwitchButton;
import com.quabetix.easyworker.dialog.ConfirmDialog;
import com.quabetix.easyworker.dialog.DialogCallback;

import java.util.ArrayList;

/**
 * 设置页面
 *
 */
public class SettingsActivity extends BaseActivity implements OnClickListener,NavigationBarListener,ILoginModelDelegate,IPayPwdMDelegate {
	private NavigationBar navigationBar;
	/**
	 * These rows open other screens. Each uses this activity as its click listener and is told
	 * apart by view id in onClick.
	 */
	private Custom_FillInfoBtn payPwdButton,mobileButton,mailButton,modifyPwdButton,protocolButton,feedbackButton,problemButton,aboutButton;
	private SwitchButton pushSwitch;
	private TextView logoutText;
		
	private LinearLayout versionLayout;
	private TextView newVersionText,updateTipText;
		
	private LoginModel loginModel;
	private AccountModel accountModel;
	/**
	 * Assigned only in banbengengxin, together with hasUpdate, so the update dialog (gated on
	 * hasUpdate) always reads a value that callback supplied.
	 */
	private String downloadUrl;
	
	/**
	 * Passed in by the caller as the serializable extra user. It may be null, in which case the
	 * phone and email rows keep their layout text.
	 */
	private USER user;
	
	/**
	 * hasPayPwd stays false until net4whetherSetPayPwd answers, so tapping the payment-password
	 * row before then opens the set-password screen.
	 */
	private boolean hasUpdate = false,hasPayPwd;
	/**友盟推送**/
	private PushAgent pushAgent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pro_activity_settings);
		initNavigation();
		initViews();
		initModel();
		loadUser();
	}
	
	private void loadUser(){
		user = (USER)getIntent().getSerializableExtra("user");
		showUserInfo();
	}
		
	private void showUserInfo(){
		if(user!=null){
			mobileButton.setRightTxt(user.getU_mobile());
			// A null or empty email is shown as an empty string rather than passing null to the
			// row.
			String emailString = TextUtils.isEmpty(user.getU_mail())?"":user.getU_mail();
			mailButton.setRightTxt(emailString);
		}
	}

	private void initModel() {
		loginModel = new LoginModel();
		accountModel = new AccountModel();
		// Asks whether a payment password exists. The answer arrives in net4whetherSetPayPwd and
		// is queried again after a payment screen returns OK.
		accountModel.judgeSetPayPwd(this);
	}
	
	private void initViews() {
		payPwdButton = (Custom_FillInfoBtn)findViewById(R.id.bt_pay_pwd);
		mobileButton = (Custom_FillInfoBtn)findViewById(R.id.bt_mobile);
		mailButton = (Custom_FillInfoBtn)findViewById(R.id.bt_mail);
		modifyPwdButton = (Custom_FillInfoBtn)findViewById(R.id.bt_modify_pwd);
		protocolButton = (Custom_FillInfoBtn)findViewById(R.id.bt_protocol);
		feedbackButton = (Custom_FillInfoBtn)findViewById(R.id.bt_feedback);
		problemButton = (Custom_FillInfoBtn)findViewById(R.id.bt_problem);
		aboutButton = (Custom_FillInfoBtn)findViewById(R.id.bt_about);
		pushSwitch = (SwitchButton)findViewById(R.id.bt_switch);
		logoutText = (TextView)findViewById(R.id.bt_logout);
		versionLayout = (LinearLayout)findViewById(R.id.bt_banben);
		newVersionText = (TextView)findViewById(R.id.main_tv_num);
		updateTipText = (TextView)findViewById(R.id.textView11);
		

		versionLayout.setOnClickListener(this);
		payPwdButton.setOnClickListener(this);
		mobileButton.setOnClickListener(this);
		mailButton.setOnClickListener(this);
		modifyPwdButton.setOnClickListener(this);
		protocolButton.setOnClickListener(this);
		feedbackButton.setOnClickListener(this);
		problemButton.setOnClickListener(this);
		aboutButton.setOnClickListener(this);
		logoutText.setOnClickListener(this);
		pushAgent = PushAgent.getInstance(BaseApplication.getInstance().getApplicationContext());
		// The switch starts from the saved preference. The stored value changes only in the push
		// agent's onSuccess callbacks, so a failed enable or disable leaves the preference as it
		// was even though the switch has moved.
		pushSwitch.setChecked(UserPrefs.isDisturb(), false);
		pushSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if(isChecked){
						pushAgent.enable(new IUmengCallback(){

								@Override
								public void onFailure(String arg0, String arg1) {
								}

								@Override
								public void onSuccess() {
									UserPrefs.setDisturb(true);
								}});
					}else{
						pushAgent.disable(new IUmengCallback(){

							@Override
							public void onFailure(String arg0, String arg1) {
							}

							@Override
							public void onSuccess() {
								UserPrefs.setDisturb(false);
							}});
					}
			}
		});
	}
	
	private void initNavigation() {
		navigationBar = (NavigationBar)findViewById(R.id.navigationBar);
		navigationBar.setNavigationBarListener(this);
	}
	
		/**
		 * Does the same lookup as in AboutActivity: the installed versionName, or the error text
		 * if the package cannot be found. banbengengxin compares the server version against this
		 * value.
		 */
		private String getVersionName(){
		String version = null;
		PackageManager pm = getPackageManager();
		try {
			PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
			 version = info.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			version = "版本号错误";
		}
		return version;
	}
		
		private void showUpdateDialog(){
			// The dialog is final so both callbacks can dismiss it. The first callback only
			// dismisses; the second queues the APK download and then dismisses.
			final ConfirmDialog dialog = new ConfirmDialog(this);
			dialog.setContent("修改bug").setTitle("版本更新").showWithAnimation(R.style.PopupAnimations);
			dialog.setListeners(new DialogCallback(){

				@Override
				public void onClick() {
					dialog.dismiss();
				}
				
			}, new DialogCallback(){
				@Override
				public void onClick() {
					// Enqueues a download of downloadUrl into the public download directory as an
					// Android package archive. The download is visible in the downloads UI, with a
					// notification that stays after completion.
					DownloadManager downloadManager = (DownloadManager) 
												getSystemService(Context.DOWNLOAD_SERVICE); 
					Uri uri = Uri.parse(downloadUrl);
					Request request = new Request(uri);
					request.setDestinationInExternalPublicDir("download", "/小前.apk");
					request.setDescription("小前");
					request.setNotificationVisibility(Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
					request.setMimeType("application/vnd.android.package-archive");
					request.allowScanningByMediaScanner();
					request.setVisibleInDownloadsUi(true);
					long refernece = downloadManager.enqueue(request); 
					// remember the download id so its completion can be matched later
					SharedPreferences sPreferences = getSharedPreferences("downloadcomplete",Context.MODE_PRIVATE); 
					// Stored under the preferences file downloadcomplete and key refernece, so
					// whatever reads the id back must use these exact names.
					sPreferences.edit().putLong("refernece", refernece).commit();
					dialog.dismiss();
				}
				
			});
		}

	@Override
	public void onBackClick() {	finish(); }

	@Override
	public void onRightClick() { }

	@Override
	public void LoginSucess(USER user) {}

	@Override
	public void loginoutSuceess() {
		// Runs once LoginModel reports a successful logout. Nearby uploads are disabled and chat
		// and session state are cleared before the login screen opens.
		new NearbyUploadManager().setEnabled(false);
		showToast("退出登录成功");
		ChatLoginHelper.logoutIfLoggedIn();
		SessionCache.clear();
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.bt_modify_pwd:
			startActivity(new Intent(this, ModifyPwdActivity.class));
			break;
		case R.id.bt_mobile:
			Intent intent0 = new Intent(this, VerifyMobileActivity.class);
			// The new number comes back under request code 1009 as extra result.
			intent0.putExtra("verify_type", 1);
			startActivityForResult(intent0, 1009);
			break;
		case R.id.bt_mail:
			Intent intent = new Intent(this, BindMailActivity.class);
			// The row's current email goes along as extra email, and the new value returns under
			// 1010.
			intent.putExtra("email", mailButton.getRightTxt());
			startActivityForResult(intent, 1010);
			break;
		case R.id.bt_pay_pwd:
			Intent intent2;
			// With a password already set, the operate screen opens; otherwise SetPayPwdActivity
			// opens with pwd_type 0. Both return under 1038, after which the flag is re-queried.
			if(hasPayPwd){
				intent2 = new Intent(this, PayPwdOperateActivity.class);
			}else{
				intent2 = new Intent(this, SetPayPwdActivity.class);
				intent2.putExtra("pwd_type", 0);
			}
			startActivityForResult(intent2, 1038);
			break;
		case R.id.bt_protocol:
			Intent intent3 = new Intent(this,WebViewActivity.class);
			intent3.putExtra("webtitle", "用户协议");
			// The protocol page is a server URL built by HttpConfig.url and shown in
			// WebViewActivity under the given title.
			intent3.putExtra("weburl", HttpConfig.url("Api/Index/getUserProtocol"));
			startActivity(intent3);
			break;
		case R.id.bt_feedback:
			startActivity(new Intent(this, FeedBackActivity.class));
			break;
		case R.id.bt_problem:
			startActivity(new Intent(this, FAQActivity.class));
			break;
		case R.id.bt_about:
			startActivity(new Intent(this, AboutActivity.class));
			break;
		case R.id.bt_banben:
			// hasUpdate becomes true only after banbengengxin sees a differing version; until then
			// a tap shows a no-update toast.
			if(hasUpdate){
				showUpdateDialog();
			}else{
				showToast("暂无更新");
			}
			break;
		case R.id.bt_logout:
			// This only starts the request; the local teardown happens in loginoutSuceess when
			// LoginModel reports success.
			loginModel.logout(this);
			break;
		}
	}
	@Override
	public void net4whetherSetPayPwd(boolean set) {hasPayPwd = set; }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Canceled or failed results are ignored, so data is read only when the child returned
		// RESULT_OK.
		if(resultCode!= Activity.RESULT_OK){
			return;
		}
		
		switch(requestCode){
		case 1009:
			// The child screens send their value under extra result. A missing extra gives null,
			// which is passed to the row as is.
			String mobileStr = data.getStringExtra("result");
			mobileButton.setRightTxt(mobileStr);
			break;
		case 1010:
			String mailString = data.getStringExtra("result");
			mailButton.setRightTxt(mailString);
			break;
		case 1038:
			// The payment-password screens may have created or changed the password, so the flag
			// is fetched again rather than assumed.
			accountModel.judgeSetPayPwd(this);
			break;
			
		}
		
	}
	@Override
	public void banbengengxin(String newVersion,String downloadUrl) {
		Logger.log("TAG", "3333="+getVersionName()+"222"+newVersion);
		// Any difference counts as an update, including an older server version. For example,
		// installed 1.2 with server 1.3 sets hasUpdate, while server 1.2 changes nothing.
		// newVersion must be non-null, since equals is called on it.
		if(!newVersion.equals(getVersionName())){
		this.downloadUrl = downloadUrl;
		hasUpdate = true;
		// Swaps the two version labels: newVersionText becomes visible and updateTipText is
		// removed from the layout.
		newVersionText.setVisibility(View.VISIBLE);
		updateTipText.setVisibility(View.GONE);
		}
	}

	/**
	 * The remaining delegate callbacks are required by the implemented interfaces and have empty
	 * bodies here.
	 */
	@Override
	public void net4completeBaseInfo(boolean flag, int u_id) {}

	@Override
	public void net4setFastPaySuccess() {}

	@Override
	public void net4getFastPayInfoSuccess(int payAmount, int pay4Me) { }

	@Override
	public void net4modifyPayPwdSuccess() {}

	@Override
	public void net4getFastTypeListSuccess(ArrayList<FAST_PAY> mlist) { }

	@Override
	public void net4bangding() {
	}
	@Override
	public void net4verifyPayPwdSuccess() {
	}
	@Override
	public void net4verifyPayPwdFailed() {
	}
	@Override
	public void net4wx_login() {
	}
	
	@Override
	public void net4yes() {
	}
}
