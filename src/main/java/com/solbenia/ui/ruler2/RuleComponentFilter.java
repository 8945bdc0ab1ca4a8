/*
 * Decides which triggers and condition checkers of a module may still be added to a rule draft. It
 * scans the draft's if-parts, then returns the module's visible, non-deprecated components, or an
 * empty array when the draft's contents rule them out.
 */
package com.solbenia.ui.ruler2;

import com.solbenia.sdk.engine.ConditionChecker;
import com.solbenia.sdk.engine.Module;
import com.solbenia.sdk.engine.RulesEngine;
import com.solbenia.sdk.engine.Trigger;

import java.util.ArrayList;
import java.util.List;

class RuleComponentFilter {

	/**
	 * A draft gets one trigger at most: any trigger part already present yields an empty array. An
	 * alarm part also yields an empty array when the offered module is itself ALARM.
	 */
	public static Trigger[] getAllowedTriggers(Module module, RuleDraft ruleDraft) {
		
		boolean hasTriggers = false;
		boolean hasAlarm = false;
		
		for (RuleDraft.IFPart ifPart : ruleDraft.ifParts) {
			if (ifPart.trigger) {
				hasTriggers = true;
			}
			if (ifPart.module.equals("ALARM")) {
				hasAlarm = true;
			}
		}
		
		if (hasTriggers) { // We don't accept a new one
			return new Trigger[] {};
		} else if (hasAlarm && module.getId().equals("ALARM")) { // We don't accept another alarm trigger
			return new Trigger[] {};
		} else {
			List<Trigger> allowed = new ArrayList<Trigger>();
			Trigger[] moduleTriggers = module.getTriggers();
			for (Trigger trigger : moduleTriggers) {
				if ((trigger.ui_isVisible()) && (!trigger.ui_isDeprecated())) {									
					allowed.add(trigger);
				}
			}	
			return allowed.toArray(new Trigger[allowed.size()]);
		}
	}

	/**
	 * Conditions are offered only once the draft has a part that the rules engine resolves as a
	 * trigger. With no such part, or when ALARM is offered to a draft that already has an alarm
	 * part, the result is empty.
	 */
	public static ConditionChecker[] getAllowedConditionCheckers(Module module, RuleDraft ruleDraft) {
		
		boolean hasConditions = false;
		boolean hasAlarm = false;
		
		RulesEngine rulesEngine = RulesEngine.getRulesEngine();
		
		for (RuleDraft.IFPart ifPart : ruleDraft.ifParts) {
			if (ifPart.module.equals("ALARM")) {
				hasAlarm = true;		
			}
			if (rulesEngine.resolveTrigger(ifPart.module, ifPart.component) != null) {
				hasConditions = true;
			}	
		}		
		
		if (hasAlarm && module.getId().equals("ALARM")) { // We don't accept another alarm trigger
			return new ConditionChecker[] {};
		} else if (hasConditions) { // We add from the new module
			List<ConditionChecker> allowed = new ArrayList<ConditionChecker>();
			ConditionChecker[] moduleConditions = module.getConditionCheckers();
			for (ConditionChecker condition : moduleConditions) {					
				if ((condition.ui_isVisible()) && (!condition.ui_isDeprecated())) {
					allowed.add(condition);
				}
			}	
			return allowed.toArray(new ConditionChecker[allowed.size()]);
		} else {
			return new ConditionChecker[] {};
		}
	}
}
