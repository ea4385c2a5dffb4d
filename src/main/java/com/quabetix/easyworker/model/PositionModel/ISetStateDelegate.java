package com.quabetix.easyworker.model.PositionModel;

import com.mykar.framework.b.a.a_2;
import com.quabetix.easyworker.protocol.MASS_SUM;

public interface ISetStateDelegate extends a_2 {
    public void net4setStatusSuccess();
    public void net4getMassSumSuccess(MASS_SUM mass_sum);
    public void net4editMassPositionSuccess();

    /**
     * Receives price as an int, unlike the String prices of IPriceModelDelegate.
     */
    void net4massPositionSuccess(int price);
}
