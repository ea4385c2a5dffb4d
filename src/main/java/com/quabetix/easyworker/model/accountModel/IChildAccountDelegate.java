/*
 * Callbacks for AccountModel's sub-account and supervisor requests. The save and delete methods
 * are each shared by two requests.
 */
package com.quabetix.easyworker.model.accountModel;

import com.mykar.framework.model.base.ModelDelegate;
import com.quabetix.easyworker.protocol.USER;

import java.util.ArrayList;

public interface IChildAccountDelegate extends ModelDelegate{
	public void net4getChildListSuccess(ArrayList<USER> user_list);
	
	public void net4deleteSuccess();

	public void net4saveSuccess();
}
