package com.quabetix.easyworker.model.AreaModel;

import com.mykar.framework.b.a.a_2;
import com.quabetix.easyworker.protocol.AREA;

import java.util.ArrayList;

public interface IAreadModeDelegate extends a_2   {   
	/**
	 * Called on the main thread when the list comes from getLocalAreaList.
	 */
	public void net4AreaListSuccess(ArrayList<AREA> list);

}
