package com.solbenia.sdk.engine;

/**
 * A module that another module needs, at the given version or newer.
 */
class ModuleDependency {

	private String id;
	private int minVersion;

	ModuleDependency(String moduleId, int minVersion) {
		this.id = moduleId;
		this.minVersion = minVersion;
	}

	String getId() {
		return id;
	}

	int getMinVersion() {
		return minVersion;
	}
}
