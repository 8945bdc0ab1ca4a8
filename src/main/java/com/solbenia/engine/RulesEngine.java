/*
 * Holds one process-wide rules engine that loads modules, checks and activates rule definitions,
 * and runs rule executions when their triggers fire. Modules are queued with addModule. Then
 * initialize stores the Android context and runs initModules, which accepts each module only if
 * its dependencies are already accepted and its init succeeds. getInstance throws until that setup
 * has finished. activateRule validates a definition, decodes the trigger's parameter values from
 * rule properties and hands them to the trigger, which later calls fireTrigger to start a
 * RuleExecution. Executions stay tracked per rule until unregisterExecution removes them, and
 * deactivateRule waits for that.
 */
package com.solbenia.engine;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.solbenia.SolbeniaApplication;
import com.solbenia.R;
import com.solbenia.ruledef.v10.ConditionDefinition;
import com.solbenia.ruledef.v10.ConditionParameter;
import com.solbenia.ruledef.v10.PerformerDefinition;
import com.solbenia.ruledef.v10.PerformerParameter;
import com.solbenia.ruledef.v10.PerformerVariable;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.ruledef.v10.PropertyRef;
import com.solbenia.ruledef.v10.ProviderCall;
import com.solbenia.ruledef.v10.RequiredModule;
import com.solbenia.ruledef.v10.RuleDefinition;
import com.solbenia.ruledef.v10.TriggerDefinition;
import com.solbenia.ruledef.v10.TriggerParameter;
import com.solbenia.ruledef.v10.TriggerVariable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RulesEngine {
	/**
	 * Created eagerly and also used as the lock in initialize and getInstance; since it is the
	 * same object the synchronized instance methods lock on, static and instance methods share one
	 * monitor.
	 */
	private static final RulesEngine INSTANCE;

	/**
	 * Modules queued by addModule, read in insertion order by initModules. The order matters: a
	 * module can only depend on modules earlier in this list. initModules does not empty it; only
	 * clearPendingModules does.
	 */
	private List<RuleModule> pendingModules = new ArrayList<RuleModule>();
	private EngineListener listener = null;

	/**
	 * Accepted modules by id. Null before initModules and after shutdown, so every lookup that
	 * reads it needs a prepared engine.
	 */
	private Map<String, RuleModule> modules;
	/**
	 * Modules whose init returned false but which ask to stay visible while disabled. Unlike the
	 * other maps it is created once, and initModules only clears it.
	 */
	private Map<String, RuleModule> disabledModules = new HashMap<String, RuleModule>();
	private Map<String, RuleDefinition> rules;
	/**
	 * Executions started by fireTrigger and not yet unregistered, grouped by rule id; a rule's
	 * entry is dropped once its list becomes empty.
	 */
	private Map<String, List<RuleExecution>> activeExecutions;
	private Context context;
	/**
	 * Set true at the very end of initModules and false by shutdown. It guards getInstance,
	 * activateRule and deactivateRule.
	 */
	private boolean prepared;

	static {
		INSTANCE = new RulesEngine();
	}

	/**
	 * Only a call made while the engine is unprepared has any effect; while prepared, the passed
	 * context is ignored. After shutdown, a new call initializes again from whatever
	 * pendingModules still holds.
	 */
	public static void initialize(Context context) {
		synchronized (RulesEngine.INSTANCE) {
			if (!RulesEngine.INSTANCE.isPrepared()) {
				RulesEngine.INSTANCE.context = context;
				ModuleInitializer.setRulesEngine(RulesEngine.INSTANCE);
				RulesEngine.INSTANCE.initModules();
			}
		}
	}

	/**
	 * Not synchronized. Once the queue is cleared, a later initialize after shutdown would start
	 * with no modules at all.
	 */
	public final void clearPendingModules() {
		pendingModules.clear();
	}

	/**
	 * The prepared check runs under the shared lock and throws the unchecked NotPreparedException,
	 * so callers must not reach this before initialize has completed.
	 */
	public static RulesEngine getInstance() {
		synchronized (RulesEngine.INSTANCE) {
			if (!RulesEngine.INSTANCE.isPrepared()) {
				throw new NotPreparedException();
			}
		}
		return RulesEngine.INSTANCE;
	}

	/**
	 * Package-private, so code outside this package reaches the engine only through getInstance.
	 */
	RulesEngine() {
	}

	/**
	 * There is one listener slot: a new listener replaces the old one, and null turns off the
	 * onRuleAdded and onRuleRemoved callbacks.
	 */
	public final void setListener(EngineListener listener) {
		this.listener = listener;
	}

	/**
	 * Only queues the module. It is not inited or looked up until the next initModules run, so
	 * modules added after initialize stay unused until shutdown followed by initialize.
	 */
	public final void addModule(RuleModule module) {
		pendingModules.add(module);
	}

	public final RuleModule getModule(String id) {
		return modules.get(id);
	}

	/**
	 * Copies the map values into a new array. The order follows HashMap iteration, so it is not
	 * the order in which modules were added.
	 */
	public final RuleModule[] getModules() {
		List<RuleModule> result = new ArrayList<RuleModule>();
		for (Map.Entry<String, RuleModule> module : modules.entrySet())
			result.add(module.getValue());
		return result.toArray(new RuleModule[result.size()]);
	}

	public final RuleModule getDisabledModule(String id) {
		return disabledModules.get(id);
	}

	public final RuleModule[] getDisabledModules() {
		List<RuleModule> result = new ArrayList<RuleModule>();
		for (Map.Entry<String, RuleModule> module : disabledModules.entrySet())
			result.add(module.getValue());
		return result.toArray(new RuleModule[result.size()]);
	}

	/**
	 * For each queued module in order, it sets the context and engine, then checks every declared
	 * dependency against modules already accepted. Example: if A needs B at minVersion 2 and B is
	 * at version 1, or B comes after A in the queue, A is skipped. A skipped module lands in
	 * neither modules nor disabledModules. Components are registered only after the whole queue
	 * has been processed.
	 */
	private synchronized void initModules() {
		modules = new HashMap<String, RuleModule>();
		rules = new HashMap<String, RuleDefinition>();
		activeExecutions = new HashMap<String, List<RuleExecution>>();
		disabledModules.clear();

		// init modules
		MODULES_LOOP: for (RuleModule module : pendingModules) {
			String moduleId = module.getId();
			module.setContext(context);
			module.setRulesEngine(this);

			// declare dependencies
			try {
				// A failure here is swallowed, and the dependency check below uses whatever the
				// dependencies list holds at that point.
				module.declareDependencies();
			} catch (Throwable e) {
				// ignored
			}
			for (ModuleDependency dep : module.dependencies) {
				String depId = dep.moduleId;
				RuleModule depModule = modules.get(depId);
				if (depModule == null) {
					// broken dependency: the module is not inited
					continue MODULES_LOOP;
				}
				int actualVersion = depModule.getVersion();
				int minVersion = dep.minVersion;
				if (actualVersion < minVersion) {
					// dependency too old: the module is not inited
					continue MODULES_LOOP;
				}
			}

			// declare UI settings
			module.declareUISettings();

			// An exception from init is not swallowed. It leaves initialization wrapped with the
			// module id, with modules partly filled and prepared still false.
			boolean initOk;
			try {
				initOk = module.init();
			} catch (Throwable e) {
				throw new RuntimeException("Uncaught exception while initing module \"" + module.getId() + "\"", e);
			}
			if (initOk) {
				modules.put(moduleId, module);
			}
			// A module whose init returns false is kept here only if it asks to be visible while
			// disabled. This map is created once and is cleared at the start of initModules.
			if (!initOk && module.ui_isVisibleWhenDisabled())
				disabledModules.put(module.getId(), module);
		}
		// Registration runs once every queued module has been through init. A module whose
		// registerComponents throws stays in modules anyway.
		for (RuleModule module : modules.values()) {
			try {
				module.registerComponents();
			} catch (Throwable e) {
				// ignored
			}
		}

		prepared = true;
	}

	/**
	 * Expects a prepared engine, because rules and modules are null otherwise. Rules are
	 * deactivated before modules are destroyed, so triggers and condition checkers are released
	 * while their modules still exist.
	 */
	public final synchronized void shutdown() {
		// deactivate active rules
		List<String> rulesCopy = new ArrayList<String>();
		for (String ruleId : rules.keySet())
			rulesCopy.add(ruleId);
		for (String ruleId : rulesCopy)
			deactivateRule(ruleId);

		// destroy all modules
		for (String id : modules.keySet()) {
			RuleModule module = modules.get(id);
			try {
				module.destroy();
			} catch (Throwable e) {
				// ignored
			}
		}

		// free memory
		modules.clear();
		// pendingModules and disabledModules are kept, which is what lets a later initialize
		// rebuild the engine.
		modules = null;
		rules = null;
		activeExecutions = null;

		prepared = false;
	}

	private synchronized boolean isPrepared() {
		return prepared;
	}

	/**
	 * Steps run in order: validate, store the rule, build the trigger parameters, invoke the
	 * trigger, then notify condition checkers and the listener. The rule is stored before invoke
	 * so that a trigger firing right away finds it in fireTrigger. If invoke throws, the rule is
	 * removed again and the error is rethrown as RuleException.
	 */
	public final synchronized void activateRule(RuleDefinition definition) throws RuleException {
		if (!prepared)
			throw new IllegalStateException();

		// validate the rule
		validateRule(definition);

		String ruleId = definition.getId();
		rules.put(ruleId, definition);

		// register trigger
		TriggerDefinition tdef = definition.getTriggerDefinition();
		// Looked up without null checks, because validateRule has already resolved this module and
		// trigger.
		Trigger trigger = modules.get(tdef.getModule()).getTrigger(tdef.getId());
		List<TriggerParameter> triggerParams = tdef.getParameters();
		int triggerParamsCount = triggerParams.size();
		// Maps each trigger parameter id to the decoded value of the property it refers to.
		// Example: parameter "t" referring to property "p" becomes "t" mapped to p's value type
		// decoding p's bytes. With no trigger parameters the map is passed empty.
		Map<String, Object> paramsValues = new HashMap<String, Object>();
		if (triggerParamsCount > 0) {
			List<Property> ruleProperties = definition.getProperties();
			Map<String, Property> ruleProperties_id = new HashMap<String, Property>();
			for (Property p : ruleProperties)
				ruleProperties_id.put(p.getId(), p);
			for (TriggerParameter tp : triggerParams) {
				String pId = tp.getPropertyRef().getId();
				// Never null here, because validateRule rejects any trigger parameter that refers
				// to an undeclared property.
				Property p = ruleProperties_id.get(pId);
				String pTypeModule = p.getTypeModule();
				String pTypeId = p.getTypeId();
				PropertyType<?> pt = modules.get(pTypeModule).getValueType(pTypeId);
				byte[] buf = p.getValue();
				Object value = null;
				if (buf != null)
					try {
						value = pt.decode(buf);
					} catch (Exception e) {
						throw new RuleException(e);
					}
				paramsValues.put(tp.getId(), value);
			}
		}
		try {
			trigger.invoke(ruleId, paramsValues);
		} catch (Throwable e) {
			rules.remove(ruleId);
			throw new RuleException(e);
		}

		// register conditions
		for (ConditionDefinition cdef : definition.getConditionDefinitions())
			getConditionChecker(cdef.getModule(), cdef.getId()).onRuleActivated(ruleId);

		for (PerformerDefinition pdef : definition.getPerformerDefinitions())
			getPerformer(pdef.getModule(), pdef.getId());

		// Called while the engine lock is held, after the trigger and conditions are registered.
		if (listener != null)
			listener.onRuleAdded();
	}

	/**
	 * An unknown id is ignored. The trigger is revoked first so no new executions start. Running
	 * executions are then stopped and waited for, and only after that are conditions released and
	 * the rule removed.
	 */
	public final synchronized void deactivateRule(String ruleId) {
		if (!prepared)
			throw new IllegalStateException();

		RuleDefinition definition = rules.get(ruleId);
		if (definition == null)
			return;

		// revoke trigger
		TriggerDefinition tdef = definition.getTriggerDefinition();
		getTrigger(tdef.getModule(), tdef.getId()).revoke(ruleId);

		// stop active executions
		List<RuleExecution> executions = activeExecutions.get(ruleId);
		if (executions != null) {
			// Stops the oldest execution, then waits if it is still listed. wait releases the
			// engine lock, so the execution can call unregisterExecution, whose notifyAll wakes
			// this loop to re-check the list. An interrupt is swallowed and the loop goes on. The
			// loop ends only when every execution has unregistered itself.
			while (executions.size() > 0) {
				RuleExecution execution = executions.get(0);
				execution.stop();
				try {
					if (executions.contains(execution))
						wait();
				} catch (InterruptedException e) {
				}
			}
		}

		// unregister conditions
		for (ConditionDefinition cdef : definition.getConditionDefinitions())
			getConditionChecker(cdef.getModule(), cdef.getId()).onRuleDeactivated(ruleId);

		for (PerformerDefinition pdef : definition.getPerformerDefinitions())
			getPerformer(pdef.getModule(), pdef.getId());

		rules.remove(ruleId);

		if (listener != null)
			listener.onRuleRemoved();
	}

	/**
	 * This and the three lookups below return null for an unknown module id or component id.
	 * validateRule turns that null into a RuleException.
	 */
	public final PropertyType<?> getValueType(String moduleId, String typeId) {
		RuleModule module = modules.get(moduleId);
		return module != null ? module.valueTypes.get(typeId) : null;
	}

	public final Provider getProvider(String moduleId, String providerId) {
		RuleModule module = modules.get(moduleId);
		return module != null ? module.providers.get(providerId) : null;
	}

	public final Trigger getTrigger(String moduleId, String triggerId) {
		RuleModule module = modules.get(moduleId);
		return module != null ? module.triggers.get(triggerId) : null;
	}

	public final ConditionChecker getConditionChecker(String moduleId, String checkerId) {
		RuleModule module = modules.get(moduleId);
		return module != null ? module.conditionCheckers.get(checkerId) : null;
	}

	public final Performer getPerformer(String moduleId, String performerId) {
		RuleModule module = modules.get(moduleId);
		return module != null ? module.performers.get(performerId) : null;
	}

	/**
	 * Called by triggers, since it is package-private. For an id not in rules, such as one fired
	 * after deactivation, nothing is started and no notification is shown.
	 */
	final synchronized void fireTrigger(String ruleId, Map<String, Object> parameters) {
		RuleDefinition definition = rules.get(ruleId);
		if (definition != null) {
			RuleExecution execution = new RuleExecution();
			execution.setDefinition(definition);
			execution.setParameters(parameters);
			execution.setEngine(this);
			List<RuleExecution> executions = activeExecutions.get(ruleId);
			if (executions == null) {
				executions = new ArrayList<RuleExecution>();
				activeExecutions.put(ruleId, executions);
			}
			// The execution is listed before start, so an execution that finishes and unregisters
			// at once finds itself in the list.
			executions.add(execution);

			execution.start(context);
		}

		// Every triggering uses notification id 0, so each one replaces the previous notification
		// instead of stacking, and FLAG_AUTO_CANCEL removes it when tapped.
		if (definition != null && SolbeniaApplication.isTriggerNotificationEnabled()) {
			Notification notification = new NotificationCompat.Builder(context)
					.setContentTitle(context.getString(R.string.ui_notification_triggering_title))
					.setContentText(context.getString(R.string.ui_notification_triggering_text) + " " + definition.getTitle())
					.setSmallIcon(R.drawable.icon)
					.setContentIntent(PendingIntent.getActivity(context, 0, new Intent(), 0)).build();
			NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			nm.notify(0, notification);
		}
	}

	/**
	 * notifyAll wakes deactivateRule, which waits on this same monitor for the list to shrink.
	 * Removing the empty list keeps activeExecutions limited to rules that still have running
	 * executions. Unknown rule ids or executions change nothing.
	 */
	final synchronized void unregisterExecution(String ruleId, RuleExecution execution) {
		List<RuleExecution> executions = activeExecutions.get(ruleId);
		if (executions != null) {
			executions.remove(execution);
			notifyAll();
			if (executions.size() == 0) {
				activeExecutions.remove(ruleId);
			}
		}
	}

	/**
	 * Checks run in this order: properties, then the trigger, then conditions, then performers;
	 * the first failure throws a RuleException with a message. Every module a rule refers to must
	 * appear in its required modules. Parameters are matched by declared parameter name against
	 * rule parameter id.
	 */
	private void validateRule(RuleDefinition definition) throws RuleException {
		List<RequiredModule> requiredModules = definition.getRequiredModules();
		List<String> requiredModules_ids = new ArrayList<String>();
		for (RequiredModule rm : requiredModules)
			requiredModules_ids.add(rm.getId());

		// check properties
		List<Property> properties = definition.getProperties();
		Map<String, Property> properties_id = new HashMap<String, Property>();
		for (Property p : properties) {
			String ptypeModule = p.getTypeModule();
			String ptypeId = p.getTypeId();
			String pId = p.getId();
			byte[] pValue = p.getValue();
			if (!requiredModules_ids.contains(ptypeModule))
				throw new RuleException("Invalid property \"" + pId + "\": undeclared module");
			PropertyType<?> vt = getValueType(ptypeModule, ptypeId);
			if (vt == null)
				throw new RuleException("Invalid property \"" + pId + "\": unable to resolve value type \"" + ptypeModule + "." + ptypeId
						+ "\"");
			// Each property must carry bytes that its value type can decode; the decoded value is
			// thrown away, because this only checks that decoding succeeds.
			if (pValue == null) {
				throw new RuleException("Invalid property \"" + pId + "\": missing value");
			}
			try {
				vt.decode(pValue);
			} catch (Exception e) {
				throw new RuleException("Invalid property \"" + pId + "\": invalid value", e);
			}
			properties_id.put(pId, p);
		}

		// check trigger
		TriggerDefinition triggerDefinition = definition.getTriggerDefinition();
		if (triggerDefinition == null)
			throw new RuleException("Invalid rule: trigger definition is missing");
		String triggerModule = triggerDefinition.getModule();
		String triggerId = triggerDefinition.getId();
		if (!requiredModules_ids.contains(triggerModule))
			throw new RuleException("Invalid trigger: module \"" + triggerModule + "\" has not been declared");
		Trigger trigger = getTrigger(triggerModule, triggerId);
		if (trigger == null)
			throw new RuleException("Invalid trigger: unable to resolve trigger \"" + triggerModule + "." + triggerId + "\"");
		List<TriggerParameter> triggerParams = triggerDefinition.getParameters();
		List<DeclaredParameter> triggerDeclaredParams = trigger.getDeclaredParameters();
		// Every trigger parameter must refer to a declared property, even one whose id the trigger
		// never declares.
		for (TriggerParameter param : triggerParams) {
			String refId = param.getPropertyRef().getId();
			if (!properties_id.containsKey(refId))
				throw new RuleException("Invalid trigger: invalid parameters list, parameter \"" + param.getId()
						+ "\" refers to undeclared property \"" + refId + "\"");
		}
		// Only parameters the component declares are type-checked. Rule parameters with other ids
		// are checked above only for their property reference.
		for (DeclaredParameter dp : triggerDeclaredParams) {
			String dp_name = dp.name;
			TriggerParameter currentParam = null;
			for (TriggerParameter param : triggerParams)
				if (dp_name.equals(param.getId())) {
					currentParam = param;
					break;
				}
			if (currentParam != null) { // check value type
				String propertyId = currentParam.getPropertyRef().getId();
				Property p = properties_id.get(propertyId);
				if (p == null)
					throw new RuleException("Invalid trigger: invalid parameters list, parameter \"" + dp_name + "\" refers to undeclared property \""
							+ propertyId + "\"");
				String pTypeModule = p.getTypeModule();
				String pTypeId = p.getTypeId();
				String dpTypeModule = dp.typeModule;
				String dpTypeId = dp.typeId;
				// The types must match exactly unless the declared type is CORE.STRING, which
				// accepts any value type. Example: declared A.B with a property of type A.C fails,
				// while declared CORE.STRING with a property of type A.C passes.
				if ((!dpTypeModule.equals(pTypeModule) || !dpTypeId.equals(pTypeId)))
					if (!(dpTypeModule.equals("CORE") && dpTypeId.equals("STRING")))
						throw new RuleException("Invalid trigger: invalid parameters list, parameter \"" + dp_name
								+ "\" is associated to property \"" + propertyId + "\", whose value type is \"" + pTypeModule + "." + pTypeId
								+ "\", while required parameter type is \"" + dpTypeModule + "." + dpTypeId + "\"");
			} else { // currentParam == null
				// A declared parameter the rule leaves out is an error only when it is marked
				// required.
				if (dp.required)
					throw new RuleException("Invalid trigger: invalid parameters list, missing required parameter \"" + dp_name + "\"");
			}
		}

		// Indexed by id so condition and performer parameters can resolve trigger variables to
		// their value types.
		List<DeclaredVariable> triggerVariables = trigger.getDeclaredVariables();
		Map<String, DeclaredVariable> triggerVariables_id = new HashMap<String, DeclaredVariable>();
		for (DeclaredVariable v : triggerVariables)
			triggerVariables_id.put(v.id, v);

		// check conditions
		for (ConditionDefinition cDefinition : definition.getConditionDefinitions()) {
			String cModule = cDefinition.getModule();
			String cId = cDefinition.getId();
			if (!requiredModules_ids.contains(cModule))
				throw new RuleException("Invalid condition: module \"" + cModule + "\" has not been declared");
			ConditionChecker checker = getConditionChecker(cModule, cId);
			if (checker == null)
				throw new RuleException("Invalid condition: unable to resolve condition checker \"" + cModule + "." + cId + "\"");
			List<ConditionParameter> cParams = cDefinition.getParameters();
			List<DeclaredParameter> cDeclaredParams = checker.getDeclaredParameters();
			for (DeclaredParameter dp : cDeclaredParams) {
				String dp_name = dp.name;
				ConditionParameter currentParam = null;
				for (ConditionParameter param : cParams)
					if (dp_name.equals(param.getId())) {
						currentParam = param;
						break;
					}
				if (currentParam != null) { // check referred object type
					String dpTypeModule = dp.typeModule;
					String dpTypeId = dp.typeId;
					if (!requiredModules_ids.contains(dpTypeModule))
						throw new RuleException("Invalid condition checker \"" + cModule + "." + cId + "\": invalid parameters list, parameter \""
								+ dp_name + "\" refers to a value type whose module \"" + dpTypeModule + "\" has not been declared");

					PropertyRef pRef = currentParam.getPropertyRef();
					ProviderCall pCall = currentParam.getProviderCall();
					TriggerVariable varRef = currentParam.getTriggerVariable();

					String pTypeModule = null;
					String pTypeId = null;
					// The value source is the first non-null of property reference, provider call
					// and trigger variable, in that order. A parameter with none of them is
					// rejected.
					if (pRef != null) {
						String propertyId = pRef.getId();
						Property p = properties_id.get(propertyId);
						if (p == null)
							throw new RuleException("Invalid condition checker \"" + cModule + "." + cId
									+ "\": invalid parameters list, parameter \"" + dp_name + "\" refers to undeclared property \"" + propertyId
									+ "\"");
						pTypeModule = p.getTypeModule();
						pTypeId = p.getTypeId();
					} else if (pCall != null) {
						String providerModule = pCall.getModule();
						String providerId = pCall.getId();
						if (!requiredModules_ids.contains(providerModule))
							throw new RuleException("Invalid condition checker \"" + cModule + "." + cId
									+ "\": invalid parameters list, parameter \"" + dp_name + "\" refers to a provider whose module \""
									+ providerModule + "\" has not been declared");
						Provider provider = getProvider(providerModule, providerId);
						if (provider == null)
							throw new RuleException("Invalid condition checker \"" + cModule + "." + cId
									+ "\": invalid parameters list, parameter \"" + dp_name + "\", unable to resolve provider \""
									+ providerModule + "." + providerId + "\"");
						pTypeModule = provider.getTypeModule();
						pTypeId = provider.getTypeId();
					} else if (varRef != null) {
						String triggerVariableId = varRef.getId();
						DeclaredVariable varDescriptor = triggerVariables_id.get(triggerVariableId);
						if (varDescriptor == null)
							throw new RuleException("Invalid condition checker \"" + cModule + "." + cId
									+ "\": invalid parameters list, parameter \"" + dp_name + "\", unable to resolve trigger variable \""
									+ triggerVariableId + "\"");
						pTypeModule = varDescriptor.typeModule;
						pTypeId = varDescriptor.typeId;
					} else {
						throw new RuleException("Invalid condition checker \"" + cModule + "." + cId + "\": invalid parameters list, missing parameter \"" + dp_name
								+ "\" reference type");
					}

					if ((!dpTypeModule.equals(pTypeModule) || !dpTypeId.equals(pTypeId)))
						if (!(dpTypeModule.equals("CORE") && dpTypeId.equals("STRING")))
							throw new RuleException("Invalid trigger: invalid parameters list, parameter \"" + dp_name
									+ "\" is associated to a value whose type is \"" + pTypeModule + "." + pTypeId
									+ "\", while required parameter type is \"" + dpTypeModule + "." + dpTypeId + "\"");
				} else { // currentParam == null
					if (dp.required)
						throw new RuleException("Invalid condition checker \"" + cModule + "." + cId + "\": invalid parameters list, missing required parameter \"" + dp_name
								+ "\"");
				}
			}
		}

		// check performers
		// module -> performer -> variable id -> variable
		Map<String, Map<String, Map<String, DeclaredVariable>>> performerVariables = new HashMap<String, Map<String, Map<String, DeclaredVariable>>>();
		// Same checks as conditions, plus references to variables of other performers. A
		// performer's own variables are indexed only after its parameters are checked. So a
		// reference resolves only to a performer listed earlier: P2 can use P1's variable only if
		// P1 comes before P2.
		for (PerformerDefinition pDefinition : definition.getPerformerDefinitions()) {
			String pModule = pDefinition.getModule();
			String pId = pDefinition.getId();
			if (!requiredModules_ids.contains(pModule))
				throw new RuleException("Invalid performer: module \"" + pModule + "\" has not been declared");
			Performer performer = getPerformer(pModule, pId);
			if (performer == null)
				throw new RuleException("Invalid performer: unable to resolve performer \"" + pModule + "." + pId + "\"");
			List<PerformerParameter> pParams = pDefinition.getParameters();
			List<DeclaredParameter> pDeclaredParams = performer.declaredParameters;
			for (DeclaredParameter dp : pDeclaredParams) {
				String dp_name = dp.name;
				PerformerParameter currentParam = null;
				for (PerformerParameter param : pParams)
					if (dp_name.equals(param.getId())) {
						currentParam = param;
						break;
					}
				if (currentParam != null) { // check property type
					String dpTypeModule = dp.typeModule;
					String dpTypeId = dp.typeId;
					if (!requiredModules_ids.contains(dpTypeModule))
						throw new RuleException("Invalid performer \"" + pModule + "." + pId + "\": invalid parameters list, parameter \""
								+ dp_name + "\" refers to a value type whose module \"" + dpTypeModule + "\" has not been declared");
					PropertyRef pRef = currentParam.getPropertyRef();
					ProviderCall pCall = currentParam.getProviderCall();
					TriggerVariable triggerVarRef = currentParam.getTriggerVariable();
					PerformerVariable performerVarRef = currentParam.getPerformerVariable();

					String pTypeModule = null;
					String pTypeId = null;
					if (pRef != null) {
						String propertyId = pRef.getId();
						Property p = properties_id.get(propertyId);
						if (p == null)
							throw new RuleException("Invalid performer \"" + pModule + "." + pId
									+ "\": invalid parameters list, parameter \"" + dp_name + "\" refers to undeclared property \"" + propertyId
									+ "\"");
						pTypeModule = p.getTypeModule();
						pTypeId = p.getTypeId();
					} else if (pCall != null) {
						String providerModule = pCall.getModule();
						String providerId = pCall.getId();
						if (!requiredModules_ids.contains(providerModule))
							throw new RuleException("Invalid performer \"" + pModule + "." + pId
									+ "\": invalid parameters list, parameter \"" + dp_name + "\" refers to a provider whose module \""
									+ providerModule + "\" has not been declared");
						Provider provider = getProvider(providerModule, providerId);
						if (provider == null)
							throw new RuleException("Invalid performer \"" + pModule + "." + pId
									+ "\": invalid parameters list, parameter \"" + dp_name + "\", unable to resolve provider \""
									+ providerModule + "." + providerId + "\"");
						pTypeModule = provider.getTypeModule();
						pTypeId = provider.getTypeId();
					} else if (triggerVarRef != null) {
						String triggerVariableId = triggerVarRef.getId();
						DeclaredVariable varDescriptor = triggerVariables_id.get(triggerVariableId);
						if (varDescriptor == null)
							throw new RuleException("Invalid performer \"" + pModule + "." + pId
									+ "\": invalid parameters list, parameter \"" + dp_name + "\", unable to resolve trigger variable \""
									+ triggerVariableId + "\"");
						pTypeModule = varDescriptor.typeModule;
						pTypeId = varDescriptor.typeId;
					} else if (performerVarRef != null) {
						String refModule = performerVarRef.getModule();
						String refPerformerId = performerVarRef.getPerformer();
						String refVariableId = performerVarRef.getId();
						DeclaredVariable varDescriptor = null;
						// The lookup goes module, then performer, then variable id; a miss at any
						// level gives the same error.
						Map<String, Map<String, DeclaredVariable>> _performerVariables = performerVariables.get(refModule);
						if (_performerVariables != null) {
							Map<String, DeclaredVariable> _performerVariables_id = _performerVariables.get(refPerformerId);
							if (_performerVariables_id != null)
								varDescriptor = _performerVariables_id.get(refVariableId);
						}
						if (varDescriptor == null)
							throw new RuleException("Invalid performer \"" + pModule + "." + pId
									+ "\": invalid parameters list, parameter \"" + dp_name + "\", unable to resolve performer variable \""
									+ refModule + "." + refPerformerId + "." + refVariableId + "\"");
						pTypeModule = varDescriptor.typeModule;
						pTypeId = varDescriptor.typeId;
					} else {
						throw new RuleException("Invalid performer \"" + pModule + "." + pId + "\": invalid parameters list, missing parameter \"" + dp_name
								+ "\" reference type");
					}

					if ((!dpTypeModule.equals(pTypeModule) || !dpTypeId.equals(pTypeId)))
						if (!(dpTypeModule.equals("CORE") && dpTypeId.equals("STRING")))
							throw new RuleException("Invalid performer: invalid parameters list, parameter \"" + dp_name
									+ "\" is associated to a value whose type is \"" + pTypeModule + "." + pTypeId
									+ "\", while required parameter type is \"" + dpTypeModule + "." + dpTypeId + "\"");
				} else { // currentParam == null
					if (dp.required)
						throw new RuleException("Invalid performer \"" + pModule + "." + pId + "\": invalid parameters list, missing required parameter \"" + dp_name
								+ "\"");
				}
			}

			// add declared variables
			List<DeclaredVariable> declaredVariables = performer.declaredVariables;
			// If the same performer appears more than once, its variables are merged into one map,
			// and later entries overwrite ones with the same id.
			if (declaredVariables.size() > 0) {
				Map<String, Map<String, DeclaredVariable>> _performerVariables_id = performerVariables.get(pModule);
				if (_performerVariables_id == null) {
					_performerVariables_id = new HashMap<String, Map<String, DeclaredVariable>>();
					performerVariables.put(pModule, _performerVariables_id);
				}

				Map<String, DeclaredVariable> _d_performerVariables_id = _performerVariables_id.get(pId);
				if (_d_performerVariables_id == null) {
					_d_performerVariables_id = new HashMap<String, DeclaredVariable>();
					_performerVariables_id.put(pId, _d_performerVariables_id);
				}

				for (DeclaredVariable v : declaredVariables)
					_d_performerVariables_id.put(v.id, v);
			}
		}
	}

	/**
	 * Unchecked, so getInstance callers need no throws clause.
	 */
	public static class NotPreparedException extends RuntimeException {
		private static final long serialVersionUID = 1L;

	}

}
