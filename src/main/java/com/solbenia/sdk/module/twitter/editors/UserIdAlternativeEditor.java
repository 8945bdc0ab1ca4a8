/*
 * Editor that lets the user pick a Twitter user as "me", "following" or a custom screen name, and
 * reports the choice through notifyValueChanged. init inflates the layout, shows the login dialog
 * when the stored token is not a valid string, preselects a radio button from the initial value
 * and then wires the listeners. The third radio button enables a text field and a search button
 * that opens TwitterFriendsActivity, whose result fills the field in onActivityResult. The flag
 * set in init makes the first setEnabled call after it disable the custom input whatever is asked.
 */
package com.solbenia.sdk.module.twitter.editors;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.solbenia.commons.util.StringUtils;
import com.solbenia.sdk.LayoutIds;
import com.solbenia.sdk.ViewIds;
import com.solbenia.sdk.module.twitter.model.TwitterFriend;
import com.solbenia.sdk.module.twitter.rest.TwitterStorage;

public class UserIdAlternativeEditor extends AbstractTwitterEditor {

	private AlertDialog alert;
	private RadioGroup rg;
	EditText editText;
	private Button button;
	private boolean first;

	@Override
	public View init(Object initialValue) {
		LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = li.inflate(LayoutIds.mod_twitter_vt_string_editor, null);
		alert = buildLoginAlertDialog();
		if(!StringUtils.validString(TwitterStorage.getInstance().getToken(getContext())))
			alert.show();
		rg = (RadioGroup) view.findViewById(ViewIds.mod_twitter_vt_string_editor_radiogroup);
		editText = (EditText) view.findViewById(ViewIds.mod_twitter_vt_string_editor_edittext);
		button=(Button)view.findViewById(ViewIds.mod_twitter_profile_search_button);
		button.setOnClickListener(startProfileActivity);
		first = true;
		// The initial value is cast to String: "me" and "following" select the first two buttons,
		// and anything else is taken as a screen name, so "alice" is shown as "@alice" and "@bob"
		// stays as is.
		if (initialValue != null) {
			if (((String) initialValue).equals("me"))
				rg.check(ViewIds.mod_twitter_vt_string_editor_radioButton0);
			else if (((String) initialValue).equals("following"))
				rg.check(ViewIds.mod_twitter_vt_string_editor_radioButton1);
			else {
				rg.check(ViewIds.mod_twitter_vt_string_editor_radioButton2);
				String screenName = (String) initialValue;
				if (screenName.startsWith("@"))
					editText.setText(screenName);
				else
					editText.setText("@" + screenName);
			}
		}
		// These listeners are added after the preselection and setText above, so init itself
		// reports no value.
		rg.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == ViewIds.mod_twitter_vt_string_editor_radioButton0) {
					notifyValueChanged("me");
					setEnabled(false);

				} else if (checkedId == ViewIds.mod_twitter_vt_string_editor_radioButton1) {
					notifyValueChanged("following");
					setEnabled(false);
				} else {
					setEnabled(true);
					// A single character, such as a lone "@", counts as no name and reports null.
					if (editText.getText().length() == 1)
						notifyValueChanged(null);
					else
						notifyValueChanged(editText.getText().toString());
				}
			}
		});
		editText.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			public void afterTextChanged(Editable s) {
					String screenName = editText.getText().toString();
					// Same rule as the radio listener: "@" alone reports null, while "@bob" is
					// reported with its "@".
					if (screenName.length() > 1)
						notifyValueChanged(screenName);
					else
						notifyValueChanged(null);
			}
		});
		return view;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Object result) {
		if (resultCode == Activity.RESULT_OK){
			TwitterFriend resultTwitterInfo=(TwitterFriend) ((Intent) result).getSerializableExtra(TwitterFriendsActivity.RESULT_FRIEND);
			// Setting the text fires the text watcher, which reports "@name"; the next line then
			// reports the bare screen name.
			editText.setText("@" + resultTwitterInfo.getScreenName());
			notifyValueChanged(resultTwitterInfo.getScreenName());
			rg.check(ViewIds.mod_twitter_vt_string_editor_radioButton2);
			setEnabled(true);
		}
		
	}

	@Override
	public void destroy() {
	}

	@Override
	public void setEnabled(boolean enabled) {
		// The first call always leaves the custom user input disabled
		if (first) {
			// first is set again by every init, so each init gets exactly one forced disable.
			editText.setEnabled(false);
			button.setEnabled(false);
			first = false;
		} else {
			editText.setEnabled(enabled);
			button.setEnabled(enabled);
		}
	}

	private View.OnClickListener startProfileActivity = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			Log.d("Twitter", "Starting activity friends");
			Intent intent = new Intent(getContext(), TwitterFriendsActivity.class);
			UserIdAlternativeEditor.this.startActivityForResult( intent);
		}
	};

}
