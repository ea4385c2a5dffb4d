/*
 * Lets the user add a bank card by entering the cardholder name and card number. While the number
 * is typed, BankCardModel looks up the bank name and reports back through net4getBankTypeSuccess,
 * which stores it in the shared bankCard and reveals the bank labels. The next button checks the
 * input, fills bankCard with the number and name, and submits its params. A successful add shows a
 * toast and closes the screen; a failure hides the progress dialog and shows the error for its
 * code.
 */
package com.quabetix.easyworker.activity.bank_card;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.component.ContentWithSpaceEditText;
import com.quabetix.easyworker.component.NavigationBar;
import com.quabetix.easyworker.component.NavigationBar.NavigationBarListener;
import com.quabetix.easyworker.model.BankCardModel.BankCardModel;
import com.quabetix.easyworker.model.BankCardModel.IBankCardDelegate;
import com.quabetix.easyworker.protocol.BANKCARD;
import com.quabetix.easyworker.widget.ClearEditText;

import java.util.ArrayList;

public class AddBankCardActivity extends BaseActivity implements OnClickListener, NavigationBarListener, IBankCardDelegate{

	//UI
	private NavigationBar navigationBar;
	private Button nextButton;
	private ContentWithSpaceEditText cardEdit;
	private TextView bankNameView;
	private TextView cardDescView;
	
	//Model
	private BankCardModel bankCardModel;
	/**
	 * Built up in steps: the bank name comes from the lookup callback, and the card number and
	 * holder name are set at submit time. Its getParams() is what addBankCard sends.
	 */
	private BANKCARD bankCard;
	
	private ClearEditText peopleNameEdit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pro_activity_add_bank_card);
		
		initViews();
		initModels();
	}
	
	private void initModels() {
		bankCardModel = new BankCardModel();
		bankCard = new BANKCARD();
	}

	private void initViews() {
		//navigation bar
		navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
		navigationBar.setNavigationBarListener(this);
		
		bankNameView = (TextView) findViewById(R.id.txt_bank_name);
		cardDescView = (TextView) findViewById(R.id.txt_card_descs);
		
		peopleNameEdit = (ClearEditText) findViewById(R.id.edit_people_name);
		cardEdit = (ContentWithSpaceEditText) findViewById(R.id.edit_card);
		cardEdit.addTextChangedListener(cardTextWatcher);
		nextButton = (Button) findViewById(R.id.btn_next);
		nextButton.setOnClickListener(this);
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
		showToast("添加银行卡成功");
		finish();
	}

	@Override
	public void onRequestFailed(String url, String message, int code) {
		dismissProgress();
		showError(code);
	}

	@Override
	public void net4deleteBankCardSuccess() {
		
	}

	@Override
	public void net4getBankCardSuccess(ArrayList<BANKCARD> cards) {
		
	}

	@Override
	public void net4getBankTypeSuccess(String bankName) {
		// If the user submits before this lookup returns, bankCard still has whatever bank name
		// BANKCARD starts with.
		bankCard.setBank_name(bankName);
		bankNameView.setText(bankName);
		cardDescView.setVisibility(View.VISIBLE);
		bankNameView.setVisibility(View.VISIBLE);
	}

	@Override
	public void net4getno(String message) {
		showToast(message);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request code 1023 is acted on: it is passed up to this activity's
        // caller and the screen closes. Any other result is ignored.
        if(resultCode==RESULT_OK)
        {
            switch (requestCode) {
			case 1023:
				setResult(RESULT_OK);
				finish();
				break;

			default:
				break;
			}
        }
        
	}

	// Looks up the bank name once enough digits of the card number are entered
	private TextWatcher cardTextWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// The length test counts the raw text, but the lookup sends getTextWithoutSpace(). At
			// 16 characters the first lookup fires, and each later keystroke fires another one
			// while the length stays above 15.
			if (cardEdit.getText().toString().length() > 15) {
				bankCardModel.getBankCardType(cardEdit.getTextWithoutSpace(), AddBankCardActivity.this);
			}
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
		}

	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next:
			
			String card = cardEdit.getTextWithoutSpace();
			String peopleName = peopleNameEdit.getText().toString().trim();
			// The name is checked first, so an empty name stops the submit before the card number
			// is validated. If validateInput() fails, nothing more happens here.
			if (TextUtils.isEmpty(peopleName)) {
				showToast("请输入持卡人姓名");
				break;
			}
			if (cardEdit.validateInput()) {
				bankCard.setCard_id(card);
				bankCard.setUser_name(peopleName);
				// The second argument is passed as an empty string. The result comes back through
				// net4AddBankCardSuccess or onRequestFailed.
				bankCardModel.addBankCard(bankCard.getParams(), "", this);
			}
			break;

		default:
			break;
		}
	}
}
