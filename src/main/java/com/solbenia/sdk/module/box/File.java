package com.solbenia.sdk.module.box;

/**
 * One entry of a Box folder listing: its type ("file" or "folder"), id and name.
 */
public class File {

	private String type, id, name;

	public File(String type, String id, String name) {
		this.type = type;
		this.id = id;
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
