/*
 * Success callbacks CompanyModel calls on code-0 responses: base info with its supervisor list,
 * full details with positions, evaluations and overall text, and one shared callback for both
 * company edit requests.
 */
package com.quabetix.easyworker.model.CompanyModel;

import com.mykar.framework.model.base.ModelDelegate;
import com.quabetix.easyworker.protocol.COMPANY;
import com.quabetix.easyworker.protocol.EVALUATE;
import com.quabetix.easyworker.protocol.POSITION;
import com.quabetix.easyworker.protocol.SUPERVISOR;

import java.util.ArrayList;

public interface ICompanyModelDelegate extends ModelDelegate{
	
	public void net4getCompanyInfoSuccess(COMPANY company,ArrayList<SUPERVISOR> supervisors);
	
	public void net4fillCompanySuccess();
	
	public void net4getCompanyDetailsSuccess(COMPANY company,ArrayList<POSITION> positions,ArrayList<SUPERVISOR> supervisors,ArrayList<EVALUATE> evaluates,String overall);
}
