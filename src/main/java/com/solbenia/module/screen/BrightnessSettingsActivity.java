/*
 * Applies a screen brightness mode and level, passed as extras, each time the activity starts. It
 * writes them to the system settings and, in manual mode, to this window, then starts
 * BrightnessUpdater with this activity.
 */
package com.solbenia.module.screen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.WindowManager;

import com.solbenia.R;

public class BrightnessSettingsActivity extends Activity {
	private int mode;
	private float level;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mod_screen_brightness_activity_trasparent);
	}

	@Override
	public void onStart() {
		super.onStart();
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		mode = extras.getInt("brmode");
		// brlevel is scaled by 2.55, which maps 0..100 onto 0..255; for example 40 becomes 102.0,
		// and windowLevel becomes 102.0/255 = 0.4.
		level = extras.getInt("brlevel");
		level = (float) (level * 2.55);
		float windowLevel = level/255;
		// Mode 0 sets manual brightness with the level, mode 1 sets automatic brightness and
		// ignores the level, and any other value changes no setting.
		switch (mode) {
		case 0:
			Settings.System.putInt(getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS_MODE,
					Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			// WindowManager.LayoutParams.screenBrightness takes a fraction from 0 to 1, so it gets
			// windowLevel instead of the 0..255 value.
			lp.screenBrightness = windowLevel;
			getWindow().setAttributes(lp);
			Settings.System.putInt(getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS, (int)level);
			break;
		case 1:
			Settings.System.putInt(getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS_MODE,
					Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
		}
		BrightnessUpdater task = new BrightnessUpdater(this, this);
		task.start();
	}
}
