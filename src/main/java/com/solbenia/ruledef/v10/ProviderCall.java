/*
 * Serializable value pairing a module string with an id string. BinaryRuleReader uses it for tag
 * 0x02 condition and performer parameter values. Two instances are equal when both strings match,
 * and null matches only null.
 */
package com.solbenia.ruledef.v10;

import java.io.Serializable;

public class ProviderCall implements Serializable {
	private static final long serialVersionUID = 1L;

	private String module;
	private String id;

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

	@Override
	public int hashCode() {
		// Standard 31-multiplier hash over id and then module, with a null field counting as 0, so
		// it agrees with equals.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		result = prime * result + ((module == null) ? 0 : module.hashCode());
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
		ProviderCall other = (ProviderCall) obj;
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
		return true;
	}

}
