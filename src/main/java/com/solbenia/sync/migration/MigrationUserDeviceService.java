/*
 * Starts a MigrationTask on a fresh thread for each start command. requestMigration sends the
 * user-device migration through RestClient with a MigrationCallback.
 */
package com.solbenia.sync.migration;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.solbenia.rest.RestClient;

public class MigrationUserDeviceService extends Service {
	volatile boolean running = false;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId){
		startMigration();
		// The system will not recreate this service after killing it.
		return START_NOT_STICKY;
	}

	private synchronized void startMigration() {
		Thread connThread = new Thread(new MigrationTask(this));
		connThread.start();
	}

	final synchronized void requestMigration()
	{
		RestClient.migrateUserDevice(this, new MigrationCallback(this));
	}
}
