/*
 * Builds the editor view for a phone-number parameter. init inflates the layout, shows the given
 * PhoneNumber in the text field, and wires a contact pick button and a text watcher. Each edit
 * that passes validString is normalized and reported as a literal PhoneNumber, whereas a picked
 * contact is reported as a contact-URI PhoneNumber; mPhoneNumber holds whichever came last. init
 * must run before setEnabled or onActivityResult, which use the views it assigns.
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

import com.solbenia.commons.util.IntentUtils;
import com.solbenia.commons.util.PhoneNumberUtils;
import com.solbenia.commons.util.StringUtils;
import com.solbenia.sdk.LayoutIds;
import com.solbenia.sdk.ViewIds;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.module.contacts.PhoneNumber;

public class VT_PhoneNumber_Editor extends ParameterEditor {
	
	EditText mNumberEditText;
	PhoneNumber mPhoneNumber;
	private Button mSearchButton;

	@Override
	public View init(Object value) {
		// Inflate view
		View view = ((LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutIds.mod_contacts_vt_phone_number_editor, null);
		final Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
		
		mNumberEditText = (EditText) view.findViewById(ViewIds.mod_contacts_vt_phone_number_editor_edittext);
		mSearchButton = (Button) view.findViewById(ViewIds.mod_contacts_vt_phone_number_searcButton);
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
			mPhoneNumber = (PhoneNumber)value;
			mNumberEditText.setText(mPhoneNumber.getPhoneNumber(getContext()));
		} else {
			mNumberEditText.setText("");	
		}
		
		// Set up listener
		mNumberEditText.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable arg0) {
				String num = mNumberEditText.getText().toString();
				if (StringUtils.validString(num)){
					// Only the stored value is normalized, and the field keeps showing the raw
					// typed text. There is no format check, so every edit that passes validString
					// notifies.
					num = PhoneNumberUtils.normalize(getContext(),num);
					mPhoneNumber = PhoneNumber.createLiteral(num);
					notifyValueChanged(mPhoneNumber);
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
		mNumberEditText.setEnabled(enabled);
		mSearchButton.setEnabled(enabled);
	}
	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Object result) {
		if (resultCode == Activity.RESULT_OK){
			Intent data = (Intent)result;
			Uri uri = data.getData();
			if (uri != null){
				notifyPhoneChanged(PhoneNumber.CONTACT_URI, uri.toString());
				// This setText fires the watcher from init. If the text passes validString, the
				// watcher replaces the contact-URI value with a normalized literal and notifies
				// again.
				mNumberEditText.setText(mPhoneNumber.getPhoneNumber(getContext()));
			}
		}
	}
	
	private void notifyPhoneChanged(int contentType, String content){
		// Any other contentType keeps the current mPhoneNumber yet still notifies with it.
		switch (contentType) {
		case PhoneNumber.LITERAL_PHONE_NUMBER:
			mPhoneNumber = PhoneNumber.createLiteral(content);
			break;
		case PhoneNumber.CONTACT_URI:
			mPhoneNumber = PhoneNumber.createContactURI(content);
			break;
		}
		notifyValueChanged(mPhoneNumber);
	}
	

	@Override
	public void destroy() {
		// init must run again before further use, since the watcher and onActivityResult read
		// these fields.
		mNumberEditText = null;
		mPhoneNumber = null;
	}


}
