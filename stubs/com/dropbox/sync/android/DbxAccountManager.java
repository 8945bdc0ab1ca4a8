// Stands in for the Dropbox Sync API (com.dropbox.sync.android) account manager. Linking is a plain
// sign-in stand-in with no network: startLink marks the account linked in the stand-in's
// SharedPreferences ("DropboxSync", key "linked") and returns RESULT_OK to the caller through
// DbxAuthActivity. There is one local Dropbox, so the link belongs to the app, whatever app key and
// secret are given.

package com.dropbox.sync.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class DbxAccountManager {

	private static final String PREFS = "DropboxSync";
	private static final String KEY_LINKED = "linked";

	private static DbxAccountManager instance;

	private final Context context;
	private DbxAccount account;

	private DbxAccountManager(Context context) {
		this.context = context;
		if (prefs().getBoolean(KEY_LINKED, false))
			account = new DbxAccount(context);
	}

	/** The manager of the application the context belongs to. */
	public static synchronized DbxAccountManager getInstance(Context context, String appKey, String appSecret) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (instance == null || instance.context != app) {
			if (instance != null && instance.account != null)
				instance.account.unlink();
			instance = new DbxAccountManager(app);
		}
		return instance;
	}

	public synchronized boolean hasLinkedAccount() {
		return account != null;
	}

	/** The linked account, or null. */
	public synchronized DbxAccount getLinkedAccount() {
		return account;
	}

	/** Links the account and reports RESULT_OK to activity.onActivityResult with requestCode. */
	public void startLink(Activity activity, int requestCode) {
		synchronized (this) {
			prefs().edit().putBoolean(KEY_LINKED, true).commit();
			if (account == null)
				account = new DbxAccount(context);
		}
		activity.startActivityForResult(new Intent(activity, DbxAuthActivity.class), requestCode);
	}

	/** Unlinks the account; its file system stops and its listeners are dropped. */
	public synchronized void unlink() {
		prefs().edit().remove(KEY_LINKED).commit();
		if (account != null)
			account.unlink();
		account = null;
	}

	private SharedPreferences prefs() {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
