/*
 * Callbacks for AuthentModer: net4getCompanyInfo follows getCompanyInfo,
 * net4getCompanyPhotoSuccess follows getCompanyPhoto, net4getBalanceSuccess follows getxinxi and
 * net4getSuccess follows gettijiao, each only on response code 0.
 */
package com.quabetix.easyworker.model.AuthenticationModel;

import com.mykar.framework.model.base.ModelDelegate;
import com.quabetix.easyworker.gson.RenzhengGson;
import com.quabetix.easyworker.protocol.COMPANY_ALBUMS;

import java.util.ArrayList;

public interface IAuthentModel extends ModelDelegate {   
	public void net4getCompanyInfo();
	public void net4getCompanyPhotoSuccess(ArrayList<COMPANY_ALBUMS> list);
	public void net4getBalanceSuccess(RenzhengGson gson);
	public void net4getSuccess();
}
