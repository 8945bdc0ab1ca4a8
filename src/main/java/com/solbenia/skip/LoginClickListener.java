/*
 * Button handler that passes the activity captured at construction to the manager's goToLogin,
 * ignoring the clicked dialog and button index.
 */
package com.solbenia.skip;

import android.app.Activity;
import android.content.DialogInterface;

class LoginClickListener implements DialogInterface.OnClickListener {
	final SkipManager manager;
	final Activity activity;
	
	
	LoginClickListener(SkipManager manager, Activity activity) {
		this.manager = manager;
		this.activity = activity;
	}
	
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		manager.goToLogin(activity);
	}
	
}
