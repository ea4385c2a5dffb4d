/*
 * Callbacks BalanceModel uses for message-list loads, deletions and edits.
 */
package com.quabetix.easyworker.model.BalanceModel;

import com.mykar.framework.model.base.ModelDelegate;

/**
 * 站内信
 */
public interface IContextModelDelegate extends ModelDelegate {
    void net4offcontext();

    void net4yanzhengchenggong();
}
