package com.solbenia.ruledef.v10;

import java.io.Serializable;

/**
 * A performer parameter id and its source: a property reference, a trigger variable, a provider call or
 * the variable of an earlier performer.
 */
public class PerformerParameter implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private PropertyRef propertyRef;
	private TriggerVariable triggerVariable;
	private ProviderCall providerCall;
	private PerformerVariable performerVariable;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public PropertyRef getPropertyRef() {
		return propertyRef;
	}

	public void setPropertyRef(PropertyRef propertyRef) {
		this.propertyRef = propertyRef;
	}

	public TriggerVariable getTriggerVariable() {
		return triggerVariable;
	}

	public void setTriggerVariable(TriggerVariable triggerVariable) {
		this.triggerVariable = triggerVariable;
	}

	public ProviderCall getProviderCall() {
		return providerCall;
	}

	public void setProviderCall(ProviderCall providerCall) {
		this.providerCall = providerCall;
	}

	public PerformerVariable getPerformerVariable() {
		return performerVariable;
	}

	public void setPerformerVariable(PerformerVariable performerVariable) {
		this.performerVariable = performerVariable;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		result = prime * result + ((performerVariable == null) ? 0 : performerVariable.hashCode());
		result = prime * result + ((propertyRef == null) ? 0 : propertyRef.hashCode());
		result = prime * result + ((providerCall == null) ? 0 : providerCall.hashCode());
		result = prime * result + ((triggerVariable == null) ? 0 : triggerVariable.hashCode());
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
		PerformerParameter other = (PerformerParameter) obj;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		if (performerVariable == null) {
			if (other.performerVariable != null)
				return false;
		} else if (!performerVariable.equals(other.performerVariable))
			return false;
		if (propertyRef == null) {
			if (other.propertyRef != null)
				return false;
		} else if (!propertyRef.equals(other.propertyRef))
			return false;
		if (providerCall == null) {
			if (other.providerCall != null)
				return false;
		} else if (!providerCall.equals(other.providerCall))
			return false;
		if (triggerVariable == null) {
			if (other.triggerVariable != null)
				return false;
		} else if (!triggerVariable.equals(other.triggerVariable))
			return false;
		return true;
	}

}
