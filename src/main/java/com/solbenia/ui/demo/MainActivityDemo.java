/*
 * Variant of MainActivity that replaces the options menu with a version entry and a sign-in entry.
 * While the activity exists, it also listens for the go-to-normal-mode broadcast, and choosing
 * sign-in shows DemoDialog with the sign-in message.
 */
package com.solbenia.ui.demo;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.solbenia.AppConstants;
import com.solbenia.R;
import com.solbenia.ui.MainActivity;

public class MainActivityDemo extends MainActivity {

	private BroadcastReceiver receiver = new GoToNormalModeReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered in onCreate and unregistered in onDestroy, so the receiver lives exactly as
		// long as the activity.
		registerReceiver(receiver, new IntentFilter("com.solbenia.ACTION_GO_TO_NORMAL_MODE"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	@Override
	public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {
		// SUPER METHOD NOT CALLED!
		menu.add(Menu.NONE, 2, 1, getResources().getString(R.string.app_main_menu_option_version) + " "
				+ AppConstants.VERSION_NAME);
		menu.add(Menu.NONE, 1, 3, getResources().getString(R.string.app_main_menu_option_signin));
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		// Id 1 is the sign-in entry. Id 2, the version entry, and any other id fall to default and
		// return false.
		switch (item.getItemId()) {
		case 1:
			// Sign in
			DemoDialog.getInstance().show(MainActivityDemo.this, R.string.alert_go_normal_mode_message_signin);
			handled = true;
			break;
		default:

			break;
		}
		return handled;
	}

}
