/*
 * Receives the result code of an update check, either UPDATE or NONEED.
 */
package com.quabetix.easyworker.model.UpLoadModel;

public interface IUpdateDelegate {
    void updateSuccess(int state);
}
