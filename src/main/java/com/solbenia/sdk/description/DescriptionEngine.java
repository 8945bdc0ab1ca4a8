/*
 * Builds readable sentences that describe rules: each trigger, condition and performer is handed
 * to the descriptor registered for it, and the parts are joined with localized connective words.
 * Modules register descriptors under a key made of the module id followed by the element id, and
 * each lookup rebuilds that key from the definition's module and id. A rule is rendered as its
 * trigger, then its conditions, then its performers. The light variant passes null instead of the
 * rule's properties to every descriptor.
 */
package com.solbenia.sdk.description;

import android.content.Context;
import android.text.TextUtils;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.ruledef.v10.ConditionDefinition;
import com.solbenia.ruledef.v10.PerformerDefinition;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.ruledef.v10.RuleDefinition;
import com.solbenia.ruledef.v10.TriggerDefinition;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.Module;

import java.util.HashMap;
import java.util.List;

public class DescriptionEngine {

	private final static String LOG_TAG = "Description";

	/**
	 * Created on the first call to getInstance and shared by every caller after that.
	 */
	private static DescriptionEngine engine = null;

	/**
	 * Keys are the module id and the element id joined with no separator, so module "wifi" with
	 * trigger "ON" is stored under "wifiON". Registering again under the same key replaces the
	 * earlier descriptor.
	 */
	private HashMap<String, TriggerDescriptor> TRDescriptors = 
			new HashMap<String, TriggerDescriptor>();

	private HashMap<String, PerformerDescriptor> PEDescriptors = 
			new HashMap<String, PerformerDescriptor>();

	private HashMap<String, ConditionDescriptor> CCDescriptors = 
			new HashMap<String, ConditionDescriptor>();

	private DescriptionEngine() {
	}

	public synchronized static DescriptionEngine getInstance() {
		if (engine == null)
			engine = new DescriptionEngine();
		return engine;
	}

	public void registerTriggerDescriptor(Module m, String triggerId, TriggerDescriptor rd) {
		TRDescriptors.put(m.getId() + triggerId, rd);
	}

	public void registerPerformerDescriptor(Module m, String performerId, PerformerDescriptor rd) {
		PEDescriptors.put(m.getId() + performerId, rd);
	}

	public void registerConditionDescriptor(Module m, String conditionId, ConditionDescriptor rd) {
		CCDescriptors.put(m.getId() + conditionId, rd);
	}

	public String getDescription(Context context, TriggerDefinition td, List<Property> properties) {
		// Returns an empty string when no descriptor is registered. The rule-level builder treats
		// that as no trigger and writes no opening word.
		TriggerDescriptor rd = TRDescriptors.get(td.getModule() + td.getId());
		if (rd != null)
			return rd.getDescription(context, td, properties);
		else
			return "";
	}		

	public String getDescription(Context context, ConditionDefinition cd, List<Property> properties) {
		ConditionDescriptor rd = CCDescriptors.get(cd.getModule() + cd.getId());
		if (rd != null)
			return rd.getDescription(context, cd, properties);
		else
			return "";
	}	

	public String getDescription(Context context, PerformerDefinition performerDefinition, List<Property> properties) {
		PerformerDescriptor rd = PEDescriptors.get(performerDefinition.getModule() + performerDefinition.getId());
		if (rd != null)
			return rd.getDescription(context, performerDefinition, properties);
		else
			return "";
	}

	/**
	 * Any exception raised while describing is printed and swallowed, and the caller gets an empty
	 * string.
	 */
	public String getDescription(Context context, RuleDefinition rule) {
		try {
			return getDescription(context, rule, true);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}

	public String getLightDescription(Context context, RuleDefinition rule) {
		try {
			return getDescription(context, rule, false);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}

	/**
	 * Example: trigger "T", conditions "C1" and "C2" and performer "P" give "<when> T <and> C1
	 * <and> C2, P", where the bracketed words come from string resources. The full and light forms
	 * use different when-words. The comma is appended unconditionally, so a rule with no text at
	 * all yields ",".
	 */
	private String getDescription(Context context, RuleDefinition rule, boolean showProperties) {
		String ruleDesc = "";
		//TRIGGER
		String ruleTrigger = getTriggerDesc(context, rule, showProperties);
		if (!TextUtils.isEmpty(ruleTrigger)) {
			ruleDesc  = (showProperties) ? context.getResources().getString(ResourceIds.description_when) + " " : context.getResources().getString(ResourceIds.description_when_fromwall) + " ";
			ruleDesc += ruleTrigger; 
		}

		//CONDITION
		String ruleCondition = getConditionCDesc(context, rule, showProperties);
		if (!TextUtils.isEmpty(ruleCondition)) {
			ruleDesc += " " + context.getResources().getString(ResourceIds.description_and) + " ";
			ruleDesc += ruleCondition;
		}

		//PERFORMERS
		ruleDesc += ",";
		String rulePerformers = getPerformerDesc(context, rule, showProperties);
		if (!TextUtils.isEmpty(rulePerformers)) {
			ruleDesc += " ";
			ruleDesc += rulePerformers;
		}

		SolbeniaLog.info(LOG_TAG, "description=" + ruleDesc);
		return ruleDesc;
	}
	/**
	 * Every description after the first is preceded by the and-word, even when a descriptor
	 * returned an empty string. Separators are therefore counted per performer, not per piece of
	 * non-empty text.
	 */
	private String getPerformerDesc(Context context,RuleDefinition rule, boolean showProperties) {
		String ruleAction = "";
		int pos = 0;
		for (PerformerDefinition performer : rule.getPerformerDefinitions()) {
			if (pos != 0)
				ruleAction += " " + context.getResources().getString(ResourceIds.description_and) + " ";
			pos++;
			if (showProperties) ruleAction += getDescription(context, performer, rule.getProperties());
			else ruleAction += getDescription(context, performer, null);
		}
		return ruleAction;
	}
	private String getTriggerDesc(Context context, RuleDefinition rule,boolean showProperties) {
		TriggerDefinition td = rule.getTriggerDefinition();

		if (showProperties)
			return getDescription(context, td, rule.getProperties());
		else
			return getDescription(context,td, null);	
	}
	private String getConditionCDesc(Context context, RuleDefinition rule,boolean showProperties) {
		String ruleConditions = "";
		int pos = 0;
		for (ConditionDefinition condition : rule.getConditionDefinitions() ) {
			if (pos != 0)
				ruleConditions += " " + context.getResources().getString(ResourceIds.description_and) + " ";
			pos++;

			if (showProperties) ruleConditions += getDescription(context,condition, rule.getProperties());
			else ruleConditions += getDescription(context,condition, null);

		}

		return ruleConditions;
	}
}
