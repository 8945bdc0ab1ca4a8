/*
 * Builds the editor view for an email-address parameter. init inflates the layout, shows the given
 * EmailAddress in the text field, and wires a pick button and a text watcher. Typed text becomes a
 * literal EmailAddress only when it matches EMAIL_PATTERN, while a picked contact becomes a
 * contact-URI EmailAddress; both paths report through notifyValueChanged. mEmailAddress holds the
 * latest value and is shared by the watcher and the pick result. init must run before setEnabled
 * or onActivityResult, because it assigns the view fields they use.
 */
package com.solbenia.sdk.module.contacts.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solbenia.commons.util.IntentUtils;
import com.solbenia.commons.util.StringUtils;
import com.solbenia.sdk.LayoutIds;
import com.solbenia.sdk.ViewIds;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.module.contacts.EmailAddress;
import com.solbenia.sdk.module.gmail.GMailClient;

import java.util.regex.Pattern;

public class VT_EmailAddress_Editor extends ParameterEditor {
	
	EditText mEmailEditText;
	TextView mAlertText;
	EmailAddress mEmailAddress;
	private Button mSearchButton;
	static final Pattern EMAIL_PATTERN = Pattern.compile(
			"[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@" +
			"[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$"
	);
	
	@Override
	public View init(Object value) {
		// Inflate view
		View view = ((LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutIds.mod_contacts_vt_email_address_editor, null);
		final Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Email.CONTENT_URI);
		GMailClient.buildDefaultClient(getContext());
		
		mEmailEditText = (EditText) view.findViewById(ViewIds.mod_contacts_vt_email_address_editor_edittext);
		mAlertText = (TextView) view.findViewById(ViewIds.mod_contacts_vt_email_address_editor_alert);
		mSearchButton = (Button) view.findViewById(ViewIds.mod_contacts_vt_email_address_searcButton);
		mSearchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	startActivityForResult(intent);
            }
        });
		
		// Check if contact activity is available
		if (IntentUtils.isIntentAvailable(getContext(), intent)) 
			mSearchButton.setVisibility(View.VISIBLE);
		else
			mSearchButton.setVisibility(View.GONE);
		
		// Set up the initial value
		if (value != null) {
			// A non-null value of any other type fails this cast with ClassCastException.
			mEmailAddress = (EmailAddress)value;
			mEmailEditText.setText(mEmailAddress.getEmailAddress(getContext()));
		} else {
			mEmailEditText.setText("");	
		}
		
		// Set up listener
		mEmailEditText.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable arg0) {
				String address = mEmailEditText.getText().toString();
				// Text that fails either check leaves mEmailAddress and the listeners untouched,
				// so the last valid address stays the parameter value.
				if (StringUtils.validString(address)){
					if (EMAIL_PATTERN.matcher(address).matches()){
						mEmailAddress = EmailAddress.createLiteral(address);
						notifyValueChanged(mEmailAddress);
						mAlertText.setVisibility(View.INVISIBLE);
					}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			@Override
			public void onTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}
		});
		return view;
	}

	@Override
	public void setEnabled(boolean enabled) {
		mEmailEditText.setEnabled(enabled);
		mSearchButton.setEnabled(enabled);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Object result) {
		if (resultCode == Activity.RESULT_OK){
			Intent data = (Intent)result;
			Uri uri = data.getData();
			if (uri != null){
				notifyEmailChanged(EmailAddress.CONTACT_URI, uri.toString());
				// Setting the text fires the watcher added in init. If the shown address matches
				// the pattern, that watcher replaces the contact-URI value with a literal one and
				// notifies again.
				mEmailEditText.setText(mEmailAddress.getEmailAddress(getContext()));
			}
		}
	}
	
	private void notifyEmailChanged(int contentType, String content){
		// Any other contentType keeps the current mEmailAddress but still notifies with it.
		switch (contentType) {
		case EmailAddress.LITERAL_EMAIL_ADDRESS:
			mEmailAddress = EmailAddress.createLiteral(content);
			break;
		case EmailAddress.CONTACT_URI:
			mEmailAddress = EmailAddress.createContactURI(content);
			break;
		}
		notifyValueChanged(mEmailAddress);
	}

	@Override
	public void destroy() {
		mEmailEditText = null;
		mEmailAddress = null;
	}
	
	

}
