/*
 * Immutable holder for a component id together with the module and type id that identify its type;
 * the constructor sets all three and nothing changes them afterwards.
 */
package com.solbenia.sdk.engine;

public class ComponentRef {
	
	private String id;
	private String typeModule;
	private String typeId;
	
	public ComponentRef(String id, String typeModule, String typeId) {
		this.id = id;
		this.typeModule = typeModule;
		this.typeId = typeId;
	}
	
	public String getId() {
		return(id);
	}
	
	public String getTypeModule() {
		return(typeModule);
	}
	
	public String getTypeId() {
		return(typeId);
	}
}
