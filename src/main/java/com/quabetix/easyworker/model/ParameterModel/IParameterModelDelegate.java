/*
 * Callback contract for parameter lookups: list-type parameters arrive through
 * net4getParametersSuccess, while welfare items arrive separately as FuliGson lists.
 */
package com.quabetix.easyworker.model.ParameterModel;

import com.mykar.framework.model.base.ModelDelegate;
import com.quabetix.easyworker.gson.FuliGson;
import com.quabetix.easyworker.protocol.PARAMETERS;

import java.util.ArrayList;

/**
 * 参数管理回调接口类
 */
public interface IParameterModelDelegate extends ModelDelegate {
    void net4getParametersSuccess(ArrayList<PARAMETERS> parameters);
    void net4getFuliSuccess(ArrayList<FuliGson> fuligsons);
}
