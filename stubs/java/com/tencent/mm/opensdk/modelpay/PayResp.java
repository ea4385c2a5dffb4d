// Stand-in for the WeChat open SDK's PayResp: WeChat's answer to a PayReq (errCode 0 = paid, -2 = cancelled).
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
	private static final int TYPE = 5;

	public String prepayId;

	@Override
	public int getType() {
		return TYPE;
	}
}
