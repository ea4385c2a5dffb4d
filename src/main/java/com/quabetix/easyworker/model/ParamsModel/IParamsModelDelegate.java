package com.quabetix.easyworker.model.ParamsModel;

import com.mykar.framework.b.a.a_2;
import com.quabetix.easyworker.protocol.SYSTEM_PARAMS;

/**
 * 系统参数回调接口
 */
public interface IParamsModelDelegate extends a_2 {
    /**
     * Called only for a status-0 response, with its data parsed as SYSTEM_PARAMS.
     */
    void net4getParamsSuccess(SYSTEM_PARAMS param);
}
