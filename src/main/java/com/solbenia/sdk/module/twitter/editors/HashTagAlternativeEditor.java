/*
 * Hashtag parameter editor that inflates the core string-editor layout and shows the login prompt
 * when the stored token fails StringUtils.validString. It seeds the field with a "#"-prefixed
 * value and reports each later edit through notifyValueChanged.
 */
package com.solbenia.sdk.module.twitter.editors;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.solbenia.commons.util.StringUtils;
import com.solbenia.sdk.LayoutIds;
import com.solbenia.sdk.ViewIds;
import com.solbenia.sdk.module.twitter.rest.TwitterStorage;

public class HashTagAlternativeEditor extends AbstractTwitterEditor {
	
	EditText editText;
	private AlertDialog alert;

	public HashTagAlternativeEditor() {
	}
	
	@Override
	public View init(Object value) {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View parentview = inflater.inflate(LayoutIds.mod_core_vt_string_editor, null);
		
		editText = (EditText) parentview.findViewById(ViewIds.mod_core_vt_string_editor_edittext);
		
		alert = buildLoginAlertDialog();
		if (!StringUtils.validString(TwitterStorage.getInstance().getToken(getContext()))) {
			alert.show();
		}
		
		// The text is seeded before the watcher is attached, so this initial value is not
		// reported. For example, "tag" shows as "#tag", "#tag" stays as it is, and null shows a
		// lone "#".
		if (value != null){
			String hashtag = (String) value;
			if (hashtag.startsWith("#")){
				editText.setText(hashtag);
			} else {
				editText.setText("#"+hashtag);
			}
		} else {
			editText.setText("#");
		}
		
		editText.addTextChangedListener(new TextWatcher(){

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String hashtag = editText.getText().toString();
				// An emptied field is reported as null. Any other text, even a lone "#", is
				// reported verbatim with its prefix.
				if  (hashtag.length() > 0) {
					notifyValueChanged(hashtag);
				} else {
					notifyValueChanged(null);
				}
			}
		});
		
		return parentview;
	}

	@Override
	public void setEnabled(boolean isEnabled) {
		// Only the text field is toggled, and init must have run first or editText is still null.
		editText.setEnabled(isEnabled);
	}

	@Override
	public void destroy() {
	}

}
