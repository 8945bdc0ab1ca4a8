package com.solbenia.sdk.module.media_player;

import android.app.Activity;
import android.os.Bundle;

public class AudioNotificationReceiver extends Activity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_MEDIA_PLAYER.stopRecording();
		finish();
	}
}
