/*
 * Calls the account endpoints of a remote API for balance, recharge and expense history, coin
 * history, coin-to-balance transfer, pay-password check, withdrawal, and the in-site message list
 * with delete and edit. Each public method builds a ModelCallback, sets a relative URL and its
 * parameters, and hands it to aq.ajax. When the reply arrives, the base-class callback runs first,
 * then the reply code is checked, results go into the public fields and a delegate method is
 * called. Paging state lives in fields: index and hasNext are written by both the recharge-expense
 * and the coin-history paths, while indexs and hasNexts serve only the message list.
 */
package com.quabetix.easyworker.model.BalanceModel;

import com.google.gson.Gson;
import com.mykar.framework.model.base.BaseModel;
import com.mykar.framework.model.base.ModelCallback;
import com.mykar.framework.network.http.request.HttpRequest;
import com.mykar.framework.net.http.callback.RequestStatus;
import com.mykar.framework.log.Logger;
import com.quabetix.easyworker.gson.ContextGson;
import com.quabetix.easyworker.protocol.COIN;
import com.quabetix.easyworker.protocol.RCEXPAND;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BalanceModel extends BaseModel{
    /**余额*/
    public ArrayList<RCEXPAND> rcexpands = new ArrayList<>();
    /**
     * Page cursor sent as the "index" parameter; the first-page methods reset it to 0, and each
     * successful history reply overwrites it with its own "index", whether the reply came from the
     * recharge-expense or the coin-history endpoint.
     */
    public int index;
    /**
     * True while the last reply's index is below its "sum": index 20 and sum 45 give true, index
     * 45 and sum 45 give false, and missing fields read as 0, which gives false.
     */
    public boolean hasNext;
    /**币咨询*/
    public ArrayList<COIN> coins_list = new ArrayList<>();
    /**站内信*/
    public ArrayList<ContextGson> context_list = new ArrayList<>();
    /**
     * The whole reply of the latest message-list call, parsed as one ContextGson; each call
     * replaces it rather than adding to it.
     */
    public ContextGson item;
    /**
     * Message-list counterparts of index and hasNext; only getcontext and getcontexts read or
     * write them.
     */
    public int indexs;
    public boolean hasNexts;
    /**获取余额*/
    public static String ing;
    public void getBalance(final IBalanceModelDelegate delegate){
        ModelCallback request =
               new ModelCallback<JSONObject>(){
                   @Override
                   public void callback(String url, JSONObject jo, RequestStatus status) {
                       // The base-class callback handles the reply first; responStatus and
                       // dataJson are read only after it returns.
                       BalanceModel.this.callback(url,jo,delegate);

                       if(BalanceModel.this.responStatus.code == 0) {
                           JSONObject object = BalanceModel.this.dataJson.optJSONObject("userinfo");
                           ing = BalanceModel.this.dataJson.optString("title");
                           // optDouble gives NaN, not 0, when u_money or u_currency_money is
                           // absent, so the delegate can receive NaN.
                           delegate.net4getBalanceSuccess(object.optDouble("u_money") , object.optDouble("u_currency_money"));
                       }
                   }
               };
        HttpRequest builder = request.url("Api/PersonalCenter/getMoney")
                .type(JSONObject.class);
        builder.method(1);
        aq.ajax(request);
    }
    /**更多千分币详情数据获取*/
    public void getMoreRechargeExpandDetails(int type, final IBalanceModelDelegate delegate) {
        ModelCallback request =
                new ModelCallback<JSONObject>(){
                    @Override
                    public void callback(String url, JSONObject jo, RequestStatus status) {
                        BalanceModel.this.callback(url,jo,delegate);

                        if(BalanceModel.this.responStatus.code == 0) {
                            if(BalanceModel.this.dataJson != null) {
                                JSONArray array = BalanceModel.this.dataJson.optJSONArray("infos");
                                if (array != null && array.length() > 0) {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject object = array.optJSONObject(i);
                                        RCEXPAND item = BalanceModel.this.mGson.fromJson(object.toString(), RCEXPAND.class);
                                        // Appends to the existing list, so each page extends what
                                        // earlier calls loaded.
                                        rcexpands.add(item);
                                    }
                                }
                                // The reply's index becomes the cursor that the next
                                // getMoreRechargeExpandDetails call sends.
                                index = BalanceModel.this.dataJson.optInt("index");
                                hasNext = BalanceModel.this.index < BalanceModel.this.dataJson.optInt("sum") ? true : false;
                            }
                            // The delegate gets the shared list itself, so later calls change the
                            // same list object it holds.
                            delegate.net4getBanlanceInfoListSuccess(rcexpands);
                        }
                    }
                };
        Map<String,Object> map = new HashMap<>();
        map.put("type", type);
        // Sends the cursor left by the last reply, unlike getRechargeExpandDetails, which resets
        // it to 0 first; type is not stored, so each call sends whatever type the caller passes.
        map.put("index", index);
        HttpRequest builder = request.url("Api/PersonalCenter/getAccounts")
                .type(JSONObject.class).params(map);
        builder.method(1);
        aq.ajax(request);

    }


    /**千分币充值消费数据获取*/
    public void getRechargeExpandDetails(int type, final IBalanceModelDelegate delegate) {
        ModelCallback request =
                new ModelCallback<JSONObject>(){
                    @Override
                    public void callback(String url, JSONObject jo, RequestStatus status) {
                        BalanceModel.this.callback(url,jo,delegate);

                        if(BalanceModel.this.responStatus.code == 0) {
                            // Cleared only on a zero code, so a failed reload leaves the previous
                            // rows in place.
                            rcexpands.clear();
                            if(BalanceModel.this.dataJson != null) {
                                JSONArray array = BalanceModel.this.dataJson.optJSONArray("infos");
                                Logger.log("TAG",array);
                                if (array != null && array.length() > 0) {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject object = array.optJSONObject(i);
                                        RCEXPAND item = BalanceModel.this.mGson.fromJson(object.toString(), RCEXPAND.class);
                                        rcexpands.add(item);
                                    }
                                }
                                index = BalanceModel.this.dataJson.optInt("index");
                                hasNext = BalanceModel.this.index < BalanceModel.this.dataJson.optInt("sum") ? true : false;
                            }
                            delegate.net4getBanlanceInfoListSuccess(rcexpands);
                        }
                    }
                };
        // Reset before the map is built so the first page is requested; the callback above already
        // exists but runs only when the reply arrives.
        index = 0;
        Map<String,Object> map = new HashMap<>();
        map.put("type", type);
        map.put("index", index);
        HttpRequest builder = request.url("Api/PersonalCenter/getAccounts")
                .type(JSONObject.class).params(map);
        builder.method(1);
        aq.ajax(request);

    }

    /**币消费详情数据获取*/
    public void getCoinDetails(final boolean isMore, final IBalanceModelDelegate delegate) {
        ModelCallback request =
                new ModelCallback<JSONObject>(){
                    @Override
                    public void callback(String url, JSONObject jo, RequestStatus status) {
                        BalanceModel.this.callback(url,jo,delegate);

                        if(BalanceModel.this.responStatus.code == 0) {
                            // A fresh load (isMore false) drops old rows; a load-more keeps them
                            // and appends.
                            if(isMore == false){
                                coins_list.clear();
                            }

                            // Both stay 0 when dataJson is null; when dataJson is present but
                            // lacks u_bonus or u_commission, optDouble gives NaN instead.
                            double u_bonus = 0;
                            double u_commission = 0;
                            if(BalanceModel.this.dataJson != null) {
                                JSONArray array = BalanceModel.this.dataJson.optJSONArray("infos");
                                // The null check sits in the loop condition, so a missing infos
                                // array adds no rows while index, hasNext and the totals are still
                                // read.
                                for (int i = 0; array != null && i < array.length(); i++) {
                                    JSONObject object = array.optJSONObject(i);
                                    COIN item = BalanceModel.this.mGson.fromJson(object.toString(), COIN.class);
                                    coins_list.add(item);
                                }
                                // Writes the same index and hasNext used by the recharge-expense
                                // methods.
                                index = BalanceModel.this.dataJson.optInt("index");
                                hasNext = BalanceModel.this.index < BalanceModel.this.dataJson.optInt("sum") ? true : false;
                                u_bonus=BalanceModel.this.dataJson.optDouble("u_bonus");
                                u_commission=BalanceModel.this.dataJson.optDouble("u_commission");
                            }
                            delegate.net4getCoinInfoListSuccess(u_bonus,u_commission,coins_list);
                        }
                    }
                };
        // Reset only for a fresh load; a load-more sends the cursor left by the previous reply.
        if(isMore == false){
            index = 0;
        }
        HttpRequest builder = request.url("Api/PersonalCenter/getCurrencyAccounts")
                .type(JSONObject.class).param("index", index);
        builder.method(1);
        aq.ajax(request);

    }

    /***
     * 币转账到-余额
     */
    public void gettoBalance(String transfer, int type, final IBalanceModelDelegate delegate){
        ModelCallback request =
                new ModelCallback<JSONObject>(){
                    @Override
                    public void callback(String url, JSONObject jo, RequestStatus status) {
                        BalanceModel.this.callback(url,jo,delegate);

                        if(BalanceModel.this.responStatus.code == 0) {

                            delegate.net4getCoinToBalanceSuccess();
                        }else {
                            // On failure, the server message from responStatus goes to the
                            // delegate; verifyPayPwd instead reads "msg" from the raw reply.
                            delegate.net4shibai(responStatus.message);
                        }
                    }
                };
        Map<String,Object> map = new HashMap<>();
        // transfer and type are sent as given; this method does no range or format check on them.
        map.put("transfer",transfer);
        map.put("type",type);
        HttpRequest builder = request.url("Api/PersonalCenter/transfer")
                .type(JSONObject.class).params(map);
        builder.method(1);
        aq.ajax(request);
    }


    /**
     * Sends the pay password to Api/index/pay as "paypassword"; a zero code calls
     * net4yanzhengchenggong and any other code calls net4shibai.
     */
    public void  verifyPayPwd(String payPwd,final IBalanceModelDelegate delegate){
        ModelCallback request =
                new ModelCallback<JSONObject>(){
                    @Override
                    public void callback(String url, JSONObject jo, RequestStatus status) {
                        BalanceModel.this.callback(url,jo,delegate);
                        if(BalanceModel.this.responStatus.code == 0){
                            delegate.net4yanzhengchenggong();

                        }else {
                            // Reads "msg" from the top level of the raw reply jo, not from
                            // responStatus.
                            delegate.net4shibai(jo.optString("msg"));
                        }

                    }
                };
        Map<String,Object> map = new HashMap<>();
        map.put("paypassword",payPwd);

        HttpRequest builder = request.url("Api/index/pay")
                .type(JSONObject.class).params(map);
        builder.method(1);
        aq.ajax(request);
    }

    /*提现*/
    public void withDraw(String accounts_bank,String ac_money,int ac_pay,String account_user , final IBalanceModelDelegate delegate){
        ModelCallback request =
                new ModelCallback<JSONObject>(){
                    @Override
                    public void callback(String url, JSONObject jo, RequestStatus status) {
                        BalanceModel.this.callback(url,jo,delegate);
                        // Only a zero code reaches the delegate here; other codes get no call
                        // beyond what the base callback does.
                        if(BalanceModel.this.responStatus.code == 0){
                            delegate.net4withDrawSuccess();
                        }

                    }
                };
        Map<String,Object> map = new HashMap<>();
        map.put("accounts_bank",accounts_bank);
        // ac_money is sent as the caller's string, without parsing it to a number.
        map.put("ac_money",ac_money);
        map.put("ac_pay",ac_pay);
        // The account_user argument goes out under the key account_user_name.
        map.put("account_user_name",account_user);

        HttpRequest builder = request.url("Api/Index/withdrawals")
                .type(JSONObject.class).params(map);
        builder.method(1);
        aq.ajax(request);
    }

    /**站内信数据获取*/
    public void getcontext(final IContextModelDelegate delegate){
        ModelCallback request =
                new ModelCallback<JSONObject>(){
                    @Override
                    public void callback(String url, JSONObject jo, RequestStatus status) {
                        BalanceModel.this.callback(url,jo,delegate);
                        if(BalanceModel.this.responStatus.code == 0){
                            if(BalanceModel.this.dataJson != null){
                                // The "list" array is used here only for logging; the data kept is
                                // item, parsed from the whole reply jo rather than from dataJson.
                                JSONArray array = BalanceModel.this.dataJson.optJSONArray("list");
                                Logger.log("TAG",array);
                                Logger.log("TAG",jo);
                                // A new Gson is built for each reply instead of reusing mGson.
                                item = new Gson().fromJson(jo.toString(),ContextGson.class);
                                indexs = BalanceModel.this.dataJson.optInt("index");
                                hasNexts = BalanceModel.this.indexs < BalanceModel.this.dataJson.optInt("sum") ? true : false;
                                // Success reuses net4yanzhengchenggong and passes no data; the
                                // results sit in item, indexs and hasNexts.
                                delegate.net4yanzhengchenggong();
                            }
                        }

                    }
                };
        // Reset to 0 so getcontext always asks for the first page; getcontexts then continues from
        // the index this reply returns.
        indexs = 0;
        Map<String,Object> map = new HashMap<>();
        map.put("index",indexs);
        HttpRequest builder = request.url("Api/Index/sel_news")
                .type(JSONObject.class).params(map);
        builder.method(1);
        aq.ajax(request);
    }

    /**更多数据获取*/
    public void getcontexts(final IContextModelDelegate delegate){
        ModelCallback request =
                new ModelCallback<JSONObject>(){
                    @Override
                    public void callback(String url, JSONObject jo, RequestStatus status) {
                        BalanceModel.this.callback(url,jo,delegate);
                        if(BalanceModel.this.responStatus.code == 0){
                            if(BalanceModel.this.dataJson != null){
                                JSONArray array = BalanceModel.this.dataJson.optJSONArray("list");
                                Logger.log("TAG",array);
                                Logger.log("TAG",jo);
                                // Replaces item with this page instead of merging it with earlier
                                // pages.
                                item = new Gson().fromJson(jo.toString(),ContextGson.class);
                                indexs = BalanceModel.this.dataJson.optInt("index");
                                hasNexts = BalanceModel.this.indexs < BalanceModel.this.dataJson.optInt("sum") ? true : false;
                                delegate.net4yanzhengchenggong();
                            }
                        }

                    }
                };
        Map<String,Object> map = new HashMap<>();
        // Sends the indexs left by the last message reply without resetting it.
        map.put("index",indexs);
        HttpRequest builder = request.url("Api/Index/sel_news")
                .type(JSONObject.class).params(map);
        builder.method(1);
        aq.ajax(request);
    }


    /***
     * 站内信条目删除
     */
    public void offcontexts(String groupid,final IContextModelDelegate delegate){
        ModelCallback request =
                new ModelCallback<JSONObject>(){
                    @Override
                    public void callback(String url, JSONObject jo, RequestStatus status) {
                        BalanceModel.this.callback(url,jo,delegate);
                        if(BalanceModel.this.responStatus.code == 0){

                            delegate.net4offcontext();
                        }
                    }
                };
        Map<String,Object> map = new HashMap<>();
        // The groupid argument is sent under the key id to del_news; success calls net4offcontext.
        map.put("id",groupid);
        HttpRequest builder = request.url("Api/Index/del_news")
                .type(JSONObject.class).params(map);
        builder.method(1);
        aq.ajax(request);
    }
    /***
     * 站内信条目更新
     */
    public void editcontexts(String id,final IContextModelDelegate delegate){
        ModelCallback request =
                new ModelCallback<JSONObject>(){
                    @Override
                    public void callback(String url, JSONObject jo, RequestStatus status) {
                        BalanceModel.this.callback(url,jo,delegate);
                        if(BalanceModel.this.responStatus.code == 0){

                            // Shares net4offcontext with deletion, so the callback alone does not
                            // tell an edit from a delete.
                            delegate.net4offcontext();
                        }
                    }
                };
        Map<String,Object> map = new HashMap<>();
        map.put("id",id);
        HttpRequest builder = request.url("Api/Index/edit_news")
                .type(JSONObject.class).params(map);
        builder.method(1);
        aq.ajax(request);
    }
}
