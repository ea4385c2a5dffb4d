/*
 * Called when a retry button on the error or empty screen is tapped.
 */
package com.quabetix.easyworker.component.loadingView;

public interface RetryListener {
    void onRetry();
}
