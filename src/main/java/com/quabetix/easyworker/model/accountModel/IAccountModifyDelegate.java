package com.quabetix.easyworker.model.accountModel;

import com.mykar.framework.model.base.ModelDelegate;

/**
 * 修改个人资料的事件处理接口
 */
public interface IAccountModifyDelegate extends ModelDelegate {

}
