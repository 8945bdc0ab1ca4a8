package com.solbenia.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.solbenia.R;
import com.solbenia.SolbeniaApplication;
import com.solbenia.account.AccountManager2;
import com.solbenia.commons.DeviceId;
import com.solbenia.rest.RestClient;
import com.solbenia.sdk.RuleFixture;
import com.solbenia.server.SolbeniaServer;
import com.solbenia.sync.profile.ProfileSyncAdapter;
import com.solbenia.ui.LoginActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Sign-in with the device's Google account: the chooser picks the only account, its OAuth token is
 * exchanged at the replacement server for the user, whose profile is then kept; signing in from
 * the sign-in screen posts this device with its push token.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GoogleSignInTest {

	private SolbeniaServer server;

	@Before
	public void startServer() throws Exception {
		server = SolbeniaServer.start().useForApp();
		RestClient.getInstance().init("https://appserver.example/api", null);
	}

	@After
	public void stopServer() {
		RuleFixture.stopEngine();
		server.stop();
		System.clearProperty(SolbeniaServer.PROPERTY);
	}

	@Test
	public void googleAccountTokenSignsInAndTheProfileIsKept() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		addGoogleAccount(activity);

		final List<String> steps = new ArrayList<String>();
		final JSONObject[] received = new JSONObject[1];
		AuthCallback callback = new AuthCallback() {
			public void onAccountSelected(String accountName) {
				steps.add("account " + accountName);
			}

			public void onTokenReceived(String token) {
				steps.add("token " + token);
			}

			public void onUserReceived(JSONObject user) {
				received[0] = user;
			}

			public void onError(String step, String message, Exception e) {
				steps.add("error " + message);
			}
		};
		new AccountChooser(activity, new GoogleAuthFlow(activity, callback)).show("Pick an account", null);

		RuleFixture.waitFor(() -> received[0] != null);
		assertEquals("[account tester@gmail.example, token tester@gmail.example]", steps.toString());
		assertEquals("tester@gmail.example", received[0].getString("mail"));
		assertTrue(received[0].getBoolean("is_new"));

		AccountManager2.getInstance().saveUser(received[0], activity);
		assertEquals("tester@gmail.example", AccountManager2.getInstance().getUser(activity).getMail());
		assertEquals("tester", AccountManager2.getInstance().getName(activity));
	}

	@Test
	@Config(application = SolbeniaApplication.class)
	public void signInFromTheSignInScreenPostsThisDeviceWithItsPushToken() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		addGoogleAccount(login);
		login.findViewById(R.id.btn_google_signin).performClick();

		// the main screen opens once the rules are synced and the device is posted
		RuleFixture.waitFor(login::isFinishing);
		String token = server.device(DeviceId.get(login)).get("token").getAsString();

		// a later sync posts the device with its modules and no token: the server keeps the token
		new ProfileSyncAdapter(login, true).onPerformSync(null, null, "com.solbenia.profile", null, null);
		assertTrue(server.device(DeviceId.get(login)).has("modules"));
		assertEquals(token, server.device(DeviceId.get(login)).get("token").getAsString());
	}

	private static void addGoogleAccount(Context context) {
		Account google = new Account("tester@gmail.example", "com.google");
		AccountManager accounts = AccountManager.get(context);
		accounts.addAccountExplicitly(google, null, null);
		// the stand-in server takes a token that is a mail address as that user's identity
		accounts.setAuthToken(google, "oauth2:https://www.googleapis.com/auth/userinfo.profile https://www.googleapis.com/auth/userinfo.email", "tester@gmail.example");
	}
}
