package com.solbenia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.solbenia.R;
import com.solbenia.auth.LoginManager2;
import com.solbenia.rest.RestClient;
import com.solbenia.rest.model.facebook.FacebookUpdates;
import com.solbenia.sdk.RuleFixture;
import com.solbenia.sdk.Solbenia;
import com.solbenia.server.SolbeniaServer;
import com.solbenia.sdk.storage.rule.StoredRule;
import com.solbenia.skip.SkipManager;
import com.facebook.AccessToken;
import com.facebook.FacebookSdk;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private Application app;
	private SolbeniaServer server;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// the tabs load from the app's server: the replacement one stands in for it
		server = SolbeniaServer.start().useForApp();
		RestClient.getInstance().init("https://appserver.example/api", null);
		Solbenia.halt();
	}

	@After
	public void tearDown() {
		Solbenia.halt();
		server.stop();
		System.clearProperty(SolbeniaServer.PROPERTY);
	}

	@Test
	public void skipOpensMainScreenWithItsFourTabs() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.btn_skip_signin).performClick();

		assertTrue(SkipManager.getInstance().isEnabled(app));
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next(login)).setup().get();
		assertFalse(main.isFinishing());
		assertEquals(4, main.tabs.size());
		assertEquals(4, ((android.view.ViewGroup) main.tabIndicator.getChildAt(0)).getChildCount());

		// the wall is for signed-in users: Explore asks to sign in first
		ListView explore = (ListView) main.findViewById(R.id.lst_featured_packs);
		RuleFixture.waitFor(() -> explore.getAdapter() != null && explore.getAdapter().getCount() > 0);
		View hot = null;
		for (int i = 0; hot == null && i < explore.getAdapter().getCount(); i++) {
			hot = explore.getAdapter().getView(i, null, explore).findViewById(R.id.hot);
		}
		hot.performClick();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.txt_alert_signin), shadowOf(prompt).getMessage().toString());
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent signIn = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), signIn.getComponent().getClassName());
		assertTrue(signIn.getBooleanExtra("from_skip_param", false));
		assertFalse(SkipManager.getInstance().isEnabled(app));
	}

	@Test
	public void signedInLaunchOpensMainScreenAndStartsTheEngine() throws Exception {
		LoginManager2.getInstance().onLoginSuccess(app, new JSONObject().put("mail", "ann@example.com").put("name", "Ann"));
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next(login)).setup().get();
		assertFalse(main.isFinishing());
		assertTrue(Solbenia.isEngineInited());
		assertEquals(MainActivity.class, Solbenia.NOTIFICATION_INTENT_CLASS);
	}

	@Test
	public void mainScreenWithoutUserGoesBackToTheStart() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
		assertTrue(main.isFinishing());
		assertFalse(Solbenia.isEngineInited());
	}

	@Test
	public void newRuleFromTheRulesTabIsSharedOnFacebook() throws Exception {
		SkipManager.getInstance().enable(app);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		FacebookSdk.sdkInitialize(app);
		AccessToken.setCurrentAccessToken(new AccessToken("ann@example.com", FacebookSdk.getApplicationId(), "100001",
				Collections.singleton("publish_actions"), null, null, null, null));
		StoredRule rule = new StoredRule();
		rule.setTitle("Quiet nights");

		// the editor's result comes back to the activity that the rules tab started it from
		main.onActivityResult(1004, Activity.RESULT_OK, new Intent().putExtra("resultRule", rule).putExtra("resultShareFb", true));

		RuleFixture.waitFor(() -> main.getString(R.string.share_done).equals(ShadowToast.getTextOfLatestToast()));
		FacebookUpdates posted = CommunityFixture.await(
				answer -> RestClient.getInstance().getFacebookStatusUpdates(app, "me", "ann@example.com", answer));
		assertEquals(main.getString(R.string.share_facebook_new_message, "Quiet nights"), posted.getUpdates()[0].getStatus());
	}

	private static Intent next(LoginActivity login) {
		assertTrue(login.isFinishing());
		Intent intent = shadowOf(login).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		return intent;
	}
}
