/*
 * Receives AreaModel's area list, on the main thread or, for assets, the caller's thread.
 */
package com.quabetix.easyworker.model.AreaModel;

import com.mykar.framework.model.base.ModelDelegate;
import com.quabetix.easyworker.protocol.AREA;

import java.util.ArrayList;

public interface IAreadModeDelegate extends ModelDelegate   {   
	public void net4AreaListSuccess(ArrayList<AREA> list);

}
