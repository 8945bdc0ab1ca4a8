package com.solbenia.ui;

import com.solbenia.managers.SettingsManager;
import com.solbenia.ui.controls.settings.SettingToggleListener;

/**
 * Whether a notification is posted each time a rule fires.
 */
class TriggerNotificationToggleListener implements SettingToggleListener
{
	final SettingsFragment fragment;

	TriggerNotificationToggleListener(SettingsFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onToggleChanged(boolean checked)
	{
		SettingsManager.getInstance().setTriggerNotificationEnabled(fragment.getActivity(), checked);
	}
}
