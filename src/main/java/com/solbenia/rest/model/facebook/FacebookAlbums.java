package com.solbenia.rest.model.facebook;

/**
 * The photo albums of the signed-in Facebook user.
 */
public class FacebookAlbums {

	private FacebookItem[] albums;

	public FacebookAlbums() {
	}

	public FacebookItem[] getAlbums() {
		return albums;
	}

}
