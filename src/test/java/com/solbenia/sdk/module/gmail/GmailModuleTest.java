package com.solbenia.sdk.module.gmail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.solbenia.sdk.RuleFixture;
import com.solbenia.sdk.Solbenia;
import com.solbenia.sdk.module.DeviceRules;
import com.solbenia.sdk.module.contacts.EmailAddress;
import com.solbenia.sdk.module.contacts.TestContacts;
import com.solbenia.sdk.storage.rule.StoredRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import javax.mail.internet.MimeMessage;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GmailModuleTest {

	private static final String ME = "me@example.com";

	private Application app;
	private GreenMail mailServer;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		mailServer = new GreenMail(ServerSetup.dynamicPort(ServerSetupTest.SMTP_IMAP));
		mailServer.start();
		mailServer.setUser(ME, ME, "token-1");
		System.setProperty(GMailClient.SMTP_URL_PROPERTY, "smtp://127.0.0.1:" + mailServer.getSmtp().getPort());
		System.setProperty(GMailClient.IMAP_URL_PROPERTY, "imap://127.0.0.1:" + mailServer.getImap().getPort());
		TestContacts.install(null, null);
		signIn();
		RuleFixture.startEngine(app);
	}

	@After
	public void tearDown() {
		RuleFixture.stopEngine();
		mailServer.stop();
	}

	@Test
	public void sendActionDeliversToMailServerAndIncomingMailFiresMailTrigger() throws Exception {
		DeviceRules.withTriggerVariables(new RuleFixture("mail-in").trigger("GMAIL", "INCOMING").performer("NOTIFICATION", "TOAST"),
				"TEXT", "SUBJECT").saveAndEnable(app);
		letInboxWatchStart();
		new RuleFixture("mail-out")
				.trigger("ALARM", "ALARM-EVERY", "INTERVAL", "CORE", "DURATION", 60, "REPEAT", "CORE", "BOOLEAN", false)
				.performer("GMAIL", "SEND", "RECIPIENT", "CONTACTS", "EMAIL-ADDRESS", EmailAddress.createLiteral(ME),
						"SUBJECT", "CORE", "STRING", "Lunch?", "BODY", "CORE", "STRING", "At noon")
				.saveAndEnable(app);

		shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
		RuleFixture.waitFor(() -> mailServer.getReceivedMessages().length == 1);
		MimeMessage mail = mailServer.getReceivedMessages()[0];
		assertEquals("Lunch?", mail.getSubject());
		assertEquals(ME, mail.getFrom()[0].toString());
		RuleFixture.waitFor(() -> ShadowToast.showedToast("Lunch?"));
	}

	@Test
	public void disablingOneOfTwoMailRulesLeavesTheOtherWatching() throws Exception {
		StoredRule first = DeviceRules.withTriggerVariables(new RuleFixture("first").trigger("GMAIL", "INCOMING")
				.performer("NOTIFICATION", "TOAST"), "TEXT", "SUBJECT").saveAndEnable(app);
		DeviceRules.withTriggerVariables(new RuleFixture("second").trigger("GMAIL", "INCOMING")
				.performer("NOTIFICATION", "TOAST"), "TEXT", "SENDER-EMAIL").saveAndEnable(app);
		Solbenia.disableRule(app, first);
		letInboxWatchStart();

		GreenMailUtil.sendTextEmail(ME, "friend@example.com", "Hello", "How are you?", mailServer.getSmtp().getServerSetup());
		RuleFixture.waitFor(() -> ShadowToast.showedToast("friend@example.com"));
	}

	@Test
	public void mailFromAContactFiresWithItsNameAndIsAnsweredToItsAddress() throws Exception {
		TestContacts.install("carol@example.com", "Carol");
		RuleFixture rule = new RuleFixture("answer").trigger("GMAIL", "INCOMING");
		DeviceRules.withTriggerVariables(rule.performer("NOTIFICATION", "TOAST"), "TEXT", "SENDER-NAME");
		DeviceRules.withTriggerVariables(rule.performer("GMAIL", "SEND", "SUBJECT", "CORE", "STRING", "Re", "BODY", "CORE", "STRING", "Got it"),
				"RECIPIENT", "SENDER").saveAndEnable(app);
		letInboxWatchStart();

		GreenMailUtil.sendTextEmail(ME, "C. from the header <carol@example.com>", "Hello", "Hi", mailServer.getSmtp().getServerSetup());
		RuleFixture.waitFor(() -> ShadowToast.showedToast("Carol"));
		RuleFixture.waitFor(() -> mailServer.getReceivedMessages().length == 2);
		assertEquals("carol@example.com", mailServer.getReceivedMessages()[1].getAllRecipients()[0].toString());

		// an address the contacts lack keeps the header's name
		GreenMailUtil.sendTextEmail(ME, "Dave <dave@example.com>", "Hello", "Hi", mailServer.getSmtp().getServerSetup());
		RuleFixture.waitFor(() -> ShadowToast.showedToast("Dave"));
	}

	/** The test server tells a client of new mail only while it waits (IMAP IDLE) for it. */
	private static void letInboxWatchStart() throws InterruptedException {
		Thread.sleep(1000);
	}

	/** Signs the account in as the mail module's sign-in screen does. */
	private void signIn() throws Exception {
		Account account = new Account(ME, "com.google");
		shadowOf(AccountManager.get(app)).addAccount(account);
		AccountManager.get(app).setAuthToken(account, "oauth2:" + GmailActivity.SCOPE, "token-1");
		Activity activity = Robolectric.buildActivity(GmailActivity.class).setup().get();
		Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, ME));
		RuleFixture.waitFor(activity::isFinishing);
		assertTrue(new GMailClient(app).isAuthenticated());
	}
}
