package com.quabetix.easyworker.model.BalanceModel;

import com.mykar.framework.model.base.BaseDelegate;

/**
 * 站内信
 */
public interface IContextModelDelegate extends BaseDelegate {
    /**
     * Called after a successful delete or edit alike.
     */
    void net4offcontext();

    void net4yanzhengchenggong();
}
