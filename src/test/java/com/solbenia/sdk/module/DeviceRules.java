package com.solbenia.sdk.module;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;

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
 * modules of their value types; the engine on a device with Wi-Fi; a module's two toast rules.
 */
public class DeviceRules {

	/** ModuleRuns.start on a device that has Wi-Fi. */
	public static void startWithWifi(Context context) {
		shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_WIFI, true);
		ModuleRuns.start(context);
	}

	/** Saves two toast rules, named as their triggers: on (with that condition) and off, returned. */
	public static RuleFixture toastOnAndOff(Context context, String module, String on, String onText, String off, String offText) {
		new RuleFixture(on).trigger(module, on).condition(module, on, false)
				.performer("NOTIFICATION", "TOAST", "TEXT", "CORE", "STRING", onText).saveAndEnable(context);
		RuleFixture second = new RuleFixture(off).trigger(module, off).performer("NOTIFICATION", "TOAST", "TEXT", "CORE", "STRING", offText);
		second.saveAndEnable(context);
		return second;
	}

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
