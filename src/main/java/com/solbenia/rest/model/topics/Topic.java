package com.solbenia.rest.model.topics;

/**
 * A support topic and its articles.
 */
public class Topic {

	private String name;
	private Article[] articles;

	public Topic() {
	}

	public String getName() {
		return name;
	}

	public Article[] getArticles() {
		return articles;
	}

}
