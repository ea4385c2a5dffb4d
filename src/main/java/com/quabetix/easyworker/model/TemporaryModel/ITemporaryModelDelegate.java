/*
 * Callbacks TemporaryModel fires for successful part-time requests: skill counts, a skill
 * operation, start and stop, saving or reading the order setting, application details and
 * submitting an application.
 */
package com.quabetix.easyworker.model.TemporaryModel;

import com.mykar.framework.model.base.ModelDelegate;
import com.quabetix.easyworker.protocol.APPLY_TEMPORARY;
import com.quabetix.easyworker.protocol.TEMPORARY_COUNT;

import java.util.ArrayList;

public interface ITemporaryModelDelegate extends ModelDelegate{
    void net4getTemporaryCountSuccess(ArrayList<TEMPORARY_COUNT> counts);
    void net4temporaryOperateSuccess();
    void net4startTemporarySuccess();
    void net4stopTemporarySuccess();
    void net4temporarySettingSuccess();
    void net4getTemporarySetting(int order_set, String startTime, String endTime);
    void net4getTemporaryDetailsSuccess(APPLY_TEMPORARY temporary);
    void net4applyTemporarySuccess();
}
