/*
 * Receives HxModel results: a USER list for friend info and search, or a single USER for a
 * username lookup.
 */
package com.quabetix.easyworker.model.HxModel;

import com.mykar.framework.model.base.ModelDelegate;
import com.quabetix.easyworker.protocol.USER;

import java.util.ArrayList;

public interface IHxModelDelegate extends ModelDelegate {

	void net4getFriendsInfoSuccess(ArrayList<USER> users);

	void net4getUserInfoByHx(USER obj);
}
