/*
 * Success callbacks CompanyModel calls after album list, album submit and album delete requests.
 */
package com.quabetix.easyworker.model.CompanyModel;

import com.mykar.framework.model.base.ModelDelegate;
import com.quabetix.easyworker.protocol.COMPANY_ALBUMS;

import java.util.ArrayList;

public interface ICompanyPhotoDelegate extends ModelDelegate {
	
	public void net4getCompanyPhotoSuccess(ArrayList<COMPANY_ALBUMS> albumses);
	
	public void net4submitPhotoSuccess();
	
	public void net4delPhotoSuccess();
}
