/*
 * Ties Instagram to the channel screen through the shared InstagramStorage singleton, so no client
 * is held and clearCredentials works without an earlier check. A token accepted by
 * StringUtils.validString counts as authenticated and causes the stored username to be saved as
 * the channel name. startAuth opens InstagramAuthActivity.
 */
package com.solbenia.ui.profile.channels;

import android.content.Context;
import android.content.Intent;

import com.solbenia.R;
import com.solbenia.commons.util.StringUtils;
import com.solbenia.sdk.module.instagram.rest.InstagramAuthActivity;
import com.solbenia.sdk.module.instagram.rest.InstagramStorage;
import com.solbenia.ui.controls.settings.ChannelView;

public class InstagramChannel extends ChannelTask {
	public InstagramChannel(Context context) {
		super(context);
	}
	
	public InstagramChannel(Context context, ChannelView channelView) {
		super(context, channelView);
	}

	@Override
	protected int getTitleResId() {
		return R.string.txt_instagram;
	}

	@Override
	protected boolean loadAuthState() {
		String token = InstagramStorage.getInstance().getToken(getContext());
		boolean result = false;
		if (StringUtils.validString(token)) {
			saveChannelName(InstagramStorage.getInstance().getUsername(getContext()));
			result = true;
		} 
		return result;
	}
	
	@Override
	public void startAuth() {
		Intent intent = new Intent(getContext(), InstagramAuthActivity.class);
		getContext().startActivity(intent);                
	}

	@Override
	protected void clearCredentials() {
		// Only the token is cleared here, because disconnect has already cleared the display-name
		// file before calling this.
		InstagramStorage.getInstance().clearToken(getContext());
	}
	
	@Override
	protected String getServiceName() {
		return "Instagram";
	}

	@Override
	protected String[] getModuleIds() {
		return new String[]{"INSTAGRAM"};
	}
}
