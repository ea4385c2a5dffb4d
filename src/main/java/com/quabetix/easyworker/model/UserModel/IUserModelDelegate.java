/*
 * Callback interface, extending ModelDelegate, through which user-related request results reach a
 * listener. Each net4 method receives one request's outcome: a parsed protocol or gson object, a
 * boolean, or nothing at all.
 */
package com.quabetix.easyworker.model.UserModel;

import com.mykar.framework.model.base.ModelDelegate;
import com.quabetix.easyworker.gson.VersionGson;
import com.quabetix.easyworker.gson.Workerlocation;
import com.quabetix.easyworker.gson.getyouhuijuanGson;
import com.quabetix.easyworker.gson.guanggaoGson;
import com.quabetix.easyworker.gson.orderones;
import com.quabetix.easyworker.protocol.COMPANY;
import com.quabetix.easyworker.protocol.USER;

public interface IUserModelDelegate extends ModelDelegate {

    // 登录成功
    void net4userApplySuccess(USER userinfo);



    void net4getyes();

    // 获取userinfo成功
    void net4userInfo(USER userinfo);
    //更新userinfo

    void net4userUpadteSuccess(USER userinfo);

    //更新版本
    void net4getversion(VersionGson versionGson);
    void net4Judgementorder(Workerlocation workerlocation);


    void net4Jorderones(orderones ordersthree);

    void net4Jundelocation(COMPANY company);

    void net4applyCreditSuccess();

    /**
     * This callback and net4judgeCompleteInfo deliver only a boolean answer, with no object
     * attached.
     */
    void net4judgeCreateCompany(boolean value);

    void net4judgeCompleteInfo(boolean value);


	void net4gethuodong(guanggaoGson bean);

	void net4getyouhuijuan(getyouhuijuanGson entity);
    
}
