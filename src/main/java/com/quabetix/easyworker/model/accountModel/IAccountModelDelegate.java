/*
 * Callbacks for AccountModel. net4AccountverifySuccess serves both verify and advise, and
 * net4AccountfillPwdSuccess serves both initPwd and changePwd; none reports failure.
 */
package com.quabetix.easyworker.model.accountModel;

import com.mykar.framework.model.base.ModelDelegate;
import com.quabetix.easyworker.protocol.FAQ;

import java.util.ArrayList;

public interface IAccountModelDelegate extends ModelDelegate{
	public void net4AccountgetCodeSuccess();
	public void net4AccountverifySuccess();
	public void net4AccountfillPwdSuccess();
	public void net4modifyMobileSuccess();
	public void net4bindEmailSuccess();
	public void net4getFAQSuccess(ArrayList<FAQ> faq_list);
    public void net4bangding();
	
}
