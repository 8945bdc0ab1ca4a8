/*
 * Handles timeout messages on the AlarmThread's looper, where it is created. Each message runs the
 * thread's onTimeout once, and any Throwable is logged so the looper keeps running.
 */
package com.solbenia.sdk.engine;

import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;

import com.solbenia.commons.SolbeniaLog;

/*package*/ class TimeoutHandler extends Handler {
	
	final AlarmThread alarmThread;

	/*package*/ TimeoutHandler(AlarmThread alarmThread) {
		super();
		this.alarmThread = alarmThread;
	}

	/* (non-Javadoc)
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		try {
			alarmThread.trigger.onTimeout(alarmThread.ruleId, alarmThread.ruleParams);
		} catch (Throwable e) {
			SolbeniaLog.error("Engine", e.getMessage(), new Exception(e));
		}
		
		// Released even when onTimeout threw, ending the wake lock taken by
		// AlarmBasedTriggerReceiver.
		if (msg.obj != null && msg.obj instanceof PowerManager.WakeLock)
			((PowerManager.WakeLock) msg.obj).release();
	}
	
}
