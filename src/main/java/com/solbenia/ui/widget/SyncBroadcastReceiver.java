package com.solbenia.ui.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Broadcast receiver for reloading data when a sync action is completed
 */
class SyncBroadcastReceiver extends BroadcastReceiver {
	final WidgetRulesFragment fragment;

	SyncBroadcastReceiver(WidgetRulesFragment f) {
		this.fragment = f;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		this.fragment.reloadRules();
	}
}
