package com.solbenia.sdk.module.gmail;

import android.content.Context;
import android.content.SharedPreferences;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.commons.util.StringUtils;
import com.solbenia.sdk.module.contacts.EmailAddress;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.Transport;
import javax.mail.URLName;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import com.sun.mail.imap.IMAPFolder;

/**
 * Reads (IMAP) and sends (SMTP) the mail of the Google account signed in by GmailActivity, with
 * the account name as user and its OAuth token as credential (XOAUTH2, else a plain login where
 * the server offers no XOAUTH2). The servers are Gmail's unless the settings (system properties)
 * solbenia.mail.imap / solbenia.mail.smtp give others, as URLs such as imap://127.0.0.1:3143.
 */
public class GMailClient {

	public static final String IMAP_URL_PROPERTY = "solbenia.mail.imap";
	public static final String SMTP_URL_PROPERTY = "solbenia.mail.smtp";
	private static final String IMAP_URL = "imaps://imap.gmail.com:993";
	private static final String SMTP_URL = "smtp://smtp.gmail.com:587";
	/** Wait between two looks at the inbox when the server cannot tell of new mail (IMAP IDLE). */
	private static final long POLL_INTERVAL = 60 * 1000;

	private final Context mContext;
	private final String mName;
	private final String mToken;
	private volatile boolean mRunning;
	private Store mStore;
	private Folder mInbox;

	public GMailClient(Context context) {
		mContext = context;
		SharedPreferences prefs = getPrefs();
		mName = prefs.getString("name", "");
		mToken = prefs.getString("token", "");
	}

	/**
	 * A client for the signed-in account, or null when no account is signed in.
	 */
	public static GMailClient buildDefaultClient(Context context) {
		GMailClient client = new GMailClient(context);
		return client.isAuthenticated() ? client : null;
	}

	public boolean isAuthenticated() {
		return StringUtils.validString(mName) && StringUtils.validString(mToken);
	}

	public void deleteCredentials() {
		getPrefs().edit().clear().commit();
	}

	/**
	 * Watches the inbox on a thread of its own until shutdown. Each time the newest message
	 * received since sinceMillis changes (first: differs from lastMessageId), the callback gets
	 * all those messages, newest first, with the inbox still open. A failure gives null, and the
	 * inbox is opened again after a wait.
	 */
	public void getRecentMessages(final String lastMessageId, final long sinceMillis, final ImapMailCallback callback) {
		mRunning = true;
		new Thread("GMailClient") {
			@Override
			public void run() {
				String delivered = lastMessageId;
				// IMAP dates have whole seconds.
				long since = sinceMillis - sinceMillis % 1000;
				boolean idle = true;
				while (mRunning) {
					try {
						Folder inbox = mInbox;
						if (inbox == null || !inbox.isOpen()) {
							inbox = connectStore().getFolder("INBOX");
							inbox.open(Folder.READ_ONLY);
							synchronized (GMailClient.this) {
								mInbox = inbox;
							}
						}
						List<Message> recent = new ArrayList<Message>();
						Message[] all = inbox.getMessages();
						for (int i = all.length - 1; i >= 0; i--) {
							Date received = all[i].getReceivedDate();
							if (received != null && received.getTime() >= since)
								recent.add(all[i]);
						}
						String newest = recent.isEmpty() ? null : getMessageId(recent.get(0));
						if (newest != null && !newest.equals(delivered)) {
							callback.onNewMessage(recent.toArray(new Message[recent.size()]));
							delivered = newest;
						}
						if (idle) {
							try {
								((IMAPFolder) inbox).idle(true);
							} catch (MessagingException e) {
								idle = inbox.isOpen() ? false : idle;
							}
						}
						if (!idle)
							Thread.sleep(POLL_INTERVAL);
					} catch (MessagingException | IllegalStateException e) {
						if (!mRunning)
							break;
						SolbeniaLog.error(GMailTags.GMAIL, e.getMessage(), e);
						callback.onNewMessage(null);
						close();
						sleepQuietly(POLL_INTERVAL);
					} catch (InterruptedException e) {
						break;
					}
				}
			}
		}.start();
	}

	private static void sleepQuietly(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * The Message-ID header, or null when the message has none or cannot be read.
	 */
	public static String getMessageId(Message message) {
		try {
			return message instanceof MimeMessage ? ((MimeMessage) message).getMessageID() : null;
		} catch (MessagingException e) {
			return null;
		}
	}

	/**
	 * Sends a plain text mail from the account to every recipient. A non-empty attachPath naming
	 * a file adds that file as attachment.
	 */
	public void sendMessage(List<EmailAddress> recipients, String subject, String body, String attachPath) throws MessagingException {
		URLName url = new URLName(System.getProperty(SMTP_URL_PROPERTY, SMTP_URL));
		Session session = getSession(url.getProtocol());
		MimeMessage message = new MimeMessage(session);
		message.setFrom(new InternetAddress(mName));
		for (EmailAddress recipient : recipients)
			message.addRecipient(Message.RecipientType.TO, new InternetAddress(recipient.getEmailAddress(mContext)));
		message.setSubject(subject);
		String text = body == null ? "" : body;
		if (StringUtils.validString(attachPath) && new File(attachPath).isFile()) {
			MimeBodyPart textPart = new MimeBodyPart();
			textPart.setText(text);
			MimeBodyPart filePart = new MimeBodyPart();
			try {
				filePart.attachFile(attachPath);
			} catch (IOException e) {
				throw new MessagingException(e.getMessage(), e);
			}
			Multipart multipart = new MimeMultipart();
			multipart.addBodyPart(textPart);
			multipart.addBodyPart(filePart);
			message.setContent(multipart);
		} else {
			message.setText(text);
		}
		message.setSentDate(new Date());
		Transport transport = session.getTransport(url.getProtocol());
		try {
			transport.connect(url.getHost(), url.getPort(), mName, mToken);
			transport.sendMessage(message, message.getAllRecipients());
		} finally {
			transport.close();
		}
	}

	/**
	 * Stops watching the inbox.
	 */
	public void shutdown() {
		mRunning = false;
	}

	/**
	 * Closes the inbox and the connection; a watch that still runs opens them again.
	 */
	public synchronized void close() {
		try {
			if (mInbox != null && mInbox.isOpen())
				mInbox.close(false);
			if (mStore != null)
				mStore.close();
		} catch (MessagingException e) {
			SolbeniaLog.error(GMailTags.GMAIL, e.getMessage(), e);
		}
		mInbox = null;
		mStore = null;
	}

	private synchronized Store connectStore() throws MessagingException {
		URLName url = new URLName(System.getProperty(IMAP_URL_PROPERTY, IMAP_URL));
		mStore = getSession(url.getProtocol()).getStore(url.getProtocol());
		mStore.connect(url.getHost(), url.getPort(), mName, mToken);
		return mStore;
	}

	private static Session getSession(String protocol) {
		Properties props = new Properties();
		props.put("mail." + protocol + ".auth", "true");
		props.put("mail." + protocol + ".auth.mechanisms", "XOAUTH2 PLAIN LOGIN");
		props.put("mail." + protocol + ".auth.xoauth2.disable", "false");
		props.put("mail." + protocol + ".starttls.enable", "true");
		return Session.getInstance(props);
	}

	private SharedPreferences getPrefs() {
		return mContext.getSharedPreferences(GmailActivity.PREFERENCE_FILE, Context.MODE_PRIVATE);
	}
}
