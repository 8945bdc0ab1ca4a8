/*
 * Finishes the upload of a stored rule. Success advances the rule to SYNC_COMPLETED_SENT, saves it
 * and broadcasts SYNC_RULES_GET_COMPLETED. Failure only logs and leaves the stored rule unchanged,
 * so it can be picked up again on the next sync.
 */
package com.solbenia.sync.rules;

import android.content.Intent;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.rest.JsonPostCallback;
import com.solbenia.sdk.Solbenia;
import com.solbenia.sdk.storage.rule.StoredRule;
import com.solbenia.sdk.sync.SyncEvent;
import com.solbenia.sdk.sync.SyncManager;

import org.json.JSONObject;

class RulePostCallback extends JsonPostCallback
{
	final RuleSyncAdapter adapter;
	final StoredRule rule;
	
	RulePostCallback(RuleSyncAdapter adapter, StoredRule rule)
	{
		this.adapter = adapter;
		this.rule = rule;
	}
	
	@Override
	public void onSuccess(JSONObject response)
	{
		SyncManager.getInstance().goNextState(rule, SyncEvent.SYNC_COMPLETED_SENT);
		// Saving after goNextState writes the rule to local storage together with its advanced
		// state.
		Solbenia.saveRule(rule, adapter.context);
		adapter.context.sendBroadcast(new Intent(SyncManager.SYNC_RULES_GET_COMPLETED));
	}
	
	@Override
	public void onFailure(String message, Exception exception)
	{
		SolbeniaLog.error("Rest", message, exception);
	}
}
