/*
 * Callback contract for position requests: list results, a detail result that bundles recommended
 * resumes, company, position, deal, user and several scalar values, three invitation counts, a
 * notice without data, and a notice that carries text.
 */
package com.quabetix.easyworker.model.PositionModel;

import com.mykar.framework.model.base.ModelDelegate;
import com.quabetix.easyworker.protocol.COMPANY;
import com.quabetix.easyworker.protocol.INTERVIEW;
import com.quabetix.easyworker.protocol.POSITION;
import com.quabetix.easyworker.protocol.RESUME;
import com.quabetix.easyworker.protocol.RESUME_DEAL;
import com.quabetix.easyworker.protocol.USER;

import java.util.ArrayList;

public interface IPositionModelDelegate extends ModelDelegate {
    public void net4getPositionListSuccess(ArrayList<POSITION> arrayList);

    /**
     * All ten values arrive in one call by position, so an implementer must keep the same argument
     * order as the caller.
     */
    public void net4getPositionDetails(ArrayList<RESUME> recommend, COMPANY company, POSITION
            position, RESUME_DEAL _deal, USER user,   int status, String amm, String adc, String art,int backNum);

    //邀请面试列表
    public void net4getInterviewListSuccess(ArrayList<INTERVIEW> arrayList);

    public void net4getPositionInviteSum(int first, int second, int third);

    public void net4sss();
    public void net4getPositionListnull(String text);
}
