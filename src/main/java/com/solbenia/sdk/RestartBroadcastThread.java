/*
 * Debounces restart broadcasts. Each thread takes a counter ticket and sleeps one second, and only
 * the newest ticket sends the restart intent.
 */
package com.solbenia.sdk;

import android.content.Context;
import android.content.Intent;

class RestartBroadcastThread extends Thread {

	private final Context mContext;
	private static volatile int restartCounter = 0;

	RestartBroadcastThread(Context context) {
		this.mContext = context;
	}

	@Override
	public void run() {
		super.run();
		// execute only once (timeout: 1sec)
		int num;
		synchronized (RestartBroadcastThread.class) {
			num = ++restartCounter;
		}
		try {
			sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Example: threads started 0.5 s apart get tickets 1 and 2, and only ticket 2 broadcasts.
		if(restartCounter == num) {
			mContext.sendBroadcast(new Intent(Solbenia.INTENT_ENGINE_RESTART_ACTION));		
		}
	}
}
