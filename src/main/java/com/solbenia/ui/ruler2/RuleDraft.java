/*
 * Converts between an editable rule draft and the engine's RuleDefinition model, in both
 * directions. The draft is made of IF parts and DO parts whose parameters are either literals or
 * references to variables. toDefinition picks one IF part as the trigger: a flagged part first,
 * else the first part the engine resolves as a trigger, else a built-in alarm with a 60000
 * interval. It turns the remaining IF parts into conditions and the DO parts into performers,
 * pools all literals into numbered properties, and derives each required module with the highest
 * since-version it needs. fromDefinition rebuilds a draft with the trigger first and flagged, and
 * its references point at the rebuilt part ids, so a later toDefinition picks the same trigger
 * again.
 */
package com.solbenia.ui.ruler2;

import com.solbenia.ruledef.v10.ConditionDefinition;
import com.solbenia.ruledef.v10.ConditionParameter;
import com.solbenia.ruledef.v10.PerformerDefinition;
import com.solbenia.ruledef.v10.PerformerParameter;
import com.solbenia.ruledef.v10.PerformerVariable;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.ruledef.v10.PropertyRef;
import com.solbenia.ruledef.v10.RequiredModule;
import com.solbenia.ruledef.v10.RuleDefinition;
import com.solbenia.ruledef.v10.TriggerDefinition;
import com.solbenia.ruledef.v10.TriggerParameter;
import com.solbenia.ruledef.v10.TriggerVariable;
import com.solbenia.sdk.engine.ComponentRef;
import com.solbenia.sdk.engine.ConditionChecker;
import com.solbenia.sdk.engine.Module;
import com.solbenia.sdk.engine.ParameterDescription;
import com.solbenia.sdk.engine.Performer;
import com.solbenia.sdk.engine.RulesEngine;
import com.solbenia.sdk.engine.Trigger;
import com.solbenia.sdk.engine.ValueCodec;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.UUID;

/**
 * Callers edit the public fields directly; the draft, its parts and its parameters are all
 * Serializable, so the whole tree can be serialized together.
 */
