package com.quabetix.easyworker.model.TemporaryModel;

import com.mykar.framework.b.a.a_2;
import com.quabetix.easyworker.protocol.TEMPORARY;

import java.util.ArrayList;

public interface INearByModelDelegate extends a_2{
    /**
     * Receives TemporaryModel.temporaries itself, so a later getNearByList call clears and refills
     * the same list.
     */
    void net4getNearByListSuccess(ArrayList<TEMPORARY> temporaries);
}
