/*
 * Callback RuleListAdapter invokes when a rule's creator text is tapped.
 */
package com.solbenia.ui.adapters;

import com.solbenia.rest.model.PublicRule;

public interface RuleClickListener {
    void onRuleClick(PublicRule rule);
}
