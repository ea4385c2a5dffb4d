/*
 * Receives a quote that PriceModel has already formatted as text with two decimals.
 */
package com.quabetix.easyworker.model.PriceModel;

import com.mykar.framework.model.base.ModelDelegate;

public interface IPriceModelDelegate extends ModelDelegate {
    public void net4getPriceSuccess(String price);
}
