/*
 * Process-wide registry that maps one key per trigger class and rule to its running AlarmThread.
 * addAlarmThread starts the thread and returns the key that travels in the alarm intent.
 * notifyAlarmThread looks the thread up when the alarm fires, and removeAlarmThread drops it and
 * quits it. Map access is synchronized on the map itself, while notifying and quitting happen
 * outside the lock because both may block on the thread's latch.
 */
package com.solbenia.sdk.engine;

import android.os.PowerManager;

import java.util.HashMap;
import java.util.Map;

/*package*/ class AlarmThreadPool {

	private static final AlarmThreadPool instance = new AlarmThreadPool();
	
	public static AlarmThreadPool getInstance() {
		return instance;
	}
	
	private Map<String, AlarmThread> threadPool;

	AlarmThreadPool() {
		threadPool = new HashMap<String, AlarmThread>();
	}
	
	/**
	 * Plain concatenation with no separator: class "a.B" and rule "7" give "a.B7".
	 */
	private static String threadKey(Class<? extends AbstractAlarmTrigger> trigger, String ruleId) {
		return trigger.getName().concat(ruleId);
	}

	public String addAlarmThread(AbstractAlarmTrigger trigger, String ruleId, Map<String, Object> ruleParams) {
		AlarmThread alarmThread = new AlarmThread(trigger, ruleId, ruleParams);
		String key = threadKey(trigger.getClass(), ruleId);
		synchronized (threadPool) {
			// A second add with the same key replaces the stored thread for that key.
			threadPool.put(key, alarmThread);
		}
		alarmThread.start();
		return key;
	}
	
	public void removeAlarmThread(String key) {
		AlarmThread alarmThread;
		synchronized (threadPool) {
			alarmThread = threadPool.remove(key);
		} 
		if (alarmThread != null)
			alarmThread.quit();
	}
	
	public void removeAlarmThread(AbstractAlarmTrigger trigger, String ruleId) {
		removeAlarmThread(threadKey(trigger.getClass(), ruleId));
	}
	
	/**
	 * Keys with no registered thread are ignored, apart from releasing the given wake lock.
	 */
	public void notifyAlarmThread(String key, PowerManager.WakeLock wakeLock) {
		AlarmThread alarmThread;
		synchronized (threadPool) {
			alarmThread = threadPool.get(key);
		}
		if (alarmThread != null)
			alarmThread.notifyTimeout(wakeLock);
		else if (wakeLock != null && wakeLock.isHeld())
			wakeLock.release();
	}
	
	
}
