/*
 * Sends a report with free-text content to Api/common/report and passes the server's outcome to an
 * IFeedback delegate. The type argument picks the key the id is sent under. When the response
 * arrives, the inherited callback runs first. A null response goes to net4feedfail with an empty
 * message. Otherwise responStatus.code 0 sends the response's msg to net4Feeback, and any other
 * code sends it to net4feedfail.
 */
package com.quabetix.easyworker.model.Feedback;

import com.mykar.framework.log.Logger;
import com.mykar.framework.model.base.BaseModel;
import com.mykar.framework.model.base.ModelCallback;
import com.mykar.framework.net.http.callback.RequestStatus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FeedbackModel extends BaseModel {

	public FeedbackModel() {
		
	}
	public void getfeeback(final int type,String pid,String content,final IFeedback delegate){
		ModelCallback<JSONObject> req=new ModelCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, RequestStatus status) {
				// The inherited callback gets the response before the null check below, so it also
				// receives a null jo.
				FeedbackModel.this.callback(url,jo,delegate);
				
				// With no JSON body there is no msg to read, so the failure callback gets an empty
				// string.
				if(jo==null){
					delegate.net4feedfail("");
					return;
				}
				Logger.log("JSON","jo"+jo.toString());

				if(FeedbackModel.this.responStatus.code==0){
					delegate.net4Feeback(jo.optString("msg"));

				}else {
					delegate.net4feedfail(jo.optString("msg"));

				}

			}
		};
		Map<String, Object>param=new HashMap<String, Object>();
		// Type 1 sends the id as p_id and every other value sends it as r_id; for example type 2
		// with pid "7" gives {r_id=7, content=...}.
		if(1==type){
			 param.put("p_id", pid);

		}else {
			 param.put("r_id", pid);

		}
		 param.put("content", content);
		Logger.log("JSON","jubao++++++"+param.toString());

		req.url("Api/common/report").type(JSONObject.class).method(0).params(param);
		aq.ajax(req);
	}
}
