package com.solbenia.ui;

import android.app.Activity;
import android.content.Intent;

import com.solbenia.managers.SettingsManager;
import com.solbenia.ui.controls.settings.SettingToggleListener;

/**
 * Debug mode (offered to admins and developers only): stored, then announced so that the rules list
 * reloads.
 */
class DebugModeToggleListener implements SettingToggleListener
{
	final SettingsFragment fragment;

	DebugModeToggleListener(SettingsFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onToggleChanged(boolean checked)
	{
		Activity activity = fragment.getActivity();
		SettingsManager.getInstance().setDebugEnabled(activity, checked);
		activity.sendBroadcast(new Intent("com.solbenia.DEBUG_SETTING_CHANGED"));
	}
}
