package com.solbenia.ui;

import android.app.Activity;
import android.content.Intent;

import com.solbenia.datacollector.DataCollector;
import com.solbenia.datacollector.DataCollectorService;
import com.solbenia.managers.SettingsManager;
import com.solbenia.ui.controls.settings.SettingToggleListener;

/**
 * Whether anonymous usage data is collected: the setting is stored and the collection started or
 * stopped at once.
 */
class AnonymousDataToggleListener implements SettingToggleListener
{
	final SettingsFragment fragment;

	AnonymousDataToggleListener(SettingsFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onToggleChanged(boolean checked)
	{
		Activity activity = fragment.getActivity();
		SettingsManager.getInstance().setAnonymousDataEnabled(activity, checked);
		if (checked)
		{
			DataCollector.getInstance().start(activity);
		}
		else
		{
			activity.stopService(new Intent(activity, DataCollectorService.class));
		}
	}
}
