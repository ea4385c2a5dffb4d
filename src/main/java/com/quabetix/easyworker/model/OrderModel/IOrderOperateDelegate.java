/*
 * Callback set for order operations. It has list results (reasons, Eliminate entries, service and
 * center order lists) and single ORDER results for details and refresh. It also has no-argument
 * signals for accepting, departing, arriving, finishing, cancelling, deleting and refusing orders.
 * Two more callbacks carry a Workerlocation or a content string.
 */
package com.quabetix.easyworker.model.OrderModel;

import com.mykar.framework.model.base.ModelDelegate;
import com.quabetix.easyworker.gson.Eliminate;
import com.quabetix.easyworker.gson.Workerlocation;
import com.quabetix.easyworker.protocol.ORDER;
import com.quabetix.easyworker.protocol.REASON;

import java.util.ArrayList;

public interface IOrderOperateDelegate extends ModelDelegate{
	
	public void net4getReasonListInfo(ArrayList<REASON> reasonList);
	
	public void net4getOrderDetailsSuccess(ORDER order);
	public void net4refuseOrderSuccess();
	public void net4getOrderRefreshInfo(ORDER order);
	
	/**
	 * 接受
	 */
	public void net4acceptOrderSuccess();
	
	public void net4getshibai();
	/**
	 * 出发
	 */
	public void net4checkOrDepartSuccess();
	public void net4getorderid(Workerlocation workerlocation);
	
	public void net4getOrderEliminate(ArrayList<Eliminate> eliminate);
	
	
	
	public void net4getOrderServicesSuccess(ArrayList<ORDER> orderServicesList);

	

	public void new4getorderqueding();
	public void net4getOrderCenterSuccess(ArrayList<ORDER> orderCenterList);

	public void dashang();
	//取消
	public void net4offOrderSuccess();
	public void net4arriveDestinationSuccess();
	public void net4workFinishSuccess();
	public void net4delOrderSuccess();
	
	public void net4orderwanchengzhifu(String content);
	
	public void net4sureWorkFailureSuccess();
	
}
