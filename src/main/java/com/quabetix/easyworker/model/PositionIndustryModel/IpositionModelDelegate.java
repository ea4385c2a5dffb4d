/*
 * Declares three notifications without data, named like IPositionIndustryDelegate's callbacks that
 * carry lists.
 */
package com.quabetix.easyworker.model.PositionIndustryModel;

import com.mykar.framework.model.base.ModelDelegate;

public interface IpositionModelDelegate extends ModelDelegate{
        public void net4getindustrygson();

        public void net4getzhichenggson();

        public void net4getJobListSuccess();
}
