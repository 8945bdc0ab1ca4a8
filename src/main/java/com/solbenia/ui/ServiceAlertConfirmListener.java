package com.solbenia.ui;

import android.content.DialogInterface;

/**
 * OK on the service change alert: the change goes ahead through the callback.
 */
class ServiceAlertConfirmListener implements DialogInterface.OnClickListener
{
	final SettingsFragment fragment;
	final ConfirmCallback callback;

	ServiceAlertConfirmListener(SettingsFragment fragment, ConfirmCallback callback)
	{
		this.fragment = fragment;
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		callback.onConfirm();
	}
}
