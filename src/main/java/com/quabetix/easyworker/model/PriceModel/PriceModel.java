/*
 * Requests a price quote for one of six kinds of service and passes it to an IPriceModelDelegate
 * as text. Each method fills a parameter map, attaches it to a ModelCallback for its own Api/Price
 * endpoint with method 1, and submits it through aq.ajax. When the response arrives,
 * BaseModel.callback runs first, because the code check right after it reads responStatus. Only
 * code 0 reads the top-level "data" number, formats it to two decimals and calls
 * net4getPriceSuccess. All six callbacks are identical and differ only in the URL and parameters
 * they are paired with.
 */
package com.quabetix.easyworker.model.PriceModel;

import com.mykar.framework.log.Logger;
import com.mykar.framework.model.base.BaseModel;
import com.mykar.framework.model.base.ModelCallback;
import com.mykar.framework.net.http.callback.RequestStatus;
import com.mykar.framework.network.http.request.HttpRequest;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Holds no state of its own; each quote goes only to the delegate passed with that call.
 */
public class PriceModel extends BaseModel {


    public void getErrandPrice(final float km, final String city_name, final IPriceModelDelegate iDelegate) {
        // Quotes from distance and city via Api/Price/small_run_price; this is the only method
        // that logs its parameter map before sending.
        ModelCallback<JSONObject> getCurlist = new ModelCallback<JSONObject>() {

            @Override
            public void callback(String url, JSONObject jsonObject, RequestStatus status) {
                // Must stay before the code check, which reads responStatus right after this call.
                PriceModel.this.callback(url, jsonObject, iDelegate);
                if (PriceModel.this.responStatus.code == 0) {
                    // optDouble gives NaN when "data" is missing or not a number, and
                    // String.format then produces "NaN" instead of a price.
                    double rePrice = jsonObject.optDouble("data");
                    // Rounds to two places in the default locale: 3.456 becomes "3.46", and some
                    // locales use a comma as the decimal separator.
                    String price = String.format("%.2f", rePrice);

                    iDelegate.net4getPriceSuccess(price);
                }
            }
        };

        HashMap<String, Object> params = new HashMap<>();
        params.put("km", km);
        params.put("city_name", city_name);


        Logger.log("TAGS", "" +params.toString());
        HttpRequest<JSONObject> param = getCurlist.url("Api/Price/small_run_price").type(JSONObject.class).params
                (params);
        // Method 1 for every quote, while PositionIndustryModel's list requests use 0.
        param.method(1);
        aq.ajax(getCurlist);
    }

    public void getPlumberPrice(final String city_name, final String rush_type, final IPriceModelDelegate iDelegate) {
        // Sends city_name and rush_type to Api/Price/rush_price; the response handling matches
        // getErrandPrice exactly.
        ModelCallback<JSONObject> getCurlist = new ModelCallback<JSONObject>() {

            @Override
            public void callback(String url, JSONObject jsonObject, RequestStatus status) {
                PriceModel.this.callback(url, jsonObject, iDelegate);
                if (PriceModel.this.responStatus.code == 0) {
                    double rePrice = jsonObject.optDouble("data");
                    String price = String.format("%.2f", rePrice);

                    iDelegate.net4getPriceSuccess(price);
                }
            }
        };

        // The map keys are the field names the endpoint reads, so renaming a key changes the
        // request the server sees.
        HashMap<String, Object> params = new HashMap<>();
        params.put("city_name", city_name);
        params.put("rush_type", rush_type);
        HttpRequest<JSONObject> param = getCurlist.url("Api/Price/rush_price").type(JSONObject.class).params
                (params);
        param.method(1);
        aq.ajax(getCurlist);
    }

