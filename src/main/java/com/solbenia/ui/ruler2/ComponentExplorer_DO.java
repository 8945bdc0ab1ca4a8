/*
 * Wheel of the performers of one module, offering each visible, non-deprecated performer as a
 * Component$DO built from the module id and the performer's id.
 */
package com.solbenia.ui.ruler2;

import com.solbenia.sdk.engine.Module;
import com.solbenia.sdk.engine.Performer;

import java.util.ArrayList;
import java.util.List;

abstract class ComponentExplorer_DO extends ComponentExplorer<Component$DO> {
	
	private static final long serialVersionUID = 1L;
	
	public ComponentExplorer_DO(String module) {
		super(module);
	}
	
	@Override
	protected Component$DO[] initElements() {
		Module resolved = this.resolveModule();
		List<Component$DO> elements = new ArrayList<Component$DO>();
		for (Performer p : resolved.getPerformers()) {
			if (p.ui_isVisible() && !p.ui_isDeprecated()) {
				String pid = resolved.getPerformerId(p);
				elements.add(new Component$DO(module, pid));
			}
		}
		return elements.toArray(new Component$DO[elements.size()]);
	}

	@Override
	protected Component$DO[] initVisibleElements() {
		// The visible and the selectable elements are the same list, rebuilt on each call.
		return initElements();
	}

}
