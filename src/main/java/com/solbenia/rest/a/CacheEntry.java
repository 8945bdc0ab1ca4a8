/*
 * Record stored in the cache: the JSON text, its key and a timestamp set at creation, which read
 * uses to expire it.
 */
package com.solbenia.rest.a;

import java.util.Date;

class CacheEntry {
	
	final CacheManager cacheManager;

	public String key;
	public Date timestamp;
	public String json;

	public CacheEntry(final CacheManager cacheManager, final String key, final String json) {
		super();
		this.cacheManager = cacheManager;
		this.key = key;
		timestamp = new Date();
		this.json = json;
	}

}
