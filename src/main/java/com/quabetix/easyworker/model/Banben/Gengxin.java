/*
 * Asks the server for the worker's unpaid or in-progress work and for app update info, maps each
 * JSON reply with Gson, and hands the result to an IBanbengengxin delegate. Both requests are
 * queued on the inherited aq and answered later in their ModelCallback, which first runs
 * BaseModel's shared callback.
 */
package com.quabetix.easyworker.model.Banben;

import com.google.gson.Gson;
import com.mykar.framework.log.Logger;
import com.mykar.framework.model.base.BaseModel;
import com.mykar.framework.model.base.ModelCallback;
import com.mykar.framework.net.http.callback.RequestStatus;
import com.quabetix.easyworker.gson.VersionGson;
import com.quabetix.easyworker.gson.Workerlocation;
import com.quabetix.easyworker.gson.orderones;

import org.json.JSONObject;

public class Gengxin extends BaseModel{	
	//查看订单
	public void getSvrUserlocation(IBanbengengxin delegate) {
		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject jo, RequestStatus status) {
				// The shared callback runs on every response, before responStatus.code is read.
				Gengxin.this.callback(url, jo, delegate);
				// Only codes 1 and 2 reach the delegate; code 0 and any other code end the
				// callback without a delegate call.
				if (responStatus.code != 0) {
					// 状态 2：返回正在进行的工作
					if (responStatus.code == 2) {
						
						// The whole reply, not just its data part, is mapped onto Workerlocation;
						// the local reuses the type's name, and Workerlocation.class still names
						// the type.
						Workerlocation Workerlocation = new Gson().fromJson(jo.toString(), Workerlocation.class);
						delegate.net4yougongzuo(Workerlocation);
					}
					// 状态 1：返回未支付订单
					else if (responStatus.code == 1) {
						orderones ones = new Gson().fromJson(jo.toString(),
								orderones.class);
						// A reply with no data list stops here, so the delegate hears nothing for
						// it.
						if (ones.getData() == null) {
							return;
						}
						for (int i = 0; i < ones.getData().size(); i++) {
							Logger.log("json", "1111111111"
									+ ones.getData().size());

							if (ones.getData().get(i).getIs_make() == 1
									&& ones.getData().size() <= 1) {

								break;
							}
						}
						delegate.net4youdingdan(ones);
						return;
					}
				}
			}
		};
		request.url("Api/order/unpaidOrder").type(JSONObject.class).method(1);
		// The request is only queued here, so this method returns before any delegate call.
		aq.ajax(request);
	}
	
	//版本更新的请求
	public void getversion(IBanbengengxin delegate) {
		ModelCallback<JSONObject>request =new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, RequestStatus status) {
				Gengxin.this.callback(url, jo, delegate);
				// Unlike the order check, this parses every response whatever responStatus.code is,
				// and passes sum first and filed second.
				VersionGson version =new Gson().fromJson(jo.toString(), VersionGson.class);
				// If Gson yields null or the reply has no data object, the delegate is not called.
				if (version == null || version.getData() == null) {
					return;
				}
				String version_one =version.getData().getSum();
				String version_two =version.getData().getFiled();
				delegate.net4getgengxin(version_one,version_two);
			}
		};
		request.url("Api/Main/getupdate").type(JSONObject.class).method(0);
		aq.ajax(request);
	}
	
}
