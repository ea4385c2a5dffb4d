package com.quabetix.easyworker.model.AdModel;

import com.mykar.framework.b.a.a_2;

/**
 * Every callback takes no arguments, so implementers must fetch any result data themselves.
 */
public interface IAdModelDelegate extends a_2 {   
	public void net4code();
	public void net4Successmsg();
	public void net4verifySuccess();

}