    public void getHomemarkingPrice(final String city_name, final String life_service, final IPriceModelDelegate iDelegate) {
        ModelCallback<JSONObject> getCurlist = new ModelCallback<JSONObject>() {

            @Override
            public void callback(String url, JSONObject jsonObject, RequestStatus status) {
                PriceModel.this.callback(url, jsonObject, iDelegate);
                if (PriceModel.this.responStatus.code == 0) {
                    double rePrice = jsonObject.optDouble("data");
                    String price = String.format("%.2f", rePrice);

                    iDelegate.net4getPriceSuccess(price);
                }
            }
        };

        HashMap<String, Object> params = new HashMap<>();
        params.put("city_name", city_name);
        HttpRequest<JSONObject> param = getCurlist.url("Api/Price/Housekeep_price").type(JSONObject.class).params
                (params);
        param.method(1);
        aq.ajax(getCurlist);
    }

    public void getCooliePrice(final String city_name, final String small_work, final IPriceModelDelegate iDelegate) {
        ModelCallback<JSONObject> getCurlist = new ModelCallback<JSONObject>() {

            @Override
            public void callback(String url, JSONObject jsonObject, RequestStatus status) {
                PriceModel.this.callback(url, jsonObject, iDelegate);
                if (PriceModel.this.responStatus.code == 0) {
                    double rePrice = jsonObject.optDouble("data");
                    String price = String.format("%.2f", rePrice);

                    iDelegate.net4getPriceSuccess(price);
                }
            }
        };

        HashMap<String, Object> params = new HashMap<>();
        params.put("city_name", city_name);
        HttpRequest<JSONObject> param = getCurlist.url("Api/Price/small_work_price").type(JSONObject.class).params
                (params);
        param.method(1);
        aq.ajax(getCurlist);
    }

    public void getTransportPrice(final String city_name, final String coefficient_type, final String weight_type,
                                  final String leixi_type, final IPriceModelDelegate iDelegate) {
        // The transport quote depends on the most inputs: coefficient, city, weight and
        // leixi_type, all sent as strings to Api/Price/hamal_price.
        ModelCallback<JSONObject> getCurlist = new ModelCallback<JSONObject>() {

            @Override
            public void callback(String url, JSONObject jsonObject, RequestStatus status) {
                PriceModel.this.callback(url, jsonObject, iDelegate);
                if (PriceModel.this.responStatus.code == 0) {
                    double rePrice = jsonObject.optDouble("data");
                    String price = String.format("%.2f", rePrice);

                    iDelegate.net4getPriceSuccess(price);
                }
            }
        };

        // HashMap keeps no order, so the order of these put calls does not affect the request.
        HashMap<String, Object> params = new HashMap<>();
        params.put("coefficient_type", coefficient_type);
        params.put("city_name", city_name);
        params.put("weight_type", weight_type);
        params.put("leixi_type", leixi_type);
        HttpRequest<JSONObject> param = getCurlist.url("Api/Price/hamal_price").type(JSONObject.class).params
                (params);
        param.method(1);
        aq.ajax(getCurlist);
    }

    public void getUnlockPrice(String city_name, final String lock_type, final String working, final IPriceModelDelegate iDelegate) {
        // Only iDelegate has to be final, because it is the one parameter this anonymous callback
        // captures.
        ModelCallback<JSONObject> getCurlist = new ModelCallback<JSONObject>() {

            @Override
            public void callback(String url, JSONObject jsonObject, RequestStatus status) {
                PriceModel.this.callback(url, jsonObject, iDelegate);
                if (PriceModel.this.responStatus.code == 0) {
                    double rePrice = jsonObject.optDouble("data");
                    String price = String.format("%.2f", rePrice);

                    iDelegate.net4getPriceSuccess(price);
                }
            }
        };

        // Sends lock_type, city_name and working to Api/Price/lock_price.
        HashMap<String, Object> params = new HashMap<>();
        params.put("lock_type", lock_type);
        params.put("city_name", city_name);
        params.put("working", working);
        HttpRequest<JSONObject> param = getCurlist.url("Api/Price/lock_price").type(JSONObject.class).params
                (params);
        param.method(1);
        aq.ajax(getCurlist);
    }
}
