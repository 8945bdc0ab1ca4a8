package com.solbenia.rest.model;

/**
 * A user of the server: the signed-in profile, or a creator listed for a public rule.
 */
public class User {

	private String name;
	private String mail;
	private String imageurl;
	private String username;
	private String password;

	public User() {
	}

	public User(String name, String mail, String imageurl, String username, String password) {
		this.name = name;
		this.mail = mail;
		this.imageurl = imageurl;
		this.username = username;
		this.password = password;
	}

	public String getName() {
		return name;
	}

	public String getMail() {
		return mail;
	}

	public String getImageurl() {
		return imageurl;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPassword(String password) {
		this.password = password;
	}

}
