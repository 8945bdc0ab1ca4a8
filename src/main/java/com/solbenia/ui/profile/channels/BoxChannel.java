/*
 * Connects the Box service to the channel settings screen. loadAuthState builds a BoxClient off
 * the UI thread, saves the account name when authenticated, and keeps the client so
 * clearCredentials can delete its token later. startAuth opens BoxAuthActivity, and the "Box"
 * preference file and BOX module id link the channel to rules.
 */
package com.solbenia.ui.profile.channels;

import android.content.Context;
import android.content.Intent;

import com.solbenia.R;
import com.solbenia.sdk.module.box.BoxClient;
import com.solbenia.module.box.BoxAuthActivity;
import com.solbenia.ui.controls.settings.ChannelView;

public class BoxChannel extends ChannelTask {

	/**
	 * Set only by loadAuthState and used by clearCredentials, so disconnect must follow at least
	 * one auth check.
	 */
	private BoxClient client;
	
	public BoxChannel(Context context) {
		super(context);
	}

	public BoxChannel(Context context, ChannelView channelView) {
		super(context, channelView);
	}

	@Override
	protected int getTitleResId() {
		return R.string.txt_box;		
	}

	@Override
	protected boolean loadAuthState() {
		// Each check builds a new client that replaces the previous one.
		client = new BoxClient(getContext());
		boolean result = false;
		if (client.isAuthenticated()) {
			saveChannelName(client.getName());
			result = true;
		}
		return result;
	}

	@Override
	public void startAuth() {
		Intent intent = new Intent(getContext(), BoxAuthActivity.class);
		getContext().startActivity(intent);
	}

	@Override
	protected void clearCredentials() {
		client.deleteToken();
	}
	
	@Override
	protected String getServiceName() {
		return "Box";
	}

	@Override
	protected String[] getModuleIds() {
		return new String[]{"BOX"};
	}
}
