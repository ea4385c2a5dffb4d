/*
 * Collects a feedback text and a contact email and submits them through AccountModel. The commit
 * button's click validates both fields and calls advise with this activity as delegate. Success
 * comes back through net4AccountverifySuccess, which shows a toast and closes the screen. The
 * other delegate callbacks do nothing here.
 */
package com.quabetix.easyworker.activity.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.component.NavigationBar;
import com.quabetix.easyworker.component.NavigationBar.NavigationBarListener;
import com.quabetix.easyworker.model.accountModel.AccountModel;
import com.quabetix.easyworker.model.accountModel.IAccountModelDelegate;
import com.quabetix.easyworker.protocol.FAQ;
import com.quabetix.easyworker.widget.ClearEditText;

import java.util.ArrayList;

public class FeedBackActivity extends BaseActivity implements OnClickListener,NavigationBarListener,IAccountModelDelegate{
	private NavigationBar navigationBar;
	private ClearEditText adviseInput;
	private ClearEditText mailInput;
	private Button commitButton;
	private AccountModel accountModel;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pro_activity_feed_back);
		initViews();
		initModel();
	}
	private void initModel() {
		accountModel = new AccountModel();
	}
	private void initViews() {
		navigationBar = (NavigationBar)findViewById(R.id.navigationBar);
		navigationBar.setNavigationBarListener(this);
		adviseInput = (ClearEditText)findViewById(R.id.edit_advise);
		mailInput = (ClearEditText)findViewById(R.id.edit_mail);
		commitButton = (Button)findViewById(R.id.btn_commit);
		commitButton.setOnClickListener(this);
	}
	
	@Override
	public void onBackClick() {
		finish();
	}

	@Override
	public void onRightClick() {
	}

	@Override
	public void net4AccountgetCodeSuccess() {}
	@Override
	public void net4AccountfillPwdSuccess() {}
	/**
	 * Serves as the success signal for the advise request; the screen finishes right after the
	 * toast.
	 */
	@Override
	public void net4AccountverifySuccess() {
		showToast("提交成功");
		finish();
	}
	@Override
	public void net4modifyMobileSuccess() {}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_commit:
			// Both inputs are trimmed, so text made only of spaces counts as empty. The feedback
			// is checked before the email, and only the first missing field is reported.
			String adviseString = adviseInput.getText().toString().trim();
			String mailString = mailInput.getText().toString().trim();
			if(TextUtils.isEmpty(adviseString)){
				showToast("请输入意见");
			}else if(TextUtils.isEmpty(mailString)){
				showToast("请输入联系邮箱");
			}else{
				// The argument order is email first, then feedback text. The email's format is not
				// checked, only that it is non-empty.
				accountModel.advise(mailString, adviseString, this);
			}
		}
	}

	@Override
	public void net4getFAQSuccess(ArrayList<FAQ> mlist) {}
	@Override
	public void net4bindEmailSuccess() {}
	@Override
	public void net4bangding() {
	}
	
}
