package com.solbenia.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.solbenia.commons.DeviceId;
import com.solbenia.rest.model.Device;
import com.solbenia.rest.model.PrivateRule;
import com.solbenia.rest.model.PublicRuleGroup;
import com.solbenia.rest.model.RatingsResponse;
import com.solbenia.rest.model.RuleSet;
import com.solbenia.rest.model.RulesPage;
import com.solbenia.rest.model.User;
import com.solbenia.rest.model.WallQuery;
import com.solbenia.rest.security.LanguageHeader;
import com.solbenia.sdk.RuleFixture;
import com.solbenia.server.SolbeniaServer;

import org.apache.http.Header;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * RestClient against the replacement server on localhost, called as the app calls it: async calls
 * answer on the main looper, the sync adapters' calls (async false) answer at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RestClientTest {

	private SolbeniaServer server;
	private Context context;
	private RestClient client;

	/** Records what reaches a callback. */
	static class Answer<T> implements ResponseCallback<T> {
		T result;
		JSONObject json;
		String error;

		public void onSuccess(T result) {
			this.result = result;
		}

		public void onSuccess(JSONObject json) {
			this.json = json;
		}

		public void onFailure(String errorResponse, Exception e) {
			error = String.valueOf(errorResponse);
		}

		boolean done() {
			return result != null || error != null;
		}
	}

	static class PostAnswer extends JsonPostCallback {
		final Answer<Void> answer = new Answer<Void>();

		public void onSuccess(JSONObject json) {
			answer.json = json;
		}

		public void onFailure(String errorResponse, Exception e) {
			answer.onFailure(errorResponse, e);
		}
	}

	static class DeleteAnswer extends DeleteCallback {
		final Answer<Void> answer = new Answer<Void>();

		public void onSuccess(JSONObject json) {
			answer.json = json;
		}

		public void onFailure(String errorResponse, Exception e) {
			answer.onFailure(errorResponse, e);
		}
	}

	@Before
	public void startServer() throws Exception {
		server = SolbeniaServer.start().useForApp();
		context = RuntimeEnvironment.getApplication();
		client = RestClient.getInstance();
		// as SolbeniaApplication does at start
		client.init("https://appserver.example/api", null);
		List<Header> headers = new ArrayList<Header>();
		headers.add(new LanguageHeader("Solbenia", "Robolectric:" + DeviceId.get(context)));
		client.setCustomHeaders(headers);
	}

	@After
	public void stopServer() {
		server.stop();
		System.clearProperty(SolbeniaServer.PROPERTY);
	}

	private static <T> Answer<T> await(Answer<T> answer) throws Exception {
		RuleFixture.waitFor(() -> answer.done() || answer.json != null);
		return answer;
	}

	private void signIn(String mail) throws Exception {
		Answer<User> user = new Answer<User>();
		client.registerUser(context, "google", mail, user);
		await(user);
		assertEquals(mail, user.result.getMail());
		// as LoginManager2 does after sign-in
		client.init("https://backend.example/api", user.result.getMail());
	}

	private static RuleSet ruleSet(String id, String content, String publicId, String... modules) {
		PrivateRule rule = new PrivateRule(id, content, "Rule " + id, 0, publicId == null, true, "ic_rule", 1);
		rule.setModules(Arrays.asList(modules));
		RuleSet set = new RuleSet(null);
		set.setPrivateRule(rule);
		if (publicId != null) {
			PublicRuleGroup group = new PublicRuleGroup();
			group.setContent(content);
			group.setPublicRuleId(publicId);
			group.setSocialId("s" + publicId);
			group.setModules(rule.getModules());
			set.setPublicRule(group);
		}
		return set;
	}

	@Test
	public void privateRuleIsUploadedListedAndDeleted() throws Exception {
		signIn("ann@example.com");
		PostAnswer posted = new PostAnswer();
		client.postOwnRule(context, ruleSet("r1", "0a0b", null), false, posted);
		assertEquals("created", posted.answer.json.getString("status"));

		Answer<RuleSet> listed = new Answer<RuleSet>();
		client.getOwnRules(context, false, listed);
		assertEquals(1, listed.result.getRules().length);
		PrivateRule rule = listed.result.getRules()[0];
		assertEquals("0a0b", rule.getContent());
		assertTrue(rule.isPrivate());

		DeleteAnswer deleted = new DeleteAnswer();
		client.deleteOwnRule(context, rule, false, deleted);
		assertNull(deleted.answer.error);
		listed = new Answer<RuleSet>();
		client.getOwnRules(context, false, listed);
		assertEquals(0, listed.result.getRules().length);

		// the rule sync deletes the local copy on this answer
		DeleteAnswer again = new DeleteAnswer();
		client.deleteOwnRule(context, rule, false, again);
		assertTrue(again.answer.error, again.answer.error.contains("not existing"));
	}

	@Test
	public void publicRuleShowsOnTheWallForDevicesThatCanRunIt() throws Exception {
		PostAnswer device = new PostAnswer();
		Device me = new Device(DeviceId.get(context), "Robolectric");
		me.setModules(new String[] {"wifi-1", "battery-1"});
		client.postDevice(context, me, device);
		await(device.answer);
		assertEquals("created", device.answer.json.getString("status"));

		signIn("bob@example.com");
		client.postOwnRule(context, ruleSet("r1", "0c0d", "p1", "wifi-1"), false, new PostAnswer());
		client.postOwnRule(context, ruleSet("r2", "0e0f", "p2", "nfc-1"), false, new PostAnswer());

		WallQuery query = new WallQuery();
		query.setOrderBy(RestClient.WALL_ORDER_LATEST);
		Answer<RulesPage> page = new Answer<RulesPage>();
		client.getWallRules(context, false, query, page);
		await(page);
		assertEquals(1, page.result.getRules().length);
		assertEquals("p1", page.result.getRules()[0].getId());
		assertEquals("bob", page.result.getRules()[0].getCreator());
	}

	@Test
	public void anAbsentRuleReachesTheErrorCallback() throws Exception {
		Answer<RatingsResponse> ratings = new Answer<RatingsResponse>();
		client.getRuleRatings(context, "missing", 1, true, ratings);
		await(ratings);
		assertNull(ratings.result);
		assertTrue(ratings.error, ratings.error.contains("not existing"));
	}
}
