/*
 * Receives the outcome of VersionModel.downloadConfigFile: the saved file, or a failure.
 */
package com.quabetix.easyworker.model.VersionModel;

import java.io.File;

public interface IVersionFileDelegate {
	
	public void net4ConfigFileSuccess(File file);
	
	public void net4ConfigFileFail();
	
}
