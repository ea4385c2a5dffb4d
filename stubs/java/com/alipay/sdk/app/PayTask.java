// Stand-in for the Alipay SDK's PayTask: hands a signed order to Alipay. Alipay is a billing service and is not
// reached here: every payment answers resultStatus "6001" (cancelled) unless a test has called setNextResult.
package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
	private static volatile String nextResult;

	public PayTask(Activity activity) {
	}

	/** For tests only: the resultStatus that the next payV2 answers ("9000" = paid); used once. */
	public static void setNextResult(String resultStatus) {
		nextResult = resultStatus;
	}

	/** Answers a map with "resultStatus", "result" and "memo"; "4000" for an empty order. */
	public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
		String status = nextResult;
		nextResult = null;
		if (TextUtils.isEmpty(orderInfo)) {
			status = "4000";
		} else if (status == null) {
			status = "6001";
		}
		Map<String, String> result = new HashMap<String, String>();
		result.put("resultStatus", status);
		result.put("result", "");
		result.put("memo", "");
		return result;
	}
}
