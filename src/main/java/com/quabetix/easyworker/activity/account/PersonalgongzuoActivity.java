/*
 * Declares a screen with no members of its own, relying entirely on BaseActivity.
 */
package com.quabetix.easyworker.activity.account;

import com.quabetix.BeeFramework.activity.BaseActivity;

public class PersonalgongzuoActivity extends BaseActivity {
}
