/*
 * Wraps Gson with one date pattern and builds a new Gson on each call. Date fields therefore keep
 * only whole seconds, e.g. 12:00:00.750 is written as 12:00:00.
 */
package com.solbenia.rest.b;

import com.google.gson.GsonBuilder;

public class JsonMapper<T> {
	
	public String serialize(T obj) {
		return new GsonBuilder().setDateFormat(getDateFormat()).create().toJson(obj).toString();
	}
	
	public T deserialize(String json, Class<T> entityClass) {
		return new GsonBuilder().setDateFormat(getDateFormat()).create().fromJson(json, entityClass);
	}

	private String getDateFormat() {
		return "yyyy-MM-dd HH:mm:ss";
	}

}
