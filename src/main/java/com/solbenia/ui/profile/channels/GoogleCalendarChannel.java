/*
 * Ties Google Calendar to the channel screen with the "GCalendar" preference file and the CALENDAR
 * module id. startAuth checks Google Play services before opening GoogleCalendarActivity and shows
 * an error dialog otherwise. clearCredentials deletes the token of the client kept from the last
 * auth check.
 */
package com.solbenia.ui.profile.channels;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.solbenia.R;
import com.solbenia.sdk.module.calendar.GoogleCalendarClient;
import com.solbenia.sdk.module.calendar.editor.GoogleCalendarActivity;
import com.solbenia.ui.controls.settings.ChannelView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public class GoogleCalendarChannel extends ChannelTask {
	private GoogleCalendarClient client;
	
	public GoogleCalendarChannel(Context context) {
		super(context);
	}

	public GoogleCalendarChannel(Context context, ChannelView channelView) {
		super(context, channelView);
	}

	@Override
	protected int getTitleResId() {
		return R.string.txt_calendar;		
	}

	@Override
	protected boolean loadAuthState() {
		client = new GoogleCalendarClient(getContext(), true);
		boolean result = false;
		if (client.isAuthenticated()) {
			// No name is fetched from the client; instead, the name already stored in this
			// channel's own file is written back. With no stored name, "" is saved, and
			// loadChannelName then returns "" rather than the title because the key now exists.
			SharedPreferences preferences = getContext().getSharedPreferences(getServiceName(), Context.MODE_PRIVATE);
			String name = preferences.getString("name", "");
			saveChannelName(name);
			result = true;
		}
		return result;
	}

	@Override
	public void startAuth() {
		int playServices = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getContext());
		if (playServices != ConnectionResult.SUCCESS) {
			// The message resource is shared with the Drive and Gmail channels.
			showError(R.string.mod_gdrive_not_supported);
		} else {
			Intent intent = new Intent(getContext(), GoogleCalendarActivity.class);
			getContext().startActivity(intent);
		}
	}

	@Override
	protected void clearCredentials() {
		client.deleteToken();
	}
	
	@Override
	protected String getServiceName() {
		return "GCalendar";
	}

	@Override
	protected String[] getModuleIds() {
		return new String[]{"CALENDAR"};
	}
}
