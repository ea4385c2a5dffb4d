/*
 * Payment-password and fast-pay callbacks from AccountModel. net4verifyPayPwdFailed is the only
 * failure callback. net4getFastPayInfoSuccess delivers the type before the flag.
 */
package com.quabetix.easyworker.model.accountModel;

import com.mykar.framework.model.base.ModelDelegate;
import com.quabetix.easyworker.protocol.FAST_PAY;

import java.util.ArrayList;

public interface IPayPwdMDelegate extends ModelDelegate{
	public void net4verifyPayPwdSuccess();
	public void net4verifyPayPwdFailed();
	public void net4whetherSetPayPwd(boolean result);
	public void net4modifyPayPwdSuccess();
	public void net4getFastPayInfoSuccess(int fastpay_type, int fastpay);
	public void net4setFastPaySuccess();
	public void net4getFastTypeListSuccess(ArrayList<FAST_PAY> fast_pays);
}
