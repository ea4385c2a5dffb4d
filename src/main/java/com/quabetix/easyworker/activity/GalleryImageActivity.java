/*
 * Empty activity that inherits all its behaviour from BaseActivity.
 */
package com.quabetix.easyworker.activity;

import com.quabetix.BeeFramework.activity.BaseActivity;

public class GalleryImageActivity extends BaseActivity {
}
