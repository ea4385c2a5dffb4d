/*
 * YouhuijuanModel.getyohuilist reports a parsed response through net4youhuiSuccess, and a null or
 * non-zero-status response through net4nullyouhuijuan.
 */
package com.quabetix.easyworker.model.Youhuijuan;

import com.mykar.framework.model.base.ModelDelegate;
import com.quabetix.easyworker.gson.youhuijuanGson;

public interface  YHjuanModelDelegate extends ModelDelegate{
    public void net4youhuiSuccess(youhuijuanGson youhuijuanGson);
    public void net4nullyouhuijuan();

}
