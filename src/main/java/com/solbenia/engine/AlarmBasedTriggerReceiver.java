/*
 * Receives alarm broadcasts that fire a scheduled trigger. It reads a thread key and a
 * ScheduleInfo nested in the "scheduleInfoBundle" extra, then hands the key to
 * TriggerManager.fire.
 */
package com.solbenia.engine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

public class AlarmBasedTriggerReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String threadKey = intent.getStringExtra("threadKey");
		ScheduleInfo scheduleInfo = null;
		try {
			scheduleInfo = (ScheduleInfo) intent.getExtras().getBundle("scheduleInfoBundle")
					.getSerializable("scheduleInfo");
		} catch (Exception e) {
			// schedule info not readable from the bundle: the trigger is not fired
			intent.getSerializableExtra("scheduleInfo");
			return;
		}
		PowerManager.WakeLock wakeLock = null;
		if (scheduleInfo.isWakeUp()) {
			PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, threadKey);
			// The lock is acquired before onReceive returns and is not released here; it goes to
			// fire, which receives null when no wake-up is requested.
			wakeLock.acquire();
		}
		TriggerManager.getInstance().fire(threadKey, wakeLock);
	}

}
