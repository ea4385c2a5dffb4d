package com.quabetix.easyworker.model.UserModel;

import com.mykar.framework.model.delegate.BaseDelegate;

/**
 * Callback invoked when the unread-information request succeeds.
 */
public interface IUnreadInfoDelegate extends BaseDelegate {
    void net4getUnreadSuccess();
}
