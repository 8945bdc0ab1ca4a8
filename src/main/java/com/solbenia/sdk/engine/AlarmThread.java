/*
 * Runs a Looper on its own thread so a rule's onTimeout calls execute there, one at a time. run
 * creates a TimeoutHandler bound to that looper and opens the latch. notifyTimeout and quit are
 * called from other threads and wait on the latch before touching the handler. notifyTimeout posts
 * the wake lock as the message object, and quit stops the looper, which ends run.
 */
package com.solbenia.sdk.engine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

/*package*/ class AlarmThread extends Thread {
	
	private static final String LOG_TAG = "Engine";
	
	/**
	 * Volatile because they are set on the creating thread and read by TimeoutHandler on this
	 * thread.
	 */
	volatile AbstractAlarmTrigger trigger;
	volatile String ruleId;
	volatile Map<String, Object> ruleParams;
	
	private Handler threadHandler;
	// Opened once run has set threadHandler: an alarm can be delivered before that.
	private final CountDownLatch handlerReady = new CountDownLatch(1);

	public AlarmThread(AbstractAlarmTrigger trigger, String ruleId, Map<String, Object> ruleParams) {
		super();
		this.trigger = trigger;
		this.ruleId = ruleId;
		this.ruleParams = ruleParams;
	}
	
	@SuppressLint("HandlerLeak")
	@Override
	public void run() {
		Looper.prepare();
		threadHandler = new TimeoutHandler(AlarmThread.this);
		handlerReady.countDown();
		Looper.loop();
	}
	
	public void notifyTimeout(PowerManager.WakeLock wakeLock)  {
		try {
			handlerReady.await();
		} catch (InterruptedException e) {
			// Restores the interrupt flag and carries on with posting the message.
			Thread.currentThread().interrupt();
		}
		Message msg = threadHandler.obtainMessage();
		msg.obj = wakeLock;
		threadHandler.sendMessage(msg);
	}

	public void quit() {
		try {
			handlerReady.await();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		if(threadHandler != null &&
				threadHandler.getLooper() != null)
			threadHandler.getLooper().quit();
	}
}
