package com.solbenia.rest.model;

/**
 * This device as the server knows it; modules lists "moduleId-version" entries.
 */
public class Device {

	private String id;
	private String name;
	private String token;
	private String[] modules;

	public Device() {
	}

	public Device(String id, String name) {
		this(id, name, null);
	}

	public Device(String id, String name, String token) {
		this.id = id;
		this.name = name;
		this.token = token;
	}

	public void setModules(String[] modules) {
		this.modules = modules;
	}

}
