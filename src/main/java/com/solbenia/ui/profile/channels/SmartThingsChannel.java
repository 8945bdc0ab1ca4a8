/*
 * Ties SmartThings to the channel screen through the SmartThingsStorage singleton. A token
 * accepted by StringUtils.validString counts as authenticated, but no name is saved, so the view
 * shows a stored name or the title. startAuth opens SmartThingsAuthActivity, and only the
 * view-taking constructor exists.
 */
package com.solbenia.ui.profile.channels;

import android.content.Context;
import android.content.Intent;

import com.solbenia.R;
import com.solbenia.commons.util.StringUtils;
import com.solbenia.sdk.module.st.rest.SmartThingsAuthActivity;
import com.solbenia.sdk.module.st.rest.SmartThingsStorage;
import com.solbenia.ui.controls.settings.ChannelView;

public class SmartThingsChannel extends ChannelTask {
	
	public SmartThingsChannel(Context context, ChannelView channelView) {
		super(context, channelView);
	}

	@Override
	protected int getTitleResId() {
		return R.string.txt_st;
	}

	@Override
	protected boolean loadAuthState() {
		String token = SmartThingsStorage.getInstance().getToken(getContext());
		return StringUtils.validString(token);
	}

	@Override
	public void startAuth() {
		Intent intent = new Intent(getContext(), SmartThingsAuthActivity.class);
		getContext().startActivity(intent);                
	}

	@Override
	protected void clearCredentials() {
		SmartThingsStorage.getInstance().clearToken(getContext());
	}

	@Override
	protected String getServiceName() {
		return "SmartThings";
	}

	@Override
	protected String[] getModuleIds() {
		return new String[]{"SMARTTHINGS"};
	}
}
