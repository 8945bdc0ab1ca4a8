/*
 * Read-only record of one declared parameter: its id, the module and type id naming its value
 * codec for resolveValueType, and a required flag.
 */
package com.solbenia.sdk.engine;

public class ParameterDescription {

	private String id;
	private String typeModule;
	private String typeId;
	private boolean required;

	public ParameterDescription(String id, String typeModule, String typeId, boolean required) {
		this.id = id;
		this.typeModule = typeModule;
		this.typeId = typeId;
		this.required = required;
	}

	public String getId() {
		return this.id;
	}

	public String getTypeModule() {
		return typeModule;
	}

	public String getTypeId() {
		return typeId;
	}

	public boolean isRequired() {
		return required;
	}

}
