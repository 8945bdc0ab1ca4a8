/*
 * Handles the server's reply to the request for the user's own rules. The typed onSuccess overload
 * casts the response to RuleSet and passes each PrivateRule to RuleSync.saveSyncedRule for local
 * storage. The JSON overload and onFailure do nothing, so a failed fetch leaves local rules as
 * they are.
 */
package com.solbenia.sync.rules;

import android.content.Intent;

import com.solbenia.notification.RuleSync;
import com.solbenia.rest.ResponseCallback;
import com.solbenia.rest.model.PrivateRule;
import com.solbenia.rest.model.RuleSet;
import com.solbenia.sdk.sync.SyncManager;

import org.json.JSONObject;

class RulesGetCallback implements ResponseCallback
{
	final RuleSyncAdapter adapter;
	
	RulesGetCallback(RuleSyncAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	@Override
	public void onSuccess(Object response)
	{
		// The cast assumes the client delivers a RuleSet for this request; any other type throws
		// ClassCastException.
		handleRules((RuleSet)response);
	}
	
	@Override
	public void onSuccess(JSONObject response)
	{
	}

	public void handleRules(RuleSet ruleSet)
	{
		for (PrivateRule privateRule : ruleSet.getRules())
		{
			// One broadcast is sent for each rule that saveSyncedRule stores, so listeners
			// may receive several per fetch.
			if (RuleSync.saveSyncedRule(adapter.context, privateRule))
			{
				adapter.context.sendBroadcast(new Intent(SyncManager.SYNC_RULES_GET_COMPLETED));
			}
		}
	}
	
	@Override
	public void onFailure(String message, Exception exception)
	{
	}
}
