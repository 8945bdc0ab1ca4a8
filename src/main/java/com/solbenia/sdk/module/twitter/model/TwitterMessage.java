/*
 * Serializable value object for a Twitter message: id, sender's name and screen name, and text.
 * The getters drop the sender prefix, so getName returns sender_name and getScreenName returns
 * sender_screen_name.
 */
package com.solbenia.sdk.module.twitter.model;

import java.io.Serializable;

public class TwitterMessage implements Serializable {
	
	
	private Long id;
	private String sender_name;
	private String sender_screen_name;
	private String text;
	public Long getId() {
		return id;
	}
	public String getName() {
		return sender_name;
	}
	public String getScreenName() {
		return sender_screen_name;
	}
	
	public String getText() {
		return this.text;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setSenderName(String senderName) {
		this.sender_name = senderName;
	}
	public void setSenderScreenName(String senderScreenName) {
		this.sender_screen_name = senderScreenName;
	}
	public void setText(String text) {
		this.text = text;
	}
}
