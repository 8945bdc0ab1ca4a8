package com.solbenia.sdk.module;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.AccessToken;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.solbenia.GcmBroadcastReceiver;
import com.solbenia.push.ActionPushHandler;
import com.solbenia.push.PushHandlerRegistry;
import com.solbenia.rest.RestClient;
import com.solbenia.rest.model.facebook.FacebookUpdates;
import com.solbenia.sdk.RuleFixture;
import com.solbenia.sdk.Solbenia;
import com.solbenia.sdk.module.facebook.VT_Profile;
import com.solbenia.sdk.module.instagram.rest.InstagramRESTClient;
import com.solbenia.sdk.module.instagram.rest.InstagramStorage;
import com.solbenia.sdk.module.facebook.FacebookAuthActivity;
import com.solbenia.sdk.module.location.model.Position;
import com.solbenia.sdk.module.st.model.SmartThingsDevice;
import com.solbenia.sdk.module.st.rest.SmartThingsStorage;
import com.solbenia.sdk.module.twitter.rest.TwitterRESTClient;
import com.solbenia.sdk.module.twitter.rest.TwitterStorage;
import com.solbenia.sdk.storage.rule.StoredRule;
import com.solbenia.server.SolbeniaServer;
import com.solbenia.ui.CommunityFixture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Rules on online services and the Pebble watch run by the engine, against the replacement of the
 * app's server: Twitter polling, posting and direct messages, a Facebook status and a friend's
 * birthday, a photo on Instagram, a SmartThings push, a weather forecast, the Pebble broadcasts.
 * Other users of a service put their events in through the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OnlineServicesRulesTest {

	private Application app;
	private CommunityFixture community;
	private SolbeniaServer server;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// the watch's app is installed and the device can locate itself
		PackageInfo pebble = new PackageInfo();
		pebble.packageName = "com.getpebble.android";
		shadowOf(app.getPackageManager()).installPackage(pebble);
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LOCATION, true);
		community = new CommunityFixture(app, null);
		server = community.server;
		// the module clients keep the host they were first made with: this test's server
		TwitterRESTClient.getInstance().init("https://appserver.example/api", null);
		InstagramRESTClient.getInstance().init("https://appserver.example/api", null);
	}

	@After
	public void tearDown() {
		Solbenia.setOnRuleTriggeredListener(null);
		community.stop();
	}

	@Test
	public void newTweetOnServerFiresRuleWhoseTweetActionStoresATweet() throws Exception {
		// the token the Twitter sign-in stores; the replacement names the user by it
		TwitterStorage.getInstance().setToken(app, "ann");
		server.twitter.tweet("bob", "Good morning");
		new RuleFixture("echo-bob")
				.trigger("TWITTER", "NEW-TWEET", "USERID", "CORE", "STRING", "@bob")
				.performerWithTriggerVariable("TWITTER", "TWEET", "TEXT", "TEXT")
				.saveAndEnable(app);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
		CloudStorageRulesTest.poll(alarm);
		server.twitter.tweet("bob", "Lunch at noon #team");
		CloudStorageRulesTest.poll(alarm);

		RuleFixture.waitFor(() -> server.twitter.timeline("ann").contains("Lunch at noon #team"));
		assertEquals(1, server.twitter.timeline("ann").size());
	}

	@Test
	public void directMessageFromTheChosenSenderFiresTheRule() throws Exception {
		TwitterStorage.getInstance().setToken(app, "ann");
		server.twitter.message("bob", "ann", "Hello");
		ModuleRuns.start(app);
		new RuleFixture("bob-writes")
				.trigger("TWITTER", "DIRECT-MESSAGE-RECEIVED", "SENDER", "CORE", "STRING", "@bob")
				.saveAndEnable(app);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
		CloudStorageRulesTest.poll(alarm);
		server.twitter.message("carol", "ann", "Buy now");
		CloudStorageRulesTest.poll(alarm);
		assertEquals(Collections.emptyList(), ModuleRuns.await());

		server.twitter.message("bob", "ann", "Lunch at noon?");
		CloudStorageRulesTest.poll(alarm);
		assertEquals(Collections.singletonList("bob-writes"), ModuleRuns.await());
	}

	@Test
	public void photoSharedByAFollowedUserFiresTheNewPhotoRule() throws Exception {
		InstagramStorage.getInstance().setToken(app, "ann");
		server.instagram.follow("ann", "bob");
		server.instagram.share("bob", "image", new byte[] {1});
		ModuleRuns.start(app);
		new RuleFixture("bob-photo")
				.trigger("INSTAGRAM", "NEW-PHOTO", "FROM", "INSTAGRAM", "FROMWHO", "fromFollowing")
				.saveAndEnable(app);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
		CloudStorageRulesTest.poll(alarm);
		// the first photo is only noted
		assertEquals(Collections.emptyList(), firedAfterLog("Solbenia.Instagram", "processing item", 1));

		server.instagram.share("bob", "image", new byte[] {2});
		server.instagram.share("bob", "video", new byte[] {3});
		CloudStorageRulesTest.poll(alarm);
		assertEquals(Collections.singletonList("bob-photo"), firedAfterLog("Solbenia.Instagram", "image stored", 1));
		// the rule's LINK: the new photo, downloaded
		File[] downloaded = app.getExternalCacheDir().listFiles();
		assertEquals(1, downloaded.length);
		assertArrayEquals(new byte[] {2}, Files.readAllBytes(downloaded[0].toPath()));
	}

	@Test
	public void friendsBirthdayFiresTheBirthdayRuleOnThatDay() throws Exception {
		signInToFacebook();
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DATE, 1);
		String bob = server.facebook.birthday("bob@example.com", String.format(Locale.US, "%1$tm/%1$td", tomorrow));
		ModuleRuns.start(app);
		new RuleFixture("bob-birthday")
				.trigger("FACEBOOK", "BIRTHDAY", "PROFILE", "FACEBOOK", "PROFILE", new VT_Profile.Profile(Long.valueOf(bob), "bob"))
				.saveAndEnable(app);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
		CloudStorageRulesTest.poll(alarm);
		assertEquals(Collections.emptyList(), firedAfterLog("Solbenia.Facebook", "got birthday", 1));

		// bob corrects his birthday: it is today
		server.facebook.birthday("bob@example.com", String.format(Locale.US, "%1$tm/%1$td", Calendar.getInstance()));
		CloudStorageRulesTest.poll(alarm);
		assertEquals(Collections.singletonList("bob-birthday"), firedAfterLog("Solbenia.Facebook", "got birthday", 2));
	}

	@Test
	public void friendsBirthdayFiresTheBirthdayRuleOnceThatDay() throws Exception {
		signInToFacebook();
		String bob = server.facebook.birthday("bob@example.com", String.format(Locale.US, "%1$tm/%1$td", Calendar.getInstance()));
		ModuleRuns.start(app);
		new RuleFixture("bob-birthday-once")
				.trigger("FACEBOOK", "BIRTHDAY", "PROFILE", "FACEBOOK", "PROFILE", new VT_Profile.Profile(Long.valueOf(bob), "bob"))
				.saveAndEnable(app);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
		CloudStorageRulesTest.poll(alarm);
		assertEquals(Collections.singletonList("bob-birthday-once"), firedAfterLog("Solbenia.Facebook", "got birthday", 1));

		// the next poll, the same day
		CloudStorageRulesTest.poll(alarm);
		assertEquals(Collections.emptyList(), firedAfterLog("Solbenia.Facebook", "got birthday", 2));
	}

	@Test
	public void pebbleConnectedBroadcastFiresRuleThatPostsAFacebookStatus() throws Exception {
		// linked as the module's editor does: read permissions, then write permissions, on a device
		// without the Play services advertising id that the SDK's event logging binds to
		shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
		FacebookAuthActivity auth = Robolectric.buildActivity(FacebookAuthActivity.class, new Intent(app, FacebookAuthActivity.class)
				.putExtra(FacebookAuthActivity.IS_READ_PARAM, true).putExtra(FacebookAuthActivity.IS_WRITE_PARAM, true)).setup().get();
		grantFacebookSignIn(auth);
		grantFacebookSignIn(auth);
		assertTrue(auth.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());
		assertTrue(AccessToken.getCurrentAccessToken().getPermissions().containsAll(Arrays.asList("user_status", "publish_actions")));
		StoredRule rule = new RuleFixture("watch-on")
				.trigger("PEBBLE", "CONNECTED")
				.performer("FACEBOOK", "UPDATE-STATUS", "TEXT", "CORE", "STRING", "My watch is on")
				.saveAndEnable(app);

		app.sendBroadcast(new Intent("com.getpebble.action.PEBBLE_CONNECTED"));
		ShadowLooper.idleMainLooper();
		// disabling waits for the rule's run
		Solbenia.disableRule(app, rule);

		FacebookUpdates posted = CommunityFixture.await(
				answer -> RestClient.getInstance().getFacebookStatusUpdates(app, "me", "ann@example.com", answer));
		assertEquals(1, posted.getUpdates().length);
		assertEquals("My watch is on", posted.getUpdates()[0].getStatus());
	}

	@Test
	public void smartThingsActionPushFiresOpenForItsDeviceOnly() throws Exception {
		SmartThingsStorage.getInstance().setToken(app, "ann");
		server.smartThings.addDevice("ann", "door-1", "Garage door", "openclose", "open");
		server.smartThings.addDevice("ann", "door-2", "Back door", "openclose", "open");
		SmartThingsDevice garage = new SmartThingsDevice("door-1", "Garage door", "Garage door", "openclose");
		List<String> fired = Collections.synchronizedList(new ArrayList<String>());
		Solbenia.setOnRuleTriggeredListener(definition -> fired.add(definition.getId()));
		StoredRule rule = new RuleFixture("close-garage")
				.trigger("SMARTTHINGS", "OPEN", "ST-DEVICE", "SMARTTHINGS", "ST-DEVICE", garage)
				.performer("SMARTTHINGS", "CLOSE", "ST-DEVICE", "SMARTTHINGS", "ST-DEVICE", garage)
				.saveAndEnable(app);
		// as LoginManager2 does
		PushHandlerRegistry.getInstance().clear();
		PushHandlerRegistry.getInstance().register(new ActionPushHandler());

		GcmBroadcastReceiver gcm = new GcmBroadcastReceiver();
		gcm.onReceive(app, push("door-2", "open"));
		gcm.onReceive(app, push("door-1", "close"));
		gcm.onReceive(app, push("door-1", "open"));
		ShadowLooper.idleMainLooper();
		Solbenia.disableRule(app, rule);

		assertEquals(Collections.singletonList("close-garage"), fired);
		assertEquals("close", server.smartThings.status("ann", "door-1"));
		assertEquals("open", server.smartThings.status("ann", "door-2"));
	}

	@Test
	public void rainForecastFiresWeatherRuleThatNotifiesThePebble() throws Exception {
		server.weather.setForecast("Turin", 45.07, 7.68, "rainy", 12, 9, 14);
		new RuleFixture("umbrella")
				.trigger("WEATHER", "NEWWEATHER3", "POSITION", "LOCATION", "POSITION", new Position(45.07, 7.69, null))
				.performer("PEBBLE", "SENDNOTIFICATION", "TITLE", "CORE", "STRING", "Weather", "BODY", "CORE", "STRING", "Take an umbrella")
				.saveAndEnable(app);
		shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm().operation.send();

		RuleFixture.waitFor(() -> shadowOf(app).getBroadcastIntents().stream()
				.anyMatch(i -> "com.getpebble.action.SEND_NOTIFICATION".equals(i.getAction())));
		Intent notification = shadowOf(app).getBroadcastIntents().stream()
				.filter(i -> "com.getpebble.action.SEND_NOTIFICATION".equals(i.getAction())).findFirst().get();
		assertTrue(notification.getStringExtra("notificationData").contains("Take an umbrella"));
	}

	/** The session the Facebook sign-in leaves. */
	private void signInToFacebook() {
		FacebookSdk.sdkInitialize(app);
		AccessToken.setCurrentAccessToken(new AccessToken("ann@example.com", FacebookSdk.getApplicationId(), "100001",
				Collections.singleton("publish_actions"), null, null, null, null));
	}

	/**
	 * The rules fired once a polling trigger has logged (tag, start of the message) the given number
	 * of times: its answer has come, and the rest of its check follows on the trigger's thread.
	 */
	private static List<String> firedAfterLog(String tag, String start, int times) throws Exception {
		RuleFixture.waitFor(() -> ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.startsWith(start)).count() == times);
		return ModuleRuns.await();
	}

	/**
	 * Answers the SDK's sign-in page (FacebookActivity; sign-in is not rebuilt) as it answers a
	 * granted request, in the form its result crosses processes: a token with the permissions
	 * granted before and those the request asks for.
	 */
	private static void grantFacebookSignIn(Activity caller) {
		ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
		assertEquals(FacebookActivity.class.getName(), started.intent.getComponent().getClassName());
		Parcelable request = started.intent.getParcelableExtra("request");
		Parcel asked = Parcel.obtain();
		request.writeToParcel(asked, 0);
		asked.setDataPosition(0);
		asked.readString();
		Set<String> granted = new HashSet<String>(asked.createStringArrayList());
		if (AccessToken.getCurrentAccessToken() != null)
			granted.addAll(AccessToken.getCurrentAccessToken().getPermissions());
		Parcel result = Parcel.obtain();
		result.writeString("com.facebook.login.LoginClient$Result");
		result.writeString("SUCCESS");
		result.writeParcelable(new AccessToken("ann@example.com", FacebookSdk.getApplicationId(), "100001", granted,
				null, null, null, null), 0);
		result.writeString(null);
		result.writeString(null);
		result.writeParcelable(request, 0);
		result.writeInt(-1);
		result.setDataPosition(0);
		shadowOf(caller).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra(
				"com.facebook.LoginFragment:Result", (Parcelable) result.readParcelable(FacebookActivity.class.getClassLoader())));
	}

	private static Intent push(String device, String status) {
		return new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("category", "ACTION")
				.putExtra("provider", "smartthings").putExtra("device", device).putExtra("status", status);
	}
}
