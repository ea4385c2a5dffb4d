/*
 * Receives VersionModel.getVersion's result: the parsed VERSION, or a failure with no details.
 */
package com.quabetix.easyworker.model.VersionModel;

import com.quabetix.easyworker.protocol.VERSION;

public interface IVersionModelDelegate {
	
	public void net4VersionSuccess(VERSION version);
	
	public void net4VersionFail();

	
}
