/*
 * Shows the installed app version in a label and closes when the navigation bar's back action
 * fires. onCreate inflates the layout, then initViews wires the bar to this activity and fills the
 * label from getVersionName.
 */
package com.quabetix.easyworker.activity.profile;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.widget.TextView;

import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.component.NavigationBar;
import com.quabetix.easyworker.component.NavigationBar.NavigationBarListener;

public class AboutActivity extends BaseActivity implements NavigationBarListener{
	private NavigationBar navigationBar;
	private TextView versionText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pro_activity_about);
		initViews();
	}

	private void initViews() {
		navigationBar = (NavigationBar)findViewById(R.id.navigationBar);
		navigationBar.setNavigationBarListener(this);
		versionText = (TextView)findViewById(R.id.banben);
		versionText.setText("版本号"+getVersionName());
	}

	/**
	 * Looks up this package's own PackageInfo with no extra flags. If the lookup fails, the error
	 * text is returned instead, so the label always gets a string. For example, versionName 1.4.2
	 * yields the label prefix followed by 1.4.2.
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
	
	@Override
	public void onBackClick() {
		finish();
	}

	@Override
	public void onRightClick() {
	}
}
