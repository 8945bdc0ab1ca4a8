/*
 * Short-lived activity that applies the brightness values carried in its launch intent and then
 * closes itself. onStart writes the system brightness mode and, in manual mode, the system level
 * and this window's brightness.
 */
package com.solbenia.sdk.module.screen;

import android.app.Activity;
import android.os.Bundle;
import android.provider.Settings;
import android.view.WindowManager;

import com.solbenia.sdk.LayoutIds;

public class BrightnessSettingsActivity extends Activity {
	private int mode;
	private float level;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(LayoutIds.mod_screen_brightness_activity_trasparent);
	}

	@Override
	public void onStart() {
		super.onStart();
		Bundle bundle = getIntent().getExtras();

		mode = bundle.getInt("brmode");
		level = bundle.getInt("brlevel");
		// The level arrives as a percentage and is scaled to the 0-255 system range. For example,
		// 50 becomes about 127.5, is written to settings as 127, and gives a window brightness of
		// about 0.5.
		level = (float) (level * 2.55);
		float javaBrightness = level / 255.0f;

		switch (mode) {
		case BrightnessSettings.MANUALBRIGHTNESS:
			Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
					Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.screenBrightness = javaBrightness;
			getWindow().setAttributes(lp);
			Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, (int) level);
			break;
		case BrightnessSettings.DEFAULTBRIGHTNESS:
			Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
					Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
			break;
		}
		// The activity finishes itself from a background thread after a 500 ms pause, so it closes
		// without any user action.
		Thread t = new Thread() {
			public void run() {
				try {
					sleep(500);
				} catch (InterruptedException e) {

				}
				BrightnessSettingsActivity.this.finish();
			}
		};
		t.start();
	}
}
