/*
 * Three order callbacks: a no-argument success, a failure carrying a string, and one that delivers
 * a Workerlocation.
 */
package com.quabetix.easyworker.model.OrderModel;

import com.mykar.framework.model.base.ModelDelegate;
import com.quabetix.easyworker.gson.Workerlocation;

public interface IOrderModelpanddjd extends ModelDelegate{
	
	
	
	
	public void net4Orderyes();
	public void net4Orderno(String censor);
	public void net4Ordersing(Workerlocation workerlocation);
	
}
