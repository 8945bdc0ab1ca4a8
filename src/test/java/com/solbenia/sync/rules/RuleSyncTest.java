package com.solbenia.sync.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.solbenia.notification.RuleSync;
import com.solbenia.rest.RestClient;
import com.solbenia.rest.model.PrivateRule;
import com.solbenia.rest.model.RuleSet;
import com.solbenia.sdk.RuleFixture;
import com.solbenia.sdk.Solbenia;
import com.solbenia.sdk.storage.rule.StoredRule;
import com.solbenia.sdk.sync.SyncManager;
import com.solbenia.server.SolbeniaServer;
import com.solbenia.ui.CommunityFixture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The rules sync adapter against the replacement server: the user's rules kept on the server are
 * stored and enabled here, and a rule made here is sent to the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RuleSyncTest {

	private SolbeniaServer server;
	private Context context;

	@Before
	public void setUp() throws Exception {
		server = SolbeniaServer.start().useForApp();
		context = RuntimeEnvironment.getApplication();
		// as LoginManager2 does after sign-in, then EngineManager.initEngine
		RestClient.getInstance().init("https://backend.example/api", "ann@example.com");
		RuleFixture.startEngine(context);
	}

	@After
	public void tearDown() {
		RuleFixture.stopEngine();
		server.stop();
		System.clearProperty(SolbeniaServer.PROPERTY);
	}

	@Test
	public void serverRulesAreStoredHereAndRulesMadeHereReachTheServer() throws Exception {
		// a rule the user keeps on the server, made on another device
		PrivateRule remote = new PrivateRule("remote-1", RuleSync.encodeRuleDefinition(context,
				new RuleFixture("remote-1").trigger("BATTERY", "PLUGGED").definition()), "Remote", 0, true, true, "", 1);
		remote.setModules(Arrays.asList("BATTERY-1"));
		RuleSet set = new RuleSet(null);
		set.setPrivateRule(remote);
		CommunityFixture.awaitPost(answer -> RestClient.getInstance().postOwnRule(context, set, false, CommunityFixture.post(answer)));
		StoredRule local = new RuleFixture("local-1").trigger("BATTERY", "UNPLUGGED").saveAndEnable(context);
		assertTrue(SyncManager.getInstance().isPost(local));

		new RuleSyncAdapter(context, true).onPerformSync(null, null, "com.solbenia.rules", null, null);

		StoredRule stored = Solbenia.loadRuleById(context, "remote-1");
		assertNotNull(stored);
		assertTrue(stored.isEnabled());
		assertEquals("[local-1, remote-1]", serverRuleIds().toString());
		assertFalse(SyncManager.getInstance().isPost(Solbenia.loadRuleById(context, "local-1")));
	}

	private List<String> serverRuleIds() {
		List<String> ids = new ArrayList<String>();
		RuleSet held = CommunityFixture.await(answer -> RestClient.getInstance().getOwnRules(context, false, answer));
		for (PrivateRule rule : held.getRules())
			ids.add(rule.getId());
		Collections.sort(ids);
		return ids;
	}
}
