/*
 * Runs the logout cleanup off the main thread. It erases stored account details, settings, the
 * event log, sync data and widget rules, and removes the sync accounts. It then unloads, halts and
 * deletes the rules. The callback is told on the main thread once all of this is done.
 */
package com.solbenia.auth;

import android.content.Context;
import android.os.AsyncTask;

import com.solbenia.account.AccountManager2;
import com.solbenia.managers.SettingsManager;
import com.solbenia.sdk.Solbenia;
import com.solbenia.commons.sync.SyncManager;
import com.solbenia.sync.AccountHelper;
import com.solbenia.ui.admin.EventStore;
import com.solbenia.ui.widget.WidgetRuleStore;

class LogoutTask extends AsyncTask<Void, Void, Void> {

	final LoginManager2 loginManager;
	final Context context;
	final LogoutCallback callback;
	
	LogoutTask(LoginManager2 loginManager, Context context, LogoutCallback callback) {
		this.loginManager = loginManager;
		this.context = context;
		this.callback = callback;
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		// erase account details
		AccountManager2.getInstance().clear(context);
		// clear settings
		SettingsManager.getInstance().clearSettings(context);
		// reset admin account: its event log
		EventStore.getInstance().clearEvents(context);
		// clear sync data
		SyncManager.getInstance().removeSyncables(context);
		// clear static widgets
		WidgetRuleStore.getInstance().clearWidgets(context);
		// delete account from AccountManager
		AccountHelper.getInstance().removeAccounts(context);
		
		// Loaded rules are unloaded and Solbenia is halted before the stored rules are deleted.
		Solbenia.unloadRules();
		Solbenia.halt();

		Solbenia.deleteAllRules(context);
		
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		
		// A null callback is allowed; the cleanup still runs.
		if (this.callback != null) this.callback.onComplete();
	}
	
};
