package com.quabetix.easyworker.model.PositionModel;

import com.mykar.framework.b.a.a_2;
import com.quabetix.easyworker.protocol.POSITION;

import java.util.ArrayList;

/**
 * One callback, receiving the released positions as a single list.
 */
public interface IPositionReleasedDelegate extends a_2 {
    public void net4getReleasedPositionSuccess(ArrayList<POSITION> arrayList);
}