public class RuleDraft implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A new draft gets a random UUID; fromDefinition replaces it with the definition's id and
	 * toDefinition copies it into the RuleDefinition, so the id survives a round trip.
	 */
	public String id = UUID.randomUUID().toString();
	public String title = "";
	public List<String> tags = new ArrayList<String>();
	/**
	 * The trigger may sit among the conditions at any index; toDefinition decides which part is
	 * the trigger.
	 */
	public List<IFPart> ifParts = new ArrayList<IFPart>();
	public List<DOPart> doParts = new ArrayList<DOPart>();
	
	/**
	 * Keyed by the TriggerDefinition and ConditionDefinition objects toDefinition creates, mapped
	 * to the index of their source part in ifParts, or -1 for a fallback trigger; each call adds
	 * entries without clearing earlier ones.
	 */
	public Map<Object,Integer> ifComponentPositions = new HashMap<Object,Integer>();
	/**
	 * Maps each PerformerDefinition created by toDefinition to the index of its source part in
	 * doParts.
	 */
	public Map<Object,Integer> doComponentPositions = new HashMap<Object,Integer>();
    public int synchronization;	
	
	/**
	 * Throws when a trigger parameter is not literal (Error 11), when a condition reference names
	 * a part other than the trigger (Error 21), or when a performer reference names neither the
	 * trigger nor an earlier DO part (Error 31).
	 */
	public RuleDefinition toDefinition() throws Exception {
		
		RulesEngine rulesEngine = RulesEngine.getRulesEngine();
		
		// Working copies: the trigger is removed from the IF copy so the condition loop never sees
		// it, while ifParts itself keeps its indexes for the position maps.
		List<IFPart> ifPartsCopy = new ArrayList<IFPart>();
		for (IFPart ifPart : ifParts) {
			ifPartsCopy.add(ifPart);		
		}
		
		List<DOPart> doPartsCopy = new ArrayList<DOPart>();
		for (DOPart doPart : doParts) {
			doPartsCopy.add(doPart);		
		}		
		
		List<Property> properties = new ArrayList<Property>();
		
		// A part flagged as trigger wins; otherwise the first part the engine resolves as a trigger
		int triggerPosition = -1;
		// Example: with parts [A, T, B] where only T has trigger set, T is taken at position 1
		// even if the engine could resolve A as a trigger.
		IFPart flaggedTrigger = null;
		for (int i = 0; i < ifPartsCopy.size(); i++) {
			IFPart dp = ifPartsCopy.get(i);
			if (dp.trigger) {
				flaggedTrigger = dp;
				triggerPosition = i;
				break;
			}
		}

		IFPart triggerPart = null;
		if (flaggedTrigger == null) {
			for (int i = 0; i < ifPartsCopy.size(); i++) {
				IFPart dp = ifPartsCopy.get(i);
				// A null result means this module/component pair is not a trigger, so the part
				// stays a condition.
				Trigger trigger = rulesEngine.resolveTrigger(dp.module, dp.component);
				if (trigger != null) {
					triggerPart = dp;
					triggerPosition = i;
					break;
				}
			}
		} else {
			// A flagged part is taken without asking the engine whether it resolves as a trigger.
			ifPartsCopy.remove(flaggedTrigger);
			triggerPart = flaggedTrigger;
		}

		// Removal is by reference, so only the first occurrence of the chosen part leaves the
		// copy.
		if (triggerPart != null) {
			ifPartsCopy.remove(triggerPart);
		} else {
			// No trigger available: fall back to a periodic core alarm
			Module coreModuleSpecification = rulesEngine.getActiveModule("CORE");
			ValueCodec codec = coreModuleSpecification.getValueType("DURATION");
			LiteralParameter parameter = new LiteralParameter();
			parameter.parTypeModuleId = "CORE";
			parameter.parTypeId = "DURATION";
			// The interval 60000 is encoded by the CORE DURATION codec and stored as bytes. The
			// fallback part gets a fresh UUID, so no ReferenceParameter in the draft can match it,
			// and triggerPosition stays -1.
			parameter.parValue = codec.encode(60000);
			Map<String, Parameter> parameters = new HashMap<String, Parameter>();
			parameters.put("INTERVAL", parameter);			
			triggerPart = new IFPart();
			triggerPart.module = "ALARM";
			triggerPart.component = "ALARM-EVERY";
			triggerPart.parameters = parameters;
		} 
			
		List<TriggerParameter> triggerParameters = new ArrayList<TriggerParameter>();			
		if (triggerPart.parameters != null && triggerPart.parameters.size() > 0) {
			for (Entry<String, Parameter> entry : triggerPart.parameters.entrySet()) {
				Parameter parameter = entry.getValue();
				String parId = entry.getKey();
				// Only literal trigger parameters are accepted; any other Parameter type aborts
				// the conversion.
				if (parameter instanceof LiteralParameter) {
					LiteralParameter lp = (LiteralParameter) parameter;
					// Property ids come from the running size of the shared properties list, so
					// they stay unique across trigger, conditions and performers. For example, a
					// trigger with one literal takes par-0 and the first condition literal then
					// takes par-1. Within one part the numbering follows the HashMap's iteration
					// order.
					String propertyId = "par-" + properties.size();
					Property property = new Property();
					property.setId(propertyId);
					property.setTypeModule(lp.parTypeModuleId);
					property.setTypeId(lp.parTypeId);
					property.setValue(lp.parValue);
					properties.add(property);
					PropertyRef propertyRef = new PropertyRef();
					propertyRef.setId(propertyId);
					TriggerParameter triggerParameter = new TriggerParameter(); 
					triggerParameter.setId(parId);
					triggerParameter.setPropertyRef(propertyRef);
					triggerParameters.add(triggerParameter);
				} else {
					throw new Exception("RuleDraft -> RuleDefinition, Error 11");
				}
			}			
		}
		
		TriggerDefinition triggerDef = new TriggerDefinition();
		triggerDef.setModule(triggerPart.module);
		triggerDef.setId(triggerPart.component);
		triggerDef.setParameters(triggerParameters);
		// The trigger's draft index, or -1 when the fallback alarm was built.
		ifComponentPositions.put(triggerDef, triggerPosition);
		
        // IF	
		
		List<ConditionDefinition> conditionDefinitions = new ArrayList<ConditionDefinition>();
		for (int i = 0; i < ifPartsCopy.size(); i++) {
			IFPart ifPart = ifPartsCopy.get(i); 
			List<ConditionParameter> conditionParameters = new ArrayList<ConditionParameter>();			
			if (ifPart.parameters != null && ifPart.parameters.size() > 0) {
				for (Entry<String, Parameter> entry : ifPart.parameters.entrySet()) {
					Parameter parameter = entry.getValue();
					String parId = entry.getKey();
					// Parameters that are neither literal nor reference are skipped here without
					// error.
					if (parameter instanceof LiteralParameter) {
						LiteralParameter lp = (LiteralParameter) parameter;
						String propertyId = "par-" + properties.size();
						Property property = new Property();
						property.setId(propertyId);
						property.setTypeModule(lp.parTypeModuleId);
						property.setTypeId(lp.parTypeId);
						property.setValue(lp.parValue);
						properties.add(property);
						PropertyRef propertyRef = new PropertyRef();
						propertyRef.setId(propertyId);
						ConditionParameter conditionParameter = new ConditionParameter(); 
						conditionParameter.setId(parId);
						conditionParameter.setPropertyRef(propertyRef);
						conditionParameters.add(conditionParameter);
					} else if (parameter instanceof ReferenceParameter) {
						ReferenceParameter rp = (ReferenceParameter) parameter;
						// A condition may only read trigger variables: the emitter id must equal
						// the chosen trigger part's id, so a reference to any other IF part, or to
						// a fallback alarm, fails.
						if (!rp.varEmitterPartId.equals(triggerPart.id)) {
							throw new Exception("RuleDraft -> RuleDefinition, Error 21");
						}
						TriggerVariable triggerVariable = new TriggerVariable();
						triggerVariable.setId(rp.varName);
						ConditionParameter conditionParameter = new ConditionParameter(); 
						conditionParameter.setId(parId);
						conditionParameter.setTriggerVariable(triggerVariable);
						conditionParameters.add(conditionParameter);
					}
				}				
			}			
			ConditionDefinition conditionDefinition = new ConditionDefinition();
			conditionDefinition.setId(ifPart.component);
			conditionDefinition.setModule(ifPart.module);
			// IFPart has no negation field, so every condition is written non-inverted.
			conditionDefinition.setInverse(false);
			conditionDefinition.setParameters(conditionParameters);
			conditionDefinitions.add(conditionDefinition);					
			// ifComponentPositions
			int position = i;
			// Condition indexes count the trigger-free copy, so any index at or past the trigger's
			// slot moves up one to match ifParts. With parts [A, T, B] and T at 1, A maps to 0 and
			// B (copy index 1) to 2. With no trigger the position is -1 and nothing was removed, so
			// every condition keeps i.
			if (triggerPosition >= 0 && triggerPosition <= i) { 
				position++;
			}
			ifComponentPositions.put(conditionDefinition, position);
		}				
		
		// DO
		
		List<PerformerDefinition> performerDefinitions = new ArrayList<PerformerDefinition>();
		// DO parts are not filtered, so each performer's recorded position is simply its index i
		// in doParts.
		int doPartsCounter = doPartsCopy.size();
		for (int i = 0; i < doPartsCounter; i++) {
			DOPart doPart = doPartsCopy.get(i);
			List<PerformerParameter> performerParameters = new ArrayList<PerformerParameter>();			
			if (doPart.parameters != null && doPart.parameters.size() > 0) {
				for (Entry<String, Parameter> entry : doPart.parameters.entrySet()) {
					Parameter parameter = entry.getValue();
					String parId = entry.getKey();
					if (parameter instanceof LiteralParameter) {
						LiteralParameter lp = (LiteralParameter) parameter;
						String propertyId = "par-" + properties.size();
						Property property = new Property();
						property.setId(propertyId);
						property.setTypeModule(lp.parTypeModuleId);
						property.setTypeId(lp.parTypeId);
						property.setValue(lp.parValue);
						properties.add(property);
						PropertyRef propertyRef = new PropertyRef();
						propertyRef.setId(propertyId);
						PerformerParameter performerParameter = new PerformerParameter(); 
						performerParameter.setId(parId);
						performerParameter.setPropertyRef(propertyRef);
						performerParameters.add(performerParameter);
					} else if (parameter instanceof ReferenceParameter) {
						ReferenceParameter rp = (ReferenceParameter) parameter;
						// A trigger variable needs only its name; otherwise the emitter must be a
						// DO part that comes before this one.
						if (rp.varEmitterPartId.equals(triggerPart.id)) {
							TriggerVariable triggerVariable = new TriggerVariable();
							triggerVariable.setId(rp.varName);
							PerformerParameter performerParameter = new PerformerParameter(); 
							performerParameter.setId(parId);
							performerParameter.setTriggerVariable(triggerVariable);
							performerParameters.add(performerParameter);								
						} else {
							DOPart emitterDoPart = null; 
							// Only parts before i are searched, so a reference to the performer
							// itself or to a later one fails. For parts [P0, P1], P1 may read P0's
							// variables but not the reverse.
							for (int j = 0; j < i; j++) {
								DOPart dp = doPartsCopy.get(j);
								if (dp.id.equals(rp.varEmitterPartId)) {
									emitterDoPart = dp;
									break;
								}
							}
							if (emitterDoPart == null) {
								throw new Exception("RuleDraft -> RuleDefinition, Error 31");
							}
							// The variable names its emitter by module and component, not by part
							// id, so two earlier parts with the same module and component look
							// identical in the definition.
							PerformerVariable performerVariable = new PerformerVariable();
							performerVariable.setModule(emitterDoPart.module);
							performerVariable.setPerformer(emitterDoPart.component);
							performerVariable.setId(rp.varName);
							PerformerParameter performerParameter = new PerformerParameter(); 
							performerParameter.setId(parId);
							performerParameter.setPerformerVariable(performerVariable);
							performerParameters.add(performerParameter);
						}
					}
				}				
			}			
			PerformerDefinition performerDefinition = new PerformerDefinition();
			performerDefinition.setId(doPart.component);
			performerDefinition.setModule(doPart.module);
			performerDefinition.setParameters(performerParameters);
			performerDefinitions.add(performerDefinition);			
			// doComponentPositions
			doComponentPositions.put(performerDefinition, i);
		}				
		
		RuleDefinition ruleDefinition = new RuleDefinition();
		// Format version 1 with an empty description; tags stay on the draft only.
		ruleDefinition.setVersion(1L);
		ruleDefinition.setId(this.id);
		ruleDefinition.setProperties(properties);
		ruleDefinition.setTriggerDefinition(triggerDef);
		ruleDefinition.setConditionDefinitions(conditionDefinitions);
		ruleDefinition.setPerformerDefinitions(performerDefinitions);
		ruleDefinition.setDescription("");

		// Runs last because it reads the finished properties, trigger, conditions and performers
		// back from the definition.
		collectRequiredModules(ruleDefinition);
		
		return ruleDefinition;
	}

	/**
	 * Builds the RequiredModules list in first-seen order: property type modules first, then the
	 * trigger's module and its declared parameter and variable types, then each condition's, then
	 * each performer's. Each module appears once.
	 */
	private void collectRequiredModules(RuleDefinition ruleDefinition) {
		
		ArrayList<RequiredModule> requiredModules = new ArrayList<RequiredModule>();

		addPropertyModules(requiredModules, ruleDefinition.getProperties());
		
		addTriggerModules(requiredModules, ruleDefinition.getTriggerDefinition());
		
		for (ConditionDefinition conditionDefinition : ruleDefinition.getConditionDefinitions())
			addConditionModules(requiredModules, conditionDefinition);
		
		for (PerformerDefinition performerDefinition : ruleDefinition.getPerformerDefinitions())
			addPerformerModules(requiredModules, performerDefinition);
		
		ruleDefinition.setRequiredModules(requiredModules);
		
	}

	/**
	 * For each literal property, requires the module of its value type at the version in which
	 * that type appeared, as getSinceModuleVersionInfo reports for the codec.
	 */
	private void addPropertyModules(List<RequiredModule> requiredModules, List<Property> properties) {
		if (properties != null && properties.size() > 0) {
			for (Property property : properties) {
				String moduleId = property.getTypeModule();
				Module module = RulesEngine.getRulesEngine().getActiveModule(moduleId);
				ValueCodec valueCodec = module.getValueType(property.getTypeId());
				int version = module.getSinceModuleVersionInfo(valueCodec);
				addRequiredModule(requiredModules, moduleId, version);
			}
		}
	}	

	/**
	 * Uses the parameter types the engine component declares, not the parameters actually set, so
	 * a declared parameter left unset in the rule still adds its type's module.
	 */
	private void addParameterModules(List<RequiredModule> requiredModules, List<ParameterDescription> declaredParameters) {
		if (declaredParameters != null && declaredParameters.size() > 0) {
			for (ParameterDescription parameterDescription : declaredParameters) {
				String moduleId = parameterDescription.getTypeModule();
				Module module = RulesEngine.getRulesEngine().getActiveModule(moduleId);
				ValueCodec valueCodec = module.getValueType(parameterDescription.getTypeId());
				int version = module.getSinceModuleVersionInfo(valueCodec);
				addRequiredModule(requiredModules, moduleId, version);
			}
		}
	}	

	/**
	 * Applies the same since-version lookup to the value types of the variables a component
	 * declares.
	 */
	private void addVariableModules(List<RequiredModule> requiredModules,	List<ComponentRef> declaredVariables) {
		if (declaredVariables != null && declaredVariables.size() > 0) {
			for (ComponentRef componentRef : declaredVariables) {
				String moduleId = componentRef.getTypeModule();
				Module module = RulesEngine.getRulesEngine().getActiveModule(moduleId);
				ValueCodec valueCodec = module.getValueType(componentRef.getTypeId());
				int version = module.getSinceModuleVersionInfo(valueCodec);
				addRequiredModule(requiredModules, moduleId, version);
			}
		}
	}	
	
	/**
	 * Looks the trigger up on its own active module, then counts the trigger's own since-version
	 * and the types of every parameter and variable it declares.
	 */
	private void addTriggerModules(List<RequiredModule> requiredModules, TriggerDefinition triggerDefinition) {
		String moduleId = triggerDefinition.getModule();
		Module module = RulesEngine.getRulesEngine().getActiveModule(moduleId);
		Trigger trigger = module.getTrigger(triggerDefinition.getId());
		int version = module.getSinceModuleVersionInfo(trigger);
		addRequiredModule(requiredModules, moduleId, version);	
		addParameterModules(requiredModules, trigger.getDeclaredParameters());
		addVariableModules(requiredModules, trigger.getDeclaredVariables());
	}	

	/**
	 * Only declared parameter types are added for a condition; no variables are consulted.
	 */
	private void addConditionModules(List<RequiredModule> requiredModules, ConditionDefinition conditionDefinition) {
		String moduleId = conditionDefinition.getModule();
		Module module = RulesEngine.getRulesEngine().getActiveModule(moduleId);
		ConditionChecker conditionChecker = module.getConditionChecker(conditionDefinition.getId());
		int version = module.getSinceModuleVersionInfo(conditionChecker);
		addRequiredModule(requiredModules, moduleId, version);	
		addParameterModules(requiredModules, conditionChecker.getDeclaredParameters());
	}	
	
	/**
	 * Works like the trigger case: it counts the performer itself, its declared parameter types
	 * and its declared variable types.
	 */
	private void addPerformerModules(List<RequiredModule> requiredModules, PerformerDefinition performerDefinition) {
		String moduleId = performerDefinition.getModule();
		Module module = RulesEngine.getRulesEngine().getActiveModule(moduleId);
		Performer performer = module.getPerformer(performerDefinition.getId());
		int version = module.getSinceModuleVersionInfo(performer);
		addRequiredModule(requiredModules, moduleId, version);	
		addParameterModules(requiredModules, performer.getDeclaredParameters());
		addVariableModules(requiredModules, performer.getDeclaredVariables());
	}		
	
	/**
	 * A linear search by module id keeps the list free of duplicates, and an existing entry's
	 * version only rises. Example: CORE at 1, then CORE at 3, then CORE at 2 leaves one CORE entry
	 * at 3.
	 */
	private void addRequiredModule(List<RequiredModule> requiredModules, String moduleId, int version) {
		RequiredModule rm = null;
		for (RequiredModule requiredModule : requiredModules) {
			if (requiredModule.getId().equals(moduleId)) {
				rm = requiredModule;
				break;
			}
		}
		if (rm == null) {
			rm = new RequiredModule();
			rm.setId(moduleId);
			rm.setVersion(version);
			requiredModules.add(rm);
		} else {
			if (rm.getVersion() < version) {
				rm.setVersion(version);
			}
		}
	}		
	
	/**
	 * tags may be null or empty. Literal values are carried over as LiteralParameters, and
	 * references are rebuilt against part ids created here, so every part id is new while the
	 * draft's own id is the definition's.
	 */
	public static RuleDraft fromDefinition(RuleDefinition ruleDefinition, String[] tags) {
		
		RuleDraft draft = new RuleDraft();
		draft.id = ruleDefinition.getId();
		draft.title = ruleDefinition.getTitle();
		if (tags != null && tags.length > 0) {
			Collections.addAll(draft.tags, tags);
		}
		
		// Parameters refer to properties by id, so the properties are indexed first; a later
		// property with a duplicate id replaces an earlier one.
		Map<String, Property> properties = indexProperties(ruleDefinition);
		
		IFPart triggerPart = triggerPart(ruleDefinition.getTriggerDefinition(), properties);
		
		if (triggerPart != null) {
			draft.ifParts.add(triggerPart);
		}
		
		List<ConditionDefinition> conditionDefinitions = ruleDefinition.getConditionDefinitions();
		if (conditionDefinitions != null && conditionDefinitions.size() > 0) {
			// Conditions follow the trigger, so the trigger sits at index 0 and condition k at
			// index k+1 of ifParts.
			for (ConditionDefinition cd : conditionDefinitions) {
				IFPart conditionPart = conditionPart(cd, properties, triggerPart);
				draft.ifParts.add(conditionPart);
			}			
		}
		
		List<PerformerDefinition> performerDefinitions = ruleDefinition.getPerformerDefinitions();
		if (performerDefinitions != null && performerDefinitions.size() > 0) {
			// Filled one by one so each performer can look up its emitters among the performers
			// already converted.
			List<DOPart> doParts = new ArrayList<DOPart>();
			for (PerformerDefinition pd : performerDefinitions) {
				DOPart performerPart = performerPart(pd, properties, triggerPart, doParts);
				doParts.add(performerPart);
			}
			draft.doParts.addAll(doParts);
		}
		
		return draft;
	}

	private static Map<String, Property> indexProperties(RuleDefinition ruleDefinition) {
		Map<String, Property> properties = new HashMap<String, Property>();
		for (Property property : ruleDefinition.getProperties()) {
			properties.put(property.getId(), property);
		}
		return properties;
	}

	/**
	 * Flags the part as trigger so toDefinition selects it again. hasParameters follows the
	 * engine's declaration when the trigger resolves and the stored parameter count otherwise.
	 * Every stored parameter is read as a property reference.
	 */
	private static IFPart triggerPart(TriggerDefinition triggerDefinition, Map<String, Property> properties) {
		
		String moduleId =  triggerDefinition.getModule();
		String componentId = triggerDefinition.getId();

		Trigger trigger = RulesEngine.getRulesEngine().resolveTrigger(moduleId, componentId);
				
		IFPart triggerPart = new IFPart();
		triggerPart.module = moduleId;
		triggerPart.component = componentId;
		triggerPart.trigger = true;
		
		List<TriggerParameter> triggerParameterDefinitions = triggerDefinition.getParameters();
		int counter = triggerParameterDefinitions.size();
		if (trigger != null) {
			triggerPart.hasParameters = (trigger.getDeclaredParameters().size() > 0);
		} else {
			triggerPart.hasParameters = counter > 0;
		}
		Map<String, Parameter> parameters = new HashMap<String, Parameter>();
		boolean complete = true;
		for (int i = 0; i < counter; i++) {
			TriggerParameter triggerParameterDefinition = triggerParameterDefinitions.get(i);
			String parameterId = triggerParameterDefinition.getId();
			Property property = properties.get(triggerParameterDefinition.getPropertyRef().getId());
			byte[] value = property.getValue();
			LiteralParameter literalParameter = new LiteralParameter();
			literalParameter.parTypeModuleId = property.getTypeModule();
			literalParameter.parTypeId = property.getTypeId();
			literalParameter.parValue = value;
			parameters.put(parameterId, literalParameter);
			// A null property value marks the part incomplete; a trigger with no parameters counts
			// as complete.
			if (value == null) {
				complete = false;
			}
		}
		triggerPart.parameters = parameters;		
		if (complete) {
			triggerPart.complete = true;
		}
		
		return triggerPart;
	}
	
	/**
	 * Uses the same scheme as triggerPart with two parameter kinds: a property reference becomes a
	 * LiteralParameter and a trigger variable becomes a ReferenceParameter; a parameter with
	 * neither marks the part incomplete.
	 */
	private static IFPart conditionPart(ConditionDefinition conditionDefinition,
			Map<String, Property> properties, Part triggerPart) {
		
		String moduleId =  conditionDefinition.getModule();
		String componentId = conditionDefinition.getId();

		ConditionChecker conditionChecker = RulesEngine.getRulesEngine().resolveConditionChecker(moduleId, componentId);
		
		IFPart conditionPart = new IFPart();
		conditionPart.module = moduleId;
		conditionPart.component = componentId;
				
		List<ConditionParameter> conditionParameterDefinitions = conditionDefinition.getParameters();
		int counter = conditionParameterDefinitions.size();
		if (conditionChecker != null) {
			conditionPart.hasParameters = (conditionChecker.getDeclaredParameters().size() > 0);
		} else {
			conditionPart.hasParameters = counter > 0;
		}
		Map<String, Parameter> parameters = new HashMap<String, Parameter>();
		boolean complete = true;
		for (int i = 0; i < counter; i++) {
			ConditionParameter conditionParameterDefinition = conditionParameterDefinitions.get(i);
			String parameterId = conditionParameterDefinition.getId();
			PropertyRef propertyRef = conditionParameterDefinition.getPropertyRef();
			TriggerVariable triggerVariable = conditionParameterDefinition.getTriggerVariable();
			if (propertyRef != null) {
				Property property = properties.get(conditionParameterDefinition.getPropertyRef().getId());
				byte[] value = property.getValue();
				LiteralParameter literalParameter = new LiteralParameter();
				literalParameter.parTypeModuleId = property.getTypeModule();
				literalParameter.parTypeId = property.getTypeId();
				literalParameter.parValue = value;
				parameters.put(parameterId, literalParameter);
				if (value == null) {
					complete = false;
				}
			} else if (triggerVariable != null) {
				// Pointing at the trigger part's id lets the Error 21 check in toDefinition pass
				// when the draft is converted back.
				ReferenceParameter referenceParameter = new ReferenceParameter();
				referenceParameter.varEmitterPartId = triggerPart.id;
				referenceParameter.varName = triggerVariable.getId();
				parameters.put(parameterId, referenceParameter);
			} else {
				complete = false;
			}
		}
		conditionPart.parameters = parameters;		
		if (complete) {
			conditionPart.complete = true;
		}
		
		return conditionPart;
	}
	
	/**
	 * doParts holds the performers already converted, in order; performer variables look for their
	 * emitter there.
	 */
	private static DOPart performerPart(PerformerDefinition performerDefinition,
			Map<String, Property> properties, Part triggerPart, List<DOPart> doParts) {
		
		String moduleId =  performerDefinition.getModule();
		String componentId = performerDefinition.getId();

		Performer performer = RulesEngine.getRulesEngine().resolvePerformer(moduleId, componentId);
		
		DOPart performerPart = new DOPart();
		performerPart.module = moduleId;
		performerPart.component = componentId;
		boolean complete = true;
		
		List<PerformerParameter> performerParameterDefinitions = performerDefinition.getParameters();
		int counter = performerParameterDefinitions.size();

		if (performer != null) {
			performerPart.hasParameters = (performer.getDeclaredParameters().size() > 0);
		} else {
			performerPart.hasParameters = counter > 0;
		}
		Map<String, Parameter> parameters = new HashMap<String, Parameter>();
		for (int i = 0; i < counter; i++) {
			PerformerParameter performerParameterDefinition = performerParameterDefinitions.get(i);
			String parameterId = performerParameterDefinition.getId();
			PropertyRef propertyRef = performerParameterDefinition.getPropertyRef();
			TriggerVariable triggerVariable = performerParameterDefinition.getTriggerVariable();
			PerformerVariable performerVariable = performerParameterDefinition.getPerformerVariable();
			if (propertyRef != null) {
				Property property = properties.get(performerParameterDefinition.getPropertyRef().getId());
				byte[] value = property.getValue();
				LiteralParameter literalParameter = new LiteralParameter();
				literalParameter.parTypeModuleId = property.getTypeModule();
				literalParameter.parTypeId = property.getTypeId();
				literalParameter.parValue = value;
				parameters.put(parameterId, literalParameter);
				if (value == null) {
					complete = false;
				}
			} else if (triggerVariable != null) {
				ReferenceParameter referenceParameter = new ReferenceParameter();
				referenceParameter.varEmitterPartId = triggerPart.id;
				referenceParameter.varName = triggerVariable.getId();
				parameters.put(parameterId, referenceParameter);
			} else if (performerVariable != null) {
				String moduleIdVar = performerVariable.getModule();
				String performerIdVar = performerVariable.getPerformer();
				// the last earlier performer with matching module and component emits the variable
				DOPart doPartVar = null;
				for (DOPart doPart : doParts) {
					if (moduleIdVar.equals(doPart.module) && performerIdVar.equals(doPart.component)) {
						doPartVar = doPart;
					}
				}
				// The emitter's own part id links the reference, so toDefinition finds it again by
				// id among the preceding DO parts.
				ReferenceParameter referenceParameter = new ReferenceParameter();
				referenceParameter.varEmitterPartId = doPartVar.id;
				referenceParameter.varName = performerVariable.getId();
				parameters.put(parameterId, referenceParameter);				
			} else {
				complete = false;
			}
		}
		performerPart.parameters = parameters;		
		if (complete) {
			performerPart.complete = true;
		}		
		
		return performerPart;
	}

	/**
	 * An action part of the rule; it adds nothing to Part.
	 */
	public static class DOPart extends Part {

		private static final long serialVersionUID = 1L;

	}

	public static class IFPart extends Part {

		private static final long serialVersionUID = 1L;

		/**
		 * Set by fromDefinition on the rebuilt trigger; in toDefinition the first IF part with
		 * this flag becomes the trigger, ahead of engine resolution.
		 */
		public boolean trigger = false;	

	}

	/**
	 * A fixed value: the value type's module and id plus the encoded bytes, copied one-to-one into
	 * a Property by toDefinition.
	 */
	public static class LiteralParameter extends Parameter {

		private static final long serialVersionUID = 1L;

		public String parTypeModuleId;
		public String parTypeId;
		/**
		 * Null means no value yet and marks the owning part incomplete in fromDefinition.
		 */
		public byte[] parValue;
		
	}

	/**
	 * Common base; toDefinition acts on LiteralParameter and ReferenceParameter only.
	 */
	public static abstract class Parameter implements Serializable {

		private static final long serialVersionUID = 1L;

	}

	public static abstract class Part implements Serializable {
		
		private static final long serialVersionUID = 1L;
		
		/**
		 * ReferenceParameter.varEmitterPartId matches against this id; each instance gets a fresh
		 * UUID, and it is not written into the definition.
		 */
		public String id = UUID.randomUUID().toString();
		public String module = null;
		public String component = null;
		/**
		 * Set by fromDefinition only when every parameter has a value and a recognized source.
		 */
		public boolean complete = false;
		/**
		 * Set by fromDefinition from the engine's declared parameters when the component resolves,
		 * else from the stored parameter count.
		 */
		public boolean hasParameters = false;
		/**
		 * Maps a parameter id to its value; it stays null until set, and toDefinition then writes
		 * no parameters for the part.
		 */
		public Map<String,Parameter> parameters = null;
		
	}

	/**
	 * Reads a variable that another part emits when the rule runs.
	 */
	public static class ReferenceParameter extends Parameter {

		private static final long serialVersionUID = 1L;

		/**
		 * Id of the emitting part: the trigger part or an earlier DO part.
		 */
		public String varEmitterPartId;
		public String varName;
		
	}
	
}
