package com.solbenia.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.solbenia.R;
import com.solbenia.account.UserPictureStore;
import com.solbenia.auth.LoginManager2;
import com.solbenia.rest.RestClient;
import com.solbenia.sdk.RuleFixture;
import com.solbenia.sdk.Solbenia;
import com.solbenia.sdk.module.twitter.rest.TwitterStorage;
import com.solbenia.sdk.storage.rule.StoredRule;
import com.solbenia.server.SolbeniaServer;
import com.solbenia.ui.MainActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The profile opened from the settings: the signed-in user's name and mail, each service with its
 * connection state; turning a connected service off disconnects it and disables the rules that need
 * it. A picture chosen in the Profile tab is stored, uploaded and shown.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

	private Application app;
	private SolbeniaServer server;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		server = SolbeniaServer.start().useForApp();
		RestClient.getInstance().init("https://appserver.example/api", null);
		LoginManager2.getInstance().onLoginSuccess(app, new JSONObject().put("mail", "ann@example.com").put("name", "Ann"));
	}

	@After
	public void tearDown() {
		RuleFixture.stopEngine();
		server.stop();
		System.clearProperty(SolbeniaServer.PROPERTY);
	}

	@Test
	public void showsUserAndConnectedServiceThatCanBeDisconnected() throws Exception {
		// what the Twitter sign-in leaves
		TwitterStorage.getInstance().setToken(app, "ann");
		app.getSharedPreferences("solbenia.twitter", 0).edit().putString("screen_name", "ann_tw").commit();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		StoredRule rule = new RuleFixture("tweet-back")
				.trigger("TWITTER", "NEW-TWEET", "USERID", "CORE", "STRING", "@bob")
				.performer("TWITTER", "TWEET", "TEXT", "CORE", "STRING", "hi")
				.saveAndEnable(app);

		main.findViewById(R.id.profile_item).performClick();
		ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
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

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void chosenPictureIsStoredUploadedAndShown() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		File chosen = new File(app.getCacheDir(), "chosen.png");
		try (FileOutputStream out = new FileOutputStream(chosen)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}

		main.findViewById(R.id.img_profile).performClick();
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));

		RuleFixture.waitFor(() -> ShadowLog.getLogsForTag("Solbenia.Rest").stream().anyMatch(log -> log.msg.equals("Successfully updated user picture")));
		assertTrue(new File(new UserPictureStore(app).getPicturePath()).exists());
		assertNotNull(((ImageView) main.findViewById(R.id.img_profile).findViewById(R.id.img_main)).getDrawable());
	}
}
