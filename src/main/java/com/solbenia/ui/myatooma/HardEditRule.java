/*
 * Converts an editable rule draft into a RuleDefinition and back, working from IF parts (one
 * trigger plus conditions) and DO parts (performers) whose parameters are literals or references
 * to variables. toDefinition picks the trigger and turns every literal into a numbered Property
 * that parameters point to. It records where each generated definition came from in the position
 * maps, then attaches required modules with their minimum versions. fromDefinition does the
 * reverse, resolving PropertyRefs through an index of the definition's properties. It also turns
 * trigger and performer variables back into references to part IDs. Both directions look up
 * components and value types through the RulesEngine singleton.
 */
package com.solbenia.ui.myatooma;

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
import java.util.Set;
import java.util.UUID;

/**
 * A data model which contains all information necessary to display and modify a rule.
 * It can contain incomplete data, e.g. empty rule title or incomplete triggers or other components.
 * It is converted to and from a {@link RuleDefinition}.
 */
public class HardEditRule implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Rule ID
	 */
	public String id = UUID.randomUUID().toString();
	
	/**
	 * Name of rule (may be unspecified/empty)
	 */
	public String title = "";
	
	/**
	 * Tags assigned to the rule
	 */
	public List<String> tags = new ArrayList<String>();
	
	/**
	 * components of the rule which are in the IF-part.
	 * The order may be any.
	 */
	public List<HardEditRule$IFPart> ifParts = new ArrayList<HardEditRule$IFPart>();
	
	/**
	 * components of the rule which are in the DO-part.
	 * The order of the performer definitions follows the order in this list.
	 */
	public List<HardEditRule$DOPart> doParts = new ArrayList<HardEditRule$DOPart>();
	
	/**
	 * map of the generated IF and DO component definitions and their position within the rule
	 */
	public Map<Object, Integer> ifComponentPositions = new HashMap<Object, Integer>();
	/**
	 * Maps each generated PerformerDefinition to its index in doParts; like ifComponentPositions,
	 * toDefinition only adds entries and never clears them here.
	 */
	public Map<Object, Integer> doComponentPositions = new HashMap<Object, Integer>();
	
	public int synchronization;
	
	/**
	 * Converts this rule draft to a rule definition.
	 * An Exception is thrown if a parameter cannot be converted.
	 * @return A rule definition populated with the data of this rule draft.
	 * @throws Exception
	 */
	public RuleDefinition toDefinition() throws Exception {
		
		// The engine is needed only for the fallback trigger search and the default trigger's
		// DURATION codec; module lookups for required modules call getRulesEngine again.
		RulesEngine rulesEngine = RulesEngine.getRulesEngine();
				
		/*
		 * copy IF and DO parts into local lists so that the trigger can be removed from them
		 */
		List<HardEditRule$IFPart> ifParts = new ArrayList<HardEditRule$IFPart>();
		// Copying means the trigger can be removed from the local list without touching
		// this.ifParts, so the draft keeps its trigger after conversion.
		for (HardEditRule$IFPart ifPart : this.ifParts) {
			ifParts.add(ifPart);
		}
		List<HardEditRule$DOPart> doParts = new ArrayList<HardEditRule$DOPart>();
		for (HardEditRule$DOPart doPart : this.doParts) {
			doParts.add(doPart);
		}
		
		// prepare new properties
		List<Property> properties = new ArrayList<Property>();
		
		/*
		 * get trigger. Try to find trigger which is marked. If this is not
		 * the case then try to find any trigger.
		 */
		int triggerIndex = -1;
		HardEditRule$IFPart ifTrigger = null;
		// The first part with the trigger flag wins, and triggerIndex keeps its position in the
		// unreduced list, which is needed later to map conditions back to draft positions.
		for (int i = 0; i < ifParts.size(); i++) {
			HardEditRule$IFPart ifPart = ifParts.get(i);
			if (ifPart.trigger) {
				ifTrigger = ifPart;
				triggerIndex = i;
				break;
			}
		}
		
		if (ifTrigger == null) {
			// Fallback when nothing is flagged: the first part whose module and component resolve
			// to a trigger in the engine is used, so a draft with two trigger-type parts always
			// takes the earlier one.
			for (int i = 0; i < ifParts.size(); i++) {
				HardEditRule$IFPart ifPart = ifParts.get(i);
				if ( rulesEngine.resolveTrigger(ifPart.module, ifPart.component) != null ) {
					ifTrigger = ifPart;
					triggerIndex = i;
					break;
				}
			}
		}
		else {
			/*
			 * the marked trigger is not a condition, so remove it from the local list
			 */
			ifParts.remove(ifTrigger);
		}
		
		/*
		 * the trigger is not a condition; without a trigger use ALARM-EVERY as default trigger
		 */
		if (ifTrigger != null) {
			// Removing the trigger keeps it from also being emitted as a condition; for a flagged
			// trigger it was already removed above, and List.remove then finds nothing and leaves
			// the list as it is.
			ifParts.remove(ifTrigger);
		}
		else {
			// With no trigger found, an ALARM-EVERY from ALARM with INTERVAL 60000 is used, and
			// triggerIndex stays -1.
			ValueCodec everyTypeCodec = rulesEngine.getActiveModule("CORE").getValueType("DURATION");
			// The default trigger gets a single literal INTERVAL parameter encoded with the CORE
			// DURATION codec, so it passes the literal-only check below like any user trigger.
			HardEditRule$LiteralParameter defaultTriggerParameter = new HardEditRule$LiteralParameter();
			defaultTriggerParameter.parTypeModuleId = "CORE";
			defaultTriggerParameter.parTypeId = "DURATION";
			defaultTriggerParameter.parValue = everyTypeCodec.encode(60000);
			Map<String, HardEditRule$Parameter> defaultTriggerParameters = new HashMap<String, HardEditRule$Parameter>();
			defaultTriggerParameters.put("INTERVAL", defaultTriggerParameter);
			// This part is new, so its id is a fresh UUID that no ReferenceParameter in the draft
			// can match; any condition reference then fails with Error 21, and performer
			// references fall through to the DO-part search.
			ifTrigger = new HardEditRule$IFPart();
			ifTrigger.module = "ALARM";
			ifTrigger.component = "ALARM-EVERY";
			ifTrigger.parameters = defaultTriggerParameters;
		}
		
		/*
		 * convert the trigger part to a trigger definition; trigger parameters must be literals
		 */
		TriggerDefinition triggerDefinition;
		
		{	
			List<TriggerParameter> triggerParameters = new ArrayList<TriggerParameter>();
			// A null or empty parameter map yields a trigger definition with an empty parameter
			// list rather than null.
			if (ifTrigger.parameters != null && ifTrigger.parameters.size() > 0) {
				Set<Entry<String, HardEditRule$Parameter>> delFieldsSet = ifTrigger.parameters.entrySet();
				for (Entry<String, HardEditRule$Parameter> parameterEntry : delFieldsSet) {
					
					HardEditRule$Parameter parameter = parameterEntry.getValue();
					// Triggers accept only literal parameters; a ReferenceParameter here aborts
					// the whole conversion, because nothing earlier in the rule could supply a
					// variable to the trigger.
					if (!(parameter instanceof HardEditRule$LiteralParameter))
						throw new Exception("RuleDraft -> RuleDefinition, Error 11");
					
					String fieldId = parameterEntry.getKey();
					HardEditRule$LiteralParameter literalParameter = (HardEditRule$LiteralParameter) parameter;
					// Property IDs are numbered by how many properties exist so far and shared
					// across trigger, conditions and performers, e.g. two trigger literals become
					// par-0 and par-1, and a condition's first literal becomes par-2.
					String propertyId = "par-" + properties.size();
					
					Property property = new Property();
					property.setId(propertyId);
					property.setTypeModule(literalParameter.parTypeModuleId);
					property.setTypeId(literalParameter.parTypeId);
					property.setValue(literalParameter.parValue);
					properties.add(property);
					
					PropertyRef propertyRef = new PropertyRef();
					propertyRef.setId(propertyId);
					
					TriggerParameter triggerParameter = new TriggerParameter();
					triggerParameter.setId(fieldId);
					triggerParameter.setPropertyRef(propertyRef);
					triggerParameters.add(triggerParameter);
					
				}
			}
			
			triggerDefinition = new TriggerDefinition();
			triggerDefinition.setModule(ifTrigger.module);
			triggerDefinition.setId(ifTrigger.component);
			triggerDefinition.setParameters(triggerParameters);			
	
			// The trigger's recorded position is its index in the draft, or -1 when the default
			// trigger was created.
			ifComponentPositions.put(triggerDefinition, triggerIndex);
			
		}
		
		// setup condition definitions
		List<ConditionDefinition> conditionDefinitions = new ArrayList<ConditionDefinition>();
		for (int i = 0; i < ifParts.size(); i++) {
			
			HardEditRule$IFPart ifPart = ifParts.get(i);
			
			ConditionDefinition conditionDefinition;
			
			List<ConditionParameter> conditionParameters = new ArrayList<ConditionParameter>();
			// Literal and reference parameters are both accepted here; a parameter of any other
			// Parameter subclass is skipped silently and leaves no ConditionParameter.
			if (ifPart.parameters != null && ifPart.parameters.size() > 0) {
				Set<Entry<String, HardEditRule$Parameter>> paramsSet = ifPart.parameters.entrySet();
				for (Entry<String, HardEditRule$Parameter> parameterEntry : paramsSet) {
					
					HardEditRule$Parameter parameter = parameterEntry.getValue();
					String parId = parameterEntry.getKey();
					
					if (parameter instanceof HardEditRule$LiteralParameter) {
						
						HardEditRule$LiteralParameter literalParameter = (HardEditRule$LiteralParameter) parameter;
						// Same counter as for the trigger, so property IDs stay unique within the
						// rule definition.
						String propertyId = "par-" + properties.size();
						
						Property property = new Property();
						property.setId(propertyId);
						property.setTypeModule(literalParameter.parTypeModuleId);
						property.setTypeId(literalParameter.parTypeId);
						property.setValue(literalParameter.parValue);
						properties.add(property);
						
						PropertyRef propertyRef = new PropertyRef();
						propertyRef.setId(propertyId);
						
						ConditionParameter conditionParameter = new ConditionParameter();
						conditionParameter.setId(parId);
						conditionParameter.setPropertyRef(propertyRef);
						conditionParameters.add(conditionParameter);
						
					}
					else if (parameter instanceof HardEditRule$ReferenceParameter) {
						
						// varEmitterPartId must not be null here, since equals is called on it.
						HardEditRule$ReferenceParameter referenceParameter = (HardEditRule$ReferenceParameter) parameter;
						
						// conditions can only reference the trigger variable
						if (!referenceParameter.varEmitterPartId.equals(ifTrigger.id))
							throw new Exception("RuleDraft -> RuleDefinition, Error 21");
						
						// Only the variable name is written; the trigger is implied, because a
						// rule has exactly one trigger definition.
						TriggerVariable triggerVariable = new TriggerVariable();
						triggerVariable.setId(referenceParameter.varName);
						
						ConditionParameter conditionParameter = new ConditionParameter();
						conditionParameter.setId(parId);
						conditionParameter.setTriggerVariable(triggerVariable);
						conditionParameters.add(conditionParameter);
						
					}
					
				}
			}

			// Inverse is fixed to false because IF parts carry no inversion flag; an inverted
			// condition read by fromDefinition comes back non-inverted after a round trip.
			conditionDefinition = new ConditionDefinition();
			conditionDefinition.setId(ifPart.component);
			conditionDefinition.setModule(ifPart.module);
			conditionDefinition.setInverse(false);
			conditionDefinition.setParameters(conditionParameters);
			conditionDefinitions.add(conditionDefinition);
			
			// save position (the trigger position has to be taken into account!)
			int position = triggerIndex >= 0 && triggerIndex <= i ? i + 1 : i;
			// This maps back into the unreduced list. With the trigger at 1, local conditions 0
			// and 1 get positions 0 and 2. With the default trigger (-1), no condition shifts.
			ifComponentPositions.put(conditionDefinition, position);
			
		}
		
		// setup performer definitions
		List<PerformerDefinition> performerDefinitions = new ArrayList<PerformerDefinition>();
		// DO parts are processed in list order, which fixes both the performer order in the
		// definition and which earlier parts a reference may point to.
		int numDoParts = doParts.size();
		for (int i = 0; i < numDoParts; i++) {
			
			HardEditRule$DOPart doPart = doParts.get(i);
			
			PerformerDefinition performerDefinition;

			List<PerformerParameter> performerParameters = new ArrayList<PerformerParameter>();
			if (doPart.parameters != null && doPart.parameters.size() > 0) {
				Set<Entry<String, HardEditRule$Parameter>> paramsSet = doPart.parameters.entrySet();
				for (Entry<String, HardEditRule$Parameter> parameterEntry : paramsSet) {
					
					HardEditRule$Parameter parameter = parameterEntry.getValue();
					String parId = parameterEntry.getKey();
					
					if (parameter instanceof HardEditRule$LiteralParameter) {
						
						HardEditRule$LiteralParameter literalParameter = (HardEditRule$LiteralParameter) parameter;
						// Continues the shared par-N numbering after all trigger and condition
						// properties, e.g. with three earlier properties this literal becomes
						// par-3.
						String propertyId = "par-" + properties.size();
						
						Property property = new Property();
						property.setId(propertyId);
						property.setTypeModule(literalParameter.parTypeModuleId);
						property.setTypeId(literalParameter.parTypeId);
						property.setValue(literalParameter.parValue);
						properties.add(property);
						
						PropertyRef propertyRef = new PropertyRef();
						propertyRef.setId(propertyId);
						
						PerformerParameter performerParameter = new PerformerParameter();
						performerParameter.setId(parId);
						performerParameter.setPropertyRef(propertyRef);
						performerParameters.add(performerParameter);
						
					}
					else if (parameter instanceof HardEditRule$ReferenceParameter) {
						
						HardEditRule$ReferenceParameter referenceParameter = (HardEditRule$ReferenceParameter) parameter;
						
						// A reference whose emitter is the trigger part becomes a TriggerVariable;
						// every other emitter ID must belong to an earlier DO part.
						if (referenceParameter.varEmitterPartId.equals(ifTrigger.id)) {
							
							TriggerVariable triggerVariable = new TriggerVariable();
							triggerVariable.setId(referenceParameter.varName);
							
							PerformerParameter performerParameter = new PerformerParameter();
							performerParameter.setId(parId);
							performerParameter.setTriggerVariable(triggerVariable);
							performerParameters.add(performerParameter);
							
						}
						else {
							
							HardEditRule$DOPart doPartRefered = null;
							// Only parts before index i are searched, so a reference to the part
							// itself or to a later part is not found and raises Error 31; the
							// order of doParts therefore must put emitters before their consumers.
							for (int j = 0; j < i; j++) {
								HardEditRule$DOPart doPartJ = doParts.get(j);
								if ( doPartJ.id.equals(referenceParameter.varEmitterPartId) ) {
									doPartRefered = doPartJ;
									break;
								}
							}
							
							if (doPartRefered == null)
								throw new Exception("RuleDraft -> RuleDefinition, Error 31");
							
							// The variable is identified by module and performer ID rather than
							// part ID, so if two earlier parts use the same performer the
							// definition cannot tell them apart; fromDefinition then resolves it
							// to the last such part.
							PerformerVariable performerVariable = new PerformerVariable();
							performerVariable.setModule(doPartRefered.module);
							performerVariable.setPerformer(doPartRefered.component);
							performerVariable.setId(referenceParameter.varName);
							
							PerformerParameter performerParameter = new PerformerParameter();
							performerParameter.setId(parId);
							performerParameter.setPerformerVariable(performerVariable);
							performerParameters.add(performerParameter);
							
						}
						
					}
					
				}
			}
			
			performerDefinition = new PerformerDefinition();
			performerDefinition.setId(doPart.component);
			performerDefinition.setModule(doPart.module);
			performerDefinition.setParameters(performerParameters);
			performerDefinitions.add(performerDefinition);
			
			// save position
			doComponentPositions.put(performerDefinition, i);
			
		}
		
		// compose and return result
		RuleDefinition ruleDefinition = new RuleDefinition();
		// The definition's version is always set to 1 here, whatever the draft held.
		ruleDefinition.setVersion(1l);
		ruleDefinition.setId(id);
		ruleDefinition.setTitle(title);
		ruleDefinition.setProperties(properties);
		ruleDefinition.setTriggerDefinition(triggerDefinition);
		ruleDefinition.setConditionDefinitions(conditionDefinitions);
		ruleDefinition.setPerformerDefinitions(performerDefinitions);
		ruleDefinition.setDescription("");
		// This must run after the properties, trigger, conditions and performers are set, because
		// it reads them back from the finished definition.
		attachRequiredModules(ruleDefinition);
		
		return ruleDefinition;
		
	}
	
	/**
	 * Builds the required-module list by walking properties, the trigger, each condition and each
	 * performer. Every step feeds addRequiredModule, so each module appears once with the highest
	 * since-version any of its used items needs.
	 */
	private void attachRequiredModules(RuleDefinition r) {
		List<RequiredModule> requiredModuleCollection = new ArrayList<RequiredModule>();
		
		addPropertyModules(requiredModuleCollection, r.getProperties());
		addTriggerModules(requiredModuleCollection, r.getTriggerDefinition());
		
		for (ConditionDefinition conditionDefinition : r.getConditionDefinitions()) {
			addConditionModules(requiredModuleCollection, conditionDefinition);
		}
		
		for (PerformerDefinition performerDefinition : r.getPerformerDefinitions()) {
			addPerformerModules(requiredModuleCollection, performerDefinition);
		}
		
		
		r.setRequiredModules(requiredModuleCollection);
	}
	
	
	
	

	/**
	 * For each literal property, looks up its value type in the active module named by the
	 * property and records the module version that type first appeared in.
	 */
	private void addPropertyModules(List<RequiredModule> requiredModules,
			List<Property> properties) {
		if(null == properties || properties.isEmpty()) {
			return;
		}
		
		for (Property property : properties) {
			String moduleId = property.getTypeModule();
			// Assumes the type's module is active and knows the type; getActiveModule and
			// getValueType results are used without a null check.
			Module m = RulesEngine.getRulesEngine().getActiveModule(moduleId);
			ValueCodec codec = m.getValueType(property.getTypeId());
			int since = m.getSinceModuleVersionInfo(codec);
			
			addRequiredModule(requiredModules, moduleId, since);
		}		
	}


	/**
	 * Adds modules of the value types of a component's declared parameters, whether or not the
	 * draft actually supplied a value for each.
	 */
	private void addParameterModules(List<RequiredModule> requiredModules,
			List<ParameterDescription> declaredParameters) {
		if(null == declaredParameters || declaredParameters.isEmpty()) {
			return;
		}
		
		for (ParameterDescription parameter : declaredParameters) {
			String moduleId = parameter.getTypeModule();
			Module m = RulesEngine.getRulesEngine().getActiveModule(moduleId);
			ValueCodec codec = m.getValueType(parameter.getTypeId());
			int since = m.getSinceModuleVersionInfo(codec);
			
			addRequiredModule(requiredModules, moduleId, since);
		}	
	}


	/**
	 * Same as for parameters, but for the value types of variables a trigger or performer
	 * declares, so a performer's output types also count as required.
	 */
	private void addVariableModules(List<RequiredModule> requiredModules,
			List<ComponentRef> declaredVariables) {
		if(null == declaredVariables || declaredVariables.isEmpty()) {
			return;
		}
		
		for (ComponentRef cr : declaredVariables) {
			String moduleId = cr.getTypeModule();
			Module m = RulesEngine.getRulesEngine().getActiveModule(moduleId);
			ValueCodec codec = m.getValueType(cr.getTypeId());
			int since = m.getSinceModuleVersionInfo(codec);
			
			addRequiredModule(requiredModules, moduleId, since);
		}	
	}


	/**
	 * Records the trigger's own module and since-version, then the modules of its declared
	 * parameter and variable types; the trigger must be resolvable in an active module, which also
	 * holds for the ALARM default.
	 */
	private void addTriggerModules(List<RequiredModule> requiredModules,
			TriggerDefinition triggerDefinition) {
		String moduleId = triggerDefinition.getModule();
		Module m = RulesEngine.getRulesEngine().getActiveModule(moduleId);
		Trigger t = m.getTrigger(triggerDefinition.getId());
		int since = m.getSinceModuleVersionInfo(t);
		
		addRequiredModule(requiredModules, moduleId, since);
		addParameterModules(requiredModules, t.getDeclaredParameters());
		addVariableModules(requiredModules, t.getDeclaredVariables());	
	}


	/**
	 * Conditions declare no variables, so only the checker itself and its declared parameter types
	 * are added.
	 */
	private void addConditionModules(List<RequiredModule> requiredModules,
			ConditionDefinition conditionDefinition) {
		
		String moduleId = conditionDefinition.getModule();
		Module m = RulesEngine.getRulesEngine().getActiveModule(moduleId);
		ConditionChecker c = m.getConditionChecker(conditionDefinition.getId());
		int since = m.getSinceModuleVersionInfo(c);
		
		addRequiredModule(requiredModules, moduleId, since);
		addParameterModules(requiredModules, c.getDeclaredParameters());
		
	}


	/**
	 * Performers contribute their module, their declared parameter types and their declared
	 * variable types.
	 */
	private void addPerformerModules(List<RequiredModule> requiredModules, 
			PerformerDefinition performerDefinition) {
		String moduleId = performerDefinition.getModule();
		Module m = RulesEngine.getRulesEngine().getActiveModule(moduleId);
		Performer p = m.getPerformer(performerDefinition.getId());
		int since = m.getSinceModuleVersionInfo(p);
		
		addRequiredModule(requiredModules, moduleId, since);
		addParameterModules(requiredModules, p.getDeclaredParameters());
		addVariableModules(requiredModules, p.getDeclaredVariables());
	}


	/**
	 * Linear search keeps the list free of duplicate module IDs and in order of first appearance;
	 * an existing entry's version only ever rises. For example, CORE added with 2, then 5, then 3
	 * ends at version 5.
	 */
	private void addRequiredModule(List<RequiredModule> requiredModules, String moduleId, int since) {
		RequiredModule r = null;
		
		for (RequiredModule requiredModule : requiredModules) {
			if(requiredModule.getId().equals(moduleId)) {
				r = requiredModule;
				break;
			}
		}
		
		if(null == r) {
			r = new RequiredModule();
			r.setId(moduleId);
			r.setVersion(since);
			
			requiredModules.add(r);
		} else {
			if(r.getVersion() < since) {
				r.setVersion(since);
			}
		}
		
		
	}
	

	/**
	 * Constructs a rule draft from a rule definition.
	 * @param ruleDefinition
	 * @param tags
	 * @return
	 */
	public static HardEditRule fromDefinition(RuleDefinition ruleDefinition, String[] tags) {
		
		// The draft keeps the definition's own ID and title, so converting it back yields a
		// definition with the same ID.
		HardEditRule ruleDraft = new HardEditRule();
		ruleDraft.id = ruleDefinition.getId();
		ruleDraft.title = ruleDefinition.getTitle();
		// Tags are copied only when the array is non-null and non-empty; otherwise the draft keeps
		// its empty tag list.
		if(null != tags) {
			if(0 < tags.length) {
				Collections.addAll(ruleDraft.tags, tags);
			}
		}
		Map<String, Property> availableProperties = indexProperties(ruleDefinition);
		// The trigger goes first in ifParts with its trigger flag set, followed by the conditions
		// in definition order. For example, a trigger and two conditions give ifParts of size 3,
		// and a later toDefinition gives those conditions positions 1 and 2.
		HardEditRule$IFPart ifPartTrigger = triggerToIfPart(ruleDefinition.getTriggerDefinition(), availableProperties);

		if (ifPartTrigger != null)
			ruleDraft.ifParts.add(ifPartTrigger);
		
		// convert condition definitions to IF parts
		List<ConditionDefinition> conditionDefinitions = ruleDefinition.getConditionDefinitions();
		if (conditionDefinitions != null && conditionDefinitions.size() > 0) {
			for (int i = 0; i < conditionDefinitions.size(); i++) {
				ConditionDefinition conditionDefinition = conditionDefinitions.get(i);
				HardEditRule$IFPart ifPartCondition = conditionToIfPart(conditionDefinition, availableProperties, ifPartTrigger);
				ruleDraft.ifParts.add(ifPartCondition);
			}
		}

		// convert performer definitions to DO parts
		List<PerformerDefinition> performerDefinitions = ruleDefinition.getPerformerDefinitions();
		if (performerDefinitions != null && performerDefinitions.size() > 0) {
			// The list is filled one part at a time so each performer can resolve
			// performer-variable references against the parts converted before it.
			List<HardEditRule$DOPart> doParts = new ArrayList<HardEditRule$DOPart>();
			for (PerformerDefinition performerDefinition : performerDefinitions) {
				HardEditRule$DOPart doPart = performerToDoPart(performerDefinition, availableProperties, ifPartTrigger, doParts);
				doParts.add(doPart);
			}
			ruleDraft.doParts.addAll(doParts);
		}
		
		return ruleDraft;
	}
	
	/**
	 * Builds a properties map from a rule definition.
	 * @param ruleDefinition
	 * @return A map where the key is the property ID
	 * and the value is the property itself.
	 */
	private static Map<String, Property> indexProperties(RuleDefinition ruleDefinition) {
		// Property IDs are assumed unique; if two properties share an ID, the later one replaces
		// the earlier in the map.
		Map<String, Property> properties = new HashMap<String, Property>();
		for (Property property : ruleDefinition.getProperties()) {
			properties.put(property.getId(), property);
		}
		return properties;
	}
	
	/**
	 * Builds the trigger IF part with only literal parameters, since a trigger definition's
	 * parameters are read only through their PropertyRef. The part counts as complete unless some
	 * referenced property has a null value.
	 */
	private static HardEditRule$IFPart triggerToIfPart(TriggerDefinition triggerDefinition, Map<String, Property> availableProperties) {
		
		String triggerModuleID = triggerDefinition.getModule();
		String triggerID = triggerDefinition.getId();
		Trigger trigger = RulesEngine.getRulesEngine().resolveTrigger(triggerModuleID, triggerID);
		
		HardEditRule$IFPart ifPart = new HardEditRule$IFPart();
		ifPart.module = triggerModuleID;
		ifPart.component = triggerID;
		ifPart.trigger = true;
		
		List<TriggerParameter> triggerParameters = triggerDefinition.getParameters();
		int numParameters = triggerParameters.size();
		// When the engine resolves the trigger, hasParameters reflects its declared parameters;
		// for an unresolved trigger it falls back to whether the definition lists any, e.g. zero
		// declared but two listed gives false if resolved, true if not.
		ifPart.hasParameters = (trigger != null) ? trigger.getDeclaredParameters().size() > 0 : numParameters > 0;
		
		boolean allParametersComplete = true;
		Map<String, HardEditRule$Parameter> parameters = new HashMap<String, HardEditRule$Parameter>();
		for (int i = 0; i < numParameters; i++) {
			
			TriggerParameter triggerParameter = triggerParameters.get(i);
			
			String stringId = triggerParameter.getId();
			// The PropertyRef ID must name a property in the index; the result is dereferenced at
			// once.
			Property property = availableProperties.get(triggerParameter.getPropertyRef().getId());
			byte[] value = property.getValue();			
			HardEditRule$LiteralParameter parameter = new HardEditRule$LiteralParameter();
			parameter.parTypeModuleId = property.getTypeModule();
			parameter.parTypeId = property.getTypeId();
			parameter.parValue = value;
			parameters.put(stringId, parameter);
			
			if (value == null)
				allParametersComplete = false;
			
		}
		ifPart.parameters = parameters;
		
		ifPart.complete = allParametersComplete;
		
		return ifPart;
	}
	
	/**
	 * Turns a condition into an IF part whose trigger-variable parameters point at the given
	 * trigger part's ID, so toDefinition accepts them again without Error 21.
	 */
	private static HardEditRule$IFPart conditionToIfPart(ConditionDefinition conditionDefinition, Map<String, Property> availableProperties, HardEditRule$Part triggerIfPart) {
		
		String conditionModuleID = conditionDefinition.getModule();
		String conditionID = conditionDefinition.getId();
		ConditionChecker conditionChecker = RulesEngine.getRulesEngine().resolveConditionChecker(conditionModuleID, conditionID);
		
		HardEditRule$IFPart ifPart = new HardEditRule$IFPart();
		ifPart.module = conditionModuleID;
		ifPart.component = conditionID;
		
		List<ConditionParameter> conditionParameters = conditionDefinition.getParameters();
		int numParameters = conditionParameters.size();
		ifPart.hasParameters = (conditionChecker != null) ? conditionChecker.getDeclaredParameters().size() > 0 : numParameters > 0;
		
		boolean allParametersComplete = true;
		Map<String, HardEditRule$Parameter> parameters = new HashMap<String, HardEditRule$Parameter>();
		for (int i = 0; i < numParameters; i++) {
			
			ConditionParameter conditionParameter = conditionParameters.get(i);
			
			String stringId = conditionParameter.getId();
			PropertyRef propertyRef = conditionParameter.getPropertyRef();
			TriggerVariable triggerVariable = conditionParameter.getTriggerVariable();
			
			if (propertyRef != null) {
				
				Property property = availableProperties.get(conditionParameter.getPropertyRef().getId());
				byte[] value = property.getValue();			
				HardEditRule$LiteralParameter parameter = new HardEditRule$LiteralParameter();
				parameter.parTypeModuleId = property.getTypeModule();
				parameter.parTypeId = property.getTypeId();
				parameter.parValue = value;
				parameters.put(stringId, parameter);
				
				if (value == null)
					allParametersComplete = false;
				
			}
			else if (triggerVariable != null) {
				
				HardEditRule$ReferenceParameter parameter = new HardEditRule$ReferenceParameter();
				parameter.varEmitterPartId = triggerIfPart.id;
				parameter.varName = triggerVariable.getId();
				parameters.put(stringId, parameter);
				
			}
			else {
				allParametersComplete = false;
			}
			
		}
		ifPart.parameters = parameters;
		
		ifPart.complete = allParametersComplete;
		
		return ifPart;
	}
	
	/**
	 * Turns a performer into a DO part; previousDoParts must hold the DO parts already converted
	 * from earlier performers, because performer-variable references are resolved only against
	 * them.
	 */
	private static HardEditRule$DOPart performerToDoPart(PerformerDefinition performerDefinition, Map<String, Property> availableProperties, HardEditRule$Part triggerIfPart, List<HardEditRule$DOPart> previousDoParts) {
		
		String performerModuleID = performerDefinition.getModule();
		String performerID = performerDefinition.getId();
		Performer performer = RulesEngine.getRulesEngine().resolvePerformer(performerModuleID, performerID);
		
		HardEditRule$DOPart doPart = new HardEditRule$DOPart();
		doPart.module = performerModuleID;
		doPart.component = performerID;
		
		boolean allParametersComplete = true;
		
		List<PerformerParameter> performerParameters = performerDefinition.getParameters();
		int numParameters = performerParameters.size();
		// Same fallback as for triggers: declared parameters of the resolved performer, otherwise
		// whether the definition lists any.
		doPart.hasParameters = (performer != null) ? performer.getDeclaredParameters().size() > 0 : numParameters > 0;
		
		Map<String, HardEditRule$Parameter> parameters = new HashMap<String, HardEditRule$Parameter>();
		for (int i = 0; i < numParameters; i++) {
			
			PerformerParameter performerParameter = performerParameters.get(i);
			
			String stringId = performerParameter.getId();
			PropertyRef propertyRef = performerParameter.getPropertyRef();
			TriggerVariable triggerVariable = performerParameter.getTriggerVariable();
			PerformerVariable performerVariable = performerParameter.getPerformerVariable();
			
			if (propertyRef != null) {
				
				Property property = availableProperties.get(performerParameter.getPropertyRef().getId());
				byte[] value = property.getValue();			
				HardEditRule$LiteralParameter parameter = new HardEditRule$LiteralParameter();
				parameter.parTypeModuleId = property.getTypeModule();
				parameter.parTypeId = property.getTypeId();
				parameter.parValue = value;
				parameters.put(stringId, parameter);
				
				if (value == null)
					allParametersComplete = false;
				
			}
			else if (triggerVariable != null) {
				
				HardEditRule$ReferenceParameter parameter = new HardEditRule$ReferenceParameter();
				parameter.varEmitterPartId = triggerIfPart.id;
				parameter.varName = triggerVariable.getId();
				parameters.put(stringId, parameter);
				
			}
			else if (performerVariable != null) {
				
				String vepModuleID = performerVariable.getModule();
				String vepID = performerVariable.getPerformer();
				
				// the last previous DO part with the emitting performer is referenced
				HardEditRule$DOPart vepDoPart = null;
				// The loop does not break, so the last earlier part with a matching module and
				// performer is taken; e.g. with matches at indices 0 and 2, the reference points
				// to index 2.
				for (HardEditRule$DOPart doPartToCheck : previousDoParts) {
					if (vepModuleID.equals(doPartToCheck.module) && vepID.equals(doPartToCheck.component)) {
						vepDoPart = doPartToCheck;
					}
				}
				
				HardEditRule$ReferenceParameter parameter = new HardEditRule$ReferenceParameter();
				// An earlier DO part must have matched; otherwise vepDoPart is null here and this
				// line throws NullPointerException.
				parameter.varEmitterPartId = vepDoPart.id;
				parameter.varName = performerVariable.getId();
				parameters.put(stringId, parameter);
				
			}
			else {
				allParametersComplete = false;
			}
			
		}
		doPart.parameters = parameters;
		
		// Completeness covers only the parameters listed in the definition; a declared parameter
		// that the definition omits does not clear this flag.
		doPart.complete = allParametersComplete;
		
		return doPart;
	}
	
}
