package com.solbenia.ui;

import android.content.DialogInterface;

/**
 * OK on the "data not synchronised" alert: signs out anyway.
 */
class SyncAlertConfirmListener implements DialogInterface.OnClickListener
{
	final SettingsFragment fragment;

	SyncAlertConfirmListener(SettingsFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		fragment.logout();
	}
}
