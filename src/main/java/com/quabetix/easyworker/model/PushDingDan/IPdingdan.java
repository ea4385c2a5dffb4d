/*
 * Callback that PushDingdan fires for each unpaid order whose flow state is zero.
 */
package com.quabetix.easyworker.model.PushDingDan;

import com.mykar.framework.model.base.ModelDelegate;

public interface IPdingdan extends ModelDelegate {

    public  void net4setStatusSuccess();
}
