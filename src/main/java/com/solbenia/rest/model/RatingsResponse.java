/*
 * Holder for ratings with no setter, so only reflective mapping fills the array.
 */
package com.solbenia.rest.model;

public class RatingsResponse {

	private Rating[] ratings;

	public Rating[] getRatings() {
		return ratings;
	}

}
