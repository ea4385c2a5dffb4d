/*
 * Callback contract for FeedbackModel reports: one method for success and one for failure, each
 * given a message string.
 */
package com.quabetix.easyworker.model.Feedback;

import com.mykar.framework.model.base.ModelDelegate;

public interface IFeedback extends ModelDelegate {
	

	/**
	 * Gets the server's msg, or an empty string when no response body came back.
	 */
	void net4feedfail(String string);

	void net4Feeback(String string);



}
