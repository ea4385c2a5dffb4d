/*
 * Callbacks a resume-list model uses to hand back parsed results: a message list, a resume id with
 * its view count, and a list of resume states.
 */
package com.quabetix.easyworker.model.ResumeModel;

import com.mykar.framework.model.base.ModelDelegate;
import com.quabetix.easyworker.protocol.PMSG;
import com.quabetix.easyworker.protocol.RESUME_STATE;

import java.util.ArrayList;

public interface IResumeListDelegate extends ModelDelegate {

    public void net4getMsgListSuccess(ArrayList<PMSG> PMSG_lists);

    public void net4getLookSumSuccess(int myResumeId, int mSum);    // myResumeId我的简历id, mSum: 我的简历被浏览的总数

    public void net4getResumeStateSuccess(ArrayList<RESUME_STATE> resumeStates);
}
