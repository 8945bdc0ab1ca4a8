package com.solbenia.rest.model.facebook;

import java.io.Serializable;

/**
 * A Facebook friend or album: its numeric id, name and picture URL.
 */
public class FacebookItem implements Serializable {

	private static final long serialVersionUID = 6523470121489183520L;

	private String id;
	private String name;
	private String photo;

	public FacebookItem() {
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPhoto() {
		return photo;
	}

}
