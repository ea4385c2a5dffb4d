/*
 * Receives the results of LoginModel's account requests: code sent, login success with the USER,
 * logout, WeChat login or binding, and whether base info still needs completing.
 */
package com.quabetix.easyworker.model.LoginModel;

import com.mykar.framework.model.base.ModelDelegate;
import com.quabetix.easyworker.protocol.USER;

public interface ILoginModelDelegate extends ModelDelegate{
	public void net4yes();
	public void LoginSucess(USER userinfo);
	public void loginoutSuceess();
	public void net4wx_login();
	
	public void net4bangding();
	public void banbengengxin(String versionno,String marketprice);
	
	public void net4completeBaseInfo(boolean isok,int utype);
}
