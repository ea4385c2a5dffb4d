/*
 * Withdrawal form that sends money to a bank card or to an Alipay account. The caller passes the
 * type, holder name, bank name, card id and available amount as intent extras. On a withdraw click
 * the form is checked; a pay password is set up first if none is known, and is then entered in a
 * popup. onPasswordFilled passes it to BalanceModel.verifyPayPwd, net4yanzhengchenggong sends the
 * withdrawal, and net4withDrawSuccess returns RESULT_OK and closes. hasPayPwd comes from the
 * AccountModel query started in initModels.
 */
package com.quabetix.easyworker.activity.balance;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mykar.framework.log.Logger;
import com.quabetix.BeeFramework.activity.BaseActivity;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.activity.pay.SetPayPwdActivity;
import com.quabetix.easyworker.component.NavigationBar;
import com.quabetix.easyworker.model.BalanceModel.BalanceModel;
import com.quabetix.easyworker.model.BalanceModel.IBalanceModelDelegate;
import com.quabetix.easyworker.model.BankCardModel.BankCardModel;
import com.quabetix.easyworker.model.BankCardModel.IBankCardDelegate;
import com.quabetix.easyworker.model.accountModel.AccountModel;
import com.quabetix.easyworker.model.accountModel.IPayPwdMDelegate;
import com.quabetix.easyworker.popup.PayPasswordPopup;
import com.quabetix.easyworker.protocol.BANKCARD;
import com.quabetix.easyworker.protocol.COIN;
import com.quabetix.easyworker.protocol.FAST_PAY;
import com.quabetix.easyworker.protocol.RCEXPAND;
import com.quabetix.easyworker.widget.ClearEditText;

import java.util.ArrayList;

