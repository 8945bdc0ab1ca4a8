package com.solbenia.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.solbenia.R;
import com.solbenia.account.AccountManager2;
import com.solbenia.sdk.RuleFixture;
import com.solbenia.sdk.Solbenia;
import com.solbenia.sdk.module.twitter.rest.TwitterStorage;
import com.solbenia.sdk.storage.rule.StoredRule;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The profile: the signed-in user's name and mail, each service with its connection state; turning
 * a connected service off disconnects it and disables the rules that need it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProfileFragmentTest {

	@After
	public void tearDown() {
		RuleFixture.stopEngine();
	}

	@Test
	public void showsUserAndConnectedServiceThatCanBeDisconnected() throws Exception {
		final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AccountManager2.getInstance().saveUser(new JSONObject().put("mail", "ann@example.com").put("name", "Ann"), activity);
		// what the Twitter sign-in leaves
		TwitterStorage.getInstance().setToken(activity, "ann");
		activity.getSharedPreferences("solbenia.twitter", 0).edit().putString("screen_name", "ann_tw").commit();
		RuleFixture.startEngine(activity);
		StoredRule rule = new RuleFixture("tweet-back")
				.trigger("TWITTER", "NEW-TWEET", "USERID", "CORE", "STRING", "@bob")
				.performer("TWITTER", "TWEET", "TEXT", "CORE", "STRING", "hi")
				.saveAndEnable(activity);

		FrameLayout root = new FrameLayout(activity);
		root.setId(R.id.root_layout);
		activity.setContentView(root);
		activity.getFragmentManager().beginTransaction().add(R.id.root_layout, ProfileFragment.newInstance()).commitNow();
		final View twitter = activity.findViewById(R.id.channel_twitter);
		RuleFixture.waitFor(() -> twitter.findViewById(R.id.channel_toggle).getVisibility() == View.VISIBLE);

		assertEquals("Ann", ((EditText) activity.findViewById(R.id.txt_name)).getText().toString());
		assertEquals("ann@example.com", ((TextView) activity.findViewById(R.id.txt_email)).getText().toString());
		Switch toggle = (Switch) twitter.findViewById(R.id.channel_toggle);
		assertTrue(toggle.isChecked());
		assertEquals("ann_tw", ((TextView) twitter.findViewById(R.id.txt_channel)).getText().toString());

		toggle.setChecked(false);

		assertNull(TwitterStorage.getInstance().getToken(activity));
		assertEquals("Twitter", ((TextView) twitter.findViewById(R.id.txt_channel)).getText().toString());
		assertFalse(Solbenia.loadRuleById(activity, rule.getRuleId()).isEnabled());
	}
}
