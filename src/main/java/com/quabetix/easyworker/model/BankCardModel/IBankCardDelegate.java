/*
 * Receives BankCardModel results: the card list, delete and add confirmations, the bank info
 * string, and the msg of a failed add.
 */
package com.quabetix.easyworker.model.BankCardModel;

import com.mykar.framework.model.base.ModelDelegate;
import com.quabetix.easyworker.protocol.BANKCARD;

import java.util.ArrayList;

public interface IBankCardDelegate extends ModelDelegate {

    void net4getBankCardSuccess(ArrayList<BANKCARD> cards);

    void net4deleteBankCardSuccess();

    void net4AddBankCardSuccess();

    void net4getBankTypeSuccess(String bankTypeId);

    void net4getno(String sucess);
}
