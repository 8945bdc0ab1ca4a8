package com.solbenia.sdk.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;

import com.dropbox.local.LocalDropbox;
import com.solbenia.module.box.BoxAuthActivity;
import com.solbenia.sdk.RuleFixture;
import com.solbenia.sdk.module.box.BoxClient;
import com.solbenia.sdk.module.box.Event;
import com.solbenia.sdk.module.dropbox.editor.DropboxAuthenticationActivity;
import com.solbenia.sdk.module.dropbox.editor.DropboxAuthenticationSyncActivity;
import com.solbenia.sdk.module.gdrive.GdriveUriVT;
import com.solbenia.sdk.module.gdrive.GoogleDriveClient;
import com.solbenia.server.BoxApi;
import com.solbenia.server.GoogleDriveApi;
import com.solbenia.server.SolbeniaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * Rules on online storage run by the engine: Dropbox over its local-folder replacement, Drive and
 * Box against the replacement server. A file added fires the "file added" trigger, and the rule's
 * delete action removes a file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloudStorageRulesTest {

	private Application app;
	private SolbeniaServer server;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		server = SolbeniaServer.start();
		GoogleDriveApi.register(server);
		BoxApi.register(server);
		RuleFixture.startEngine(app);
	}

	@After
	public void tearDown() {
		RuleFixture.stopEngine();
		server.stop();
		System.clearProperty("dropbox.poll.ms");
		System.clearProperty("box.quota");
	}

	@Test
	public void dropboxFileAddedInFolderFiresARuleThatDeletesIt() throws Exception {
		System.setProperty("dropbox.poll.ms", "50");
		Robolectric.buildActivity(DropboxAuthenticationSyncActivity.class).setup();
		ActivityController<DropboxAuthenticationActivity> auth = Robolectric.buildActivity(DropboxAuthenticationActivity.class).setup();
		auth.pause().resume();
		File docs = new File(LocalDropbox.root(app), "Docs");
		docs.mkdirs();

		new RuleFixture("dropbox-clean-docs")
				.trigger("DROPBOX", "FILE-ADDED", "FILE-PATH", "DROPBOX", "URI", Uri.parse("/Docs"))
				.performerWithTriggerVariable("DROPBOX", "FILE-DELETED", "FILE-PATH", "FILE-PATH")
				.saveAndEnable(app);
		// the trigger watches the folder once its listener is registered
		RuleFixture.waitFor(() -> Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().equals("DbxFileSystem watcher")));
		File report = write(new File(docs, "report.txt"), "numbers");

		RuleFixture.waitFor(() -> !report.exists());
		assertTrue(docs.isDirectory());
	}

	@Test
	public void driveFileAddedFiresARuleThatDeletesTheDraft() throws Exception {
		// the token the Drive sign-in (GoogleDriveActivity) stores for the account
		app.getSharedPreferences("GDrive", 0).edit().putString("token", "ann@example.com").putString("name", "ann@example.com").commit();
		GoogleDriveClient drive = new GoogleDriveClient(app, false);
		drive.insertFile("draft", null, Uri.fromFile(write(new File(app.getCacheDir(), "draft.txt"), "first try")));
		String draftId = drive.getIdfromName("draft.txt", null);

		new RuleFixture("drive-report")
				.trigger("GDRIVE", "FILEADDED", "FILE-NAME", "GDRIVE", "STRING", "report.txt")
				.performer("GDRIVE", "FILEDELETE", "FILE", "GDRIVE", "URI", new GdriveUriVT(draftId, "draft.txt"))
				.saveAndEnable(app);
		ShadowAlarmManager.ScheduledAlarm alarm = nextAlarm();
		poll(alarm);
		drive.insertFile("report", null, Uri.fromFile(write(new File(app.getCacheDir(), "report.txt"), "numbers")));
		poll(alarm);

		RuleFixture.waitFor(() -> drive.getFiles().size() == 1);
		assertEquals("report.txt", drive.getFiles().get(0).getTitle());
	}

	@Test
	public void boxFileAddedFiresARuleThatDeletesTheDraft() throws Exception {
		signInToBox();
		BoxClient box = new BoxClient(app);
		box.insertDir("0", "Docs");
		String docs = box.getFiles("0").get(0).getId();
		box.insertFile(docs, Uri.fromFile(write(new File(app.getCacheDir(), "draft.txt"), "first try")));
		String draftId = box.getFiles(docs).get(0).getId();

		new RuleFixture("box-report")
				.trigger("BOX", "FILEADDED", "FILE-NAME", "BOX", "STRING", "report")
				.performer("BOX", "FILEDELETE", "FILE", "BOX", "URI", draftId)
				.saveAndEnable(app);
		ShadowAlarmManager.ScheduledAlarm alarm = nextAlarm();
		poll(alarm);
		box.insertFile(docs, Uri.fromFile(write(new File(app.getCacheDir(), "report.txt"), "numbers")));
		poll(alarm);

		RuleFixture.waitFor(() -> box.getFiles(docs).size() == 1);
		assertEquals("report.txt", box.getFiles(docs).get(0).getName());
	}

	@Test
	public void boxQuotaOfTenGigabytesIsReadWhole() throws Exception {
		System.setProperty("box.quota", String.valueOf(10L << 30));
		signInToBox();

		assertEquals(10L << 30, new BoxClient(app).getQuotaBytesTotal());
	}

	@Test
	public void boxEventsAskedWithAnExpiredTokenKeepThePollPosition() {
		app.getSharedPreferences("Box", Context.MODE_PRIVATE).edit().putString("token", "expired").commit();

		List<Event> events = new BoxClient(app).getEvents("3");
		assertEquals(1, events.size());
		assertEquals("3", events.get(0).getNextStream());
	}

	@Test
	public void boxFileWithoutExtensionFiresTheRuleNamingIt() throws Exception {
		signInToBox();
		BoxClient box = new BoxClient(app);
		box.insertFile("0", Uri.fromFile(write(new File(app.getCacheDir(), "draft.txt"), "first try")));
		String draftId = box.getFiles("0").get(0).getId();

		new RuleFixture("box-readme")
				.trigger("BOX", "FILEADDED", "FILE-NAME", "BOX", "STRING", "README")
				.performer("BOX", "FILEDELETE", "FILE", "BOX", "URI", draftId)
				.saveAndEnable(app);
		ShadowAlarmManager.ScheduledAlarm alarm = nextAlarm();
		poll(alarm);
		box.insertFile("0", Uri.fromFile(write(new File(app.getCacheDir(), "README"), "read me")));
		poll(alarm);

		RuleFixture.waitFor(() -> box.getFiles("0").size() == 1);
		assertEquals("README", box.getFiles("0").get(0).getName());
	}

	@Test
	public void driveChangesWithTheServerUnreachableAreEmpty() {
		app.getSharedPreferences("GDrive", 0).edit().putString("token", "ann@example.com").putString("name", "ann@example.com").commit();
		System.setProperty("gdrive.root.url", "http://127.0.0.1:1/");

		assertEquals(0, new GoogleDriveClient(app, false).getChange().size());
	}

	@Test
	public void driveFileDeletedDoesNotFireAgainAfterAFailedPoll() throws Exception {
		app.getSharedPreferences("GDrive", 0).edit().putString("token", "ann@example.com").putString("name", "ann@example.com").commit();
		GoogleDriveClient drive = new GoogleDriveClient(app, false);
		drive.insertFile("draft", null, Uri.fromFile(write(new File(app.getCacheDir(), "draft.txt"), "first try")));
		drive.deleteFile(drive.getIdfromName("draft.txt", null));
		ModuleRuns.start(app);
		new RuleFixture("drive-deleted").trigger("GDRIVE", "FILEDELETED").saveAndEnable(app);
		ShadowAlarmManager.ScheduledAlarm alarm = nextAlarm();
		poll(alarm);
		String url = System.getProperty("gdrive.root.url");
		System.setProperty("gdrive.root.url", "http://127.0.0.1:1/");
		poll(alarm);
		System.setProperty("gdrive.root.url", url);
		poll(alarm);

		assertEquals(Collections.emptyList(), ModuleRuns.await());
	}

	/** Bob signs in to Box: the sign-in screen gets the code back through its redirect. */
	private static void signInToBox() throws Exception {
		ActivityController<BoxAuthActivity> auth = Robolectric.buildActivity(BoxAuthActivity.class).setup();
		auth.pause().newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("solbenia://oauth/box?code=bob@example.com")));
		auth.resume();
		RuleFixture.waitFor(() -> auth.get().isFinishing());
	}

	private ShadowAlarmManager.ScheduledAlarm nextAlarm() {
		return shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
	}

	/** Delivers the polling trigger's alarm and waits until its poll has run (the alarm's wake lock is let go). */
	static void poll(ShadowAlarmManager.ScheduledAlarm alarm) throws Exception {
		alarm.operation.send();
		ShadowLooper.idleMainLooper();
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		RuleFixture.waitFor(() -> !lock.isHeld());
	}

	private static File write(File file, String text) throws IOException {
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(text.getBytes());
		}
		return file;
	}
}
