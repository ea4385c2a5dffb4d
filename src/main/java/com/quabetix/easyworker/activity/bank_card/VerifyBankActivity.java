/*
 * An empty screen that inherits all its behaviour from BaseActivity.
 */
package com.quabetix.easyworker.activity.bank_card;

import com.quabetix.BeeFramework.activity.BaseActivity;

public class VerifyBankActivity extends BaseActivity  {

}
