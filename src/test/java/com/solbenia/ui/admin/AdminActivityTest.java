package com.solbenia.ui.admin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.solbenia.R;
import com.solbenia.managers.SettingsManager;
import com.solbenia.sdk.RuleFixture;
import com.solbenia.sdk.description.DescriptionEngine;
import com.solbenia.ui.CommunityFixture;
import com.solbenia.ui.MainActivity;
import com.solbenia.ui.admin.module.TestActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/**
 * The admin screens: the log of the rules fired in debug mode, and the modules on trial, which show
 * their service in the profile once switched on.
 */
@RunWith(RobolectricTestRunner.class)
public class AdminActivityTest {

	private Application app;
	private CommunityFixture community;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		community = CommunityFixture.signIn(app);
	}

	@After
	public void tearDown() {
		community.stop();
	}

	@Test
	public void ruleFiredInDebugModeIsListedInTheEventLog() throws Exception {
		SettingsManager.getInstance().setDebugEnabled(app, true);
		Robolectric.buildActivity(MainActivity.class).setup();
		RuleFixture rule = new RuleFixture("Headphones in")
				.trigger("HEADPHONE", "HEADPHONE-PLUGGED")
				.performer("VOLUME-MANAGER", "MUSIC-VOLUME", "VOLUME", "CORE", "PERCENT", 80);
		rule.saveAndEnable(app);
		final AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
		RuleFixture.waitFor(() -> audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 0);

		AdminActivity admin = Robolectric.buildActivity(AdminActivity.class).setup().get();

		ListView events = (ListView) admin.findViewById(R.id.lst_events);
		assertEquals(1, events.getAdapter().getCount());
		View row = events.getAdapter().getView(0, null, events);
		assertEquals("Headphones in", ((TextView) row.findViewById(R.id.txt_event_title)).getText().toString());
		assertEquals(DescriptionEngine.getInstance().getDescription(app, rule.definition()),
				((TextView) row.findViewById(R.id.txt_event_description)).getText().toString());
	}

	@Test
	public void jawboneSwitchedOnAmongTheModulesOnTrialAppearsInTheProfile() {
		AdminActivity admin = Robolectric.buildActivity(AdminActivity.class).setup().get();
		admin.onOptionsItemSelected(new RoboMenuItem(R.id.st));
		TestActivity trial = Robolectric.buildActivity(TestActivity.class, shadowOf(admin).getNextStartedActivity()).setup().get();

		((Switch) trial.findViewById(R.id.option_jawbone).findViewById(R.id.option_toggle)).setChecked(true);

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(View.VISIBLE, main.findViewById(R.id.channel_jawbone).getVisibility());
	}
}
