package com.solbenia.rest.model.facebook;

/**
 * A profile's birthday as "MM/dd"; valid is false when it is not known.
 */
public class FacebookBirthday {

	private String birthday;
	private boolean valid;

	public FacebookBirthday() {
	}

	public String getBirthday() {
		return birthday;
	}

	public boolean isValid() {
		return valid;
	}

}
