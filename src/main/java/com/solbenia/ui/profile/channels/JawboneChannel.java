/*
 * Ties Jawbone to the channel screen. The token comes from JawboneStorage, and a token accepted by
 * StringUtils.validString counts as authenticated. startAuth opens JawboneAuthActivity and
 * clearCredentials clears the Jawbone token. Only the view-taking constructor exists, so the
 * registry never creates this channel.
 */
package com.solbenia.ui.profile.channels;

import android.content.Context;
import android.content.Intent;

import com.solbenia.R;
import com.solbenia.commons.util.StringUtils;
import com.solbenia.sdk.module.instagram.rest.InstagramStorage;
import com.solbenia.ui.admin.module.jawbone.JawboneAuthActivity;
import com.solbenia.ui.admin.module.jawbone.JawboneStorage;
import com.solbenia.ui.controls.settings.ChannelView;

public class JawboneChannel extends ChannelTask {
	public JawboneChannel(Context context, ChannelView channelView) {
		super(context, channelView);
	}

	@Override
	protected int getTitleResId() {
		return R.string.txt_jawbone;
	}

	@Override
	protected boolean loadAuthState() {
		String token = JawboneStorage.getInstance().getToken(getContext());
		boolean result = false;
		if (StringUtils.validString(token)) {
			saveChannelName(InstagramStorage.getInstance().getUsername(getContext()));
			result = true;
		} 
		return result;
	}

	@Override
	public void startAuth() {
		Intent intent = new Intent(getContext(), JawboneAuthActivity.class);
		getContext().startActivity(intent);                
	}

	@Override
	protected void clearCredentials() {
		JawboneStorage.getInstance().clearToken(getContext());
	}

	@Override
	protected String getServiceName() {
		return "Jawbone";
	}

	@Override
	protected String[] getModuleIds() {
		// Returns no module ids, so disconnect disables no rules and MissingChannelsTask never
		// reports this channel.
		return new String[]{};
	}
}
