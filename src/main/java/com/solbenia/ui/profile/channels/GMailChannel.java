/*
 * Ties Gmail to the channel screen. The auth check only asks a fresh GMailClient whether it is
 * authenticated and saves no name, so the view shows a previously stored name or the title.
 * startAuth checks Google Play services first and shows an error dialog instead of opening
 * GmailActivity when they are not available.
 */
package com.solbenia.ui.profile.channels;

import android.content.Context;
import android.content.Intent;

import com.solbenia.R;
import com.solbenia.sdk.module.gmail.GMailClient;
import com.solbenia.sdk.module.gmail.GmailActivity;
import com.solbenia.ui.controls.settings.ChannelView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public class GMailChannel extends ChannelTask {
	private GMailClient client;
	
	public GMailChannel(Context context) {
		super(context);
	}
	
	public GMailChannel(Context context, ChannelView channelView) {
		super(context, channelView);
	}

	@Override
	protected int getTitleResId() {
		return R.string.txt_gmail;		
	}

	@Override
	protected boolean loadAuthState() {
		client = new GMailClient(getContext());
		return client.isAuthenticated();
	}
	
	@Override
	public void startAuth() {
		// Any result other than SUCCESS, including one the user could resolve, counts as
		// unsupported.
		int playServices = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getContext());
		if (playServices != ConnectionResult.SUCCESS) {
			showError(R.string.mod_gdrive_not_supported);
		} else {
			Intent intent = new Intent(getContext(), GmailActivity.class);
			getContext().startActivity(intent);
		}
	}

	@Override
	protected void clearCredentials() {
		// Relies on the client created by the last loadAuthState call.
		client.deleteCredentials();
	}

	@Override
	protected String getServiceName() {
		return "GMail";
	}

	@Override
	protected String[] getModuleIds() {
		return new String[]{"GMAIL"};
	}
}
