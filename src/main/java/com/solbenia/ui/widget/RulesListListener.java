/*
 * Forwards rule-list taps from the adapter to the fragment's selection listener, while secondary
 * actions on a rule do nothing.
 */
package com.solbenia.ui.widget;

import com.solbenia.sdk.storage.rule.StoredRule;
import com.solbenia.ui.myatooma.RuleItemListener;

class RulesListListener implements RuleItemListener {
	final WidgetRulesFragment fragment;
	
	RulesListListener(WidgetRulesFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onRuleClicked(int position, StoredRule rule) {		
		// Taps made before any listener is set are dropped.
		if(fragment.listener != null){
			fragment.listener.onRuleSelected(rule);
		}
		
	}

	@Override
	public void onRuleSecondaryAction(int position, StoredRule rule) { }		
}
