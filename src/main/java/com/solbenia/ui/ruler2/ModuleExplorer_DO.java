/*
 * Module wheel for the DO side, where a module counts as empty when none of its performers is both
 * visible and not deprecated.
 */
package com.solbenia.ui.ruler2;

import com.solbenia.sdk.engine.Module;
import com.solbenia.sdk.engine.Performer;

abstract class ModuleExplorer_DO extends ModuleExplorer {
	
	private static final long serialVersionUID = 1L;
	
	public ModuleExplorer_DO(String category) {
		super(category);
	}

	@Override
	protected boolean isEmpty(Module module) {
		Performer[] perfs = module.getPerformers();
		int count = 0;
		for (Performer p : perfs) {
			if (p.ui_isVisible() && !p.ui_isDeprecated())
				count += 1;
		}
		return (count == 0);
		
	}
	
}
