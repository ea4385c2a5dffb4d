package com.quabetix.easyworker.model.PayModel;

import com.mykar.framework.model.base.ModelDelegate;

/**
 * Desc:支付回调接口
 */
public interface IPayModelDelegate extends ModelDelegate {
    void net4AlipaySuccess();
    /**
     * Shared failure callback for Alipay, WeChat and balance payments.
     */
    void net4PayFailure();
    void net4WXPaySuccess();
    void net4balancePaySuccess();
}
