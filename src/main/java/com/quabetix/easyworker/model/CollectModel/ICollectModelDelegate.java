/*
 * Receives CollectModel results: the list built up by either page fetch, and separate
 * confirmations for a cancelled or added collect.
 */
package com.quabetix.easyworker.model.CollectModel;

import com.mykar.framework.model.base.ModelDelegate;
import com.quabetix.easyworker.protocol.COLLECT;

import java.util.ArrayList;

public interface ICollectModelDelegate extends ModelDelegate {

    void net4getCollectListSuccess(ArrayList<COLLECT> collects);

    void net4cancelCollectSuccess();

    void net4addCollectSuccess();
}
