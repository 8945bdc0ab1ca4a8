/*
 * Serializable binding of a trigger parameter id to a PropertyRef. BinaryRuleWriter stores only
 * the referenced property id after the parameter id, so the PropertyRef must be non-null when
 * writing. Equality and hash cover both fields.
 */
package com.solbenia.ruledef.v10;

import java.io.Serializable;

public class TriggerParameter implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private PropertyRef propertyRef;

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

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		// PropertyRef's own hashCode decides this contribution; a null ref contributes 0, matching
		// equals, where null equals only null.
		result = prime * result + ((propertyRef == null) ? 0 : propertyRef.hashCode());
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
		TriggerParameter other = (TriggerParameter) obj;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		if (propertyRef == null) {
			if (other.propertyRef != null)
				return false;
		} else if (!propertyRef.equals(other.propertyRef))
			return false;
		return true;
	}

}
