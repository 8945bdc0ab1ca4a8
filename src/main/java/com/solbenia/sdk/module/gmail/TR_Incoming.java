/*
 * Watches the GMail inbox for each activated rule and fires the rule once for each new message
 * that passes the optional sender, subject and body filters. invoke saves an activation time,
 * builds a default client and keeps it in clients under the rule id. It then asks the client for
 * recent messages, passing the stored last message id and the activation time. The callback pulls
 * out sender, subject, body and at most one saved attachment, then calls trigger with the declared
 * variables. Per-rule state lives in a private preferences file named fileGmail plus the rule id.
 * revoke removes the rule's client and shuts it down on a separate thread.
 */
package com.solbenia.sdk.module.gmail;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.Trigger;
import com.solbenia.sdk.module.contacts.EmailAddress;
import com.solbenia.sdk.module.core.editor.TextFilter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import javax.mail.BodyPart;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.InternetAddress;

class TR_Incoming extends Trigger {

	/**
	 * Followed by the rule id, so each rule keeps its own last message id and activation time in a
	 * separate preferences file.
	 */
	private String fileGmail = "GMAILLASTFILE";
	/**
	 * Rebuilt for each matching message just before trigger is called, so it only ever holds the
	 * latest message's variables.
	 */
	HashMap<String, Object> variables;
	/** The client watching the inbox for each active rule. */
	final Map<String, GMailClient> clients = new HashMap<String, GMailClient>();

	@Override
	protected void declareParameters() {
		// All three filters are optional; a null filter lets every message pass that test.
		declareParameter("SENDER", "CONTACTS", "EMAIL-ADDRESS", false);
		declareParameter("SUBJECT-FILTER", "CORE", "TEXT-FILTER", false);
		declareParameter("BODY-FILTER", "CORE", "TEXT-FILTER", false);
	}

