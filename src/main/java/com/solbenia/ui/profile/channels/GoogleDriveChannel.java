/*
 * Ties Google Drive to the channel screen. loadAuthState builds a GoogleDriveClient, records its
 * account name when authenticated, and keeps the client so clearCredentials can delete the token.
 * startAuth needs Google Play services, and without them it shows an error dialog and opens
 * nothing. Preferences live in the "Drive" file, and rules needing GDRIVE are disabled on
 * disconnect.
 */
package com.solbenia.ui.profile.channels;

import android.content.Context;
import android.content.Intent;

import com.solbenia.R;
import com.solbenia.sdk.module.gdrive.GoogleDriveClient;
import com.solbenia.sdk.module.gdrive.editor.GoogleDriveActivity;
import com.solbenia.ui.controls.settings.ChannelView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public class GoogleDriveChannel extends ChannelTask {
	private GoogleDriveClient client;
	
	public GoogleDriveChannel(Context context) {
		super(context);
	}

	public GoogleDriveChannel(Context context, ChannelView channelView) {
		super(context, channelView);
	}

	@Override
	protected int getTitleResId() {
		return R.string.txt_drive;		
	}

	@Override
	protected boolean loadAuthState() {
		client = new GoogleDriveClient(getContext(), false);
		boolean result = false;
		if (client.isAuthenticated()) {
			saveChannelName(client.getName());
			result = true;
		}
		return result;
	}

	@Override
	public void startAuth() {
		int playServices = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getContext());
		// Only ConnectionResult.SUCCESS lets the activity start; every other status shows the
		// dialog.
		if (playServices != ConnectionResult.SUCCESS) {
			showError(R.string.mod_gdrive_not_supported);
		} else {
			Intent intent = new Intent(getContext(), GoogleDriveActivity.class);
			getContext().startActivity(intent);
		}
	}

	@Override
	protected void clearCredentials() {
		// Uses the client from the last loadAuthState call, so that call must have happened first.
		client.deleteToken();
	}
	
	@Override
	protected String getServiceName() {
		return "Drive";
	}

	@Override
	protected String[] getModuleIds() {
		return new String[]{"GDRIVE"};
	}
}
