/*
 * Keeps the shared Solbenia.mRulesCount up to date as the engine adds or removes rules, starting
 * SolbeniaService when the first rule arrives and stopping it when the count returns to zero.
 */
package com.solbenia.sdk;

import android.content.Intent;

import com.solbenia.sdk.engine.RuleListener;

class RuleCountListener implements RuleListener {

	@Override
	public void onRuleAdded() {
		Solbenia.mRulesCount++;
		if (Solbenia.mRulesCount == 1) {
			Intent intent = new Intent(Solbenia.CONTEXT, SolbeniaService.class);
			intent.putExtra("foreground", Solbenia.mForegroundServiceEnabled);
			Solbenia.CONTEXT.startService(intent);
		}
	}

	@Override
	public void onRuleRemoved() {
		Solbenia.mRulesCount--;
		if (Solbenia.mRulesCount == 0) {
			Intent intent = new Intent(Solbenia.CONTEXT, SolbeniaService.class);
			// The service is first told to leave the foreground, then stopped.
			intent.putExtra("foreground", false);
			Solbenia.CONTEXT.startService(intent);
			Solbenia.CONTEXT.stopService(new Intent(Solbenia.CONTEXT, SolbeniaService.class));
		}
	}

}
