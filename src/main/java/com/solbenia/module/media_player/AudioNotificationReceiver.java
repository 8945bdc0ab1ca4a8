/*
 * Dismisses the audio notifications through AudioNotifications.dismiss() and closes itself right
 * after being created.
 */
package com.solbenia.module.media_player;

import android.app.Activity;
import android.os.Bundle;

public class AudioNotificationReceiver extends Activity
{
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		AudioNotifications.dismiss();
		finish();
	};
		

}
