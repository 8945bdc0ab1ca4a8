package com.solbenia.ui;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.solbenia.account.AccountManager2;
import com.solbenia.auth.LoginManager2;
import com.solbenia.notification.RuleSync;
import com.solbenia.rest.JsonPostCallback;
import com.solbenia.rest.ResponseCallback;
import com.solbenia.rest.RestClient;
import com.solbenia.rest.model.PrivateRule;
import com.solbenia.rest.model.PublicRuleGroup;
import com.solbenia.rest.model.RuleSet;
import com.solbenia.ruledef.v10.RuleDefinition;
import com.solbenia.sdk.RuleFixture;
import com.solbenia.server.SolbeniaServer;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Test support for the community screens: the replacement server, a signed-in user, the engine,
 * and rules shared by other users.
 */
public class CommunityFixture {

	public final SolbeniaServer server;
	private final Context context;
	private final String mail;

	public CommunityFixture(Context context, String mail) throws Exception {
		this(context, mail, true);
	}

	private CommunityFixture(Context context, String mail, boolean engine) throws Exception {
		this.context = context;
		this.mail = mail;
		server = SolbeniaServer.start().useForApp();
		// as the app does at start, and after sign-in with the user's mail
		RestClient.getInstance().init("https://appserver.example/api", mail);
		if (mail != null) {
			// signed in as the app keeps it: the account and the user's mail
			shadowOf(AccountManager.get(context)).addAccount(new Account(mail, "com.solbenia"));
			AccountManager2.getInstance().putValue("mail", mail, context);
		}
		if (engine) {
			RuleFixture.startEngine(context);
		}
	}

	/** The server, and Ann signed in as sign-in does it; the main screen starts the engine. */
	public static CommunityFixture signIn(Context context) throws Exception {
		CommunityFixture fixture = new CommunityFixture(context, null, false);
		LoginManager2.getInstance().onLoginSuccess(context, new JSONObject().put("mail", "ann@example.com").put("name", "Ann"));
		return fixture;
	}

	public void stop() {
		RuleFixture.stopEngine();
		server.stop();
		System.clearProperty(SolbeniaServer.PROPERTY);
	}

	/** Shares a rule on the wall as the given user, as the rule sync uploads a public rule. */
	public String share(String owner, RuleDefinition definition) {
		String content = RuleSync.encodeRuleDefinition(context, definition);
		PrivateRule rule = new PrivateRule(definition.getId(), content, definition.getTitle(), 0, false, true, "", 1);
		rule.setModules(Arrays.asList("BATTERY-1"));
		PublicRuleGroup group = new PublicRuleGroup();
		group.setContent(content);
		group.setPublicRuleId(RuleSync.buildPublicRuleId(context, definition));
		group.setSocialId(RuleSync.buildSocialId(context, definition));
		group.setModules(rule.getModules());
		RuleSet set = new RuleSet(null);
		set.setPrivateRule(rule);
		set.setPublicRule(group);
		RestClient.getInstance().init("https://appserver.example/api", owner);
		awaitPost(answer -> RestClient.getInstance().postOwnRule(context, set, false, post(answer)));
		RestClient.getInstance().init("https://appserver.example/api", mail);
		return RuleSync.buildPublicRuleId(context, definition);
	}

	/** A call that hands its answer to the given callback. */
	public interface Call<T> {
		void send(ResponseCallback<T> callback);
	}

	/** Runs an asynchronous RestClient call and waits for its entity answer. */
	@SuppressWarnings("unchecked")
	public static <T> T await(Call<T> call) {
		return (T) answer(call);
	}

	/** Waits for a JSON post to be answered. */
	public static JSONObject awaitPost(Call<Void> call) {
		return (JSONObject) answer(call);
	}

	private static <T> Object answer(Call<T> call) {
		final AtomicReference<Object> answer = new AtomicReference<Object>();
		call.send(new ResponseCallback<T>() {
			public void onSuccess(T result) {
				answer.set(result);
			}

			public void onSuccess(JSONObject json) {
				answer.compareAndSet(null, json);
			}

			public void onFailure(String errorResponse, Exception e) {
				answer.set(new AssertionError(errorResponse, e));
			}
		});
		try {
			RuleFixture.waitFor(() -> answer.get() != null);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		if (answer.get() instanceof AssertionError) {
			throw (AssertionError) answer.get();
		}
		return answer.get();
	}

	/** The callback of a JSON post, handing its answer on. */
	public static JsonPostCallback post(ResponseCallback<Void> callback) {
		return new JsonPostCallback() {
			public void onSuccess(JSONObject json) {
				callback.onSuccess(json);
			}

			public void onFailure(String errorResponse, Exception e) {
				callback.onFailure(errorResponse, e);
			}
		};
	}
}
