package com.quabetix.easyworker.model.PriceModel;

import com.mykar.framework.b.a.a_2;

public interface IPriceModelDelegate extends a_2 {
    /**
     * price arrives already formatted as text with two decimals, not as a number.
     */
    public void net4getPriceSuccess(String price);
}
