package com.solbenia.ui;

import android.content.DialogInterface;

/**
 * Cancel on the "data not synchronised" alert: the user stays signed in.
 */
class SyncAlertCancelListener implements DialogInterface.OnClickListener
{
	final SettingsFragment fragment;

	SyncAlertCancelListener(SettingsFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
