/*
 * Callback contract for status and mass-position requests: two success notifications without data,
 * one carrying a MASS_SUM and one carrying an int price.
 */
package com.quabetix.easyworker.model.PositionModel;

import com.mykar.framework.model.base.ModelDelegate;
import com.quabetix.easyworker.protocol.MASS_SUM;

public interface ISetStateDelegate extends ModelDelegate {
    public void net4setStatusSuccess();
    public void net4getMassSumSuccess(MASS_SUM mass_sum);
    public void net4editMassPositionSuccess();

    void net4massPositionSuccess(int price);
}
