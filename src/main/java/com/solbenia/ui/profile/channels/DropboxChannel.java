/*
 * Ties Dropbox to the channel screen. loadAuthState creates a DropboxClient, saves its username as
 * the channel name when authenticated, and keeps the client so clearCredentials can delete the
 * stored keys. startAuth opens DropboxAuthenticationActivity, the preference file is "Dropbox" and
 * the module id is DROPBOX.
 */
package com.solbenia.ui.profile.channels;

import android.content.Context;
import android.content.Intent;

import com.solbenia.R;
import com.solbenia.sdk.module.dropbox.DropboxClient;
import com.solbenia.sdk.module.dropbox.editor.DropboxAuthenticationActivity;
import com.solbenia.ui.controls.settings.ChannelView;

public class DropboxChannel extends ChannelTask {
	
	private DropboxClient client;
	
	public DropboxChannel(Context context) {
		super(context);
	}
	
	public DropboxChannel(Context context, ChannelView channelView) {
		super(context, channelView);
	}

	@Override
	protected int getTitleResId() {
		return R.string.txt_dropbox;
	}

	@Override
	protected boolean loadAuthState() {
		client = new DropboxClient(getContext(), false);		
		boolean result = false;
		if (client.getAuthenticated()) {
			saveChannelName(client.getUsername());
			result = true;
		}
		return result;
	}
	
	@Override
	public void startAuth() {
		Intent intent = new Intent(getContext(), DropboxAuthenticationActivity.class);
		getContext().startActivity(intent);                
	}

	@Override
	protected void clearCredentials() {
		// Uses the client from the last loadAuthState call, so that call must have happened first.
		client.deleteStoredKeys();
	}
	
	@Override
	protected String getServiceName() {
		return "Dropbox";
	}

	@Override
	protected String[] getModuleIds() {
		return new String[]{"DROPBOX"};
	}
}
