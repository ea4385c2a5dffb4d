/*
 * Declares an activity with no members of its own, so its behaviour is entirely what
 * EaseBaseActivity provides.
 */
package com.quabetix.easyworker.activity.order;

import com.quabetix.hyphenate.easeui.ui.EaseBaseActivity;

public class MapposActivity extends EaseBaseActivity {
}
