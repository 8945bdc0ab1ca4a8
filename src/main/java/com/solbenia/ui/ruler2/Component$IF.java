/*
 * Serializable wheel element for the IF side of a rule: a module and id that may name a trigger, a
 * condition checker or both. The first query resolves both through the rules engine. Every query
 * then forwards to the trigger when one exists and otherwise to the condition checker. The
 * resolved objects are transient, so a deserialized instance resolves again on its next query.
 */
package com.solbenia.ui.ruler2;

import com.solbenia.sdk.engine.ConditionChecker;
import com.solbenia.sdk.engine.ParameterDescription;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.engine.RulesEngine;
import com.solbenia.sdk.engine.Trigger;

import java.util.ArrayList;
import java.util.List;

public class Component$IF implements Component {
	
	// persistent
	
	private String module;
	private String id;
	
	// transient
	
	private transient Trigger trigger;
	private transient ConditionChecker conditionChecker;
	
	private transient boolean resolved;
	
	private static final long serialVersionUID = 1L;
	
	public Component$IF(String module, String id) {
		super();
		
		// Deserialization skips this constructor and leaves the transient flag at its default of
		// false, which forces a fresh lookup on the next query.
		resolved = false;
		
		this.module = module;
		this.id = id;
	}

	@Override
	public String getModule() {
		return module;
	}

	@Override
	public String getId() {
		return id;
	}
	
	@Override
	public int ui_getIconResource_Normal() {
		this.resolve();
		if (trigger != null)
			return trigger.ui_getIconResource_Normal();
		else
			return conditionChecker.ui_getIconResource_Normal();
	}
	
	@Override
	public int ui_getTitleResource() {
		this.resolve();
		if (trigger != null)
			return trigger.ui_getTitleResource();
		else
			return conditionChecker.ui_getTitleResource();
	}
	
	@Override
	public ParameterEditor ui_createEditorForParameter(String paramId) {
		this.resolve();
		if (trigger != null)
			return trigger.ui_createEditorForParameter(paramId);
		else
			return conditionChecker.ui_createEditorForParameter(paramId);
	}
	
	@Override
	public Component$ParameterDeclaration[] getDeclaredParameters() {
		this.resolve();
		List<Component$ParameterDeclaration> dps = new ArrayList<Component$ParameterDeclaration>();
		// The same trigger-first choice is made for the parameter list and for each title and
		// label lookup, so all fields of one declaration come from the same source.
		for (ParameterDescription pd : (trigger != null) ? trigger.getDeclaredParameters() : conditionChecker.getDeclaredParameters()) {
			Component$ParameterDeclaration dp = new Component$ParameterDeclaration();
			dp.paramId = pd.getId();
			dp.typeModule = pd.getTypeModule();
			dp.typeId = pd.getTypeId();
			dp.required = pd.isRequired();
			
			dp.paramTitleResId = (trigger != null) ? trigger.ui_getParameterTitleResource(dp.paramId) : conditionChecker.ui_getParameterTitleResource(dp.paramId);
			dp.paramLabelIfNullResId = (trigger != null) ? trigger.ui_getParameterLabelIfNullResource(dp.paramId) : conditionChecker.ui_getParameterLabelIfNullResource(dp.paramId);
			
			dps.add(dp);
		}
		return dps.toArray(new Component$ParameterDeclaration[dps.size()]);
	}
	
	/**
	 * These two checks tell which kinds the id resolved to; both are true when the engine resolves
	 * a trigger and a condition checker for the same module and id.
	 */
	public boolean hasTrigger() {
		this.resolve();
		return (trigger != null);
	}
	
	public boolean hasConditionChecker() {
		this.resolve();
		return (conditionChecker != null);
	}
	
	private synchronized void resolve() {
		if (!resolved) {
			RulesEngine re = RulesEngine.getRulesEngine();
			trigger = re.resolveTrigger(module, id);
			conditionChecker = re.resolveConditionChecker(module, id);
			resolved = true;
		}
	}
	
}
