/*
 * Callbacks invoked when a rule is added or when one is removed.
 */
package com.solbenia.sdk.engine;

public interface RuleListener {
	void onRuleAdded();

	void onRuleRemoved();
}
