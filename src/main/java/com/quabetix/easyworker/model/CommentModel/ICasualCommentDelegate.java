/*
 * Receives CommentModel results for a submitted order evaluation and for the parsed COMPREHENSIVE
 * rating.
 */
package com.quabetix.easyworker.model.CommentModel;

import com.mykar.framework.model.base.ModelDelegate;
import com.quabetix.easyworker.protocol.COMPREHENSIVE;

public interface ICasualCommentDelegate extends ModelDelegate {
    void net4submitCommentSuccess();
    void net4getCommentSuccess(COMPREHENSIVE data);
}
