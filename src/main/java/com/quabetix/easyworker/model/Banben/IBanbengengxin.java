/*
 * Callbacks through which Gengxin hands back in-progress work (code 2), unpaid orders (code 1) and
 * the update sum and filed strings.
 */
package com.quabetix.easyworker.model.Banben;

import com.mykar.framework.model.base.ModelDelegate;
import com.quabetix.easyworker.gson.Workerlocation;
import com.quabetix.easyworker.gson.orderones;

public interface IBanbengengxin extends ModelDelegate {
	//查看正在订单的接口
	void net4yougongzuo(Workerlocation ones);
	//查看是否有订单的接口
	void net4youdingdan(orderones ones);
	//调用更新版本的接口
	void net4getgengxin(String one,String two);
	
	
	
}
