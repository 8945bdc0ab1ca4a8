/*
 * Routes rule summary actions on a trigger, condition or performer back into the activity's draft.
 * The definition is looked up in the draft's position map, and the part at that position is then
 * deleted or opened for editing, as the isEdit flag chooses.
 */
package com.solbenia.ui.ruler2;

import com.solbenia.ruledef.v10.ConditionDefinition;
import com.solbenia.ruledef.v10.PerformerDefinition;
import com.solbenia.ruledef.v10.TriggerDefinition;
import com.solbenia.ui.controls.RuleSummaryListener;

class ComponentSelectionListener implements RuleSummaryListener {
	
	final Ruler2Activity activity;
	
	ComponentSelectionListener(Ruler2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onTriggerAction(TriggerDefinition triggerDefinition, boolean isEdit) {
		
		// The lookup unboxes to int, so a definition missing from ifComponentPositions throws a
		// NullPointerException here.
		int position = activity.draft.ifComponentPositions.get(triggerDefinition);
		if (!isEdit) {
			Ruler2Activity.deletePart(activity, true, position, true);
		} else {					
			RuleDraft.IFPart ifPart = activity.draft.ifParts.get(position);	
			activity.editIfPart(ifPart);
		}
		
	}

	@Override
	public void onConditionAction(ConditionDefinition conditionDefinition,
			int position, boolean isEdit) {
		
		// The position argument is overwritten by the position recorded in the draft for this
		// condition.
		position = activity.draft.ifComponentPositions.get(conditionDefinition);
		if (!isEdit) {
			Ruler2Activity.deletePart(activity, true, position, false);
		} else {					
			RuleDraft.IFPart ifPart = activity.draft.ifParts.get(position);	
			activity.editIfPart(ifPart);
		}
	}

	@Override
	public void onPerformerAction(PerformerDefinition performerDefinition,
			int position, boolean isEdit) {
		
		// As with conditions, the passed position is replaced by the draft's entry from
		// doComponentPositions.
		position = activity.draft.doComponentPositions.get(performerDefinition);
		if (!isEdit) {
			Ruler2Activity.deletePart(activity, false, position, false);
		} else {					
			RuleDraft.DOPart doPart = activity.draft.doParts.get(position);
			activity.editDoPart(doPart);
		}
	}
	
	
};
