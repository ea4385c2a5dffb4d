/*
 * A bound-only helper: onBind returns a LocalBinder whose getService gives the caller this
 * instance, so an in-process client can drive its foreground state.
 */
package com.quabetix.easyworker.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class ForegroundService extends Service {
	
	@Override
	public IBinder onBind(Intent intent) {
		 
		LocalBinder binder = new LocalBinder();

		return binder;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	public class LocalBinder extends Binder {
		public ForegroundService getService() {
			return ForegroundService.this;
		}
	}
}
