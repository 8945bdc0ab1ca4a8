package com.solbenia.rest.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * A rule suggested for a pack, as sent by its author and as pushed to other devices.
 */
public class SuggestedRule implements Serializable {

	private static final long serialVersionUID = -2213871503409772093L;

	private String id;
	private String category;
	private String content;
	private String description;
	private Map<String, String> translations;
	private List<String> modules;

	public SuggestedRule() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setTranslations(Map<String, String> translations) {
		this.translations = translations;
	}

	public void setModules(List<String> modules) {
		this.modules = modules;
	}

}
