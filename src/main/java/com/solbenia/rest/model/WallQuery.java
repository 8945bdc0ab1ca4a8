package com.solbenia.rest.model;

import java.util.List;

/**
 * Order, tags and paging cursor of a community wall request.
 */
public class WallQuery {

	private String orderBy;
	private String nextCursor;
	private List<String> tags;

	public WallQuery() {
	}

	public String getOrderBy() {
		return orderBy;
	}

	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}

	public String getNextCursor() {
		return nextCursor;
	}

	public void setNextCursor(String nextCursor) {
		this.nextCursor = nextCursor;
	}

	public List<String> getTags() {
		return tags;
	}

}
