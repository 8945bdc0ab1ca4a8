/*
 * Runs the authentication checks for one rule off the UI thread. For each channel, every module id
 * the rule requires triggers that channel's loadAuthState, and channels reporting false go into
 * the shared missing set. When the work is done, the set is handed to the callback on the UI
 * thread.
 */
package com.solbenia.ui.profile.channels;

import android.os.AsyncTask;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.sdk.storage.rule.StoredRule;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

class MissingChannelsTask extends AsyncTask<Void, Void, Void> {
	final List channels;
	final Set requiredModules;
	final StoredRule rule;
	final Set missing;
	final ResultCallback callback;
	final ChannelRegistry registry;
	
	MissingChannelsTask(ChannelRegistry registry, List channels, Set requiredModules, StoredRule rule, Set missing, ResultCallback callback) {
		this.registry = registry;
		this.channels = channels;
		this.requiredModules = requiredModules;
		this.rule = rule;
		this.missing = missing;
		this.callback = callback;
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		for (Iterator i = channels.iterator(); i.hasNext(); ) {
			ChannelTask channel = (ChannelTask) i.next();
			for (String module : channel.getModuleIds()) 
				if (requiredModules.contains(module) && !channel.loadAuthState()) {
					SolbeniaLog.info("Storage", rule.getRuleId() + " requires " + module);
					missing.add(channel);
				}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// A null callback means the result is discarded.
		if (callback != null)
			callback.onResult(missing);
	}
}
