package com.solbenia.sdk.module.media_player;

import android.app.NotificationManager;

class RecordingTimeout implements Runnable {

	final PE_StartAudioRecording recording;
	final Integer seconds;
	final NotificationManager notificationManager;
	
	RecordingTimeout(PE_StartAudioRecording recording, Integer duration, NotificationManager mNotificationManager){
		this.recording = recording;
		this.seconds = duration;
		this.notificationManager = mNotificationManager;
	}

	@Override
	public void run() {
		try{
			Thread.sleep(seconds*1000);
			notificationManager.cancelAll();
		}
		catch (Exception e){
			e.getLocalizedMessage();
		}
	}
	
}
