/*
 * Sends one email to a single recipient through the default GMail client, with optional subject,
 * body and attachment. invoke turns the ATTACH Uri into a file path, builds the client, sends, and
 * closes the client. It always returns an empty result map, whether or not the send worked.
 */
package com.solbenia.sdk.module.gmail;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.Performer;
import com.solbenia.sdk.module.contacts.EmailAddress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.mail.MessagingException;

class PE_Send extends Performer {

	@Override
	protected void declareParameters() {
		declareParameter("RECIPIENT", "CONTACTS", "EMAIL-ADDRESS", true);
		declareParameter("SUBJECT", "CORE", "STRING", false);
		declareParameter("BODY", "CORE", "STRING", false);
		declareParameter("ATTACH", "CORE", "URI", false);
	}
	
	@Override
	protected void declareVariables() {
		
	}

	@Override
	protected void declareUISettings() {	
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_gmail_com_p_send);
		ui_setIconResource_Normal(DrawableResourceIds.mod_gmail_com_p_send_normal);
		
		ui_setParameterTitleResource("RECIPIENT",ResourceIds.mod_gmail_com_p_send_par_recipient_title);
		ui_setParameterTitleResource("SUBJECT",ResourceIds.mod_gmail_com_p_send_par_subject_title);
		ui_setParameterTitleResource("BODY",ResourceIds.mod_gmail_com_p_send_par_body_title);
		ui_setParameterTitleResource("ATTACH",ResourceIds.mod_gmail_com_p_send_par_attach_title);
		
		ui_setParameterLabelIfNullResource("ATTACH",ResourceIds.mod_gmail_com_p_send_par_attach_null_title);
		ui_setParameterLabelIfNullResource("SUBJECT",ResourceIds.mod_gmail_com_c_incoming_par_subject_ifnull);
		ui_setParameterLabelIfNullResource("BODY",ResourceIds.mod_gmail_com_c_incoming_par_body_ifnull);
	}

	@Override
	protected Map<String, Object> invoke(String ruleId, Map<String, Object> parameters) {
		
		EmailAddress recipient = (EmailAddress)parameters.get("RECIPIENT"); 
		String subjectMessage = (String)parameters.get("SUBJECT");
		String bodyMessage = (String)parameters.get("BODY");
		Uri p_attach = (Uri)parameters.get("ATTACH");

		String attachText = "";
		
		// A content: Uri is resolved to a file path by asking the content resolver for the
		// MediaStore DATA column. Only the first row is read. A null cursor or an empty result
		// leaves attachText empty.
		if (p_attach != null && p_attach.toString().startsWith("content:")) {
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			Cursor cursor = getContext().getContentResolver().query(p_attach,filePathColumn, null, null, null);
			
			// The cursor is closed in finally, so it is released even if reading the row throws.
			if(cursor!=null){
				try {
					if (cursor.moveToFirst()) {
				
						attachText = cursor.getString(0);
					}
				
				} finally {
					cursor.close();
				}
			}
			
		} else if (p_attach != null) {
			attachText = p_attach.getPath();
		} 
			
			
		
		GMailClient client;

		// When no default client can be built, nothing is sent and nothing is logged.
		client = GMailClient.buildDefaultClient(getContext());
		if(client!=null){
			// sendMessage takes a list, so the single recipient is wrapped in one.
			List<EmailAddress> recipients = new ArrayList<EmailAddress>();
			recipients.add(recipient);
			try {
				// A MessagingException is only logged; because the catch does not rethrow, close
				// still runs after a failed send.
				client.sendMessage(recipients, subjectMessage, bodyMessage, attachText);
			} catch (MessagingException e) {
				Log.w(GMailTags.GMAIL, e);
			}
			client.close();
		}

		// SEND declares no output variables, so the caller always gets an empty map.
		return new HashMap<String, Object>();
	}

}
