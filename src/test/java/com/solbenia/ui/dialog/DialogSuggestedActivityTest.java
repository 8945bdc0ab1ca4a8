package com.solbenia.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.solbenia.GcmBroadcastReceiver;
import com.solbenia.R;
import com.solbenia.notification.RuleSync;
import com.solbenia.push.PushHandlerRegistry;
import com.solbenia.push.SuggestionPushHandler;
import com.solbenia.rest.RestClient;
import com.solbenia.rest.model.SuggestedRule;
import com.solbenia.rest.model.SuggestionResponse;
import com.solbenia.ruledef.v10.RuleDefinition;
import com.solbenia.sdk.RuleFixture;
import com.solbenia.sdk.Solbenia;
import com.solbenia.sdk.storage.rule.StoredRule;
import com.solbenia.ui.CommunityFixture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

/**
 * A rule suggested for a pack, as the push handler fetches it and opens it: accepting stores and
 * starts it here, rejecting stores nothing and the server offers it no more.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogSuggestedActivityTest {

	private Context context;
	private CommunityFixture community;
	private RuleDefinition definition;

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		community = new CommunityFixture(context, null);
		definition = new RuleFixture("suggested-1").trigger("BATTERY", "PLUGGED").definition();
		SuggestedRule rule = new SuggestedRule();
		rule.setCategory("home");
		rule.setContent(RuleSync.encodeRuleDefinition(context, definition));
		rule.setDescription(RuleSync.buildPublicRuleId(context, definition));
		rule.setId("");
		rule.setTranslations(Collections.singletonMap("en", "Charging"));
		rule.setModules(Arrays.asList("BATTERY-1"));
		CommunityFixture.awaitPost(answer -> RestClient.getInstance().postSuggestedRule(context, rule,
				CommunityFixture.post(answer)));
	}

	@After
	public void tearDown() {
		community.stop();
	}

	private SuggestionResponse offered() {
		return CommunityFixture.await(
				answer -> RestClient.getInstance().getSuggestionRule(context, "home", "normal", answer));
	}

	/** As the push handler's notification opens it. */
	private DialogSuggestedActivity open(SuggestionResponse suggestion) {
		Intent intent = new Intent(context, DialogSuggestedActivity.class);
		intent.putExtra("suggested_title", suggestion.getTitle());
		intent.putExtra("suggested_description", suggestion.getDescription());
		intent.putExtra("suggestedrules", suggestion.getRules()[0]);
		return Robolectric.buildActivity(DialogSuggestedActivity.class, intent).setup().get();
	}

	@Test
	public void suggestionPushPostsANotificationThatOpensTheOfferedRule() throws Exception {
		// as LoginManager2.registerPushHandlers does
		PushHandlerRegistry.getInstance().clear();
		PushHandlerRegistry.getInstance().register(new SuggestionPushHandler());
		new GcmBroadcastReceiver().onReceive(context, new Intent("com.google.android.c2dm.intent.RECEIVE")
				.putExtra("category", "SUGGESTIONS").putExtra("pack", "home"));
		NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		RuleFixture.waitFor(() -> shadowOf(notifications).getNotification(1002) != null);
		Intent tap = shadowOf(shadowOf(notifications).getNotification(1002).contentIntent).getSavedIntent();
		assertEquals(DialogSuggestedActivity.class.getName(), tap.getComponent().getClassName());
		SuggestedRule offered = (SuggestedRule) tap.getSerializableExtra("suggestedrules");
		assertEquals(definition.getTriggerDefinition(), RuleSync.decodeRuleDefinition(offered.getContent()).getTriggerDefinition());
	}

	@Test
	public void acceptStoresAndEnablesTheRule() throws Exception {
		DialogSuggestedActivity activity = open(offered());
		activity.findViewById(R.id.suggested_image_accept).performClick();
		RuleFixture.waitFor(activity::isFinishing);
		StoredRule stored = Solbenia.loadRuleById(context, definition.getId());
		assertTrue(stored.isEnabled());
		assertEquals(RuleSync.describeRule(context, definition), stored.getDescription());
	}

	@Test
	public void acceptKeepOffStoresTheRuleDisabled() throws Exception {
		DialogSuggestedActivity activity = open(offered());
		activity.findViewById(R.id.suggested_image_accept_not_activate).performClick();
		RuleFixture.waitFor(activity::isFinishing);
		assertFalse(Solbenia.loadRuleById(context, definition.getId()).isEnabled());
	}

	@Test
	public void acceptedRuleGetsATitleNoStoredRuleHas() throws Exception {
		// "Battery" was deleted, "Battery 1" is kept
		new RuleFixture("Battery 1").trigger("BATTERY", "PLUGGED").saveAndEnable(context);
		DialogSuggestedActivity activity = open(offered());
		activity.findViewById(R.id.suggested_image_accept).performClick();
		RuleFixture.waitFor(activity::isFinishing);
		assertEquals("Battery 2", Solbenia.loadRuleById(context, definition.getId()).getTitle());
	}

	@Test
	public void rejectStoresNothingAndIsNotOfferedAgain() throws Exception {
		DialogSuggestedActivity activity = open(offered());
		activity.findViewById(R.id.suggested_image_reject).performClick();
		assertTrue(activity.isFinishing());
		RuleFixture.waitFor(() -> offered().getRules().length == 0);
		assertNull(Solbenia.loadRuleById(context, definition.getId()));
	}
}
