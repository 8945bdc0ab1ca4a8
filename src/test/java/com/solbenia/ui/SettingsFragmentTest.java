package com.solbenia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;

import com.solbenia.R;
import com.solbenia.auth.LoginManager2;
import com.solbenia.sdk.RuleFixture;
import com.solbenia.sdk.ViewIds;
import com.solbenia.sdk.description.DescriptionEngine;
import com.solbenia.sdk.engine.EditorBridge;
import com.solbenia.sdk.module.location.model.Position;
import com.solbenia.sdk.module.weather.editors.VT_TemperatureFilter_Editor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * The settings tab of the main screen: each setting changed there takes effect where it is used.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

	private Application app;
	private CommunityFixture community;
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// weather rules need a device that can locate itself
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LOCATION, true);
		community = CommunityFixture.signIn(app);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
	}

	@After
	public void tearDown() {
		community.stop();
	}

	@Test
	public void triggerNotificationSwitchDecidesWhetherAFiredRulePostsIt() throws Exception {
		new RuleFixture("Headphones in")
				.trigger("HEADPHONE", "HEADPHONE-PLUGGED")
				.performer("VOLUME-MANAGER", "MUSIC-VOLUME", "VOLUME", "CORE", "PERCENT", 80)
				.saveAndEnable(app);
		Switch trigger = (Switch) main.findViewById(R.id.option_notification_trigger).findViewById(R.id.option_toggle);
		assertTrue(trigger.isChecked());

		trigger.setChecked(false);
		plugHeadphones();
		assertTrue(notifications().isEmpty());

		trigger.setChecked(true);
		plugHeadphones();
		assertEquals(1, notifications().size());
		assertEquals(main.getString(R.string.ui_notification_triggering_text) + " Headphones in",
				shadowOf(notifications().get(0)).getContentText());
	}

	@Test
	public void temperatureUnitSettingChangesTheTextOfANewWeatherRule() throws Exception {
		Spinner units = (Spinner) main.findViewById(R.id.option_degree).findViewById(R.id.option_values);
		assertEquals("celsius", units.getSelectedItem());
		assertTrue(weatherRuleText().contains("below 30\u2103"));

		units.setSelection(1);
		ShadowLooper.idleMainLooper();

		assertTrue(weatherRuleText().contains("below 30\u2109"));
	}

	@Test
	public void signOutErasesTheAccountAndGoesBackToSignIn() throws Exception {
		main.findViewById(R.id.btn_logout).performClick();

		RuleFixture.waitFor(() -> main.isFinishing());
		assertFalse(LoginManager2.getInstance().isLoggedIn(app));
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	/** The rule the editor makes for "temperature below 30" with the unit of the settings. */
	private String weatherRuleText() {
		final Object[] filter = new Object[1];
		VT_TemperatureFilter_Editor editor = new VT_TemperatureFilter_Editor();
		editor.setContext(main);
		editor.setUIBridge(new EditorBridge() {
			public void valueChanged(Object value) {
				filter[0] = value;
			}

			public void startActivityForResult(Intent intent) {
			}

			public void startActivityForResult(Intent intent, int requestCode) {
			}
		});
		((EditText) editor.init(null).findViewById(ViewIds.mod_weather_vt_tempfilter_editor_edittext)).setText("30");
		RuleFixture rule = new RuleFixture("warm").trigger("WEATHER", "NEWTEMPERATURE",
				"POSITION", "LOCATION", "POSITION", new Position(45.07, 7.69, null),
				"TEMPERATURE", "WEATHER", "TEMPERATURE-FILTER", filter[0]);
		return DescriptionEngine.getInstance().getDescription(main, rule.definition());
	}

	private void plugHeadphones() throws Exception {
		final AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
		app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
		// the notification, if any, is posted as the rule starts, before its action
		RuleFixture.waitFor(() -> audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 0);
	}

	private List<Notification> notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}
}
