package com.solbenia.rest.model.facebook;

/**
 * A link to share on the user's Facebook wall.
 */
public class FacebookLinkPost {

	private String link;
	private String caption;
	private String description;
	private String token;

	public FacebookLinkPost() {
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
