package com.solbenia.rest.model;

/**
 * One user's rating of a public rule; the server marks the reader's own rating with "(You)".
 */
public class Rating {

	private int rating;
	private String comment;
	private String user;

	public Rating() {
	}

	public int getRating() {
		return rating;
	}

	public void setRating(int rating) {
		this.rating = rating;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

}
