package com.solbenia.ui;

import android.content.DialogInterface;

import com.solbenia.ui.controls.settings.SettingView;

/**
 * Cancel on the service change alert: the switch goes back to where it was before value was asked
 * for.
 */
class ServiceAlertCancelListener implements DialogInterface.OnClickListener
{
	final SettingsFragment fragment;
	final SettingView view;
	final boolean value;

	ServiceAlertCancelListener(SettingsFragment fragment, SettingView view, boolean value)
	{
		this.fragment = fragment;
		this.view = view;
		this.value = value;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		view.setToggle(!value);
	}
}
