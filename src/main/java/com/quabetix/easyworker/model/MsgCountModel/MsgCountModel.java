/*
 * Fetches message counts. getMsgNums sends a request with no parameters to
 * Api/Message/getMessageInfo and, after the base callback, checks responStatus.code.
 */
package com.quabetix.easyworker.model.MsgCountModel;

import com.mykar.framework.model.base.BaseModel;
import com.mykar.framework.model.base.ModelCallback;
import com.mykar.framework.net.http.callback.RequestStatus;
import com.quabetix.easyworker.protocol.MSGCOUNT;

import org.json.JSONObject;

public class MsgCountModel extends BaseModel {
	public void getMsgNums(final IMsgCountDelegate delegate){
		ModelCallback<JSONObject> request = new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url,
					JSONObject object, RequestStatus status) {
				MsgCountModel.this.callback(url, object, delegate);
				if (responStatus.code == 0) {
					// The whole data object is parsed into MSGCOUNT; any nonzero code leaves the
					// delegate uncalled.
					MSGCOUNT msgCount = mGson.fromJson(dataJson.toString(), MSGCOUNT.class);
					delegate.net4getMsgCountSuccess(msgCount);	
				}
			}
		};
		request.url("Api/Message/getMessageInfo").type(JSONObject.class).method(1);
		aq.ajax(request);
	}
}
