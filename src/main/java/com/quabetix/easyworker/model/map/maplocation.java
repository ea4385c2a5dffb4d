package com.quabetix.easyworker.model.map;

import com.mykar.framework.b.a.c;
import com.mykar.framework.b.a.d;
import com.quabetix.easyworker.protocol.MAPPORIVION;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class maplocation  extends c {
	/**
	 * Asks for the worker position on one order. Results reach the delegate later, from the
	 * response callback, not from this method.
	 */
	public void Obtainlocation(final int uid,final int order_id, final IMapModelDelegate delegate) {
		d<JSONObject> request = new d<JSONObject>() {

			@Override
			public void callback(String url, JSONObject paramObject,
					com.mykar.framework.c.a.b.c paramAjaxStatus) {
				maplocation.this.callback(url, paramObject, delegate);
				com.mykar.framework.a.a_2.c("json", "接收小工经纬度" + paramObject);
				if(paramObject == null){
					delegate.Setdelegatetableid();
				}
				// Only a status of 0 parses the body and passes the model to the delegate.
				if (maplocation.this.responStatus.a == 0) {
					MAPPORIVION model = maplocation.this.mGson.a(paramObject.toString(), MAPPORIVION.class);
					model.getData().getOrbit_lat();
					delegate.GetWeChatinformation(model);

					}}};
	   Map<String, Object> params = new HashMap<String, Object>();
		// The server keys are order_id and order_uid, not uid.
		params.put("order_id",order_id);
		params.put("order_uid",uid);
		com.mykar.framework.a.a_2.c("json", "获取小工经纬度" + params.toString());
		request.url("Api/order/orbitUser").type(JSONObject.class)
				.params(params).method(0);
		aq.a(request);
	}
}
