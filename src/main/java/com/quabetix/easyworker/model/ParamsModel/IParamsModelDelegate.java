/*
 * Callback contract for system parameter lookups, delivering one parsed SYSTEM_PARAMS per
 * successful request.
 */
package com.quabetix.easyworker.model.ParamsModel;

import com.mykar.framework.model.base.ModelDelegate;
import com.quabetix.easyworker.protocol.SYSTEM_PARAMS;

/**
 * 系统参数回调接口
 */
public interface IParamsModelDelegate extends ModelDelegate {
    void net4getParamsSuccess(SYSTEM_PARAMS param);
}
