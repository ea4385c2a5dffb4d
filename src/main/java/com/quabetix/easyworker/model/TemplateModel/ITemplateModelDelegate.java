/*
 * Callbacks TemplateModel invokes on the caller after a successful response: template saved,
 * template list loaded, template deleted, or company details loaded.
 */
package com.quabetix.easyworker.model.TemplateModel;

import com.mykar.framework.model.base.ModelDelegate;
import com.quabetix.easyworker.protocol.COMPANY;
import com.quabetix.easyworker.protocol.TEMPLATE;

import java.util.ArrayList;

public interface ITemplateModelDelegate extends ModelDelegate{
    void net4submitTemplateSuccess();

    void net4getTemplateListSuccess(ArrayList<TEMPLATE> templates);
    void net4delTemplateSuccess();
    void net4qiyexiangqing(COMPANY company);
}
