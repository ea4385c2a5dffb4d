/*
 * Shows the user's bank cards, held in bankCardModel.cards, and lets them pick, add or delete one.
 * The list is reloaded on create, on every resume and on each RefreshEvent. Tapping a card opens
 * TixianActivity with that card's details and the money amount. Adding or deleting first goes
 * through a pay-password screen: hasPayPwd, taken from judgeSetPayPwd, decides whether to verify
 * the existing password or set a new one. The outcome returns through onActivityResult, keyed by
 * request code.
 */
package com.quabetix.easyworker.activity.bank_card;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;

import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.activity.balance.TixianActivity;
import com.quabetix.easyworker.activity.pay.SetPayPwdActivity;
import com.quabetix.easyworker.activity.pay.VerifyPayPwdActivity;
import com.quabetix.easyworker.adapter.BankCardAdapter;
import com.quabetix.easyworker.adapter.BankCardAdapter.OnDeleteListener;
import com.quabetix.easyworker.component.NavigationBar;
import com.quabetix.easyworker.component.NavigationBar.NavigationBarListener;
import com.quabetix.easyworker.event.RefreshEvent;
import com.quabetix.easyworker.model.BankCardModel.BankCardModel;
import com.quabetix.easyworker.model.BankCardModel.IBankCardDelegate;
import com.quabetix.easyworker.model.accountModel.AccountModel;
import com.quabetix.easyworker.model.accountModel.IPayPwdMDelegate;
import com.quabetix.easyworker.protocol.BANKCARD;
import com.quabetix.easyworker.protocol.FAST_PAY;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

public class MyBankCardActivity extends BaseActivity implements OnClickListener, OnDeleteListener, NavigationBarListener, IBankCardDelegate, IPayPwdMDelegate{
	
	private NavigationBar navigationBar;
	private Button addButton;
	private ListView cardListView;
	
	private BankCardAdapter cardAdapter;
	private BankCardModel bankCardModel;
	private AccountModel accountModel;
	/**
	 * Stays false until net4whetherSetPayPwd answers. It is also set true after any RESULT_OK,
	 * because either password screen succeeding means a password now exists.
	 */
	private boolean hasPayPwd;
	/**
	 * Kept across the password screen so that the delete request and net4deleteBankCardSuccess act
	 * on the same row.
	 */
	private int selectedPosition;
	private String money;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes 1045 (verified) and 1053 (newly set) both delete the card at
		// selectedPosition, and 1052 opens the add screen. When a password already exists, the add
		// path starts the verify screen without asking for a result, so this method does not open
		// the add screen on that path.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1053:
			case 1045:
				bankCardModel.delBankCard(bankCardModel.cards.get(selectedPosition).getCard_id(), this);
				break;
			case 1052:
				Intent intent=new Intent(MyBankCardActivity.this,AddBankCardActivity.class);
				startActivity(intent);
				break;

			default:
				break;
			}
			hasPayPwd = true;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pro_activity_bank_card);
		// Paired with unregister in onDestroy, so RefreshEvents reach this screen only while it
		// exists.
		EventBus.getDefault().register(this);
		
		initViews();
		initData();
		
	}

	@Subscribe
	public void onEventMainThread(RefreshEvent message) {
		bankCardModel.getBankCardList(this);
	}

	private void initData() {
		bankCardModel = new BankCardModel();
		// onResume also calls getBankCardList, so the first launch asks for the list twice.
		bankCardModel.getBankCardList(this);
		accountModel = new AccountModel();
		accountModel.judgeSetPayPwd(this);
	}
	
	private void initViews() {
		money=getIntent().getStringExtra("money");
		
		//navigation bar
		navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
		navigationBar.setNavigationBarListener(this);
		addButton = (Button) findViewById(R.id.btn_add);
		cardListView = (ListView) findViewById(R.id.list_bank_card);
		cardListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent=new Intent(MyBankCardActivity.this,TixianActivity.class);
				intent.putExtra("type", "1");
				intent.putExtra("money", money);
				// The position indexes bankCardModel.cards directly, which matches the rows
				// because the adapter is built from that same list.
				intent.putExtra("user_name", bankCardModel.cards.get(position).getUser_name());
				intent.putExtra("bank_name", bankCardModel.cards.get(position).getBank_name());
				intent.putExtra("card_id", bankCardModel.cards.get(position).getCard_id());
				startActivity(intent);
				finish();
				
				
			}
		});
		
		addButton.setOnClickListener(this);
		
	}

	private void refreshList() {
		// The adapter is built once, from bankCardModel.cards. Later refreshes only notify it of
		// changes, so new data reaches the screen only through that same list.
		if (cardAdapter == null || cardListView.getAdapter() == null) {
			cardAdapter = new BankCardAdapter(this, bankCardModel.cards);
			cardAdapter.setListener(this);
			cardListView.setAdapter(cardAdapter);
		}else {
			cardAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_add:
			// With 3 or more cards, a toast is shown and no password screen opens.
			if(bankCardModel.cards.size() >= 3){
				showToast("最多只能添加三张银行卡");
				return;
			}
			if (hasPayPwd) {
				Intent intent = new Intent(this, VerifyPayPwdActivity.class);
				intent.putExtra("pwd_type", 2);
				startActivity(intent);
			}else {
				Intent intent = new Intent(this, SetPayPwdActivity.class);
				intent.putExtra("pwd_type", 0);
				startActivityForResult(intent, 1052);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onDelete(int position) {
		selectedPosition = position;
		if (hasPayPwd) {
			Intent intent = new Intent(this, VerifyPayPwdActivity.class);
			intent.putExtra("pwd_type", 3);//删除银行卡
			startActivityForResult(intent, 1045);
		}else {
			Intent intent = new Intent(this, SetPayPwdActivity.class);
			intent.putExtra("pwd_type", 0);
			startActivityForResult(intent, 1053);
		}
	}

	@Override
	public void onBackClick() {
		this.finish();
	}

	@Override
	public void onRightClick() {
		
	}

	@Override
	public void net4AddBankCardSuccess() {
	}

	@Override
	public void net4deleteBankCardSuccess() {
		showToast("删除成功");
		// The card is removed locally instead of reloading the list, which relies on
		// selectedPosition still pointing at the deleted card.
		bankCardModel.cards.remove(selectedPosition);
		refreshList();
	}

	@Override
	public void net4getBankCardSuccess(ArrayList<BANKCARD> cards) {
		// The cards argument is not used; refreshList reads bankCardModel.cards.
		refreshList();
	}

	@Override
	public void net4getBankTypeSuccess(String bankName) {
		
	}

	@Override
	public void net4getno(String message) {
		
	}

	@Override
	public void net4whetherSetPayPwd(boolean isset) {
		hasPayPwd = isset;
	}

	@Override
	public void net4verifyPayPwdSuccess() {
		
	}

	@Override
	public void net4verifyPayPwdFailed() {
		
	}

	@Override
	public void net4modifyPayPwdSuccess() {
		
	}

	@Override
	public void net4getFastTypeListSuccess(ArrayList<FAST_PAY> paytypeList) {
		
	}

	@Override
	public void net4setFastPaySuccess() {
		
	}

	@Override
	public void net4getFastPayInfoSuccess(int isfast, int autopay) {
		
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Checks again on every start, so returning from the set-password screen updates
		// hasPayPwd.
		accountModel.judgeSetPayPwd(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		bankCardModel.getBankCardList(this);
	}
	
}
