/*
 * Single-callback contract that delivers a list of released positions to a ModelDelegate
 * implementer.
 */
package com.quabetix.easyworker.model.PositionModel;

import com.mykar.framework.model.base.ModelDelegate;
import com.quabetix.easyworker.protocol.POSITION;

import java.util.ArrayList;

public interface IPositionReleasedDelegate extends ModelDelegate {
    public void net4getReleasedPositionSuccess(ArrayList<POSITION> arrayList);
}
