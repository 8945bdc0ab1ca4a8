/*
 * Offers two ways to invite someone, by email or through Facebook, each a layout row whose click
 * listener receives this activity; a screen view is sent to analytics every time the activity
 * starts.
 */
package com.solbenia.ui;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.solbenia.R;
import com.solbenia.analytics.AnalyticsTracker;

/**
 * Invitation activity
 * 
 */
public class MeInvitationActivity extends BaseActivity {
	
	private LinearLayout sendFacebookButton;
	private LinearLayout openEmailButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Setting content view
		setContentView(R.layout.ui_me_invitation);

		// Setting ActionBar's title
		setTitle(R.string.title_invite);
		
		// Open email invitation
		openEmailButton = (LinearLayout)findViewById(R.id.btn_open_invitation_email);
		// Listeners are attached once per instance in onCreate, after setContentView so
		// findViewById can find the rows.
		openEmailButton.setOnClickListener(new OpenEmailInviteListener(this));
		
		// Send Facebook invitation
		sendFacebookButton = (LinearLayout)findViewById(R.id.btn_send_invitation_facebook);
		sendFacebookButton.setOnClickListener(new FacebookInviteListener(this));
	}
	
	
	@Override
	protected void onStart() {
		super.onStart();
		AnalyticsTracker.getInstance().trackView(getString(R.string.ga_view_invite));
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
