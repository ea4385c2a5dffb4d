/*
 * Receives a location request's outcome: the parsed reply, or a signal that the reply was null.
 */
package com.quabetix.easyworker.model.map;

import com.mykar.framework.model.base.ModelDelegate;
import com.quabetix.easyworker.protocol.MAPPORIVION;

public interface IMapModelDelegate  extends ModelDelegate {
	public void GetWeChatinformation(final MAPPORIVION data);
	public void Setdelegatetableid();
}
