/*
 * Receives the nearby list parsed by TemporaryModel.getNearByList, as the model's own reused
 * temporaries list.
 */
package com.quabetix.easyworker.model.TemporaryModel;

import com.mykar.framework.model.base.ModelDelegate;
import com.quabetix.easyworker.protocol.TEMPORARY;

import java.util.ArrayList;

public interface INearByModelDelegate extends ModelDelegate{
    void net4getNearByListSuccess(ArrayList<TEMPORARY> temporaries);
}
