/*
 * Callback contract for operations on positions. Three methods carry only a message string; the
 * others carry a position list, two totals, a boolean status, or nothing.
 */
package com.quabetix.easyworker.model.PositionModel;

import com.mykar.framework.model.base.ModelDelegate;
import com.quabetix.easyworker.protocol.POSITION;

import java.util.ArrayList;

public interface IPositionOperateDelegate extends ModelDelegate {
    public void net4zhutuiPosition(String msg);
    public void net4invitePositionListSuccess(ArrayList<POSITION> arrayList);
    public void net4keyifa();
    public void net4getPositionSum(int totalCount, int totalDeal);
    public void net4xianzhi(String msg);
    public void net4refreshPosition(String msg);

    void net4delPosition();

    void net4invalidPosition(boolean status);

    void net4releasePositionSuccess();
}
