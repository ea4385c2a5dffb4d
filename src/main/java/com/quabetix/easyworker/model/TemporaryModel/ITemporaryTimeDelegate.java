package com.quabetix.easyworker.model.TemporaryModel;

import com.mykar.framework.b.a.a_2;

public interface ITemporaryTimeDelegate extends a_2{
    /**
     * Both ranges are read with optString, so missing fields arrive as empty strings.
     */
    void net4getWorkTimeSuccess(String forenoonRange, String afternoonRange);
}
