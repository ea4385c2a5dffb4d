/*
 * Fetches an order's location data from the server and returns it through an IMapModelDelegate.
 * Obtainlocation builds a callback and a parameter map, then hands the request to aq. The reply
 * reaches only the callback. The callback runs the base model's callback before it reads
 * responStatus, then converts the JSON with the inherited Gson.
 */
package com.quabetix.easyworker.model.map;

import com.mykar.framework.log.Logger;
import com.mykar.framework.model.base.BaseModel;
import com.mykar.framework.model.base.ModelCallback;
import com.mykar.framework.net.http.callback.RequestStatus;
import com.quabetix.easyworker.protocol.MAPPORIVION;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class maplocation  extends BaseModel {
	public void Obtainlocation(final int uid,final int order_id, final IMapModelDelegate delegate) {
		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject jo,
					RequestStatus status) {
				// Must run before responStatus is read below.
				maplocation.this.callback(url, jo, delegate);
				Logger.log("json", "接收小工经纬度" + jo);
				if(jo == null){
					delegate.Setdelegatetableid();
				}
				if (maplocation.this.responStatus.code == 0) {
					MAPPORIVION model = maplocation.this.mGson.fromJson(jo.toString(), MAPPORIVION.class);
					model.getData().getOrbit_lat();
					delegate.GetWeChatinformation(model);

					}}};
	   Map<String, Object> params = new HashMap<String, Object>();
		// The uid argument is sent under the key order_uid.
		params.put("order_id",order_id);
		params.put("order_uid",uid);
		Logger.log("json", "获取小工经纬度" + params.toString());
		request.url("Api/order/orbitUser").type(JSONObject.class)
				.params(params).method(0);
		aq.ajax(request);
	}
}
