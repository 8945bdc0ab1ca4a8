/*
 * Runs one rule on its own thread while holding a partial wake lock. start acquires the lock and
 * launches the thread, and run calls executeRule, then reports back through executorCompleted and
 * releases the lock in a finally block. executeRule decodes the rule's properties, checks each
 * condition in order, and stops at the first failure. It then invokes each performer in order,
 * storing the maps they return so later performers can read them as variables. setRulesEngine,
 * setRuleDefinition and setTriggerVariables must be called before start, because run and the
 * helpers read those fields.
 */
package com.solbenia.sdk.engine;

import android.content.Context;
import android.os.PowerManager;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.ruledef.v10.ConditionDefinition;
import com.solbenia.ruledef.v10.ConditionParameter;
import com.solbenia.ruledef.v10.PerformerDefinition;
import com.solbenia.ruledef.v10.PerformerParameter;
import com.solbenia.ruledef.v10.PerformerVariable;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.ruledef.v10.PropertyRef;
import com.solbenia.ruledef.v10.ProviderCall;
import com.solbenia.ruledef.v10.RuleDefinition;
import com.solbenia.ruledef.v10.TriggerDefinition;
import com.solbenia.ruledef.v10.TriggerVariable;

import java.util.HashMap;
import java.util.Map;

class RuleExecutor implements Runnable {

	private static final String LOG_TAG = "Engine";
	private RuleDefinition ruleDefinition;
	private RulesEngine rulesEngine;
	private Thread thread;
	private PowerManager.WakeLock wakeLock;
	/**
	 * Rebuilt by loadProperties at the start of executeRule; keys are property ids, values are
	 * decoded objects or null.
	 */
	private Map<String, Object> properties;
	/**
	 * Values the trigger fired with, keyed by variable id; read only by
	 * resolveTriggerVariableValue.
	 */
	private Map<String, Object> triggerVariables;
	/**
	 * Nested as module, then performer id, then variable id; for example, a performer "M"."P"
	 * returning {"x": 5} is stored as performerVariables["M"]["P"]["x"] = 5.
	 */
	private Map<String, Map<String, Map<String, Object>>> performerVariables = new HashMap<String, Map<String, Map<String, Object>>>();

	void setRulesEngine(RulesEngine rulesEngine) {
		this.rulesEngine = rulesEngine;
	}

	void setRuleDefinition(RuleDefinition ruleDefinition) {
		this.ruleDefinition = ruleDefinition;
	}

	void setTriggerVariables(Map<String, Object> triggerVariables) {
		this.triggerVariables = triggerVariables;
	}

	/**
	 * The context is only used to reach PowerManager; interrupt needs start to have run first,
	 * since thread is null until then.
	 */
	public void start(Context context) {
		// Acquire lock to keep CPU up during rule check
		PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		// A partial wake lock keeps the CPU running while the rule is checked, even with the
		// screen off.
		wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "RulesApp.RuleExecutor");
		wakeLock.acquire();

