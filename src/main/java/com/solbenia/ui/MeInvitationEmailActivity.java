/*
 * Lets the user type an invitation address or fill it from a contact. The pick button's listener
 * receives this activity, and the chosen contact comes back to onActivityResult, which looks up
 * that contact's email rows and puts the first non-empty one in emailField. isValidEmail gives
 * callers in the package a strict syntax check through JavaMail.
 */
package com.solbenia.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.solbenia.R;
import com.solbenia.analytics.AnalyticsTracker;

import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;

/**
 * Invitation email activity
 * 
 */
public class MeInvitationEmailActivity extends BaseActivity {
	
	EditText emailField;
	private Button sendButton;
	private ImageView pickContactButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Setting content view
		setContentView(R.layout.ui_me_invitation_email);
		
		// Setting ActionBar's title
		setTitle(R.string.title_by_email);
		
		// Email address of who we want to invite
		emailField = (EditText)findViewById(R.id.txt_invitation_email);

		// Sending email to who we want to invite
		sendButton = (Button)findViewById(R.id.btn_send_invitation_email);
		sendButton.setOnClickListener(new SendInviteEmailListener(this));
		
		// Choosing email from contacts
		pickContactButton = (ImageView)findViewById(R.id.btn_pick_email_contact);
		pickContactButton.setOnClickListener(new PickContactListener(this));
		
	}
	
	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		// Only request code 0 with RESULT_OK is handled; a cancelled pick or any other code leaves
		// the field unchanged.
		if (resultCode == RESULT_OK && reqCode == 0) {
			// managedQuery lets the activity manage this cursor, which is why only idCur is closed
			// explicitly.
			Cursor cursor = managedQuery(data.getData(), null, null, null, null);
			if (cursor.moveToFirst()) {
				String id = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
				Cursor idCur = getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, 
						ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", new String[] { id }, null);
				String emailContact = "";
				// Stops after the first row with a non-empty address, so when a contact has two
				// email rows only the first one ends up in the field.
				while (idCur.moveToNext() && emailContact.equals("")) {
					emailContact = idCur.getString(idCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
					emailField.setText(emailContact);
				}
				idCur.close();
			}
		}
	}
	
	/**
	 * @return true if given string is a valid email address
	 */
	final boolean isValidEmail(String email) {
		try {
		    // Strict parsing, the second argument true, throws AddressException on a malformed
		    // address, which the catch turns into false.
		    new InternetAddress(email, true);
		} catch (AddressException ex) {
		    return false;
		}
		return true;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		AnalyticsTracker.getInstance().trackView(getString(R.string.ga_view_invite_email));
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
