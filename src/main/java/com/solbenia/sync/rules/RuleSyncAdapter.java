/*
 * Syncs the user's rules in both directions when the system syncs the rules authority, as long as
 * the Solbenia engine is initialised. It first requests the user's rules from the server, and
 * RulesGetCallback handles the reply. It then walks the rules that local storage marks for sync
 * and posts or deletes each one according to its SyncManager state. RulePostCallback and
 * RuleDeleteCallback complete that work. The context field is shared with those callbacks, which
 * use it for storage calls and broadcasts.
 */
package com.solbenia.sync.rules;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import java.util.List;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.notification.RuleSync;
import com.solbenia.rest.HttpClientInitializationException;
import com.solbenia.rest.RestClient;
import com.solbenia.rest.model.RuleSet;
import com.solbenia.sdk.Solbenia;
import com.solbenia.sdk.storage.rule.StoredRule;
import com.solbenia.sdk.sync.SyncManager;

public class RuleSyncAdapter extends AbstractThreadedSyncAdapter
{

	Context context;
	
	public RuleSyncAdapter(Context context, boolean autoInitialize)
	{
		super(context, autoInitialize);
		this.context = context;
	}
	
	@Override
	public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult result)
	{
		// just in case sync runs while engine is not ready;
		if (!Solbenia.isEngineInited())
		{
			SolbeniaLog.debug("Sync", "unable to synchronize rules, engine not ready");
		}
		else
		{
			SolbeniaLog.debug("Sync", "synchronizing rules");
			fetchOwnRules();
			pushLocalRules();
		}
	}
	
	private void fetchOwnRules()
	{
		try
		{
			RestClient.getInstance().getOwnRules(context, false, new RulesGetCallback(this));
		} 
		catch (HttpClientInitializationException e)
		{
			SolbeniaLog.error("Rest", e.getMessage(), e);
		}
	}
	
	private void pushLocalRules()
	{
		List<StoredRule> storedRules = Solbenia.loadToSyncRules(context);
		for (StoredRule storedRule : storedRules)
		{
			// An HttpClientInitializationException for one rule is logged, and the loop goes on
			// with the next rule.
			try
			{
				RuleSet rset = RuleSync.toSyncEnvelope(context, storedRule);
				// A rule without an envelope is skipped without a log entry and stays pending.
				if (rset != null)
				{
					if (SyncManager.getInstance().isPost(storedRule))
					{
						RestClient.getInstance().postOwnRule(context, rset, false, new RulePostCallback(this, storedRule));
					}
					// This check is separate from the post check rather than an else branch. A
					// delete is also sent only when the envelope carries a PrivateRule.
					if (SyncManager.getInstance().isDelete(storedRule) && rset.getPrivateRule() != null)
					{
						RestClient.getInstance().deleteOwnRule(context, rset.getPrivateRule(), false, new RuleDeleteCallback(this, storedRule));
					}
				}
			} 
			catch (HttpClientInitializationException e)
			{
				SolbeniaLog.error("Rest", e.getMessage(), e);
			}
		}
	}
}
