package com.solbenia.ui;

import com.solbenia.sdk.Solbenia;
import com.solbenia.ui.controls.settings.SettingToggleListener;

/**
 * The running notification keeps the engine's service in the foreground. A change is confirmed by
 * the user first; a switch that only follows the current state (set on start, or put back after a
 * cancel) asks nothing.
 */
class RunningNotificationToggleListener implements SettingToggleListener
{
	final SettingsFragment fragment;

	RunningNotificationToggleListener(SettingsFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onToggleChanged(final boolean checked)
	{
		if (checked == Solbenia.isForegroundServiceEnabled())
		{
			return;
		}
		fragment.confirmServiceChange(fragment.runningNotificationItem, checked, new ConfirmCallback()
		{
			@Override
			public void onConfirm()
			{
				Solbenia.setForegroundServiceEnabled(checked);
			}
		});
	}
}
