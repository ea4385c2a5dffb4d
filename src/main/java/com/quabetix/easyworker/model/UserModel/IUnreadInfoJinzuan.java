package com.quabetix.easyworker.model.UserModel;

import com.mykar.framework.model.delegate.BaseDelegate;

/**
 * Callback invoked when the jinzuan request succeeds.
 */
public interface IUnreadInfoJinzuan extends BaseDelegate {
    void net4getJinzuanSuccess();
}
