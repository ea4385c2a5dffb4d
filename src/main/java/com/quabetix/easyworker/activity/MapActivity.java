/*
 * Empty activity that inherits all its behaviour from EaseBaseActivity.
 */
package com.quabetix.easyworker.activity;

import com.quabetix.hyphenate.easeui.ui.EaseBaseActivity;

public class MapActivity extends EaseBaseActivity {
}
