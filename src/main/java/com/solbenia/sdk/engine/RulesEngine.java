/*
 * Holds a single, lazily prepared rule engine that activates plug-in modules and runs rules built
 * from their triggers, condition checkers and performers. prepareRulesEngine registers modules and
 * calls init, which activates each registered module whose dependencies are already active and
 * whose own init succeeds; the resolvers then look up components only among those active modules.
 * addRule validates a definition against the active components, stores it, passes its decoded
 * property values to its trigger and tells its checkers and performers that the rule is active.
 * When a trigger fires, trig starts a RuleExecutor per firing and tracks it per rule until
 * executorCompleted reports it done, which removeRule waits for before deactivating the rule. The
 * rule and executor methods synchronize on the engine instance, which is also the monitor used for
 * that wait.
 */
package com.solbenia.sdk.engine;

import android.content.Context;

import com.solbenia.commons.SolbeniaLog;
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
import com.solbenia.sdk.Solbenia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class RulesEngine {

	private static final String LOG_TAG = "Engine";
	/**
	 * The one instance every static accessor hands out; the static block builds it before any
	 * call, but it is unusable until prepareRulesEngine has run init.
	 */
	private static final RulesEngine engine;
	static {
		engine = new RulesEngine();
	}
	/**
	 * Set to true only at the end of init and back to false by destroy; while it is false, addRule
	 * and removeRule throw IllegalStateException and getRulesEngine throws NotPreparedException.
	 */
	private boolean inited;
	/**
	 * Registration order matters: init walks this list in order, and a module's dependencies are
	 * only found if they were activated earlier in the same walk.
	 */
	private List<Module> registeredModules;
	/**
	 * Modules whose dependencies were met and whose init returned true, keyed by id; null before
	 * the first init and after destroy, so the getters and resolvers that read it need an inited
	 * engine.
	 */
	private Map<String, Module> activeModules;
	/**
	 * Modules whose init returned false but which report ui_isVisibleWhenDisabled; the map
	 * survives destroy and is refilled by each init.
	 */
	private Map<String, Module> visibleWhenDisabledModules;
	/**
	 * Rules currently added, keyed by rule id; trig ignores firings for ids missing here.
	 */
	private Map<String, RuleDefinition> ruleDefinitions;
	/**
	 * Per rule id, the executors started by trig that have not yet reported completion; an entry
	 * is removed as soon as its list empties.
	 */
	private Map<String, List<RuleExecutor>> ruleExecutors;
	/**
	 * Optional; notified after each successful addRule and each removeRule that found its rule.
	 * Null means no notification.
	 */
	private RuleListener listener;
	/**
	 * Handed to every module in init and to every executor when it starts.
	 */
	private Context context;

	/**
	 * Thrown by getRulesEngine while no init has completed.
	 */
	public static class NotPreparedException extends RuntimeException {
		private static final long serialVersionUID = 1L;
	}

	/**
	 * Can be called repeatedly: once the engine is inited, later calls do nothing, so the first
	 * context passed is the one kept. Holding the engine lock here also covers the unsynchronized
	 * setContext and module registration. If a module's init throws, the exception propagates and
	 * the engine stays not inited, so a later call runs registration and init again.
	 */
	public static void prepareRulesEngine(Context context) {
		synchronized (engine) {
			if (!engine.isInited()) {
				engine.setContext(context);
				ModuleRegistry.registerModules(engine);
				engine.init();
			}
		}
	}
	
	/**
	 * Only empties the registration list; active modules and rules stay as they are until the next
	 * init, which then sees only modules registered after this call.
	 */
	public void clearRegisteredModules() {
		registeredModules.clear();
	}

	/**
	 * Throws NotPreparedException instead of returning an engine that has not been inited; the
	 * check is made under the engine lock.
	 */
	public static RulesEngine getRulesEngine() {
		synchronized (engine) {
			if (!engine.isInited()) {
				throw new NotPreparedException();
			}
		}
		return engine;
	}

	/**
	 * Package-private; only the collections that survive destroy are created here, while init
	 * creates the active-module, rule and executor maps.
	 */
	RulesEngine() {
		this.registeredModules = new ArrayList<Module>();
		this.listener = null;
		this.visibleWhenDisabledModules = new HashMap<String, Module>();
	}

	/**
	 * Not synchronized; init passes this context to every module, so it has to be set before init
	 * runs.
	 */
	public void setContext(Context context) {
		this.context = context;
	}

	public void setListener(RuleListener listener) {
		this.listener = listener;
	}

	/**
	 * Only appends; the module is activated by the next init, and a module added twice is
	 * processed twice by it.
	 */
	public void registerModule(Module module) {
		this.registeredModules.add(module);
	}

	/**
	 * Linear search in registration order; returns the first module with that id, or null when
	 * none matches, whether or not the module became active.
	 */
	public Module getRegisteredModule(String moduleId) {
		Module result = null;
		for (Module module : registeredModules) {
			if (module.getId().equals(moduleId)) {
				result = module;
				break;
			}
		}
		return result;
	}

	/**
	 * Returns null for modules that were registered but not activated, for example ones with a
	 * broken dependency.
	 */
	public Module getActiveModule(String moduleId) {
		return activeModules.get(moduleId);
	}

	/**
	 * Builds a fresh array on each call, so changing the array does not touch the map; the order
	 * follows HashMap iteration, not registration order.
	 */
	public Module[] getActiveModules() {
		List<Module> moduleList = new ArrayList<Module>();
		for (Entry<String, Module> entry : activeModules.entrySet()) {
			moduleList.add(entry.getValue());
		}
		return moduleList.toArray(new Module[moduleList.size()]);
	}

	/**
	 * Null for modules that inited successfully, were skipped for dependencies, or do not ask to
	 * stay visible when disabled.
	 */
	public Module getVisibleWhenDisabledModule(String moduleId) {
		return visibleWhenDisabledModules.get(moduleId);
	}

	/**
	 * Snapshot array in HashMap order, built the same way as getActiveModules.
	 */
	public Module[] getVisibleWhenDisabledModules() {
		List<Module> moduleList = new ArrayList<Module>();
		for (Entry<String, Module> entry : visibleWhenDisabledModules.entrySet()) {
			moduleList.add(entry.getValue());
		}
		return moduleList.toArray(new Module[moduleList.size()]);
	}

	/**
	 * Can be run again after destroy: it replaces the maps and processes every registered module
	 * from scratch, so rules added before are not carried over.
	 */
	public synchronized void init() {
		SolbeniaLog.debug(LOG_TAG, "rules engine initing...");
		activeModules = new HashMap<String, Module>();
		ruleDefinitions = new HashMap<String, RuleDefinition>();
		ruleExecutors = new HashMap<String, List<RuleExecutor>>();
		// Cleared rather than replaced, because the constructor is the only place that creates
		// this map.
		visibleWhenDisabledModules.clear();
		for (Module module : registeredModules) {
			String moduleId = module.getId();
			// Context and engine are set before any module callback runs.
			module.setContext(context);
			module.setRulesEngine(this);
			// A throwing declareDependencies is only logged; the dependency check below still runs
			// on whatever the module's dependencies list holds.
			try {
				module.declareDependencies();
			} catch (Throwable t) {
				SolbeniaLog.error(LOG_TAG, "Uncaught exception while declaring dependencies of module \"" + module.getId() + "\"", new Exception(t));
			}
			boolean ok = true;
			// Example: if module B depends on A with min version 2, B is activated only when A
			// comes earlier in registeredModules, A's init returned true, and A's getVersion() is
			// 2 or more; with A at version 1, B is skipped.
			for (ModuleDependency moduleDependency: module.dependencies) {
				String depModuleId = moduleDependency.getId();
				Module depModule = activeModules.get(depModuleId);
				if (depModule == null) {
					SolbeniaLog.debug(LOG_TAG, "Module \"" + moduleId + "\" will not be inited, since it has a broken dependency to module \"" + depModuleId + "\"");
					ok = false;
					break;
				}
				int actualVersion = depModule.getVersion();
				int requiredVersion = moduleDependency.getMinVersion();
				if (actualVersion < requiredVersion) {
					SolbeniaLog.debug(LOG_TAG, "Module \"" + moduleId + "\" will not be inited, since it depends on module \"" + depModuleId + "\" version " + requiredVersion + ", while actual module version is " + actualVersion);
					ok = false;
					break;
				}
			}
			// Modules with unsatisfied dependencies are skipped entirely
			if (!ok)
				continue;
			// Not wrapped in a try, so an exception here propagates out of init just as a throwing
			// module init does.
			module.declareUISettings();
			boolean inited;
			try {
				// A throwing init aborts the whole engine init: inited stays false and later
				// modules are not processed, although the maps created above are already in place.
				inited = module.init();
			} catch (Throwable t) {
				SolbeniaLog.error(LOG_TAG, "Uncaught exception while initing module \"" + module.getId() + "\"", new Exception(t));
				throw new RuntimeException("Uncaught exception while initing module \"" + module.getId() + "\"", t);
			}
			// A false return is not fatal: the module is left out of activeModules, so modules
			// that depend on it are skipped too.
			if (inited) {
				activeModules.put(moduleId, module);
				SolbeniaLog.debug(LOG_TAG, "Module \"" + moduleId + "\" inited");
			} else {
				SolbeniaLog.debug(LOG_TAG, "Module \"" + moduleId + "\" failed to init");
			}
			// Only modules that reached init() and got false land here; modules skipped for
			// dependencies never do. This map is created once in the constructor and is
			// cleared at the start of init.
			if (!inited && module.ui_isVisibleWhenDisabled()) {
				visibleWhenDisabledModules.put(module.getId(), module);
			}
		}
		// Components are registered only after every module has been processed, so activeModules
		// is complete at this point; an exception from one module is logged and the others still
		// register.
		for (Module module : activeModules.values()) {
			try {
				module.registerComponents();
			} catch (Throwable t) {
				SolbeniaLog.error(LOG_TAG, "Uncaught exception while registering components of module \"" + module.getId() + "\"", new Exception(t));
			}
		}
		// Set last, so isInited and getRulesEngine report ready only once every step above has
		// finished without throwing.
		inited = true;
		SolbeniaLog.debug(LOG_TAG, "rules engine inited");
	}

	/**
	 * Needs a completed init, because it reads ruleDefinitions and removeRule rejects calls while
	 * inited is false; that is why inited is cleared only at the end.
	 */
	public synchronized void destroy() {
		SolbeniaLog.debug(LOG_TAG, "rules engine destroying...");
		// The ids are copied first because removeRule deletes from ruleDefinitions, and removing
		// while iterating its key set would throw ConcurrentModificationException.
		List<String> ruleIds = new ArrayList<String>();
		for (String ruleId : ruleDefinitions.keySet()) 
			ruleIds.add(ruleId);
		// Each removal may block while that rule's executors finish, since removeRule waits for
		// them.
		for (String ruleId : ruleIds) 
			removeRule(ruleId);
		// Modules are destroyed only after every rule is gone; registeredModules is kept, so a
		// later init can start them again.
		for (String moduleId : activeModules.keySet()) {
			Module module = activeModules.get(moduleId);
			try {
				module.destroy();
			} catch (Throwable t) {
				SolbeniaLog.error(LOG_TAG, "Uncaught exception while destroying module \"" + module.getId() + "\"", new Exception(t));
			}
		}
		activeModules.clear();
		activeModules = null;
		ruleDefinitions = null;
		ruleExecutors = null;
		inited = false;
		SolbeniaLog.debug(LOG_TAG, "rules engine destroyed...");
	}

	public synchronized boolean isInited() {
		return inited;
	}

	/**
	 * Steps run in this order: validate, store, feed the trigger, activate checkers and
	 * performers, then notify the listener. A RuleException from validation leaves nothing stored.
	 * Adding an id that is already present replaces the stored definition.
	 */
	public synchronized void addRule(RuleDefinition ruleDefinition) throws RuleException {
		if (!inited)
			throw new IllegalStateException();
		validateRuleDefinition(ruleDefinition);
		String ruleId = ruleDefinition.getId();
		// Stored before the trigger is invoked, so that trig, which ignores unknown rule ids, can
		// find the rule if the trigger fires right away; the failure paths below remove it again.
		ruleDefinitions.put(ruleId, ruleDefinition);
		TriggerDefinition triggerDefinition = ruleDefinition.getTriggerDefinition();
		// Validation has already resolved this trigger among the active modules, so the module
		// lookup here finds an active module.
		Trigger trigger = activeModules.get(triggerDefinition.getModule()).getTrigger(triggerDefinition.getId());
		List<TriggerParameter> triggerParameters = triggerDefinition.getParameters();
		int triggerParametersCount = triggerParameters.size();		
		Map<String, Object> values = new HashMap<String, Object>();
		// With no trigger parameters the trigger gets an empty map rather than null.
		if (triggerParametersCount > 0) {
			List<Property> properties = ruleDefinition.getProperties();
			Map<String, Property> propertiesMap = new HashMap<String, Property>();
			// Properties are indexed by id; with duplicate ids the later one wins.
			for (Property property : properties) 
				propertiesMap.put(property.getId(), property);
			for (TriggerParameter triggerParameter : triggerParameters) {
				PropertyRef propertyRef = triggerParameter.getPropertyRef();
				Property property = propertiesMap.get(propertyRef.getId());
				// The same check validation makes; if it fails here, the stored definition is
				// removed before throwing.
				if (property == null) {
					ruleDefinitions.remove(ruleId);
					throw new RuleException("Invalid trigger: invalid parameters list, parameter \"" + triggerParameter.getId() + "\" refers to undeclared property \"" + propertyRef.getId() + "\"");
				}
				String valueType = property.getTypeId();
				String valueTypeModule = property.getTypeModule();
				// The codec comes from the module that defines the property's type, which
				// validation already resolved among the active modules.
				ValueCodec valueCodec = activeModules.get(valueTypeModule).getValueType(valueType);
				byte[] bytes = property.getValue();
				Object value = null;
				if (bytes != null) {
					try {
						value = valueCodec.decode(bytes);
					} catch (Exception e) {
						throw new RuleException(e);
					}
				}
				// Values are keyed by trigger parameter id, not property id: a parameter
				// "interval" pointing at property "p1" whose bytes decode to 30 reaches the
				// trigger as interval -> 30.
				values.put(triggerParameter.getId(), value);
			}
		}

		try {
			// Any Throwable from the trigger, Errors included, is turned into a RuleException
			// after the stored definition is removed.
			trigger.invoke(ruleId, values);
		} catch (Throwable t) {
			ruleDefinitions.remove(ruleId);
			SolbeniaLog.error(LOG_TAG, "Uncaught exception while invoking trigger", new Exception(t));
			throw new RuleException(t);
		}

		List<ConditionDefinition> conditionDefinitions = ruleDefinition.getConditionDefinitions();
		// Checkers and performers are notified in definition order; each was resolved during
		// validation, so the lookup here finds it.
		for (ConditionDefinition conditionDefinition : conditionDefinitions) {
			String checkerId = conditionDefinition.getId();
			String checkerModule = conditionDefinition.getModule();
			ConditionChecker conditionChecker = resolveConditionChecker(checkerModule, checkerId);
			conditionChecker.onRuleActivated(ruleId);
		}
		List<PerformerDefinition> performerDefinitions = ruleDefinition.getPerformerDefinitions();
		for (PerformerDefinition performerDefinition : performerDefinitions) {
			String performerId = performerDefinition.getId();
			String performerModule = performerDefinition.getModule();
			Performer performer = resolvePerformer(performerModule, performerId);
			performer.onRuleActivated(ruleId);
		}
		if (listener != null)
			this.listener.onRuleAdded();
	}

	/**
	 * Unknown ids are ignored, so the call has no effect for a rule that was never added or is
	 * already removed.
	 */
	public synchronized void removeRule(String ruleId) {
		if (!inited)
			throw new IllegalStateException();
		RuleDefinition ruleDefinition = ruleDefinitions.get(ruleId);
		if (ruleDefinition != null) {
			TriggerDefinition triggerDefinition = ruleDefinition.getTriggerDefinition();
			// The trigger is revoked before the executors are drained.
			Trigger trigger = resolveTrigger(triggerDefinition.getModule(), triggerDefinition.getId());
			trigger.revoke(ruleId);
			List<RuleExecutor> ruleExecutorsList = ruleExecutors.get(ruleId);
			if (ruleExecutorsList != null) {
				// The loop repeats until the list is empty, and executors leave it only through
				// executorCompleted, which needs this engine's lock and wakes waiters on it: so the
				// wait is on the engine, which releases the lock meanwhile. An InterruptedException
				// does not end the loop.
				while (ruleExecutorsList.size() > 0) {
					// Iterates over a copy, so the executor list may change during the interrupts
					// without breaking the iteration; after each wake-up, every executor still
					// listed is interrupted again.
					for (RuleExecutor executor : new ArrayList<RuleExecutor>(ruleExecutorsList))
						executor.interrupt();
					try {
						// wait releases the engine lock, so synchronized calls from other threads,
						// executorCompleted among them, can run until notifyAll wakes this thread.
						this.wait();
					} catch (InterruptedException e) {}
				}
			}
			// Checkers and performers are told only after the executor list has emptied, so none
			// is deactivated while an executor of this rule is still listed.
			List<ConditionDefinition> conditionDefinitions = ruleDefinition.getConditionDefinitions();
			for (ConditionDefinition conditionDefinition : conditionDefinitions) {
				String checkerId = conditionDefinition.getId();
				String checkerModule = conditionDefinition.getModule();
				ConditionChecker conditionChecker = resolveConditionChecker(checkerModule, checkerId);
				conditionChecker.onRuleDeactivated(ruleId);
			}
			List<PerformerDefinition> performerDefinitions = ruleDefinition.getPerformerDefinitions();
			for (PerformerDefinition performerDefinition : performerDefinitions) {
				String performerId = performerDefinition.getId();
				String performerModule = performerDefinition.getModule();
				Performer performer = resolvePerformer(performerModule, performerId);
				performer.onRuleDeactivated(ruleId);
			}
			// Removed last: a trig call made during the wait above still finds the definition, and
			// while the list still has entries, the executor it starts joins the list the loop is
			// draining.
			ruleDefinitions.remove(ruleId);
			if (listener != null)
				this.listener.onRuleRemoved();
		}
	}

	// // ///////////////////////////// //
	//  		RESOLVERS				 //
	// // ///////////////////////////// //
	public ValueCodec resolveValueType(String moduleId, String valueTypeId) {
		// Like every resolver here, returns null when the module is not active or has no component
		// under that id; the resolvers read activeModules without locking and need an inited
		// engine.
		Module module = activeModules.get(moduleId);
		return module != null ? module.valueTypes.get(valueTypeId) : null;
	}
	
	public Provider resolveProvider(String moduleId, String providerId) {
		Module module = activeModules.get(moduleId);
		return module != null ? module.providers.get(providerId) : null;
	}
	
	public Trigger resolveTrigger(String moduleId, String triggerId) {
		Module module = activeModules.get(moduleId);
		return module != null ? module.triggers.get(triggerId) : null;
	}
	
	public ConditionChecker resolveConditionChecker(String moduleId, String conditionCheckerId) {
		Module module = activeModules.get(moduleId);
		return module != null ? module.conditionCheckers.get(conditionCheckerId) : null;
	}
	
	public Performer resolvePerformer(String moduleId, String performerId) {
		Module module = activeModules.get(moduleId);
		return module != null ? module.performers.get(performerId) : null;
	}

	// // ///////////////// //
	//  		TRIG		//
	// ///////////////// //
	synchronized void trig(String ruleId, Map<String, Object> triggerValues) {
		// Firings for rules that are not stored, or no longer stored, are dropped silently.
		RuleDefinition ruleDefinition = ruleDefinitions.get(ruleId);
		if (ruleDefinition != null) {
			// Each firing gets its own executor, so several runs of one rule can overlap, each
			// with its own trigger values.
			RuleExecutor executor = new RuleExecutor();
			executor.setRuleDefinition(ruleDefinition);
			executor.setTriggerVariables(triggerValues);
            executor.setRulesEngine(this);
			// The list is created on the first firing and removed again by executorCompleted once
			// it empties.
			List<RuleExecutor> ruleExecutorsList = ruleExecutors.get(ruleId);
			if (ruleExecutorsList == null) {
				ruleExecutorsList = new ArrayList<RuleExecutor>();
				ruleExecutors.put(ruleId, ruleExecutorsList);
			}
			// Listed before start, so executorCompleted finds it even if the executor finishes at
			// once; the engine lock held here keeps a call from another thread waiting until trig
			// returns.
			ruleExecutorsList.add(executor);
			executor.start(context);
			// Reported after the executor has started, and only for firings whose rule was found.
			if (Solbenia.getOnRuleTriggeredListener() != null) {
				Solbenia.getOnRuleTriggeredListener().onRuleTriggered(ruleDefinition);
			}
		}
	}

	/**
	 * notifyAll is sent only when a rule's last executor leaves, which is the condition
	 * removeRule's wait loop checks for. If the rule has no executor list, or the executor is not
	 * in it, nothing changes.
	 */
	synchronized void executorCompleted(String ruleId, RuleExecutor executor) {
		List<RuleExecutor> ruleExecutorsList = ruleExecutors.get(ruleId);
		if (ruleExecutorsList != null) {
			ruleExecutorsList.remove(executor);
			if (ruleExecutorsList.size() == 0) {
				ruleExecutors.remove(ruleId);
				this.notifyAll();
			}
		}
	}

	// // ////////////////////////// //
	//  		VALIDATION			 //
	// // ////////////////////////// //
	public void validateRuleDefinition(RuleDefinition ruleDefinition) throws RuleException {
		// // ////////////////////////// //
		//  		PROPERTIES			 //
		// // ////////////////////////// //
		List<RequiredModule> requiredModules = ruleDefinition.getRequiredModules();
		// Reads only the definition and the active modules, and throws a RuleException at the
		// first problem, checking properties, then the trigger, then conditions, then performers.
		// Components, property types and providers must come from modules listed among the
		// required modules and must also resolve among the active ones.
		List<String> requiredModulesId = new ArrayList<String>();
		for (RequiredModule rm : requiredModules) 
			requiredModulesId.add(rm.getId());
		List<Property> rulePropertiesList = ruleDefinition.getProperties();
		Map<String, Property> rulePropertiesMap = new HashMap<String, Property>();
		for (Property property  : rulePropertiesList) {
			String typeModule = property.getTypeModule();
			String typeId = property.getTypeId();
			String propertyId = property.getId();
			byte[] value = property.getValue();
			// Each property is checked in full: its type's module is declared, the type resolves,
			// a value is present and it decodes; the decoded result is discarded.
			if (!requiredModulesId.contains(typeModule))
				throw new RuleException("Invalid property \"" + propertyId + "\": undeclared module");
			ValueCodec valueType = resolveValueType(typeModule, typeId);
			if (valueType == null) {
				throw new RuleException("Invalid property \"" + propertyId + "\": unable to resolve value type \"" + typeModule + "." + typeId +"\"");
			} else {
				if (value == null) {
					throw new RuleException("Invalid property \"" + propertyId + "\": missing value");
				} else {
					try {
						valueType.decode(value);
					} catch (Exception e) {
						throw new RuleException("Invalid property \"" + propertyId + "\": invalid value", e);
					}
				}
			}
			rulePropertiesMap.put(propertyId, property);
		}
		// // ////////////////////////// //
		//  		TRIGGER				 //
		// // ////////////////////////// //
		TriggerDefinition triggerDefinition = ruleDefinition.getTriggerDefinition();
		if (triggerDefinition == null)
			throw new RuleException("Invalid rule: trigger definition is missing");
		String triggerModuleId = triggerDefinition.getModule();
		String triggerId = triggerDefinition.getId();
		if (!requiredModulesId.contains(triggerModuleId))
			throw new RuleException("Invalid trigger: module \"" + triggerModuleId + "\" has not been declared");
		Trigger trigger = resolveTrigger(triggerModuleId, triggerId);
		if (trigger == null)
			throw new RuleException("Invalid trigger: unable to resolve trigger \"" + triggerModuleId + "." + triggerId +"\"");
		List<TriggerParameter> triggerParameters = triggerDefinition.getParameters();
		List<ParameterDescription> triggerDeclaredParameters = trigger.getDeclaredParameters();
		// Only parameters the trigger declares are checked; extra parameters in the definition are
		// not looked at here, and among duplicate ids the first one wins.
		for (ParameterDescription triggerDeclaredParameter : triggerDeclaredParameters) {
			String triggerDeclaredParameterId = triggerDeclaredParameter.getId();
			TriggerParameter triggerParameter = null;
			for (TriggerParameter casualTriggerParameter : triggerParameters) {
				if (triggerDeclaredParameterId.equals(casualTriggerParameter.getId())) {
					triggerParameter = casualTriggerParameter;
					break;
				}
			}
			if (triggerParameter != null) {
				String propertyId = triggerParameter.getPropertyRef().getId();
				Property property = rulePropertiesMap.get(propertyId);
				if (property == null) {
					throw new RuleException("Invalid trigger: invalid parameters list, parameter \"" + triggerDeclaredParameterId + "\" refers to undeclared property \"" + propertyId + "\"");
				} else {
					String propertyModule = property.getTypeModule();
					String propertyType = property.getTypeId();
					String declaredParameterModule = triggerDeclaredParameter.getTypeModule();
					String declaredParameterType = triggerDeclaredParameter.getTypeId();
					// Types must match on both module and id, except that a declared CORE.STRING
					// parameter accepts a value of any type. For example, a declared X.INT with a
					// property of type X.LONG is rejected, while a declared CORE.STRING with that
					// same property passes.
					if ((!declaredParameterModule.equals(propertyModule) || !declaredParameterType.equals(propertyType)) && !(declaredParameterModule.equals("CORE") && declaredParameterType.equals("STRING"))) 
						throw new RuleException("Invalid trigger: invalid parameters list, parameter \"" + triggerDeclaredParameterId + "\" is associated to property \"" + propertyId + "\", whose value type is \"" + propertyModule + "." + propertyType +"\", while required parameter type is \"" + declaredParameterModule + "." + declaredParameterType +"\"");
				}
			} else 
				if (triggerDeclaredParameter.isRequired())
					throw new RuleException("Invalid trigger: invalid parameters list, missing required parameter \"" + triggerDeclaredParameterId + "\"");
		}
		// Variables the trigger exposes, by id; condition and performer parameters that use a
		// trigger variable resolve against this map.
		List<ComponentRef> variableDescriptions = trigger.getDeclaredVariables();
		Map<String, ComponentRef> variablesMap = new HashMap<String, ComponentRef>();
		for (ComponentRef variableDescription : variableDescriptions)
			variablesMap.put(variableDescription.getId(), variableDescription);
		// // /////////////////////////// //
		//  		CONDITIONS				//
		// // /////////////////////////// //		
		List<ConditionDefinition> conditions = ruleDefinition.getConditionDefinitions();
		for (ConditionDefinition condition : conditions) {
			String conditionModuleId = condition.getModule();
			String conditionId = condition.getId();
			if (!requiredModulesId.contains(conditionModuleId))
				throw new RuleException("Invalid condition: module \"" + conditionModuleId + "\" has not been declared");
			ConditionChecker conditionChecker = resolveConditionChecker(conditionModuleId, conditionId);
			if (conditionChecker == null)
				throw new RuleException("Invalid condition: unable to resolve condition checker \"" + conditionModuleId + "." + conditionId +"\"");
			List<ConditionParameter> conditionParameters = condition.getParameters();
			List<ParameterDescription> conditionDeclaredParameters = conditionChecker.getDeclaredParameters();
			for (ParameterDescription conditionDeclaredParameter : conditionDeclaredParameters) {
				String conditionDeclaredParameterId = conditionDeclaredParameter.getId();
				ConditionParameter conditionParameter = null;
				for (ConditionParameter casualConditionParameter : conditionParameters) {
					if (conditionDeclaredParameterId.equals(casualConditionParameter.getId())) {
						conditionParameter = casualConditionParameter;
						break;
					}
				}

				if (conditionParameter != null) {
					String declaredParameterModule = conditionDeclaredParameter.getTypeModule();
					String declaredParameterType = conditionDeclaredParameter.getTypeId();
					// Unlike trigger parameters, condition parameters also require the declared
					// type's module to be among the required modules.
					if (!requiredModulesId.contains(declaredParameterModule))
						throw new RuleException("Invalid condition checker \"" + conditionModuleId + "." + conditionId +"\": invalid parameters list, parameter \"" + conditionDeclaredParameterId + "\" refers to a value type whose module \"" + declaredParameterModule + "\" has not been declared");
					String propertyModule = null;
					String propertyType = null;

					PropertyRef propertyRef = conditionParameter.getPropertyRef();
					ProviderCall providerCall = conditionParameter.getProviderCall();
					TriggerVariable triggerVariable = conditionParameter.getTriggerVariable();

					// The sources are tried in this order and the first non-null one is used; any
					// other source set on the same parameter is ignored.
					if (propertyRef != null) {
						// Property mode
						String propertyId = propertyRef.getId();
						Property property = rulePropertiesMap.get(propertyId);
						if (property == null) {
							throw new RuleException("Invalid condition checker \"" + conditionModuleId + "." + conditionId +"\": invalid parameters list, parameter \"" + conditionDeclaredParameterId + "\" refers to undeclared property \"" + propertyId + "\"");
						} else {
							propertyModule = property.getTypeModule();
							propertyType = property.getTypeId();
						}
					} else if (providerCall != null) {
						// Provider mode
						String providerModule = providerCall.getModule();
						String providerId = providerCall.getId();
						if (!requiredModulesId.contains(providerModule))
							throw new RuleException("Invalid condition checker \"" + conditionModuleId + "." + conditionId +"\": invalid parameters list, parameter \"" + conditionDeclaredParameterId + "\" refers to a provider whose module \"" + providerModule + "\" has not been declared");
						Provider provider = resolveProvider(providerModule, providerId);
						if (provider == null) {
							throw new RuleException("Invalid condition checker \"" + conditionModuleId + "." + conditionId +"\": invalid parameters list, parameter \"" + conditionDeclaredParameterId + "\", unable to resolve provider \"" + providerModule + "." + providerId + "\"");
						} else {
							propertyModule = provider.getProvidedValueTypeModule();
							propertyType = provider.getProvidedValueTypeId();
						}
					} else if (triggerVariable != null) {
						// Trigger mode
						String variableId = triggerVariable.getId();
						ComponentRef variableDescription = variablesMap.get(variableId);
						if (variableDescription == null) {
							throw new RuleException("Invalid condition checker \"" + conditionModuleId + "." + conditionId +"\": invalid parameters list, parameter \"" + conditionDeclaredParameterId + "\", unable to resolve trigger variable \"" + variableId + "\"");
						} else {
							propertyModule = variableDescription.getTypeModule();
							propertyType = variableDescription.getTypeId();
						}
					} else {
						throw new RuleException("Invalid condition checker \"" + conditionModuleId + "." + conditionId +"\": invalid parameters list, missing parameter \"" + conditionDeclaredParameterId + "\" reference type");
					}

					if ((!declaredParameterModule.equals(propertyModule) || !declaredParameterType.equals(propertyType)) && !(declaredParameterModule.equals("CORE") && declaredParameterType.equals("STRING")))
						throw new RuleException("Invalid trigger: invalid parameters list, parameter \"" + conditionDeclaredParameterId + "\" is associated to a value whose type is \"" + propertyModule + "." + propertyType +"\", while required parameter type is \"" + declaredParameterModule + "." + declaredParameterType +"\"");
				} else 
					if (conditionDeclaredParameter.isRequired()) throw new RuleException("Invalid condition checker \"" + conditionModuleId + "." + conditionId +"\": invalid parameters list, missing required parameter \"" + conditionDeclaredParameterId + "\"");
			}
		}
		// // ////////////////////////////// //
		//  		PERFORMERS				  //
		// // ////////////////////////////// //
		/*
		 * Variables declared by the performers validated so far:
		 * module id -> performer id -> variable id -> ComponentRef
		 */
		Map<String, Map<String, Map<String, ComponentRef>>> performerVariablesMap = new HashMap<String, Map<String, Map<String, ComponentRef>>>();
		List<PerformerDefinition> performers = ruleDefinition.getPerformerDefinitions();
		// Performers are validated in definition order, and that order decides which performer
		// variables each one may reference.
		for (PerformerDefinition performer : performers) {
			String performerModuleId = performer.getModule();
			String performerId = performer.getId();
			if (!requiredModulesId.contains(performerModuleId))
				throw new RuleException("Invalid performer: module \"" + performerModuleId + "\" has not been declared");
			Performer performerCasual = resolvePerformer(performerModuleId, performerId);
			if (performerCasual == null)
				throw new RuleException("Invalid performer: unable to resolve performer \"" + performerModuleId + "." + performerId +"\"");
			List<PerformerParameter> performerParameters = performer.getParameters();
			List<ParameterDescription> performerDeclaredParameters = performerCasual.getDeclaredParameters();
			for (ParameterDescription performerDeclaredParameter : performerDeclaredParameters) {
				String performerDeclaredParameterId = performerDeclaredParameter.getId();
				PerformerParameter performerParameter = null;
				for (PerformerParameter casualPerformerParameter : performerParameters) {
					if (performerDeclaredParameterId.equals(casualPerformerParameter.getId())) {
						performerParameter = casualPerformerParameter;
						break;
					}
				}

				if (performerParameter != null) {
					String declaredParameterModule = performerDeclaredParameter.getTypeModule();
					String declaredParameterType = performerDeclaredParameter.getTypeId();
					if (!requiredModulesId.contains(declaredParameterModule))
						throw new RuleException("Invalid performer \"" + performerModuleId + "." + performerId +"\": invalid parameters list, parameter \"" + performerDeclaredParameterId + "\" refers to a value type whose module \"" + declaredParameterModule + "\" has not been declared");
					String propertyModule = null;
					String propertyType = null;

					PropertyRef propertyRef = performerParameter.getPropertyRef();
					ProviderCall providerCall = performerParameter.getProviderCall();
					TriggerVariable triggerVariable = performerParameter.getTriggerVariable();
					// This fourth source, performer variables, is checked only for performer
					// parameters.
					PerformerVariable performerVariable = performerParameter.getPerformerVariable();


					if (propertyRef != null) {
						// Property mode
						String propertyId = propertyRef.getId();
						Property property = rulePropertiesMap.get(propertyId);
						if (property == null) {
							throw new RuleException("Invalid performer \"" + performerModuleId + "." + performerId +"\": invalid parameters list, parameter \"" + performerDeclaredParameterId + "\" refers to undeclared property \"" + propertyId + "\"");
						} else {
							propertyModule = property.getTypeModule();
							propertyType = property.getTypeId();
						}
					} else if (providerCall != null) {
						// Provider mode
						String providerModule = providerCall.getModule();
						String providerId = providerCall.getId();
						if (!requiredModulesId.contains(providerModule))
							throw new RuleException("Invalid performer \"" + performerModuleId + "." + performerId +"\": invalid parameters list, parameter \"" + performerDeclaredParameterId + "\" refers to a provider whose module \"" + providerModule + "\" has not been declared");
						Provider provider = resolveProvider(providerModule, providerId);
						if (provider == null) {
							throw new RuleException("Invalid performer \"" + performerModuleId + "." + performerId +"\": invalid parameters list, parameter \"" + performerDeclaredParameterId + "\", unable to resolve provider \"" + providerModule + "." + providerId + "\"");
						} else {
							propertyModule = provider.getProvidedValueTypeModule();
							propertyType = provider.getProvidedValueTypeId();
						}
					} else if (triggerVariable != null) {
						// Trigger mode
						String variableId = triggerVariable.getId();
						ComponentRef variableDescription = variablesMap.get(variableId);
						if (variableDescription == null) {
							throw new RuleException("Invalid performer \"" + performerModuleId + "." + performerId +"\": invalid parameters list, parameter \"" + performerDeclaredParameterId + "\", unable to resolve trigger variable \"" + variableId + "\"");
						} else {
							propertyModule = variableDescription.getTypeModule();
							propertyType = variableDescription.getTypeId();
						}
					} else if (performerVariable != null) {
						// Performer mode
						String variableModule = performerVariable.getModule();
						String variablePerformer = performerVariable.getPerformer();
						String variableId = performerVariable.getId();
						ComponentRef variableDescription = null;
						// Only performers validated earlier in the list have entries here, since a
						// performer's variables are recorded after its own parameters are checked.
						// With performers A then B, B may use A's variables, but A may not use
						// B's, and neither may use its own.
						Map<String, Map<String, ComponentRef>> moduleVariables = performerVariablesMap.get(variableModule);
						if (moduleVariables != null) {
							Map<String, ComponentRef> variableMap = moduleVariables.get(variablePerformer);
							if (variableMap != null)
								variableDescription = variableMap.get(variableId);
						}
						if (variableDescription == null) {
							throw new RuleException("Invalid performer \"" + performerModuleId + "." + performerId +"\": invalid parameters list, parameter \"" + performerDeclaredParameterId + "\", unable to resolve performer variable \"" + variableModule + "." + variablePerformer + "." + variableId + "\"");
						} else {
							propertyModule = variableDescription.getTypeModule();
							propertyType = variableDescription.getTypeId();
						}
					} else {
						throw new RuleException("Invalid performer \"" + performerModuleId + "." + performerId +"\": invalid parameters list, missing parameter \"" + performerDeclaredParameterId + "\" reference type");
					}
					if ((!declaredParameterModule.equals(propertyModule) || !declaredParameterType.equals(propertyType)) && !(declaredParameterModule.equals("CORE") && declaredParameterType.equals("STRING"))) {
						throw new RuleException("Invalid performer: invalid parameters list, parameter \"" + performerDeclaredParameterId + "\" is associated to a value whose type is \"" + propertyModule + "." + propertyType +"\", while required parameter type is \"" + declaredParameterModule + "." + declaredParameterType +"\"");
					}
				} else 
					if (performerDeclaredParameter.isRequired()) 
						throw new RuleException("Invalid performer \"" + performerModuleId + "." + performerId +"\": invalid parameters list, missing required parameter \"" + performerDeclaredParameterId + "\"");
			}
			// Recorded under module id and then performer id; if the same performer appears twice,
			// the later copy can use the earlier copy's variables and their entries are merged
			// into one map.
			List<ComponentRef> variables = performerCasual.getDeclaredVariables();
			if (variables.size() > 0) {
				Map<String, Map<String, ComponentRef>> declaredVariables = performerVariablesMap.get(performerModuleId);
				if (declaredVariables == null) {
					declaredVariables = new HashMap<String, Map<String, ComponentRef>>();
					performerVariablesMap.put(performerModuleId, declaredVariables);
				}
				Map<String, ComponentRef> variableMap = declaredVariables.get(performerId);
				if (variableMap == null) {
					variableMap = new HashMap<String, ComponentRef>();
					declaredVariables.put(performerId, variableMap);
				}
				for (ComponentRef v : variables) {
					variableMap.put(v.getId(), v);
				}
			}
		}
	}

	/**
	 * Counts rules that have been added, not executors currently running; it reads ruleDefinitions
	 * without locking and needs an inited engine.
	 */
	public int getRunningRulesCount() {
		return ruleDefinitions.size();
	}

}
