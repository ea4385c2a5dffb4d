/*
 * Two no-argument success callbacks for actions performed on a resume.
 */
package com.quabetix.easyworker.model.ResumeModel;

import com.mykar.framework.model.base.ModelDelegate;

public interface IResumeOperateDelegate extends ModelDelegate {

    public void net4setLookSuccess();

    public void net4setImproperSuccess();
}