	@Override
	protected void declareVariables() {

		declareVariable("SENDER", "CONTACTS", "EMAIL-ADDRESS");
		declareVariable("SENDER-EMAIL", "CORE", "STRING");
		declareVariable("SENDER-NAME", "CORE", "STRING");
		declareVariable("SUBJECT", "CORE", "STRING");
		declareVariable("BODY", "CORE", "STRING");
		declareVariable("ATTACH", "CORE", "URI");

	}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_gmail_com_c_incoming);
		ui_setIconResource_Normal(DrawableResourceIds.mod_gmail_com_c_incoming_normal);

		ui_setParameterTitleResource("SENDER", ResourceIds.mod_gmail_com_c_incoming_par_sender_title);
		ui_setParameterLabelIfNullResource("SENDER", ResourceIds.mod_gmail_com_c_incoming_par_sender_ifnull);

		ui_setParameterTitleResource("SUBJECT-FILTER", ResourceIds.mod_gmail_com_c_incoming_par_subject_filter_title);
		ui_setParameterLabelIfNullResource("SUBJECT-FILTER",
				ResourceIds.mod_gmail_com_c_incoming_par_subject_filter_ifnull);

		ui_setParameterTitleResource("BODY-FILTER", ResourceIds.mod_gmail_com_c_incoming_par_body_filter_title);
		ui_setParameterLabelIfNullResource("BODY-FILTER", ResourceIds.mod_gmail_com_c_incoming_par_body_filter_ifnull);

		ui_setVariableTitleResource("SENDER", ResourceIds.mod_gmail_com_c_incoming_var_sender_title);
		ui_setVariableTitleResource("SENDER-EMAIL", ResourceIds.mod_gmail_com_c_incoming_var_sender_email_title);
		ui_setVariableTitleResource("SENDER-NAME", ResourceIds.mod_gmail_com_c_incoming_var_sender_name_title);
		ui_setVariableTitleResource("SUBJECT", ResourceIds.mod_gmail_com_c_incoming_var_subject_title);
		ui_setVariableTitleResource("BODY", ResourceIds.mod_gmail_com_c_incoming_var_body_title);
		ui_setVariableTitleResource("ATTACH", ResourceIds.mod_gmail_com_p_send_par_attach_title);
	}

	@Override
	protected void invoke(final String ruleId, Map<String, Object> parameters) {
		SolbeniaLog.info(GMailTags.GMAIL, "Activating rule with gmail trigger: " + ruleId + " on process " + android.os.Process.myPid());
		// Saved before the fetch below, so getRuleActivationTime returns this moment, in epoch
		// milliseconds, and not an earlier activation.
		saveRuleActivationTime(ruleId);
		
		final EmailAddress senderFilter = (EmailAddress) parameters.get("SENDER");
		final TextFilter subjectFilter = (TextFilter) parameters.get("SUBJECT-FILTER");
		final TextFilter bodyFilter = (TextFilter) parameters.get("BODY-FILTER");

		final GMailClient client = GMailClient.buildDefaultClient(getContext());
		// Without a client the rule stays inactive: nothing is put in clients, so revoke later
		// finds nothing to close.
		if (client == null) {
			Log.w(GMailTags.GMAIL, "No default gmail client available for rule: " + ruleId);
			return;
		}
		// Kept so that revoke can find this rule's client and shut it down.
		clients.put(ruleId, client);

		// The stored last id is read here for the fetch, and read again for each message inside
		// the callback to decide where to stop.
		client.getRecentMessages(getLastMessageId(ruleId), getRuleActivationTime(ruleId), new ImapMailCallback() {

			public void onNewMessage(javax.mail.Message[] messages) {

				SolbeniaLog.info(GMailTags.GMAIL, "Incoming messages");

				// A null array is treated as a failed fetch and only logged. An empty array does
				// nothing. In both cases the stored last id is left unchanged.
				if (messages == null) {
					Log.w(GMailTags.GMAIL, "MessagingException");
				} else if (messages.length == 0) {

				} else {

					// The loop treats the array as newest first and stops at the message whose id
					// equals the stored one, so only newer messages are handled. An exception
					// inside one message is logged, and the loop goes on to the next message.
					for (javax.mail.Message message : messages) {
						try {
							String messageId;
							// Messages without an id are skipped entirely: no variables are built
							// and no trigger fires.
							if ((messageId = GMailClient.getMessageId(message)) != null) {

								String lastMessageId = getLastMessageId(ruleId);

								if (messageId != null && lastMessageId != null) {
									SolbeniaLog.info(GMailTags.GMAIL, "Last message id = " + lastMessageId);
									SolbeniaLog.info(GMailTags.GMAIL, "Current message id = " + messageId);
								}
								// stop at the last message already seen
								if (messageId != null && messageId.equals(lastMessageId))
									break;

								EmailAddress sender = null;
								String senderEmail = null;
								String senderName = null;
								if (messageId != null) {
									if (message.getFrom() != null && message.getFrom().length > 0) {
										// Only the first From address is used. It is cast to
										// InternetAddress to read both the bare address and the
										// personal name.
										InternetAddress fromAddress = (InternetAddress) message.getFrom()[0];
										senderEmail = fromAddress.getAddress();
										senderName = fromAddress.getPersonal();
										sender = EmailAddress.resolveEmailAddress(senderEmail, getContext());
										// When the resolved address has type CONTACT_URI, its display
										// name replaces the header's personal name.
										if (sender.getType() == EmailAddress.CONTACT_URI)
											senderName = sender.getDisplayName(getContext());
									}

									String subject = message.getSubject();
									File myAttach = null;
									String body = null;
									
									// For a multipart message, each part marked as an attachment
									// is saved to disk and every other part's content is joined
									// into the body. For example, parts [text, a.pdf, b.png] give
									// the text as the body and b.png as the attachment, because
									// each download replaces myAttach.
									if (message.getContent() instanceof Multipart) {
										Multipart mp = (Multipart) message.getContent();
										StringBuilder builder = new StringBuilder();
										
										for (int j = 0; j < mp.getCount(); j++) {
											BodyPart bp = mp.getBodyPart(j);
											
											String disposition = bp.getDisposition();
											if (disposition != null && (disposition.equalsIgnoreCase(Part.ATTACHMENT))) {
												myAttach = downloadAttachment(bp);
											} else {
												builder.append(bp.getContent().toString());
											}
										}
										
										body = builder.toString();
									} else if (message.getContent() != null)
										body = message.getContent().toString();

									boolean senderAllow = true;
									boolean subjectAllow = true;
									boolean bodyAllow = true;

									if (senderFilter != null)
										senderAllow = senderEmail.equalsIgnoreCase(senderFilter.getEmailAddress(getContext()));
									if (subjectFilter != null)
										subjectAllow = subjectFilter.filter(subject);
									if (bodyFilter != null)
										bodyAllow = bodyFilter.filter(body);

									if (senderAllow && subjectAllow && bodyAllow) {										
										variables = new HashMap<String, Object>();
										variables.put("SENDER", sender);
										variables.put("SENDER-EMAIL", senderEmail);
										variables.put("SENDER-NAME", senderName);
										variables.put("SUBJECT", subject);
										variables.put("BODY", body);
										
										Log.e("SUBJECT", "-"+subject);
										// ATTACH is set on every trigger. It holds the saved
										// file's absolute path when an attachment was downloaded,
										// and otherwise a Uri parsed from an empty string.
										if(myAttach!=null){
											variables.put("ATTACH",Uri.parse(myAttach.getAbsolutePath()));			
											SolbeniaLog.info(GMailTags.GMAIL,"Attachment saved at url: "+myAttach.getAbsolutePath());
										}else{
											variables.put("ATTACH",Uri.parse(""));
										}
										
										// Called once for each message that passes, so a batch of
										// three matching messages fires the rule three times.
										trigger(ruleId, variables);
									}
								}
							}
						} catch (Exception mex) {
							SolbeniaLog.error(GMailTags.GMAIL, mex.getMessage(), mex);
						}
					}

					// The marker moves to the first message's id even when no message passed the
					// filters, so filtered-out messages are not looked at again. If that message
					// has no id, null is stored and the next callback has no id to stop at.
					setLastMessageId(ruleId, GMailClient.getMessageId(messages[0]));

				}
			}
		});

	}

	/**
	 * Returns null when the rule has never stored an id; the stop check in the callback then never
	 * matches.
	 */
	final String getLastMessageId(String ruleId) {
		SharedPreferences prefs = getContext().getSharedPreferences(fileGmail + ruleId, Context.MODE_PRIVATE);

		return prefs.getString("LASTMAILID", null);
	}

	final void setLastMessageId(String ruleId, String msgid) {
		SharedPreferences prefs = getContext().getSharedPreferences(fileGmail + ruleId, Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("LASTMAILID", msgid);
		// commit writes synchronously, so the new marker is in place before the method returns.
		editor.commit();
	}

	private void saveRuleActivationTime(String ruleId) {
		SharedPreferences prefs = getContext().getSharedPreferences(fileGmail + ruleId, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// Stores the current time as epoch milliseconds under the RAT key.
		editor.putLong("RAT", Calendar.getInstance().getTime().getTime());
		editor.commit();
	}

	private long getRuleActivationTime(String ruleId) {
		SharedPreferences prefs = getContext().getSharedPreferences(fileGmail + ruleId, Context.MODE_PRIVATE);
		// Falls back to 0 when the rule has never saved an activation time.
		return prefs.getLong("RAT", 0);
	}

	/**
	 * Copies one attachment part into the app's external cache directory and returns the written
	 * file, or null if it failed before a target was chosen.
	 */
	final File downloadAttachment(BodyPart bodyPart) {

		SolbeniaLog.info(GMailTags.GMAIL,"Getting attachments...");
		
		File myAttach = null;
		
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			is = bodyPart.getInputStream();
	
			File cacheDir = getContext().getExternalCacheDir();
			// Only the last path component of the part's file name is kept, so "docs/a.pdf"
			// becomes "a.pdf". A null file name becomes the string "null".
			String fileName = new File(String.valueOf(bodyPart.getFileName())).getName();
			File target = new File(cacheDir + "/" + fileName);
			String basePath = new File(cacheDir + "/").getCanonicalPath();
			// The canonical path must lie strictly inside the cache directory. A name such as ".."
			// survives getName but resolves to the cache's parent, so it throws here and nothing
			// is written.
			if (!target.getCanonicalPath().startsWith(basePath + File.separator)) {
				throw new IOException("Invalid attachment name: " + bodyPart.getFileName());
			}
			// From here on a failure still returns this File, which may then point at a partly
			// written file.
			myAttach = target;
			fos = new FileOutputStream((myAttach));
			// Copies the part in 4096-byte chunks until read returns -1 at end of stream.
			byte[] buf = new byte[4096];
			int bytesRead;
			while ((bytesRead = is.read(buf)) != -1) {
				fos.write(buf, 0, bytesRead);
			}
			fos.close();		
				
		} catch (IOException e) {
			SolbeniaLog.error(GMailTags.GMAIL, e.getMessage(), e);
		} catch (MessagingException e) {
			SolbeniaLog.error(GMailTags.GMAIL, e.getMessage(), e);
		} finally {
			// Both streams are closed in finally whatever happened above; errors while closing are
			// only logged.
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					SolbeniaLog.error(GMailTags.GMAIL, e.getMessage(), e);
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					SolbeniaLog.error(GMailTags.GMAIL, e.getMessage(), e);
				}
			}
		}


		return myAttach;
	}

	@Override
	protected void revoke(String ruleId) {
		// Removing the client first means a later revoke for the same rule finds nothing and does
		// nothing.
		final GMailClient client = clients.remove(ruleId);
		if (client != null) {

			// shutdown and close run on a new thread, so revoke returns without waiting for them.
			new Thread() {
				@Override
				public void run() {
					client.shutdown();
					client.close();
				}
			}.start();

		}

	}

}
