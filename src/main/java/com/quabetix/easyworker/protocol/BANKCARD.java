/*
 * Serializable bank card record with getters for every field and setters for the number, bank and
 * holder. getParams packs those three fields into a map for the add-card request.
 */
package com.quabetix.easyworker.protocol;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A bank card of the user. getParams sends the number, holder and bank name for adding a card.
 */
public class BANKCARD implements Serializable {

    /**
     * Has no setter, so it stays 0 on an object built in code.
     */
    private int id;
    private String card_id;             //卡号
    private String bank_name;           //银行名称
    private String user_name;           //持卡人
    private String bank_tel;            //银行预留手机号

    public int getId() {
        return id;
    }

    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getBank_tel() {
        return bank_tel;
    }

    public HashMap<String, Object> getParams() {
        // Builds a new map on each call. Unset fields go in as null values, which HashMap accepts.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("card_id", card_id);
        params.put("user_name", user_name);
        params.put("bank_name", bank_name);
        return params;
    }
}
