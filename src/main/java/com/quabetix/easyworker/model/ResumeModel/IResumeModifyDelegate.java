/*
 * Success callbacks for edits to the parts of a resume; all take no arguments except the skill
 * deletion, which carries an int.
 */
package com.quabetix.easyworker.model.ResumeModel;

import com.mykar.framework.model.base.ModelDelegate;

public interface IResumeModifyDelegate extends ModelDelegate {

    public void net4modifyBaseInfoSuccess();

    public void net4modifyHopePositionSuccess();

    public void net4modifySkillSuccess();

    public void net4modifyProjectSuccess();

    public void net4modifyEducationSuccess();

    public void net4modifyExperienceSuccess();

    public void net4deleteSkillSuccess(int i);      // 跟新删除掉的技能

    public void net4modifyResumeDescSuccess();
}
