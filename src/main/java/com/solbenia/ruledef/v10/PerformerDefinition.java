package com.solbenia.ruledef.v10;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A performer (action) of a rule: the module/id of the performer and its parameters.
 */
public class PerformerDefinition implements Serializable {
	private static final long serialVersionUID = 1L;

	private String module;
	private String id;
	private List<PerformerParameter> parameters;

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

	public List<PerformerParameter> getParameters() {
		if (parameters == null) {
			parameters = new ArrayList<PerformerParameter>();
		}
		return parameters;
	}

	public void setParameters(List<PerformerParameter> parameters) {
		this.parameters = parameters;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((id == null) ? 0 : id.hashCode());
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
		PerformerDefinition other = (PerformerDefinition) obj;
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
		if (parameters == null) {
			if (other.parameters != null)
				return false;
		} else if (!parameters.equals(other.parameters))
			return false;
		return true;
	}

}
