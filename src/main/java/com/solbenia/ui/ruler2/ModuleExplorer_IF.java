/*
 * Module wheel for the IF side, where a module counts as empty only when the current draft allows
 * it neither triggers nor condition checkers.
 */
package com.solbenia.ui.ruler2;

import com.solbenia.sdk.engine.Module;

abstract class ModuleExplorer_IF extends ModuleExplorer {
	
	private static final long serialVersionUID = 1L;
	
	public ModuleExplorer_IF(String category) {
		super(category);
	}
	
	@Override
	protected boolean isEmpty(Module module) {
		return RuleComponentFilter.getAllowedTriggers(module, screen.draft).length <= 0
				&& RuleComponentFilter.getAllowedConditionCheckers(module, screen.draft).length <= 0;
	}
	
}
