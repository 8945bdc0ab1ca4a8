/*
 * Ties Twitter to the channel screen through the TwitterStorage singleton, so no client is held
 * and clearCredentials needs no earlier check. A token accepted by StringUtils.validString counts
 * as authenticated and stores the screen name as the channel name. startAuth opens
 * TwitterAuthActivity, the preference file is "Twitter" and the module id is TWITTER.
 */
package com.solbenia.ui.profile.channels;

import android.content.Context;
import android.content.Intent;

import com.solbenia.R;
import com.solbenia.commons.util.StringUtils;
import com.solbenia.sdk.module.twitter.rest.TwitterAuthActivity;
import com.solbenia.sdk.module.twitter.rest.TwitterStorage;
import com.solbenia.ui.controls.settings.ChannelView;

public class TwitterChannel extends ChannelTask {

	public TwitterChannel(Context context) {
		super(context);
	}

	public TwitterChannel(Context context, ChannelView channelView) {
		super(context, channelView);
	}

	@Override
	protected int getTitleResId() {
		return R.string.txt_twitter;
	}

	@Override
	protected boolean loadAuthState() {
		String token = TwitterStorage.getInstance().getToken(getContext());
		boolean result = false;
		if (StringUtils.validString(token)) {
			// The screen name is what updateView shows on the channel view once the check
			// finishes.
			saveChannelName(TwitterStorage.getInstance().getScreenName(getContext()));
			result = true;
		} 
		return result;
	}
	
	@Override
	public void startAuth() {
		Intent intent = new Intent(getContext(), TwitterAuthActivity.class);
		getContext().startActivity(intent);                
	}

	@Override
	protected void clearCredentials() {
		TwitterStorage.getInstance().clearToken(getContext());
	}
	
	@Override
	protected String getServiceName() {
		return "Twitter";
	}

	@Override
	protected String[] getModuleIds() {
		return new String[]{"TWITTER"};
	}
}
