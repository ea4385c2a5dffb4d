/*
 * Declares three argument-free notification callbacks on top of the framework's ModelDelegate.
 */
package com.quabetix.easyworker.model.AdModel;

import com.mykar.framework.model.base.ModelDelegate;

public interface IAdModelDelegate extends ModelDelegate {   
	public void net4code();
	public void net4Successmsg();
	public void net4verifySuccess();

}
