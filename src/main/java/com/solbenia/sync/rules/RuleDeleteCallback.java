/*
 * Finishes a remote delete of a stored rule started by RuleSyncAdapter. On success it advances the
 * rule's sync state with GO_DELETE, removes the rule from local storage and broadcasts
 * SYNC_RULES_GET_COMPLETED. On failure it logs, and when the message contains "not existing" it
 * also removes the rule locally, with no state change and no broadcast. The adapter's context is
 * used for storage and broadcasts.
 */
package com.solbenia.sync.rules;

import android.content.Intent;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.rest.DeleteCallback;
import com.solbenia.sdk.Solbenia;
import com.solbenia.sdk.storage.rule.StoredRule;
import com.solbenia.sdk.sync.SyncEvent;
import com.solbenia.sdk.sync.SyncManager;

import org.json.JSONObject;

class RuleDeleteCallback extends DeleteCallback
{
	final RuleSyncAdapter adapter;
	final StoredRule rule;
	
	RuleDeleteCallback(RuleSyncAdapter adapter, StoredRule rule)
	{
		this.adapter = adapter;
		this.rule = rule;
	}
	
	@Override
	public void onSuccess(JSONObject response)
	{
		SyncManager.getInstance().goNextState(rule, SyncEvent.GO_DELETE);
		// delete from local storage
		Solbenia.deleteRule(adapter.context, rule);
		// The broadcast goes out after the local delete, so receivers that read storage no longer
		// find the rule.
		adapter.context.sendBroadcast(new Intent(SyncManager.SYNC_RULES_GET_COMPLETED));
	}
	
	@Override
	public void onFailure(String message, Exception exception)
	{
		SolbeniaLog.error("Rest", message, exception);
		
		// remote storage and local storage sync problem
		if (message!=null && message.contains("not existing"))
		{
			// delete anyway from local storage
			Solbenia.deleteRule(adapter.context, rule);
		}
	}
}
