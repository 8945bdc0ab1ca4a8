/*
 * Serializable trigger description made of the module and id that name the trigger, plus its
 * ordered parameter list. The binary writer and reader handle these in that order. Equality covers
 * all three fields, and the parameter list is created empty on first access.
 */
package com.solbenia.ruledef.v10;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TriggerDefinition implements Serializable {
	private static final long serialVersionUID = 1L;

	private String module;
	private String id;
	private List<TriggerParameter> parameters;

	public String getModule() {
		return module;
	}

	public void setModule(String module) {
		this.module = module;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Returns the live list, creating it if null, so BinaryRuleReader can add parameters without
	 * setting a list first.
	 */
	public List<TriggerParameter> getParameters() {
		if (parameters == null) {
			parameters = new ArrayList<TriggerParameter>();
		}
		return parameters;
	}

	public void setParameters(List<TriggerParameter> parameters) {
		this.parameters = parameters;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		result = prime * result + ((module == null) ? 0 : module.hashCode());
		// Goes through the getter, so hashing allocates an empty list when none exists, and a null
		// list hashes like an empty one (1).
		result = prime * result + ((getParameters() == null) ? 0 : getParameters().hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		TriggerDefinition other = (TriggerDefinition) obj;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		if (module == null) {
			if (other.module != null)
				return false;
		} else if (!module.equals(other.module))
			return false;
		if (getParameters() == null) {
			if (other.getParameters() != null)
				return false;
		} else if (!getParameters().equals(other.getParameters()))
			return false;
		return true;
	}

}
