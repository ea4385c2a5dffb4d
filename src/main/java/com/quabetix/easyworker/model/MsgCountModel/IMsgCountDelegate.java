/*
 * Single callback that receives the message counts parsed from a successful getMessageInfo reply.
 */
package com.quabetix.easyworker.model.MsgCountModel;

import com.mykar.framework.model.base.ModelDelegate;
import com.quabetix.easyworker.protocol.MSGCOUNT;

public interface IMsgCountDelegate extends ModelDelegate {
	public void net4getMsgCountSuccess(MSGCOUNT msgCount);
}
