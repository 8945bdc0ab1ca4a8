package com.solbenia.rest.model.topics;

/**
 * A support article; body is HTML.
 */
public class Article {

	private String subject;
	private String body;

	public Article() {
	}

	public String getSubject() {
		return subject;
	}

	public String getBody() {
		return body;
	}

}
