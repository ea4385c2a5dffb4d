/*
 * Sends two order requests and reports only success. getMsgNums sends order_id and ou_id to
 * Api/Order/off_delOrder and then calls net4getMsgOrderdelete. offOrders sends order_id and an
 * offorder_reason value to Api/Order/off_Order and then calls net4getguanbi. Both hand the reply
 * to the base callback before checking responStatus.code, and any nonzero code produces no
 * delegate call.
 */
package com.quabetix.easyworker.model.Orderdelete;

import com.mykar.framework.model.base.BaseModel;
import com.mykar.framework.model.base.ModelCallback;
import com.mykar.framework.net.http.callback.RequestStatus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MsgOrderdelete extends BaseModel {
	public void getMsgNums(int order_id,int ou_id,final ImsgOrderdelete delegate){
		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {

			@Override
			public void callback(String url,
					JSONObject object, RequestStatus status) {
				MsgOrderdelete.this.callback(url, object, delegate);
				if (responStatus.code == 0) {
					delegate.net4getMsgOrderdelete();	
				}
			}
			
		};
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("order_id", order_id);
		params.put("ou_id", ou_id);
		// Unlike offOrders and the other models shown, this request uses method(0).
		request.url("Api/Order/off_delOrder").type(JSONObject.class).method(0).params(params);
		aq.ajax(request);
	}
	/**取消订单接口
	 * 	Api/Order/off_Order
	 * @param order_id
	 * @param offorder_reason
	 * @param delegate
	 */
	public void offOrders(int order_id,int offorder_reason,final ImsgOrderdelete delegate){
		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {

			@Override
			public void callback(String url,
					JSONObject object, RequestStatus status) {
				MsgOrderdelete.this.callback(url, object, delegate);
				if (responStatus.code == 0) {
					delegate.net4getguanbi();	
				}
			}
		};
		// The reason is sent as an int under offorder_reason, next to the order id.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("order_id", order_id);
		params.put("offorder_reason", offorder_reason);
		request.url("Api/Order/off_Order").type(JSONObject.class)
		.params(params).method(1);
		aq.ajax(request);
	}
}
