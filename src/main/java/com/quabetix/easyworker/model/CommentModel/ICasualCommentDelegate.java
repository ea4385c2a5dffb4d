package com.quabetix.easyworker.model.CommentModel;

import com.mykar.framework.b.a.a_2;
import com.quabetix.easyworker.protocol.COMPREHENSIVE;

/**
 * Callbacks for CommentModel's commentTemporary and getComprehensive.
 */
public interface ICasualCommentDelegate extends a_2 {
    void net4submitCommentSuccess();
    void net4getCommentSuccess(COMPREHENSIVE data);
}
