/*
 * Callbacks for order requests: a nearby list of TEMPORARY entries, a created ORDER, a rejection
 * carrying a content string, and a no-argument net4getyuyue signal.
 */
package com.quabetix.easyworker.model.OrderModel;

import com.mykar.framework.model.base.ModelDelegate;
import com.quabetix.easyworker.protocol.ORDER;
import com.quabetix.easyworker.protocol.TEMPORARY;

import java.util.ArrayList;

public interface IOrderModelDelegate extends ModelDelegate{
	public void net4getNearByListSuccess(ArrayList<TEMPORARY> temporaryList);
	public void net4getno(String content);
	public void net4getyuyue();
	public void net4createOrderSuccess(ORDER order);
}
