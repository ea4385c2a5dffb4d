/*
 * Callbacks through which a resume model reports results to its caller: resume lists and details,
 * counts, version data and a set of success signals with no payload. Results arrive as parsed
 * protocol objects and typed lists rather than raw JSON, so implementers do no parsing of their
 * own.
 */
package com.quabetix.easyworker.model.ResumeModel;

import com.mykar.framework.model.base.ModelDelegate;
import com.quabetix.easyworker.protocol.EDUCATION_UNDERGO;
import com.quabetix.easyworker.protocol.HOPE_AREA;
import com.quabetix.easyworker.protocol.HOPE_POSITION;
import com.quabetix.easyworker.protocol.PROJECT;
import com.quabetix.easyworker.protocol.RESUME;
import com.quabetix.easyworker.protocol.SKILL;
import com.quabetix.easyworker.protocol.WORK_UNDERGO;

import java.util.ArrayList;

public interface IResumeModelDelegate extends ModelDelegate {

    public void net4getResumeListSuccess(ArrayList<RESUME> resumeLists);

    /**
     * Delivers one resume with six lists of its sections, an int flag and three mobile or name
     * strings in a single call, so all parts arrive together.
     */
    public void net4getResumeDetails(RESUME resume,
                                     ArrayList<SKILL> skillList,
                                     ArrayList<PROJECT> projectList,
                                     ArrayList<HOPE_AREA> hopeAreaList,
                                     ArrayList<HOPE_POSITION> hopePositionList,
                                     ArrayList<EDUCATION_UNDERGO> educationList,
                                     ArrayList<WORK_UNDERGO> workUndergoList,
                                     int auth_resume,
                                     String connect_mobile,
                                     String inviter_mobile,
                                     String inviter_name
    );

    public void net4getResumeListnumm(String num);

    public void net4getjianli();

    /**
     * Receives a download address and a version string.
     */
    public void net4gethomeversionup(String down_url,String version);

    public void net4getzhiwei();

    public void net4sendResumeSuccess();

    public void net4deleteResumeSuccess();

    public void net4shanchu(int i);

    public void net4inviteSuccess();

    public void net4saveReusmeSuccess();

    public void net4createResumeSuccess(RESUME resume);

    public void net4nojianli();
}
