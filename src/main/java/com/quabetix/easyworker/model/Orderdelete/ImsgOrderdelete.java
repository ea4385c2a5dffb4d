/*
 * Two success signals, one for order deletion and one for cancellation.
 */
package com.quabetix.easyworker.model.Orderdelete;

import com.mykar.framework.model.base.ModelDelegate;

public interface ImsgOrderdelete extends ModelDelegate{
	public void net4getMsgOrderdelete();
	public void net4getguanbi();
}
