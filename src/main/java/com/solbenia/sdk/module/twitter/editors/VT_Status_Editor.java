/*
 * Editor for picking a Twitter status. init inflates the layout, shows the login dialog when the
 * stored token is not a valid string, and wires a button that opens TwitterTimeLineActivity. The
 * activity's result Intent carries "id", "text" and "screen_name" extras; they are turned into a
 * TwitterStatus, reported through notifyValueChanged and shown by SetTextValueTask, which writes
 * to mStatusTextView.
 */
package com.solbenia.sdk.module.twitter.editors;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solbenia.commons.util.StringUtils;
import com.solbenia.sdk.LayoutIds;
import com.solbenia.sdk.ViewIds;
import com.solbenia.sdk.module.twitter.model.TwitterStatus;
import com.solbenia.sdk.module.twitter.rest.TwitterStorage;

public class VT_Status_Editor extends AbstractTwitterEditor {

	private Button mPickStatusButton;
	private AlertDialog mLoginAlertDialog;

	/**
	 * Package-private so SetTextValueTask can set its text.
	 */
	TextView mStatusTextView;

	@Override
	public View init(Object initialValue) {
		LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = li.inflate(LayoutIds.mod_twitter_vt_status_editor, null);
		
		mLoginAlertDialog = buildLoginAlertDialog();
		if(!StringUtils.validString(TwitterStorage.getInstance().getToken(getContext())))
			mLoginAlertDialog.show();
		mPickStatusButton = (Button) view.findViewById(ViewIds.mod_twitter_vt_status_searcButton);
		mPickStatusButton.setOnClickListener(startTimelineActivity);
		mStatusTextView = (TextView) view.findViewById(ViewIds.mod_twitter_vt_status_text);
		// The initial value must be a TwitterStatus, because SetTextValueTask casts it.
		if (initialValue != null)
			new SetTextValueTask(this).execute(initialValue);
		else
			mStatusTextView.setText(null);
		return view;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Object result) {
		// Any other result code, such as a cancel, clears the value to null.
		if (resultCode == Activity.RESULT_OK){
			Intent data=(Intent) result;
			
			// A result without an "id" extra gives id 0.
			Long idTweet = data.getLongExtra("id", 0);
			String text = data.getStringExtra("text"); 
			String screenName = data.getStringExtra("screen_name");
			TwitterStatus status = new TwitterStatus(idTweet, screenName, text);
			notifyValueChanged(status);
			new SetTextValueTask(this).execute(status);
		} else
			notifyValueChanged(null);
		
	}

	@Override
	public void destroy() {
	}

	@Override
	public void setEnabled(boolean enabled) {
		mPickStatusButton.setEnabled(enabled);
		mStatusTextView.setEnabled(enabled);
	}

	private View.OnClickListener startTimelineActivity = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			Intent intent = new Intent(getContext(), TwitterTimeLineActivity.class);
			VT_Status_Editor.this.startActivityForResult( intent);
		}
	};
}
