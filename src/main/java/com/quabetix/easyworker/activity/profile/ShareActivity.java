/*
 * Displays a static share layout; nothing beyond inflating the view happens here.
 */
package com.quabetix.easyworker.activity.profile;

import android.os.Bundle;

import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.easyworker.R;

public class ShareActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pro_activity_share);
	}
}
