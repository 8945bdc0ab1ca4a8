/*
 * Broadcast receiver that rebuilds the main activity's options menu on any intent it receives,
 * whatever the intent's action.
 */
package com.solbenia.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MenuRefreshReceiver extends BroadcastReceiver
{
	final MainActivity activity;
	
	MenuRefreshReceiver(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		activity.invalidateOptionsMenu();
	}
}
