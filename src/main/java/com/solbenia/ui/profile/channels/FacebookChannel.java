/*
 * Ties Facebook to the channel screen through FacebookUtils instead of a held client, so
 * clearCredentials needs no earlier auth check. Authentication counts as present when a current
 * account name is found. startAuth opens FacebookAuthActivity with both the read and write extras
 * set to true.
 */
package com.solbenia.ui.profile.channels;

import android.content.Context;
import android.content.Intent;

import com.solbenia.R;
import com.solbenia.sdk.module.facebook.FacebookAuthActivity;
import com.solbenia.sdk.module.facebook.FacebookUtils;
import com.solbenia.ui.controls.settings.ChannelView;

public class FacebookChannel extends ChannelTask {
	
	public FacebookChannel(Context context) {
		super(context);
	}
	
	public FacebookChannel(Context context, ChannelView channelView) {
		super(context, channelView);
	}

	@Override
	protected int getTitleResId() {
		return R.string.txt_facebook;
	}

	@Override
	protected boolean loadAuthState() {
		String name = FacebookUtils.getCurrentUserAccount(getContext());
		boolean result = false;
		if (name != null) {
			saveChannelName(name);
			result = true;
		} else
			clearCredentials();
		return result;
	}
	
	@Override
	public void startAuth() {
		Intent intent = new Intent(getContext(), FacebookAuthActivity.class);
		intent.putExtra("read", true);
		intent.putExtra("write", true);
		getContext().startActivity(intent);                
	}

	@Override
	protected void clearCredentials() {
		FacebookUtils.closeFacebookSession(getContext());
	}
	
	@Override
	protected String getServiceName() {
		return "Facebook";
	}

	@Override
	protected String[] getModuleIds() {
		return new String[]{"FACEBOOK"};
	}
}
