/*
 * An activity with no members of its own; everything comes from BaseActivity.
 */
package com.quabetix.easyworker.activity.company;

import com.quabetix.BeeFramework.activity.BaseActivity;

public class TemplateListActivity extends BaseActivity {
}
