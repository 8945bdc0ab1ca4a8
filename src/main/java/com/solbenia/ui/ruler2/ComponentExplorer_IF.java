/*
 * Wheel of the IF components of one module: the triggers and condition checkers that the current
 * draft allows, are visible and are not deprecated, each wrapped as a Component$IF. Triggers come
 * first in list order, then condition checkers.
 */
package com.solbenia.ui.ruler2;

import com.solbenia.sdk.engine.ConditionChecker;
import com.solbenia.sdk.engine.Module;
import com.solbenia.sdk.engine.Trigger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

abstract class ComponentExplorer_IF extends ComponentExplorer<Component$IF> {
	
	private static final long serialVersionUID = 1L;
	
	public ComponentExplorer_IF(String module) {
		super(module);
	}
	
	@Override
	protected Component$IF[] initElements() {
		Module resolved = this.resolveModule();
		List<Component$IF> elements = new ArrayList<Component$IF>();
		// Indexes elements by id, so a condition checker sharing an id with a listed trigger
		// reuses that element instead of adding a second one; a trigger and a checker both with id
		// X yield one entry.
		Map<String, Component$IF> elementsMap = new HashMap<String, Component$IF>();
		for (Trigger t : RuleComponentFilter.getAllowedTriggers(resolved, screen.draft)) {
			if (t.ui_isVisible() && !t.ui_isDeprecated()) {
				String tid = resolved.getTriggerId(t);
				Component$IF unit = new Component$IF(module, tid);
				elements.add(unit);
				elementsMap.put(tid, unit);
			}
		}
		for (ConditionChecker cc : RuleComponentFilter.getAllowedConditionCheckers(resolved, screen.draft)) {
			if (cc.ui_isVisible() && !cc.ui_isDeprecated()) {
				String ccid = resolved.getConditionCheckerId(cc);
				Component$IF unit = elementsMap.get(ccid);
				if (unit == null) {
					unit = new Component$IF(module, ccid);
					elements.add(unit);
					elementsMap.put(ccid, unit);
				}
			}
		}
		return elements.toArray(new Component$IF[elements.size()]);
	}

	@Override
	protected Component$IF[] initVisibleElements() {
		return initElements();
	}

}
