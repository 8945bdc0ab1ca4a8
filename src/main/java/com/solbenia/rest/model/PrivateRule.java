package com.solbenia.rest.model;

import java.util.List;

/**
 * A rule of the signed-in user as it is kept on the server, private or also shared.
 */
public class PrivateRule {

	private String id;
	private String content;
	private String title;
	private int version;
	private boolean isPrivate;
	private boolean active;
	private String icon;
	private int source;
	private List<String> modules;

	public PrivateRule() {
	}

	public PrivateRule(String id, String content, String title, int version, boolean isPrivate,
			boolean active, String icon, int source) {
		this.id = id;
		this.content = content;
		this.title = title;
		this.version = version;
		this.isPrivate = isPrivate;
		this.active = active;
		this.icon = icon;
		this.source = source;
	}

	public boolean isPrivate() {
		return isPrivate;
	}

	public String getId() {
		return id;
	}

	public String getContent() {
		return content;
	}

	public String getTitle() {
		return title;
	}

	public boolean isActive() {
		return active;
	}

	public String getIcon() {
		return icon;
	}

	public int getSource() {
		return source;
	}

	public List<String> getModules() {
		return modules;
	}

	public void setModules(List<String> modules) {
		this.modules = modules;
	}

}
