/*
 * Adds one no-argument success callback, net4getUnreadSuccess, to ModelDelegate.
 */
package com.quabetix.easyworker.model.UserModel;

import com.mykar.framework.model.base.ModelDelegate;

public interface IUnreadInfoDelegate extends ModelDelegate {
    void net4getUnreadSuccess();
}
