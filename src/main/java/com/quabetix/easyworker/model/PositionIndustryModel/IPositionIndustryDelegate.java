/*
 * Receives lists that PositionIndustryModel rebuilds from successful responses, with one method
 * each for job categories, industries and vocation entries; each gets the model's own list object.
 */
package com.quabetix.easyworker.model.PositionIndustryModel;

import com.mykar.framework.model.base.ModelDelegate;
import com.quabetix.easyworker.gson.IndustryxinGson;
import com.quabetix.easyworker.gson.ZhichengGson;
import com.quabetix.easyworker.protocol.INDUSTRY_CATEGORY;

import java.util.ArrayList;

public interface IPositionIndustryDelegate extends ModelDelegate{
    public void net4getJobListSuccess(ArrayList<INDUSTRY_CATEGORY> arrayList);
    public void net4getindustrygson(ArrayList<IndustryxinGson> arrayList);
    public void net4getzhichenggson(ArrayList<ZhichengGson> arrayList);

}
