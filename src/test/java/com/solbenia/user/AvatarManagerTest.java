package com.solbenia.user;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.solbenia.account.AccountManager2;
import com.solbenia.sdk.RuleFixture;
import com.solbenia.server.SolbeniaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

/**
 * After sign-in the picture of the user's profile is fetched into the user picture store.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AvatarManagerTest {

	private SolbeniaServer server;

	@Before
	public void startServer() throws Exception {
		server = SolbeniaServer.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void profilePictureIsDownloadedAndStored() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		AccountManager2.getInstance().putValue("imageurl", server.getRootUrl() + "/static/users/tester.png", context);
		AvatarManager manager = new AvatarManager(context);
		final Bitmap[] loaded = new Bitmap[1];
		final boolean[] called = new boolean[1];
		manager.downloadPicture(manager.getPictureUrl(), new AvatarListener() {
			public void onPictureLoaded(Bitmap bitmap) {
				loaded[0] = bitmap;
				called[0] = true;
			}
		});
		RuleFixture.waitFor(() -> called[0]);
		assertNotNull(loaded[0]);
		assertTrue(new File(manager.getPicturePath()).length() > 0);
	}
}
