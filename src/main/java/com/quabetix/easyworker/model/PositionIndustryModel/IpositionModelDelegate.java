package com.quabetix.easyworker.model.PositionIndustryModel;

import com.mykar.framework.b.a.a_2;

/**
 * No-argument counterparts of the IPositionIndustryDelegate callbacks, carrying no result data.
 */
public interface IpositionModelDelegate extends a_2{
        public void net4getindustrygson();

        public void net4getzhichenggson();

        public void net4getJobListSuccess();
}
