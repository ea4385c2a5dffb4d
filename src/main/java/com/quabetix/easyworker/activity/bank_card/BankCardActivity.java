/*
 * Lets the user choose where a withdrawal goes. The bank-card row opens MyBankCardActivity, and
 * the other row opens TixianActivity directly with type "2". Both pass on the incoming "money"
 * extra and finish this screen, so going back skips it.
 */
package com.quabetix.easyworker.activity.bank_card;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import com.quabetix.easyworker.R;
import com.quabetix.easyworker.activity.balance.TixianActivity;
import com.quabetix.easyworker.component.NavigationBar;
import com.quabetix.easyworker.component.NavigationBar.NavigationBarListener;

public class BankCardActivity extends Activity implements NavigationBarListener{
	
	private NavigationBar navigationBar;
	private LinearLayout yhkLayout;
	private LinearLayout zfbLayout;
	private String money;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.por_bankcard);
		navigationBar=(NavigationBar) findViewById(R.id.navigationBar);
		navigationBar.setNavigationBarListener(this);
		
		// This is null when the caller gave no "money" extra, and it is passed on unchanged either
		// way.
		money=getIntent().getStringExtra("money");
		
		yhkLayout=(LinearLayout) findViewById(R.id.ll_yhk);
		zfbLayout=(LinearLayout) findViewById(R.id.ll_zfb);
		
		yhkLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(BankCardActivity.this,MyBankCardActivity.class);
				intent.putExtra("money", money);
				startActivity(intent);
				finish();
				
			}
		});
		
		zfbLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(BankCardActivity.this,TixianActivity.class);
				intent.putExtra("money", money);
				// Type "2" marks this route. MyBankCardActivity sends type "1" when a bank card is
				// picked.
				intent.putExtra("type", "2");
				startActivity(intent);
				finish();
			}
		});
	}

	@Override
	public void onBackClick() {
		this.finish();
	}

	@Override
	public void onRightClick() {
		
	}

}
