// Stand-in for the WeChat open SDK's BaseResp: WeChat's answer, with its error code and type.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
	public int errCode;

	public abstract int getType();
}
