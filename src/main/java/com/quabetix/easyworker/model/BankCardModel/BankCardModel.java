/*
 * Sends bank card requests for listing, adding, deleting and bank lookup, and reports results to
 * an IBankCardDelegate. Each callback runs BaseModel's shared callback first, then checks
 * responStatus.code, and most methods act only on code 0. Only addBankCard reports failure,
 * through net4getno. The cards list is the one piece of state, refilled by each successful list
 * fetch.
 */
package com.quabetix.easyworker.model.BankCardModel;

import com.mykar.framework.log.Logger;
import com.mykar.framework.model.base.BaseModel;
import com.mykar.framework.model.base.ModelCallback;
import com.mykar.framework.net.http.callback.RequestStatus;
import com.quabetix.easyworker.protocol.BANKCARD;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class BankCardModel extends BaseModel {

    /**
     * Cleared and refilled on each successful getBankCardList, and the delegate receives this same
     * instance, so a later fetch changes the list a caller already holds.
     */
    public ArrayList<BANKCARD> cards = new ArrayList<BANKCARD>();

    public void delBankCard(String card_id, final IBankCardDelegate delegate) {

        ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {

            @Override
            public void callback(String url, JSONObject jo, RequestStatus status) {
                BankCardModel.this.callback(url, jo, delegate);
                // Any nonzero code is ignored, so the delegate gets no call when a delete fails.
                if (responStatus.code == 0) {
                    delegate.net4deleteBankCardSuccess();
                }
            }
        };
        request.url("Api/PersonalCenter/delBankCard").type(JSONObject.class).param("card_id", card_id).method(1);
        aq.ajax(request);
    }

    public void getBankCardList(final IBankCardDelegate delegate) {
        ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, RequestStatus status) {
                BankCardModel.this.callback(url, jo, delegate);
                if (responStatus.code == 0) {
                    // Cleared before parsing so only the latest reply's cards remain; a missing or
                    // empty infos array still reports success, with an empty list.
                    cards.clear();
                    JSONArray array = dataJson.optJSONArray("infos");
                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            // Each infos element is re-serialised and mapped onto BANKCARD with
                            // the inherited mGson.
                            BANKCARD bank = mGson.fromJson(array.optJSONObject(i).toString(), BANKCARD.class);
                            cards.add(bank);
                        }
                    }
                    delegate.net4getBankCardSuccess(cards);
                }
            }
        };
        request.url("Api/PersonalCenter/myBank").type(JSONObject.class).method(1);
        aq.ajax(request);
    }

    public void addBankCard(HashMap<String, Object> params, String card_id, final IBankCardDelegate delegate) {
        ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {

            @Override
            public void callback(String url, JSONObject jo, RequestStatus status) {
                BankCardModel.this.callback(url, jo, delegate);
                if (responStatus.code == 0) {
                    delegate.net4AddBankCardSuccess();
                } else {
                    // The msg is read from the top-level reply, not from data; optString gives an
                    // empty string when msg is absent.
                    delegate.net4getno(jo.optString("msg"));
                }

            }

        };
        // Writes into the caller's own map under the key code, replacing any code entry already
        // there, so the map is changed after this call.
        params.put("code", card_id);
        request.url("Api/PersonalCenter/addBankCard").type(JSONObject.class).params(params).method(1);
        aq.ajax(request);
    }

    public void getBankCardType(String card_id, final IBankCardDelegate delegate) {

        ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, RequestStatus status) {
                BankCardModel.this.callback(url, jo, delegate);
                if (responStatus.code == 0) {
                    // The data field is read as a plain string; when it is absent the delegate
                    // receives an empty string.
                    delegate.net4getBankTypeSuccess(jo.optString("data"));
                }
            }
        };
        Logger.log("json", card_id);
        request.url("Api/Public/getBankInfo").type(JSONObject.class).param("card_id", card_id).method(1);
        aq.ajax(request);
    }
}
