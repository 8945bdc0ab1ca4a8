/*
 * Serializable root of a rule: an id and version, title and description, lists of required
 * modules, properties, condition definitions and performer definitions, plus one trigger
 * definition. BinaryRuleReader fills it from bytes, and BinaryRuleWriter walks it back out in the
 * same field order. The list getters create an empty list on first read, so callers such as the
 * reader can append to them directly. equals and hashCode cover every field, while
 * hasSameStructure leaves out title and description.
 */
package com.solbenia.ruledef.v10;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RuleDefinition implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	/**
	 * BinaryRuleReader sets this to 1, and equals, hashCode and hasSameStructure all compare it.
	 */
	private long version;
	private String title;
	private String description;
	private List<RequiredModule> requiredModules;
	private List<Property> properties;
	private TriggerDefinition triggerDefinition;
	private List<ConditionDefinition> conditionDefinitions;
	private List<PerformerDefinition> performerDefinitions;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public long getVersion() {
		return version;
	}

	public void setVersion(long version) {
		this.version = version;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Replaces a null list with an empty ArrayList and returns the live list, so adds go straight
	 * into this definition; the other list getters follow the same pattern.
	 */
	public List<RequiredModule> getRequiredModules() {
		if (requiredModules == null) {
			requiredModules = new ArrayList<RequiredModule>();
		}
		return requiredModules;
	}

	public void setRequiredModules(List<RequiredModule> requiredModules) {
		this.requiredModules = requiredModules;
	}

	public List<Property> getProperties() {
		if (properties == null) {
			properties = new ArrayList<Property>();
		}
		return properties;
	}

	public void setProperties(List<Property> properties) {
		this.properties = properties;
	}

	public TriggerDefinition getTriggerDefinition() {
		return triggerDefinition;
	}

	public void setTriggerDefinition(TriggerDefinition triggerDefinition) {
		this.triggerDefinition = triggerDefinition;
	}

	public List<ConditionDefinition> getConditionDefinitions() {
		if (conditionDefinitions == null) {
			conditionDefinitions = new ArrayList<ConditionDefinition>();
		}
		return conditionDefinitions;
	}

	public void setConditionDefinitions(List<ConditionDefinition> conditionDefinitions) {
		this.conditionDefinitions = conditionDefinitions;
	}

	public List<PerformerDefinition> getPerformerDefinitions() {
		if (performerDefinitions == null) {
			performerDefinitions = new ArrayList<PerformerDefinition>();
		}
		return performerDefinitions;
	}

	public void setPerformerDefinitions(List<PerformerDefinition> performerDefinitions) {
		this.performerDefinitions = performerDefinitions;
	}

	/**
	 * Reads the fields directly, so a list that is still null hashes as 0 while an empty list
	 * hashes as 1. Calling a list getter turns the first into the second and changes the hash.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((conditionDefinitions == null) ? 0 : conditionDefinitions.hashCode());
		result = prime * result + ((description == null) ? 0 : description.hashCode());
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		result = prime * result + ((performerDefinitions == null) ? 0 : performerDefinitions.hashCode());
		result = prime * result + ((properties == null) ? 0 : properties.hashCode());
		result = prime * result + ((requiredModules == null) ? 0 : requiredModules.hashCode());
		result = prime * result + ((title == null) ? 0 : title.hashCode());
		result = prime * result + ((triggerDefinition == null) ? 0 : triggerDefinition.hashCode());
		// Folds the 64-bit version into 32 bits by XOR of its high and low halves; for version 1
		// this adds 1.
		result = prime * result + (int) (version ^ (version >>> 32));
		return result;
	}

	/**
	 * Compares fields directly rather than through the getters, so a null list and an empty list
	 * make two definitions unequal until the getter on the null side is called.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		RuleDefinition other = (RuleDefinition) obj;
		if (conditionDefinitions == null) {
			if (other.conditionDefinitions != null)
				return false;
		} else if (!conditionDefinitions.equals(other.conditionDefinitions))
			return false;
		if (description == null) {
			if (other.description != null)
				return false;
		} else if (!description.equals(other.description))
			return false;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		if (performerDefinitions == null) {
			if (other.performerDefinitions != null)
				return false;
		} else if (!performerDefinitions.equals(other.performerDefinitions))
			return false;
		if (properties == null) {
			if (other.properties != null)
				return false;
		} else if (!properties.equals(other.properties))
			return false;
		if (requiredModules == null) {
			if (other.requiredModules != null)
				return false;
		} else if (!requiredModules.equals(other.requiredModules))
			return false;
		if (title == null) {
			if (other.title != null)
				return false;
		} else if (!title.equals(other.title))
			return false;
		if (triggerDefinition == null) {
			if (other.triggerDefinition != null)
				return false;
		} else if (!triggerDefinition.equals(other.triggerDefinition))
			return false;
		if (version != other.version)
			return false;
		return true;
	}

	/**
	 * Equality that ignores title and description. Condition, property and required-module lists
	 * go through the getters, which allocate empty lists on both objects as a side effect, so null
	 * and empty match there. Performer definitions and the trigger are compared by field, so a
	 * null and an empty performer list do not match. Unlike equals, it takes a RuleDefinition and
	 * does no class check, so a subclass instance can match.
	 */
	public boolean hasSameStructure(RuleDefinition obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!getConditionDefinitions().equals(obj.getConditionDefinitions()))
			return false;
		if (id == null) {
			if (obj.id != null)
				return false;
		} else if (!id.equals(obj.id))
			return false;
		if (performerDefinitions == null) {
			if (obj.performerDefinitions != null)
				return false;
		} else if (!performerDefinitions.equals(obj.performerDefinitions))
			return false;
		if (getProperties() == null) {
			if (obj.getProperties() != null)
				return false;
		} else if (!getProperties().equals(obj.getProperties()))
			return false;
		if (getRequiredModules() == null) {
			if (obj.getRequiredModules() != null)
				return false;
		} else if (!getRequiredModules().equals(obj.getRequiredModules()))
			return false;
		if (triggerDefinition == null) {
			if (obj.triggerDefinition != null)
				return false;
		} else if (!triggerDefinition.equals(obj.triggerDefinition))
			return false;
		// Two definitions that differ only in version are not structurally the same.
		if (version != obj.version)
			return false;
		return true;
	}

}
