/*
 * Supplies the IF centre image to the category wheel and counts a module as non-empty when
 * ModuleFilter finds matching or, failing that, compatible modules among the view's source
 * modules.
 */
package com.solbenia.ui.ruler2;

import com.solbenia.R;
import com.solbenia.engine.RuleModule;

abstract class CategoryExplorer_IF extends CategoryExplorer {

	private static final long serialVersionUID = 1L;

	@Override
	protected int getCenterImageDrawableId() {
		return R.drawable.ruler2_category_if;
	}

	@Override
	protected boolean isEmpty(RuleModule rm) {
		RuleModule[] matches = ModuleFilter.findMatches(rm, rulerView.sourceModules);

		if (matches.length > 0)
			return false;

		matches = ModuleFilter.findCompatible(rm, rulerView.sourceModules);
		if (matches.length > 0) {
			return false;
		}

		return true;
	}
}
