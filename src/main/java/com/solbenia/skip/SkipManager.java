/*
 * Process-wide singleton holding an enabled flag in a private preferences file and offering a
 * yes/no dialog. Yes clears that file, opens LoginActivity with an extra marking the skip path,
 * and finishes the current activity; no just closes the dialog.
 */
package com.solbenia.skip;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.solbenia.R;
import com.solbenia.ui.LoginActivity;

public class SkipManager {

	
	private static final String PREF_FILE = "Solbenia.Skip";
	private static final String PREF_ENABLED = "enabled";
	
	private static SkipManager instance;
	
	
	/**
	 * Synchronized on the class, so concurrent first calls still create one instance.
	 */
	public synchronized static SkipManager getInstance() {
		if (instance == null) {
			instance = new SkipManager();
		}
		return instance;
	}
	
	
	private SkipManager() {
		// private
	}
	
	
	public void showSignInDialog(Activity activity) {
		AlertDialog.Builder alert = new AlertDialog.Builder(activity);
		alert.setMessage(R.string.txt_alert_signin);
		alert.setPositiveButton(android.R.string.yes, new LoginClickListener(this, activity));
		alert.setNegativeButton(android.R.string.no, new DismissClickListener(this));
		alert.create().show();
	}


	public void goToLogin(Activity activity) {
		SkipManager.getInstance().clearState(activity);
		Intent intent = new Intent(activity, LoginActivity.class);
		intent.putExtra("from_skip_param", true);
		activity.startActivity(intent);
		// Finishing removes the current activity so back navigation does not return to it.
		activity.finish();
	}
	
	
	/**
	 * Tests only that the key exists; enable is its only writer and clearState its only remover.
	 */
	public synchronized boolean isEnabled(Context context) {
		return getPreferences(context).contains(PREF_ENABLED);
	}
	
	
	public synchronized void enable(Context context) {
		getPreferences(context).edit().putBoolean(PREF_ENABLED, true).commit();
	}
	
	
	public synchronized void clearState(Context context) {	
		getPreferences(context).edit().clear().commit();
	}
		
	
	private SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
	}

}
