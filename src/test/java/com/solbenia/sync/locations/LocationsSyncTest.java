package com.solbenia.sync.locations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.solbenia.account.AccountManager2;
import com.solbenia.commons.location.LocationWrapper;
import com.solbenia.commons.location.LocationsProvider;
import com.solbenia.commons.sync.SyncManager;
import com.solbenia.rest.RestClient;
import com.solbenia.rest.model.LocationContainer;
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
import java.util.List;

/**
 * A place saved or deleted by the user is queued and the locations sync adapter takes it to the
 * replacement server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationsSyncTest {

	private SolbeniaServer server;
	private Context context;

	@Before
	public void setUp() throws Exception {
		server = SolbeniaServer.start().useForApp();
		context = RuntimeEnvironment.getApplication();
		// as SolbeniaApplication and LoginManager2 do
		SyncManager.getInstance().setAuthority("com.solbenia.syncables");
		LocationsProvider.setAuthority("com.solbenia.locations");
		RestClient.getInstance().init("https://backend.example/api", "ann@example.com");
	}

	@After
	public void stopServer() {
		server.stop();
		System.clearProperty(SolbeniaServer.PROPERTY);
	}

	@Test
	public void savedPlaceIsUploadedAndDeletedPlaceRemoved() throws Exception {
		LocationWrapper home = new LocationWrapper("Home");
		home.setAddress("1 Main Street");
		home.setLatitude(45.5);
		home.setLongitude(9.25);
		AccountManager2.getInstance().saveLocation(context, home);
		LocationsSyncAdapter adapter = new LocationsSyncAdapter(context, true);

		adapter.onPerformSync(null, null, "com.solbenia.locations", null, null);
		assertEquals("[Home]", serverLabels().toString());
		assertTrue(SyncManager.getInstance().getSyncables(context).isEmpty());

		AccountManager2.getInstance().deleteLocations(context, Arrays.asList(AccountManager2.getInstance().getLocation(context, "home")));
		adapter.onPerformSync(null, null, "com.solbenia.locations", null, null);
		assertEquals("[]", serverLabels().toString());
		assertTrue(AccountManager2.getInstance().getLocations(context).isEmpty());
		assertTrue(SyncManager.getInstance().getSyncables(context).isEmpty());
	}

	/** The labels of the places the server holds for the user. */
	private List<String> serverLabels() {
		List<String> labels = new ArrayList<String>();
		LocationContainer held = CommunityFixture.await(answer -> RestClient.getInstance().getCommonLocations(context, answer));
		for (LocationWrapper location : held.getLocations())
			labels.add(location.getLabel());
		return labels;
	}
}
