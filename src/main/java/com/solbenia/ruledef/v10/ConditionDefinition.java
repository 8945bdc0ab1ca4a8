package com.solbenia.ruledef.v10;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A condition of a rule: the checker module/id, its parameters, and whether its result is inverted.
 */
public class ConditionDefinition implements Serializable {
	private static final long serialVersionUID = 1L;

	private String module;
	private String id;
	private List<ConditionParameter> parameters;
	private boolean inverse;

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

	public List<ConditionParameter> getParameters() {
		if (parameters == null) {
			parameters = new ArrayList<ConditionParameter>();
		}
		return parameters;
	}

	public void setParameters(List<ConditionParameter> parameters) {
		this.parameters = parameters;
	}

	public boolean isInverse() {
		return inverse;
	}

	public void setInverse(boolean inverse) {
		this.inverse = inverse;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		result = prime * result + (inverse ? 1231 : 1237);
		result = prime * result + ((module == null) ? 0 : module.hashCode());
		result = prime * result + ((parameters == null) ? 0 : parameters.hashCode());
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
		ConditionDefinition other = (ConditionDefinition) obj;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		if (inverse != other.inverse)
			return false;
		if (module == null) {
			if (other.module != null)
				return false;
		} else if (!module.equals(other.module))
			return false;
		if (parameters == null) {
			if (other.parameters != null)
				return false;
		} else if (!parameters.equals(other.parameters))
			return false;
		return true;
	}

}
