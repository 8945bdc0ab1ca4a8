package com.solbenia.sdk;

import android.app.Activity;
import android.content.Context;

import com.solbenia.ruledef.v10.ConditionDefinition;
import com.solbenia.ruledef.v10.ConditionParameter;
import com.solbenia.ruledef.v10.PerformerDefinition;
import com.solbenia.ruledef.v10.PerformerParameter;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.ruledef.v10.PropertyRef;
import com.solbenia.ruledef.v10.RequiredModule;
import com.solbenia.ruledef.v10.RuleDefinition;
import com.solbenia.ruledef.v10.TriggerDefinition;
import com.solbenia.ruledef.v10.TriggerParameter;
import com.solbenia.ruledef.v10.TriggerVariable;
import com.solbenia.sdk.engine.Module;
import com.solbenia.sdk.engine.ModuleRegistry;
import com.solbenia.sdk.engine.RulesEngine;
import com.solbenia.sdk.storage.rule.StoredRule;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

/**
 * Test support: starts the engine the way EngineManager does, builds rule definitions whose
 * literal values are encoded by the engine's own codecs, saves and enables them through Solbenia,
 * and stops the engine again (its state is static and outlives a test).
 */
public class RuleFixture {

	private final RuleDefinition def = new RuleDefinition();
	private int properties;

	public static void startEngine(Context context, Module... extraModules) {
		stopEngine();
		Solbenia.init(context, Activity.class, extraModules);
		Solbenia.loadRules();
	}

	public static void stopEngine() {
		if (Solbenia.isEngineInited()) {
			Solbenia.halt();
		}
		ModuleRegistry.clearModulesPlugin();
	}

	public RuleFixture(String id) {
		def.setId(id);
		def.setTitle(id);
		def.setVersion(1);
	}

	/** Literal parameters as (id, type module, type id, value) quadruples. */
	public RuleFixture trigger(String module, String id, Object... params) {
		TriggerDefinition trigger = new TriggerDefinition();
		trigger.setModule(require(module));
		trigger.setId(id);
		for (int i = 0; i < params.length; i += 4) {
			TriggerParameter p = new TriggerParameter();
			p.setId((String) params[i]);
			p.setPropertyRef(property((String) params[i + 1], (String) params[i + 2], params[i + 3]));
			trigger.getParameters().add(p);
		}
		def.setTriggerDefinition(trigger);
		return this;
	}

	/** Literal parameters as (id, type module, type id, value) quadruples. */
	public RuleFixture condition(String module, String id, boolean inverse, Object... params) {
		ConditionDefinition condition = new ConditionDefinition();
		condition.setModule(require(module));
		condition.setId(id);
		condition.setInverse(inverse);
		for (int i = 0; i < params.length; i += 4) {
			ConditionParameter p = new ConditionParameter();
			p.setId((String) params[i]);
			p.setPropertyRef(property((String) params[i + 1], (String) params[i + 2], params[i + 3]));
			condition.getParameters().add(p);
		}
		def.getConditionDefinitions().add(condition);
		return this;
	}

	/** Literal parameters as (id, type module, type id, value) quadruples. */
	public RuleFixture performer(String module, String id, Object... params) {
		PerformerDefinition performer = new PerformerDefinition();
		performer.setModule(require(module));
		performer.setId(id);
		for (int i = 0; i < params.length; i += 4) {
			PerformerParameter p = new PerformerParameter();
			p.setId((String) params[i]);
			p.setPropertyRef(property((String) params[i + 1], (String) params[i + 2], params[i + 3]));
			performer.getParameters().add(p);
		}
		def.getPerformerDefinitions().add(performer);
		return this;
	}

	/** A performer whose one parameter takes a variable of the trigger. */
	public RuleFixture performerWithTriggerVariable(String module, String id, String parameter, String variable) {
		PerformerDefinition performer = new PerformerDefinition();
		performer.setModule(require(module));
		performer.setId(id);
		PerformerParameter p = new PerformerParameter();
		p.setId(parameter);
		TriggerVariable v = new TriggerVariable();
		v.setId(variable);
		p.setTriggerVariable(v);
		performer.getParameters().add(p);
		def.getPerformerDefinitions().add(performer);
		return this;
	}

	public RuleDefinition definition() {
		return def;
	}

	/** Saves the rule (row and .srd file) and enables it, as the rule lists do. */
	public StoredRule saveAndEnable(Context context) {
		StoredRule rule = new StoredRule();
		rule.setDefinition(def);
		Solbenia.saveRule(rule, context);
		Solbenia.enableRule(context, rule);
		return rule;
	}

	private String require(String module) {
		for (RequiredModule rm : def.getRequiredModules()) {
			if (rm.getId().equals(module)) {
				return module;
			}
		}
		RequiredModule rm = new RequiredModule();
		rm.setId(module);
		rm.setVersion(RulesEngine.getRulesEngine().getRegisteredModule(module).getVersion());
		def.getRequiredModules().add(rm);
		return module;
	}

	private PropertyRef property(String typeModule, String typeId, Object value) {
		require(typeModule);
		Property property = new Property();
		property.setId("p" + (++properties));
		property.setTypeModule(typeModule);
		property.setTypeId(typeId);
		property.setValue(RulesEngine.getRulesEngine().resolveValueType(typeModule, typeId).encode(value));
		def.getProperties().add(property);
		PropertyRef ref = new PropertyRef();
		ref.setId(property.getId());
		return ref;
	}

	/** Runs the main looper (where triggers hand their firing on) until the check holds. */
	public static void waitFor(Callable<Boolean> check) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!check.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
	}
}
