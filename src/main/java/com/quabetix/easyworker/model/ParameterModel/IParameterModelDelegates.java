/*
 * Callback contract with one success method per lookup, each delivering a list of its own protocol
 * type; the ParameterModel shown here reports through IParameterModelDelegate instead.
 */
package com.quabetix.easyworker.model.ParameterModel;

import com.mykar.framework.model.base.ModelDelegate;
import com.quabetix.easyworker.protocol.EDINAME;
import com.quabetix.easyworker.protocol.SALARY;
import com.quabetix.easyworker.protocol.WORK;

import java.util.ArrayList;

/**
 * 参数管理回调接口类
 */
public interface IParameterModelDelegates extends ModelDelegate {

    void net4getWorkSuccess(ArrayList<WORK> work);
    void net4getSalarySuccess(ArrayList<SALARY> salary);
    void net4getEdinameSuccess(ArrayList<EDINAME> ediName);
}
