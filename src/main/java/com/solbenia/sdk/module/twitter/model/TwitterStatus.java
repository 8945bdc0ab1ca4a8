/*
 * Serializable value object for a Twitter status: id, text, author screen name and display name,
 * and profile image URL. Both constructors leave the image URL and display name null, and the
 * two-argument one also leaves the screen name null.
 */
package com.solbenia.sdk.module.twitter.model;

import java.io.Serializable;

public class TwitterStatus implements Serializable {
	
	private Long id;
	private String screen_name;
	private String profile_image_url;
	private String name;
	private String text;
	public TwitterStatus(Long id, String text) {
		super();
		this.id = id;
		this.text = text;
		this.screen_name = null;
		this.profile_image_url = null;
	}

	/**
	 * VT_Status_Editor uses this form to rebuild a status from the timeline activity's result
	 * extras.
	 */
	public TwitterStatus(Long id, String screenName,  String text) {
		super();
		this.id = id;
		this.text = text;
		this.screen_name = screenName;
		this.profile_image_url = null;
	}
	public Long getId() {
		return this.id;
	}

	public String getScreenName() {
		return this.screen_name;
	}
	public String getName() {
		return this.name;
	}
	public String getText(){
		return this.text;
	}
	public String getProfileImageURL() {
		return this.profile_image_url;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setScreenName(String screenName) {
		this.screen_name = screenName;
	}
	public void setText(String text) {
		this.text = text;
	}
	public void setProfileImageURL(String profileImageURL) {
		this.profile_image_url = profileImageURL;
	}
}
