package com.solbenia.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.solbenia.R;
import com.solbenia.account.UserPictureStore;
import com.solbenia.commons.Md5Hasher;
import com.solbenia.sdk.RuleFixture;
import com.solbenia.sdk.Solbenia;
import com.solbenia.sdk.module.twitter.rest.TwitterStorage;
import com.solbenia.sdk.storage.rule.StoredRule;
import com.solbenia.ui.CommunityFixture;
import com.solbenia.ui.LoginActivity;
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
 * it. A picture chosen in the Profile tab is uploaded, and sign-in brings it back.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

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
	public void savedNameIsSentWithAPasswordNotMadeFromTheMail() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.profile_item).performClick();
		ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		((EditText) activity.findViewById(R.id.txt_name)).setText("Annie");

		shadowOf(activity).clickMenuItem(R.id.action_edit_done);
		String sent = null;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Solbenia.Rest"))
			if (item.msg.startsWith("REQ PUT") && item.msg.contains("/users - "))
				sent = item.msg.substring(item.msg.indexOf(" - ") + 3);
		String password = new JSONObject(sent).getString("password");
		assertFalse(password.equals(Md5Hasher.compute(Md5Hasher.compute("ann@example.com"))));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void chosenPictureIsUploadedAndSignInBringsItBack() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		File chosen = new File(app.getCacheDir(), "chosen.png");
		try (FileOutputStream out = new FileOutputStream(chosen)) {
			Bitmap.createBitmap(new int[] {Color.RED}, 1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		main.findViewById(R.id.img_profile).performClick();
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
		RuleFixture.waitFor(() -> ShadowLog.getLogsForTag("Solbenia.Rest").stream().anyMatch(log -> log.msg.equals("Successfully updated user picture")));

		// signed out and the picture gone, as on another device; then signed in with Google
		main.findViewById(R.id.btn_logout).performClick();
		RuleFixture.waitFor(() -> main.isFinishing());
		assertTrue(new File(new UserPictureStore(app).getPicturePath()).delete());
		Account google = new Account("ann@example.com", "com.google");
		AccountManager.get(app).addAccountExplicitly(google, null, null);
		AccountManager.get(app).setAuthToken(google, "oauth2:https://www.googleapis.com/auth/userinfo.profile https://www.googleapis.com/auth/userinfo.email", "ann@example.com");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		login.findViewById(R.id.btn_google_signin).performClick();
		RuleFixture.waitFor(() -> login.isFinishing());

		MainActivity signedIn = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
		ImageView shown = (ImageView) signedIn.findViewById(R.id.img_profile).findViewById(R.id.img_main);
		assertEquals(Color.RED, ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(300, 300));
	}
}
