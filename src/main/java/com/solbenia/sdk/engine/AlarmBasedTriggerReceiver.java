/*
 * Receives alarm broadcasts scheduled by AbstractAlarmTrigger and wakes the AlarmThread whose key
 * the intent carries. The ScheduleInfo is read from a nested bundle; if the extras or bundle are
 * missing, the resulting exception is logged and the alarm is dropped. For wake-up schedules, a
 * partial wake lock tagged with the thread key is acquired here and handed to AlarmThreadPool. The
 * pool releases it after onTimeout runs, or at once if no thread is registered for the key.
 */
package com.solbenia.sdk.engine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;

import com.solbenia.commons.SolbeniaLog;

public class AlarmBasedTriggerReceiver extends BroadcastReceiver {
    
    public static final String EXTRA_THREAD_KEY = "threadKey";
    public static final String EXTRA_SCHEDULE_INFO = "scheduleInfo";
    public static final String EXTRA_SCHEDULE_INFO_BUNDLE = "scheduleInfoBundle";
    
    private static final String LOG_TAG = "Engine";

    @Override
    public void onReceive(Context context, Intent intent) {
        String threadKey = intent.getStringExtra(EXTRA_THREAD_KEY);
        ScheduleInfo sInfo = null;
        
        try {
        	Bundle bundle = intent.getExtras().getBundle(EXTRA_SCHEDULE_INFO_BUNDLE);
        	sInfo = (ScheduleInfo) bundle.getSerializable(EXTRA_SCHEDULE_INFO);
        	
        	SolbeniaLog.info(LOG_TAG, "ScheduleInfo in Bundle");
        } catch (Exception e) {
        	SolbeniaLog.error(LOG_TAG, "ScheduleInfo not in Bundle");
        	ScheduleInfo topLevelScheduleInfo = (ScheduleInfo) intent.getSerializableExtra(EXTRA_SCHEDULE_INFO);
        	return;
        }
        
        SolbeniaLog.info(LOG_TAG, "Got ScheduleInfo");
        PowerManager.WakeLock wakeLock = null;
        if (sInfo.isWakeUp()) {
        	PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        	wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, threadKey); 
        	wakeLock.acquire();
        }
        
        AlarmThreadPool.getInstance().notifyAlarmThread(threadKey, wakeLock);
    }

}
