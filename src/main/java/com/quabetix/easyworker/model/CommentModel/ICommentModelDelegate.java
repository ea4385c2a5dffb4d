/*
 * Receives the comment count, average and built-up EVALUATE list from either page fetch, and a
 * confirmation when submitComment succeeds.
 */
package com.quabetix.easyworker.model.CommentModel;

import com.mykar.framework.model.base.ModelDelegate;
import com.quabetix.easyworker.protocol.EVALUATE;

import java.util.ArrayList;

public interface ICommentModelDelegate extends ModelDelegate {

    void net4getCommentListSuccess(int num, float evaluate_avg, ArrayList<EVALUATE> evaluate_list);

    void net4submitCommentSuccess();
}
