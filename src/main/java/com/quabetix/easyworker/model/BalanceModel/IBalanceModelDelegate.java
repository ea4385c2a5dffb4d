/*
 * Callbacks that BalanceModel calls after balance, history, transfer, pay-password and withdrawal
 * requests return.
 */
package com.quabetix.easyworker.model.BalanceModel;

import com.mykar.framework.model.base.ModelDelegate;
import com.quabetix.easyworker.protocol.COIN;
import com.quabetix.easyworker.protocol.RCEXPAND;

import java.util.ArrayList;

public interface IBalanceModelDelegate extends ModelDelegate {
    void net4getCoinToBalanceSuccess();

    /**
     * Called with a failure message by gettoBalance and verifyPayPwd.
     */
    void net4shibai(String shibai);

    void net4getCoinInfoListSuccess(double u_bonus,   double u_Commission ,ArrayList<COIN> coins_list);

    void net4getBanlanceInfoListSuccess(ArrayList<RCEXPAND> rcexpands);

    void net4getBalanceSuccess(double u_money, double u_currency_money);

    void net4yanzhengchenggong();
    void net4withDrawSuccess();
}
