/*
 * Callbacks from InviteModel: the invite code with the invite list, the invite URL through either
 * of two methods depending on which request was made, and a WeiXinErweima parsed from the
 * two_dimension response.
 */
package com.quabetix.easyworker.model.InviteModel;

import com.mykar.framework.model.base.ModelDelegate;
import com.quabetix.easyworker.gson.WeiXinErweima;
import com.quabetix.easyworker.protocol.INVITE;

import java.util.ArrayList;

public interface IInviteModelDelegate extends ModelDelegate{

	void net4getInviteInfoSuccess(String inviteCode,ArrayList<INVITE> invites);

	void net4getInviteUrlSuccess(String url);

	void net4getinuris(String string);

	void net4geterweima(WeiXinErweima name);

}
