package com.solbenia.sdk.module.storage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import com.solbenia.sdk.RuleFixture;
import com.solbenia.sdk.engine.EditorBridge;
import com.solbenia.sdk.module.DeviceRules;
import com.solbenia.sdk.module.storage.editor.Uri_Alternative_editor_browser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StorageModuleTest {

	@After
	public void tearDown() {
		RuleFixture.stopEngine();
	}

	@Test
	public void fileCreatedInWatchedFolderFiresRuleWhoseCopyActionCopiesIt() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		File storage = Environment.getExternalStorageDirectory();
		File watched = new File(storage, "Download");
		File backup = new File(storage, "Backup");
		watched.mkdirs();
		backup.mkdirs();
		RuleFixture.startEngine(app);
		RuleFixture rule = new RuleFixture("backup-downloads")
				.trigger("STORAGE-FILEALL", "FILE-ADDED", "FILE-PATH", "CORE", "URI", Uri.parse(watched.getPath() + "/"));
		DeviceRules.withTriggerVariables(rule.performer("STORAGE", "FILE-COPY", "FILE-TO", "CORE", "URI", Uri.parse(backup.getPath() + "/")),
				"FILE", "FILE-PATH").saveAndEnable(app);

		// the observers start once the folder tree has been walked
		FileObserverHelper helper = FileObserverHelper.getInstance();
		RuleFixture.waitFor(() -> helper.mObservers != null);
		synchronized (helper.mLock) {
			File written = new File(storage, "report.txt");
			Files.write(written.toPath(), "quarterly figures".getBytes(StandardCharsets.UTF_8));
			written.renameTo(new File(watched, "report.txt"));
		}

		File copy = new File(backup, "report.txt");
		RuleFixture.waitFor(() -> copy.length() > 0);
		assertEquals("quarterly figures", new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void folderDeleteActionDeletesAFolderWithFilesInIt() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		File old = new File(Environment.getExternalStorageDirectory(), "Old/Photos");
		old.mkdirs();
		Files.write(new File(old, "beach.jpg").toPath(), "sand".getBytes(StandardCharsets.UTF_8));
		RuleFixture.startEngine(app);
		new RuleFixture("clean-up")
				.trigger("ALARM", "ALARM-EVERY", "INTERVAL", "CORE", "DURATION", 60, "REPEAT", "CORE", "BOOLEAN", false)
				.performer("STORAGE", "DIR-DELETE", "DIR-PATH", "CORE", "URI", Uri.parse(old.getParent() + "/"))
				.saveAndEnable(app);

		shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
		RuleFixture.waitFor(() -> !old.getParentFile().exists());
	}

	@Test
	public void backingOutOfTheFolderBrowserKeepsTheChosenFolder() {
		List<Object> values = new ArrayList<Object>();
		Uri_Alternative_editor_browser editor = new Uri_Alternative_editor_browser();
		editor.setContext(Robolectric.buildActivity(Activity.class).setup().get());
		editor.setUIBridge(new EditorBridge() {
			public void valueChanged(Object value) {
				values.add(value);
			}

			public void startActivityForResult(Intent intent) {
			}

			public void startActivityForResult(Intent intent, int requestCode) {
			}
		});
		editor.init(Uri.parse("/sdcard/Music/"));

		editor.onActivityResult(0, Activity.RESULT_CANCELED, null);
		assertEquals(Collections.emptyList(), values);
	}

	@Test
	public void twoRulesOnTheAudioFileTriggerEachFireForTheirOwnFolder() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp3", "audio/mpeg");
		File storage = Environment.getExternalStorageDirectory();
		File backup = new File(storage, "AudioBackup");
		backup.mkdirs();
		// both folders exist before the first rule starts the walk, which misses later ones
		new File(storage, "Music").mkdirs();
		new File(storage, "Podcasts").mkdirs();
		RuleFixture.startEngine(app);
		for (String folder : new String[] { "Music", "Podcasts" }) {
			RuleFixture rule = new RuleFixture("backup-" + folder)
					.trigger("STORAGE-FILEAUDIO", "FILE-ADDED", "FILE-PATH", "CORE", "URI", Uri.parse(storage.getPath() + "/" + folder + "/"));
			DeviceRules.withTriggerVariables(rule.performer("STORAGE", "FILE-COPY", "FILE-TO", "CORE", "URI", Uri.parse(backup.getPath() + "/")),
					"FILE", "FILE-PATH").saveAndEnable(app);
		}

		FileObserverHelper helper = FileObserverHelper.getInstance();
		RuleFixture.waitFor(() -> helper.mObservers != null);
		synchronized (helper.mLock) {
			for (String folder : new String[] { "Music", "Podcasts" }) {
				File written = new File(storage, folder + ".mp3");
				Files.write(written.toPath(), folder.getBytes(StandardCharsets.UTF_8));
				written.renameTo(new File(storage, folder + "/" + folder + ".mp3"));
			}
		}

		RuleFixture.waitFor(() -> new File(backup, "Music.mp3").length() > 0 && new File(backup, "Podcasts.mp3").length() > 0);
	}
}
