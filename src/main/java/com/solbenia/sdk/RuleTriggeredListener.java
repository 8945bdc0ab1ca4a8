/*
 * Callback that is handed the RuleDefinition of a rule when that rule is triggered.
 */
package com.solbenia.sdk;

import com.solbenia.ruledef.v10.RuleDefinition;

public interface RuleTriggeredListener {

	void onRuleTriggered(RuleDefinition ruleDefinition);

}
