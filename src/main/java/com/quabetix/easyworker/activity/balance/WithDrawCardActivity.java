package com.quabetix.easyworker.activity.balance;

import com.quabetix.BeeFramework.activity.BaseActivity;

/**
 * Declares no members; everything it does is inherited from BaseActivity.
 */
public class WithDrawCardActivity extends BaseActivity {}
