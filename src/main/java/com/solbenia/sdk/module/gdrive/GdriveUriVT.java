package com.solbenia.sdk.module.gdrive;

/**
 * A Drive item picked in the browser: its Drive id and the path shown to the user.
 */
public class GdriveUriVT {

	private String id;
	private String text;

	public GdriveUriVT(String id, String text) {
		this.id = id;
		this.text = text;
	}

	public String getId() {
		return id;
	}

	public String getText() {
		return text;
	}
}
