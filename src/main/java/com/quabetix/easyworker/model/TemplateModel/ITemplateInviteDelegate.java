/*
 * Callbacks a caller implements to learn that TemplateModel sent an interview invitation or loaded
 * that interview's details.
 */
package com.quabetix.easyworker.model.TemplateModel;

import com.mykar.framework.model.base.ModelDelegate;
import com.quabetix.easyworker.protocol.MOBAN;

public interface ITemplateInviteDelegate extends ModelDelegate{

    void  net4sendInviteSuccess();
    void net4getInterviewDetails(MOBAN moban);

}
