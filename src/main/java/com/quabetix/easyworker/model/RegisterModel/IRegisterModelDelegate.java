/*
 * Success callbacks that RegisterModel fires after a status-0 reply; net4fillPwdSuccess receives
 * the reply's data field as an int.
 */
package com.quabetix.easyworker.model.RegisterModel;

import com.mykar.framework.model.base.ModelDelegate;

public interface IRegisterModelDelegate extends ModelDelegate {

	void net4getCodeSuccess();
	
	void net4verifySuccess();
	
	void net4fillPwdSuccess(int code);
	
	public void net4Successmsg();

	public void net4code();
	
	public void net4shenqingqiye();
}
