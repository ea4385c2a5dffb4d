package com.quabetix.easyworker.model.TemplateModel;

import com.mykar.framework.b.a.a_2;
import com.quabetix.easyworker.protocol.MOBAN;

/**
 * Callbacks for TemplateModel's interview invite and interview detail requests.
 */
public interface ITemplateInviteDelegate extends a_2{

    void  net4sendInviteSuccess();
    void net4getInterviewDetails(MOBAN moban);

}
