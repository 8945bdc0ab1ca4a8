/*
 * Mention parameter editor that checks the stored token, seeds the field with an "@"-prefixed
 * value and reports edits the same way as the hashtag editor. It also adds a search button that
 * opens TwitterFriendsActivity. The chosen friend comes back through onActivityResult, which
 * writes that friend's screen name into the field.
 */
package com.solbenia.sdk.module.twitter.editors;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solbenia.commons.util.StringUtils;
import com.solbenia.sdk.LayoutIds;
import com.solbenia.sdk.ViewIds;
import com.solbenia.sdk.module.twitter.model.TwitterFriend;
import com.solbenia.sdk.module.twitter.rest.TwitterStorage;

public class MentionedAlternativeEditor extends AbstractTwitterEditor {

	private Button button;
	EditText editText;
	private AlertDialog alert;
	
	@Override
	public View init(Object value) {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View parentview = inflater.inflate(LayoutIds.mod_twitter_vt_search_editor, null);
		editText = (EditText) parentview.findViewById(ViewIds.mod_twitter_vt_search_editor_edittext);
		button = (Button) parentview.findViewById(ViewIds.mod_twitter_search_search_button);
		button.setOnClickListener(startProfileActivity);
        alert = buildLoginAlertDialog();
        if (!StringUtils.validString(TwitterStorage.getInstance().getToken(getContext()))) {
	        alert.show();
        }
        
        // The text is seeded before the watcher is attached, so this value is not reported. For
        // example, "bob" shows as "@bob" and null shows "@".
        if (value != null){
			String at = (String) value;
			if (at.startsWith("@")){
				editText.setText(at);
			} else {
				editText.setText("@"+at);
			}
		} else {
			editText.setText("@");
		}
		
		editText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				String at = editText.getText().toString();
				// Empty text is reported as null; anything else is reported verbatim, including
				// the "@".
				if (at.length() > 0) {
					notifyValueChanged(at);
				} else {
					notifyValueChanged(null);
				}
			}
		});
		
		return parentview;
	}
	
	/**
	 * Opens the friend picker through the inherited startActivityForResult. The picker returns its
	 * choice under TwitterFriendsActivity.RESULT_FRIEND, which onActivityResult reads.
	 */
	private View.OnClickListener startProfileActivity = new View.OnClickListener() {
    	@Override
        public void onClick(View view) {
             Intent intent = new Intent(getContext(),TwitterFriendsActivity.class);
             startActivityForResult(intent);
        }
	};
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Object data) {
		// Any result other than RESULT_OK, such as leaving the picker without a tap, leaves the
		// field untouched.
		if (resultCode == Activity.RESULT_OK){
			Intent intent = (Intent) data;
			TwitterFriend friend = (TwitterFriend) intent.getSerializableExtra(TwitterFriendsActivity.RESULT_FRIEND);
			// setText fires the watcher first, which reports "@bob". The next line then reports
			// the bare "bob", so the last value notified carries no "@".
			editText.setText("@"+ friend.getScreenName());
			notifyValueChanged(friend.getScreenName());
			setEnabled(true);
		}
	}

	public MentionedAlternativeEditor() {
	}
	
	@Override
	public void setEnabled(boolean isEnabled) {
		editText.setEnabled(isEnabled);
		button.setEnabled(isEnabled);
	}

	@Override
	public void destroy() {
	}

}
