/*
 * Adds one no-argument success callback, net4getJinzuanSuccess, to ModelDelegate.
 */
package com.quabetix.easyworker.model.UserModel;

import com.mykar.framework.model.base.ModelDelegate;

public interface IUnreadInfoJinzuan extends ModelDelegate {
    void net4getJinzuanSuccess();
}
