package com.solbenia.sdk.module;

import com.solbenia.ruledef.v10.PerformerDefinition;
import com.solbenia.ruledef.v10.PerformerParameter;
import com.solbenia.ruledef.v10.RequiredModule;
import com.solbenia.ruledef.v10.RuleDefinition;
import com.solbenia.ruledef.v10.TriggerVariable;
import com.solbenia.sdk.RuleFixture;
import com.solbenia.sdk.engine.ParameterDescription;
import com.solbenia.sdk.engine.RulesEngine;

/**
 * Test support of the device module tests: gives the last performer of a RuleFixture rule
 * parameters that take trigger variables, as (parameter, variable) pairs, and declares the
 * modules of their value types.
 */
public class DeviceRules {

	public static RuleFixture withTriggerVariables(RuleFixture rule, String... parametersAndVariables) {
		RuleDefinition def = rule.definition();
		PerformerDefinition performer = def.getPerformerDefinitions().get(def.getPerformerDefinitions().size() - 1);
		for (int i = 0; i < parametersAndVariables.length; i += 2) {
			PerformerParameter p = new PerformerParameter();
			p.setId(parametersAndVariables[i]);
			TriggerVariable v = new TriggerVariable();
			v.setId(parametersAndVariables[i + 1]);
			p.setTriggerVariable(v);
			performer.getParameters().add(p);
			for (ParameterDescription d : RulesEngine.getRulesEngine().resolvePerformer(performer.getModule(), performer.getId()).getDeclaredParameters()) {
				if (d.getId().equals(p.getId())) {
					require(def, d.getTypeModule());
				}
			}
		}
		return rule;
	}

	private static void require(RuleDefinition def, String module) {
		for (RequiredModule rm : def.getRequiredModules()) {
			if (rm.getId().equals(module)) {
				return;
			}
		}
		RequiredModule rm = new RequiredModule();
		rm.setId(module);
		rm.setVersion(RulesEngine.getRulesEngine().getRegisteredModule(module).getVersion());
		def.getRequiredModules().add(rm);
	}
}