		// Start thread to execute rule
		thread = new Thread(this);
		thread.start();
	}

	/**
	 * Only sets the thread's interrupt flag; it takes effect only where code running on that
	 * thread checks the flag or blocks interruptibly.
	 */
	public void interrupt() {
		thread.interrupt();
	}

	@Override
	public void run() {
		// Throwable is caught so that even errors are logged; it is wrapped in an Exception to fit
		// the log call.
		try {
			executeRule();
		} catch (Throwable e) {
			SolbeniaLog.error(LOG_TAG, "Uncaught exception during rule execution", new Exception(e));
		} finally {
			// The engine is notified before the wake lock is released, on both success and
			// failure.
			rulesEngine.executorCompleted(ruleDefinition.getId(), this);
			wakeLock.release();
		}
	}

	/**
	 * Any early return here (unknown parameter, unresolvable variable or failed condition) skips
	 * all later conditions and every performer.
	 */
	private void executeRule() {

		// Check conditions
		loadProperties();
		String ruleId = ruleDefinition.getId();
		for (ConditionDefinition conditionDefinition : ruleDefinition.getConditionDefinitions()) {
			ConditionChecker checker = rulesEngine.resolveConditionChecker(conditionDefinition.getModule(), conditionDefinition.getId());

			Map<String, Object> parameters = new HashMap<String, Object>();

			// Each rule parameter is matched to the checker's declaration by id; the first match
			// wins, and its declared type drives variable conversion.
			for (ConditionParameter parameter : conditionDefinition.getParameters()) {
				ParameterDescription parameterDescription = null;
				for (ParameterDescription paramDescr : checker.getDeclaredParameters())
					if (paramDescr.getId().equals(parameter.getId())) {
						parameterDescription = paramDescr;
						break;
					}
				// A parameter the checker does not declare aborts the whole rule, not just this
				// condition.
				if (parameterDescription == null) {
					SolbeniaLog.error(LOG_TAG, "Rule refers to unknown condition parameter \"" + parameter.getId() + "\" (rule " + ruleDefinition.getId() + ")");
					return;
				}

				PropertyRef propertyRef = parameter.getPropertyRef();
				ProviderCall providerCall = parameter.getProviderCall();
				TriggerVariable triggerVariable = parameter.getTriggerVariable();

				// Sources are tried in order: property, provider, trigger variable. If none is
				// set, null is still put under the parameter id.
				Object value = null;
				if (propertyRef != null) {
					value = properties.get(propertyRef.getId());
				} else if (providerCall != null) {
					value = call(providerCall);
				} else if (triggerVariable != null) {
					try {
						value = resolveTriggerVariableValue(parameterDescription.getTypeModule(), parameterDescription.getTypeId(), triggerVariable.getId());
					} catch (Exception e) {
						SolbeniaLog.error(LOG_TAG, "Cannot resolve trigger variable value \"" + triggerVariable.getId() + "\" (rule " + ruleDefinition.getId() + ")", e);
						return;
					}
				}
				parameters.put(parameter.getId(), value);
			}

			boolean checkResult = checker.invoke(ruleId, parameters);
			// The rule goes on only when the result differs from the inverse flag: for example,
			// inverse false with result false stops, and inverse true with result true stops.
			if (conditionDefinition.isInverse() ? checkResult : !checkResult) {
				return;
			}
		}

		// Execute performers
		for (PerformerDefinition performerDefinition : ruleDefinition.getPerformerDefinitions()) {
			String performerModule = performerDefinition.getModule();
			String performerId = performerDefinition.getId();
			Performer performer = rulesEngine.resolvePerformer(performerModule, performerId);

			Map<String, Object> parameters = new HashMap<String, Object>();
			for (PerformerParameter parameter : performerDefinition.getParameters()) {
				ParameterDescription parameterDescription = null;
				for (ParameterDescription paramDescr : performer.getDeclaredParameters())
					if (paramDescr.getId().equals(parameter.getId())) {
						parameterDescription = paramDescr;
						break;
					}
				if (parameterDescription == null) {
					SolbeniaLog.error(LOG_TAG, "Rule refers to unknown performer parameter \"" + parameter.getId() + "\" (rule " + ruleDefinition.getId() + ")");
					return;
				}

				PropertyRef propertyRef = parameter.getPropertyRef();
				ProviderCall providerCall = parameter.getProviderCall();
				TriggerVariable triggerVariable = parameter.getTriggerVariable();
				// Performer parameters may also read a variable stored by a performer that ran
				// earlier in this rule.
				PerformerVariable performerVariable = parameter.getPerformerVariable();

				Object value = null;
				if (propertyRef != null) {
					value = properties.get(propertyRef.getId());
				} else if (providerCall != null) {
					value = call(providerCall);
				} else if (triggerVariable != null) {
					try {
						value = resolveTriggerVariableValue(parameterDescription.getTypeModule(), parameterDescription.getTypeId(), triggerVariable.getId());
					} catch (Exception e) {
						SolbeniaLog.error(LOG_TAG, "Cannot resolve trigger variable value \"" + triggerVariable.getId() + "\" (rule " + ruleDefinition.getId() + ")", e);
						return;
					}
				} else if (performerVariable != null) {
					try {
						// The referenced performer's module and id select the stored values; if it
						// has not run yet in this rule, the value resolves to null.
						value = resolvePerformerVariableValue(performerVariable.getModule(), performerVariable.getPerformer(), parameterDescription.getTypeModule(),
								parameterDescription.getTypeId(), performerVariable.getId());
					} catch (Exception e) {
						SolbeniaLog.error(LOG_TAG, "Cannot resolve performer variable value \"" + performerVariable.getModule() + "." + performerVariable.getPerformer() + "."
								+ performerVariable.getId() + "\" (rule " + ruleDefinition.getId() + ")", e);
						return;
					}
				}

				parameters.put(parameter.getId(), value);
			}

			// The returned map is iterated directly, so it must not be null; an empty map stores
			// nothing.
			Map<String, Object> results = performer.invoke(ruleId, parameters);
			for (String variableName : results.keySet()) {
				// Results are keyed by this performer's module and id, so a later performer with
				// the same module and id overwrites the same variable names.
				storePerformerVariable(performerModule, performerId, variableName, results.get(variableName));
			}
		}
	}

	/**
	 * Each property is decoded by its value type's codec; a null raw value or a failed decode
	 * leaves null under its id, and duplicate ids keep the last one.
	 */
	private void loadProperties() {
		properties = new HashMap<String, Object>();
		for (Property property : ruleDefinition.getProperties()) {
			ValueCodec valueCodec = rulesEngine.resolveValueType(property.getTypeModule(), property.getTypeId());
			String propertyId = property.getId();
			byte[] rawValue = property.getValue();
			Object value = null;
			if (rawValue != null) {
				try {
					value = valueCodec.decode(rawValue);
				} catch (Exception e) {
					// A value that cannot be decoded stays null
					SolbeniaLog.error(LOG_TAG, "Cannot decode property value \"" + propertyId + "\" (rule " + ruleDefinition.getId() + ")", e);
				}
			}
			properties.put(propertyId, value);
		}
	}

	private Object call(ProviderCall providerCall) {
		String providerModule = providerCall.getModule();
		String providerId = providerCall.getId();

		Provider provider = rulesEngine.resolveProvider(providerModule, providerId);

		// The provider is invoked on every call, so two parameters naming the same provider run it
		// twice.
		Object result = provider.invoke(ruleDefinition.getId());

		return result;
	}

	/**
	 * Returns the trigger's value unchanged when the declared and required types match exactly. If
	 * they differ and CORE.STRING is required, the value is converted with the variable's own
	 * type's string representation; for example, module A type X required as CORE.STRING becomes a
	 * string, but required as A.Y it throws.
	 */
	private Object resolveTriggerVariableValue(String requiredModule, String requiredId, String variableId) throws Exception {
		// Load trigger definition
		TriggerDefinition triggerDefinition = ruleDefinition.getTriggerDefinition();
		Trigger trigger = rulesEngine.resolveTrigger(triggerDefinition.getModule(), triggerDefinition.getId());

		// Check whether trigger variable exists on trigger side
		ComponentRef variableDescription = null;
		for (ComponentRef varDescr : trigger.getDeclaredVariables())
			if (varDescr.getId().equals(variableId)) {
				variableDescription = varDescr;
				break;
			}
		if (variableDescription == null)
			throw new Exception("Trigger variable \"" + variableId + "\" not found");

		// Check whether trigger variable type is the type the component needs
		Object value = triggerVariables.get(variableId);
		String typeModule = variableDescription.getTypeModule();
		String typeId = variableDescription.getTypeId();
		// Both the module and the type id must match to skip conversion.
		if (!(typeModule.equals(requiredModule) && typeId.equals(requiredId)))
			if (requiredModule.equals("CORE") && requiredId.equals("STRING")) {
				// Convert value to String
				value = rulesEngine.getActiveModule(typeModule).getValueType(typeId).getStringRepresentation(value);
			} else
				// Refuse to convert value
				throw new Exception("Trigger \"" + triggerDefinition.getModule() + "." + triggerDefinition.getId() + "\" variable \"" + variableId + "\" type is \"" + typeModule + "."
						+ typeId + "\", while required type is \"" + requiredModule + "." + requiredId + "\"");

		return value;
	}

	/**
	 * Works like resolveTriggerVariableValue, but reads values stored from earlier performers
	 * instead of the trigger's map.
	 */
	private Object resolvePerformerVariableValue(String performerModule, String performerId, String requiredModule, String requiredId, String variableId) throws Exception {

		// Load performer
		Performer performer = rulesEngine.resolvePerformer(performerModule, performerId);

		// Check whether variable exists on performer side
		ComponentRef variableDescription = null;
		for (ComponentRef varDescr : performer.getDeclaredVariables())
			if (varDescr.getId().equals(variableId)) {
				variableDescription = varDescr;
				break;
			}
		if (variableDescription == null)
			throw new Exception("Performer variable \"" + variableId + "\" not found");

		// Check whether variable value is available
		Object value = null;
		// A missing module or performer level leaves the value null; the type check below still
		// applies.
		Map<String, Map<String, Object>> moduleVariables = performerVariables.get(performerModule);
		if (moduleVariables != null) {
			Map<String, Object> variables = moduleVariables.get(performerId);
			if (variables != null)
				value = variables.get(variableId);
		}

		// Check whether variable value type is the type the parameter needs
		String typeModule = variableDescription.getTypeModule();
		String typeId = variableDescription.getTypeId();
		if (!(typeModule.equals(requiredModule) && typeId.equals(requiredId)))
			if (requiredModule.equals("CORE") && requiredId.equals("STRING")) {
				// Convert value to String
				value = rulesEngine.getActiveModule(typeModule).getValueType(typeId).getStringRepresentation(value);
			} else
				// Refuse to convert value
				throw new Exception("Performer \"" + performerModule + "." + performerId + "\" variable \"" + variableId + "\" type is \"" + typeModule + "." + typeId
						+ "\", while required type is \"" + requiredModule + "." + requiredId + "\"");

		return value;
	}

	/**
	 * Inner maps are created lazily on first store, and a repeated variable id replaces the
	 * earlier value.
	 */
	private void storePerformerVariable(String performerModule, String performerId, String variableId, Object value) {
		Map<String, Map<String, Object>> moduleVariables = performerVariables.get(performerModule);
		if (moduleVariables == null) {
			moduleVariables = new HashMap<String, Map<String, Object>>();
			performerVariables.put(performerModule, moduleVariables);
		}

		Map<String, Object> variables = moduleVariables.get(performerId);
		if (variables == null) {
			variables = new HashMap<String, Object>();
			moduleVariables.put(performerId, variables);
		}

		variables.put(variableId, value);
	}
}
