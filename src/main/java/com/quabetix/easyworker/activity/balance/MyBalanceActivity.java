/*
 * An empty activity that adds nothing to BaseActivity.
 */
package com.quabetix.easyworker.activity.balance;

import com.quabetix.BeeFramework.activity.BaseActivity;

public class MyBalanceActivity extends BaseActivity {
}
