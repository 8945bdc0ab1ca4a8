/*
 * Callback that receives the StoredRule after a rule is enabled, disabled or deleted.
 */
package com.solbenia.sdk;

import com.solbenia.sdk.storage.rule.StoredRule;

public interface WidgetEngineListener {

	void onEnableDisableRule(StoredRule rule);

}
