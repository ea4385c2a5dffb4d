/*
 * Receives the forenoon and afternoon work-time range strings from
 * TemporaryModel.getTemporaryTime.
 */
package com.quabetix.easyworker.model.TemporaryModel;

import com.mykar.framework.model.base.ModelDelegate;

public interface ITemporaryTimeDelegate extends ModelDelegate{
    void net4getWorkTimeSuccess(String forenoonRange, String afternoonRange);
}
