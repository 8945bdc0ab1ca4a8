/*
 * Supplies the DO centre image to the category wheel and counts a module as empty when none of its
 * performers is both configured and not disabled, so getActiveModuleIds drops such enabled
 * modules.
 */
package com.solbenia.ui.ruler2;

import com.solbenia.R;
import com.solbenia.engine.Performer;
import com.solbenia.engine.RuleModule;

abstract class CategoryExplorer_DO extends CategoryExplorer {

	private static final long serialVersionUID = 1L;

	@Override
	protected int getCenterImageDrawableId() {
		return R.drawable.ruler2_category_do;
	}

	@Override
	protected boolean isEmpty(RuleModule rm) {
		Performer[] performers = rm.getPerformers();

		int count = 0;
		for (Performer p : performers) {
			if (p.isConfigured && !p.isDisabled)
				count++;
		}

		if (count == 0) {
			return true;
		}

		return false;
	}
}
