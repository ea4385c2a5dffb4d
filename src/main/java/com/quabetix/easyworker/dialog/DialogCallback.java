package com.quabetix.easyworker.dialog;

/**
 * Click of one dialog button; ButtonDialog calls it instead of dismissing.
 */
public interface DialogCallback {

	void onClick();
}
