/*
 * Base for each service channel. As an AsyncTask it shows progress on its ChannelView, checks the
 * subclass's authentication in the background, then shows the toggle, the display name and a
 * ToggleListener. Subclasses supply the title, auth check, auth start, credential removal,
 * preference file name and module ids. The display name is kept under key "name" in a private
 * preference file named by getServiceName. disconnect clears that file, disables rules needing any
 * of the channel's modules and removes credentials.
 */
package com.solbenia.ui.profile.channels;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.solbenia.sdk.Solbenia;
import com.solbenia.sdk.storage.rule.StoredRule;
import com.solbenia.ui.controls.settings.ChannelView;

import java.util.Set;

public abstract class ChannelTask extends AsyncTask<Void, Void, Void> {

	/**
	 * Null when built with the context-only constructor. Such instances are queried directly by
	 * MissingChannelsTask rather than executed, because the lifecycle methods use the view.
	 */
	private ChannelView channelView;
	private Context context;

	/**
	 * Written in doInBackground and read in updateView on the UI thread once the background work
	 * finishes.
	 */
	private boolean authenticated = false;
	
	public ChannelTask(Context context, ChannelView channelView) {
		this.context = context;
		this.channelView = channelView;
	}

	public ChannelTask(Context context) {
		this(context, null);
	}
	
	protected Context getContext() {
		return context;
	}

	@Override
	protected void onPreExecute() {
		channelView.showProgress();
	}

	@Override
	protected Void doInBackground(Void... params) {
		authenticated = loadAuthState();
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		updateView(result);
	}
	
	protected abstract int getTitleResId();

	protected abstract boolean loadAuthState();
	
	public abstract void startAuth();
	
	/**
	 * Runs after the background check, so the name read here already reflects any name
	 * loadAuthState just saved.
	 */
	protected void updateView(Void result) {
		channelView.setToggle(authenticated);
		channelView.setChannelName(loadChannelName());
		channelView.setOnToggleChangeListener(new ToggleListener(this));
		channelView.showToggle();
	}

	protected abstract void clearCredentials();

	protected abstract String getServiceName();
	
	protected abstract String[] getModuleIds();
	
	protected void saveChannelName(String name) {
		SharedPreferences preferences = context.getSharedPreferences(getServiceName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor= preferences.edit();
		editor.putString("name", name);
		editor.commit();
	}
	
	private String loadChannelName() {
		// The title string is the fallback only while the file has no "name" key.
		String defaultName = context.getString(getTitleResId());
		SharedPreferences preferences = context.getSharedPreferences(getServiceName(), Context.MODE_PRIVATE);
		return preferences.getString("name", defaultName);
	}
	
	/**
	 * Clearing the preferences first makes the view fall back to the title before rules are
	 * disabled and the subclass credentials are removed.
	 */
	final void disconnect() {
		SharedPreferences preferences = context.getSharedPreferences(getServiceName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor= preferences.edit();
		editor.clear();
		editor.commit();
		channelView.setChannelName(loadChannelName());
		disableRules();
		clearCredentials();
	}
	
	private void disableRules() {
		String[] ids = getModuleIds();
		for (StoredRule rule : Solbenia.loadAllRules(getContext()))
			if (ruleRequiresAny(rule, ids))
				Solbenia.disableRule(getContext(), rule);
	}
	
	/**
	 * Example: ids {"BOX"} against required {"BOX","GMAIL"} gives true, and once true the || skips
	 * further lookups. An empty ids array gives false.
	 */
	private boolean ruleRequiresAny(StoredRule rule, String[] moduleIds) {
		final Set<String> required = rule.getRequiredModulesIdsNoVersion(getContext());
		boolean result = false;
		for (String id : moduleIds)
			result = result || required.contains(id);
		return result;
	}
	
	protected void showError(int messageResId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		// The DismissListener only closes the dialog.
		builder.setMessage(messageResId).setPositiveButton(android.R.string.ok, new DismissListener(this));
		builder.create().show();
	}
	
}
