/*
 * Provides a single-field input screen whose title, hint and keyboard come from the int extra type
 * (default 1), with the starting text taken from inputStr. The navigation bar's right action
 * validates the text and returns it as extra result with RESULT_OK. Back only hides the keyboard
 * and finishes, leaving the caller without an OK result.
 */
package com.quabetix.easyworker.activity.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;

import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.util.PhoneValidator;
import com.quabetix.easyworker.component.NavigationBar;
import com.quabetix.easyworker.component.NavigationBar.NavigationBarListener;
import com.quabetix.easyworker.widget.ClearEditText;

public class Simple_InputActivity extends BaseActivity implements OnClickListener,NavigationBarListener {
	private NavigationBar navigationBar;
	private ClearEditText inputEdit;
	
	public int type;
	public String inputStr;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pro_activity_simpleinput);
		type = getIntent().getIntExtra("type", 1);
		inputStr = getIntent().getStringExtra("inputStr");
		initNavigation();
		initInputView();
		initTexts();
	}

	/**
	 * Types 1 to 4 are phone, nickname, email and amount. Only 1 and 4 change the input type, and
	 * any other value keeps the layout's own title and hint.
	 */
	private void initTexts() {
		switch(type){
		case 1:
			navigationBar.setNaviTitle("手机号");
			inputEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
			inputEdit.setHint("请输入手机号");
			break;
		case 2:
			navigationBar.setNaviTitle("昵称");
			inputEdit.setHint("请填写昵称");
			break;
		case 3:
			navigationBar.setNaviTitle("邮箱");
			inputEdit.setHint("请输入邮箱");
			break;
		case 4:
			navigationBar.setNaviTitle("金额");
			inputEdit.setHint("请输入金额");
			inputEdit.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
			break;
		}
		inputEdit.setText(inputStr);
	}

	private void initInputView() {
		inputEdit = (ClearEditText)findViewById(R.id.edit_input);
	}

	@Override
	public void onClick(View v) {}

	private void initNavigation() {
		navigationBar = (NavigationBar)findViewById(R.id.navigationBar);
		navigationBar.setNavigationBarListener(this);
	}

	@Override
	public void onBackClick() {
		hideKeyboard();
		finish();
	}

	@Override
	public void onRightClick() {
		String inputString = inputEdit.getText().toString();
		// Empty text or exactly 0 is silently ignored. The text is not trimmed, so 0.0 or a lone
		// space goes on to the later checks. For type 4, 0 keeps the screen open while 0.5 is
		// returned.
		if("".equals(inputString) || "0".equals(inputString)){return;}
		switch(type){
		case 1:
			// Only phone input is validated; nickname, email and amount are returned unchecked.
			if(!PhoneValidator.isValidPhone(inputString)){
				showToast("请输入正确的手机号");
				return ;
			}
			break;
		}
		Intent intent = new Intent();
		intent.putExtra("result", inputString);
		setResult(Activity.RESULT_OK, intent);
		hideKeyboard();
		finish();
	}
}
