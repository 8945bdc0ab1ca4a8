package com.solbenia.rest.model;

import java.util.List;
import java.util.Map;

/**
 * A rule featured in a category. The server sets title from translations in the reader's language.
 */
public class FeaturedRule {

	private String id;
	private String category;
	private String content;
	private String description;
	private String title;
	private String location;
	private Map<String, String> translations;
	private List<String> modules;

	public FeaturedRule() {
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

	public String getTitle() {
		return title;
	}

	public String getLocation() {
		return location;
	}

	public Map<String, String> getTranslations() {
		return translations;
	}

	public void setTranslations(Map<String, String> translations) {
		this.translations = translations;
	}

	public List<String> getModules() {
		return modules;
	}

	public void setModules(List<String> modules) {
		this.modules = modules;
	}

}
