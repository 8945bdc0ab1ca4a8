package com.solbenia.sdk.module.twitter.model;

import java.io.Serializable;

/**
 * A user the signed-in account follows, as the server lists it.
 */
public class TwitterFriend implements Serializable {

	private String screen_name;
	private String name;
	private String profile_image_url;

	public String getScreenName() {
		return this.screen_name;
	}
	public String getName() {
		return this.name;
	}
	public String getProfileImageUrl() {
		return this.profile_image_url;
	}
}
