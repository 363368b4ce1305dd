package com.nd.cloud.org;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the org library's sync service (the maker's, not rebuilt), which copies the org
 * directory to the device. The org directory stand-in (com.nd.social3.org.Org) is answered in
 * memory, so there is nothing to copy: the service stops when started.
 */
public class SyncService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
