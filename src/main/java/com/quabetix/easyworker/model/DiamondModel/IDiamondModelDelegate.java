/*
 * Callbacks DiamondModel calls on code-0 responses: contribution pages, application confirmation,
 * application status, diamonds-centre pages with count_money, and DiamondList pages. The list
 * arguments are the model's own accumulating fields.
 */
package com.quabetix.easyworker.model.DiamondModel;

import com.mykar.framework.model.base.ModelDelegate;
import com.quabetix.easyworker.gson.DiamondList;
import com.quabetix.easyworker.protocol.RECOMMEND;

import java.util.ArrayList;

public interface IDiamondModelDelegate extends ModelDelegate {
	
	public void net4getContributeListSuccess(ArrayList<RECOMMEND> recommendList);
	
	public void net4applyDiamondSuccess();
	
	public void net4getDiamondInfoSuccess(int status,int diamonds_grade,String reason);
	
	public void net4getDiamondListSuccess(double count_money,ArrayList<RECOMMEND> recommendList);

	public void net4getDiamondList(ArrayList<DiamondList> diamond_list);

}
