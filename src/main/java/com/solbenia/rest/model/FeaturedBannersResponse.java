package com.solbenia.rest.model;

/**
 * File names of the banners a rule of the month can use.
 */
public class FeaturedBannersResponse {

	private String[] files;

	public FeaturedBannersResponse() {
	}

	public String[] getFiles() {
		return files;
	}

}