public class TixianActivity extends BaseActivity implements NavigationBar.NavigationBarListener, PayPasswordPopup.OnPayPasswordListener, IBalanceModelDelegate,
        IBankCardDelegate, IPayPwdMDelegate {

    private NavigationBar navigationBar;
    private TextView balanceText,accountNameText,arrivalText,withdrawAllText,bankCardText,withdrawHintText;
    private EditText   alipayNameEdit,alipayAccountEdit;
    private ClearEditText moneyEdit;
    private Button withdrawButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pro_tixian);
        
        // initViews reads the extras first, because showAvailableMoney and setupPayTypeViews
        // depend on them; the click handlers use the models that initModels builds.
        initViews();
        initModels();
        showAvailableMoney();
        setupPayTypeViews();
    }
    private void setupPayTypeViews() {
        // The type extra must be present: "1" shows the bank card texts, and any other value shows
        // the Alipay name and account fields and hides the card texts.
        payType = getIntent().getStringExtra("type");
        Logger.log("TAG",payType+"");
        if(payType.equals("1")){
            accountNameText.setText("银行卡");
            bankCardText.setText(bankName);
            // Drops the last six characters of bankName for the hint, so a ten-character name
            // keeps its first four; bankName needs at least six characters.
            withdrawHintText.setText("提现到"+bankName.substring(0, bankName.length()-6));
        }
        else{
            accountNameText.setText("支付宝");
            alipayNameEdit.setVisibility(View.VISIBLE);
            alipayAccountEdit.setVisibility(View.VISIBLE);
            bankCardText.setVisibility(View.GONE);
            withdrawHintText.setVisibility(View.GONE);
        }
    }
    private String bankName;
    private String cardId;
    private String userName;
    /**
     * Amount captured at click time; net4yanzhengchenggong sends this value, not whatever the box
     * holds when that callback runs.
     */
    private String moneyInput;
    private String alipayName;
    private String alipayAccount;
    private String payType;
    /**
     * Money extra from the caller, shown as the available amount and copied into the box by the
     * withdraw-all text.
     */
    private String availableMoney;
    private void initViews() {
        Intent aIntent=getIntent();
        payType=aIntent.getStringExtra("type");
        userName=aIntent.getStringExtra("user_name");
        bankName=aIntent.getStringExtra("bank_name");
        cardId=aIntent.getStringExtra("card_id");
        availableMoney=aIntent.getStringExtra("money");
        navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
        navigationBar.setNavigationBarListener(this);
        balanceText = (TextView) findViewById(R.id.txt_balance);
        accountNameText= (TextView) findViewById(R.id.tv_name);
        arrivalText= (TextView) findViewById(R.id.daozhang);
        withdrawAllText= (TextView) findViewById(R.id.txt_tixian);
        alipayNameEdit= (EditText) findViewById(R.id.ed_name_zfb);
        alipayAccountEdit= (EditText) findViewById(R.id.ed_name_zfbs);
        bankCardText = (TextView) findViewById(R.id.tv_name_yhk);
        withdrawHintText = (TextView) findViewById(R.id.tv_name_yhks);
        moneyEdit = (ClearEditText) findViewById(R.id.edit_money);
        withdrawButton = (Button) findViewById(R.id.btn_withDraw);
        new BalanceModel();
        arrivalText.setText(BalanceModel.ing);
        withdrawAllText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moneyEdit.setText(availableMoney);
            }
        });
        withdrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moneyInput = moneyEdit.getText().toString().trim();
                // Only a blank amount is rejected here; any other text is passed on as entered.
                if(TextUtils.isEmpty(moneyInput)){
                    showToast("请输入提现金额");
                    moneyEdit.markError();
                }
                else{
                    alipayName = alipayNameEdit.getText().toString();
                    alipayAccount = alipayAccountEdit.getText().toString();
                    // Alipay name and account are required only for type "2"; for the card type
                    // they are read but not sent.
                    if(payType.equals("2")){
                        if(TextUtils.isEmpty(alipayName)){
                            showToast("请输入支付宝姓名");
                            return;
                        }
                        if(TextUtils.isEmpty(alipayAccount)){
                            showToast("请输入支付宝帐号");
                            return;
                        }
                    }

                    // hasPayPwd stays false until the judgeSetPayPwd reply arrives, so an early
                    // click also opens the set-password screen (request 1054) instead of the
                    // password popup.
                    if(!hasPayPwd){
                        Intent intent = new Intent(TixianActivity.this, SetPayPwdActivity.class);
                        intent.putExtra("pwd_type", 0);
                        startActivityForResult(intent,1054);
                    }
                    else{
                        hideKeyboard();
                        payPwdDialog.show2();
                    }

                }
            }
        });
    }

    private BankCardModel bankCardModel;
    private AccountModel accountModel;
    private PayPasswordPopup payPwdDialog;

    private void initModels() {
        balanceModel = new BalanceModel();
        bankCardModel = new BankCardModel();
        bankCardModel.getBankCardList(this);
        accountModel = new AccountModel();
        accountModel.judgeSetPayPwd(this);
        payPwdDialog = new PayPasswordPopup(this);
        payPwdDialog.setListener(this);
    }

    private void showAvailableMoney() {
        balanceText.setText("可提现金额：" + availableMoney);
      }

    @Override
    public void onBackClick() {
    
        finish();
    }
    @Override
    public void onRightClick() {
    
      
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a password is set, the popup opens at once, so the withdrawal continues without a
        // second click.
        if (requestCode == 1054 && resultCode == RESULT_OK) {
            hasPayPwd = true;
            payPwdDialog.show2();
        }
    }
    /**
     * Set by net4whetherSetPayPwd and after a successful return from the set-password screen.
     */
    private boolean hasPayPwd;
    private BalanceModel balanceModel;

    @Override
    public void onPasswordFilled(String pwd) {
        
        // The popup hands over the entered password, which goes to the model together with this
        // activity as the delegate for the reply.
        balanceModel.verifyPayPwd(pwd, this);
      
    }
    @Override
    public void net4yanzhengchenggong() {
    
        // Card withdrawals send cardId, the amount, code 2 and userName; Alipay withdrawals send
        // the account, the amount, code 1 and alipayName.
        if(payType.equals("1")){
            balanceModel.withDraw(cardId, moneyInput, 2, userName, this);

        }else{
            balanceModel.withDraw(alipayAccount, moneyInput, 1, alipayName, this);
        }
        
    }
    @Override
    public void net4shibai(String messsage) {
    
        showToast(messsage);
    }

    @Override
    public void net4withDrawSuccess() {
    
        showToast("提现成功");
        // RESULT_OK is handed back to the launching screen before this activity closes.
        setResult(RESULT_OK);
        finish();
      
    }

    @Override
    public void net4getBalanceSuccess(double walletMoney, double coinMoney) {
    
      
    }

    @Override
    public void net4getBanlanceInfoListSuccess(ArrayList<RCEXPAND> rcexpandlist) {
    
       
    }

    @Override
    public void net4getCoinInfoListSuccess(double platformMoney, double orderWingIncome,
            ArrayList<COIN> coinDetailList) {
    
       
    }

    @Override
    public void net4getno(String messsage) {
    
       
    }
    @Override
    public void net4getFastPayInfoSuccess(int type, int status) {
    
    
    }
    @Override
    public void net4setFastPaySuccess() {
    
      
    }

    @Override
    public void net4AddBankCardSuccess() {
    
      
    }
    @Override
    public void net4deleteBankCardSuccess() {
    
      
    }
    @Override
    public void net4getBankCardSuccess(ArrayList<BANKCARD> cardList) {
    
      
    }

    @Override
    public void net4getFastTypeListSuccess(ArrayList<FAST_PAY> fastPayList) {
    
       
    }
    @Override
    public void net4getBankTypeSuccess(String bankTypes) {
    
      
    }

    @Override
    public void net4whetherSetPayPwd(boolean isSet) {
    
        hasPayPwd = isSet;
       
    }

    @Override
    public void net4getCoinToBalanceSuccess() {
    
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
}
