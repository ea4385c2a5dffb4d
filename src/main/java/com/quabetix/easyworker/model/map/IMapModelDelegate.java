package com.quabetix.easyworker.model.map;

import com.mykar.framework.b.a.a_2;
import com.quabetix.easyworker.protocol.MAPPORIVION;

/**
 * Callbacks for the order location request made by maplocation.Obtainlocation.
 */
public interface IMapModelDelegate  extends a_2 {
	public void GetWeChatinformation(final MAPPORIVION data);
	public void Setdelegatetableid();
}
