package com.solbenia.ruledef.v10;

import java.io.Serializable;
import java.util.Arrays;

/**
 * A rule property: a value of the type typeModule/typeId, encoded by that type's codec. The value is null
 * while the property is not filled in.
 */
public class Property implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String typeModule;
	private String typeId;
	private byte[] value;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTypeModule() {
		return typeModule;
	}

	public void setTypeModule(String typeModule) {
		this.typeModule = typeModule;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public byte[] getValue() {
		return value;
	}

	public void setValue(byte[] value) {
		this.value = value;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		result = prime * result + ((typeId == null) ? 0 : typeId.hashCode());
		result = prime * result + ((typeModule == null) ? 0 : typeModule.hashCode());
		result = prime * result + Arrays.hashCode(value);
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
		Property other = (Property) obj;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		if (typeId == null) {
			if (other.typeId != null)
				return false;
		} else if (!typeId.equals(other.typeId))
			return false;
		if (typeModule == null) {
			if (other.typeModule != null)
				return false;
		} else if (!typeModule.equals(other.typeModule))
			return false;
		if (!Arrays.equals(value, other.value))
			return false;
		return true;
	}

}
