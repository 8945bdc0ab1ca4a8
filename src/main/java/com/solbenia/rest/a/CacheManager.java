/*
 * Keeps JSON strings in a private shared-preferences file named "cache", each wrapped in a
 * timestamped entry serialized with JsonMapper. write replaces any entry under the same key. read
 * returns the stored JSON, or null, and deletes entries past the age limit.
 */
package com.solbenia.rest.a;

import android.content.Context;
import android.content.SharedPreferences;

import com.solbenia.rest.b.JsonMapper;
import com.google.gson.JsonSyntaxException;

import java.util.Date;

public class CacheManager{

	private static CacheManager instance;
	
	/**
	 * Creates the single instance on first use; synchronized so that concurrent first calls create
	 * only one.
	 */
	public static synchronized CacheManager getInstance() {
		if(instance==null){
			instance = new CacheManager();
		}
		return instance;
	}
	
	private CacheManager() {}
	
	public String read(Context context, String key) {
		SharedPreferences sharedpreferences = context.getSharedPreferences("cache", Context.MODE_PRIVATE);
		String cacheText = sharedpreferences.getString(key, null);
		if(cacheText!=null){
			// Stored text that Gson cannot parse falls through to null and stays in the file.
			try {
				JsonMapper<CacheEntry> mapper = new JsonMapper<CacheEntry>();
				CacheEntry cacheEntry = mapper.deserialize(cacheText, CacheEntry.class);
				int ageInSeconds = this.getAgeInSeconds(cacheEntry.timestamp,new Date());
				// entries older than 12 hours are dropped
				int maximumCacheItemAge = 43200; 
				// An entry exactly 43200 s old is still returned; one 43201 s old is removed and
				// gives null.
				if(ageInSeconds > maximumCacheItemAge){
					sharedpreferences.edit().remove(key).commit();
				}else{
					return cacheEntry.json;
				}
			} catch (JsonSyntaxException ex) {}
		}
		return null;	
	}
	
	private int getAgeInSeconds(Date timestamp, Date now) {
	    // The millisecond gap is divided and then truncated, so 1999 ms gives 1 s.
	    return (int) ((now.getTime() - timestamp.getTime()) / 1000f);
	}
	
	public void write(Context context, String key, String json) {
		SharedPreferences sharedpreferences = context.getSharedPreferences("cache", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedpreferences.edit();
		CacheEntry entry = new CacheEntry(this, key, json);
		JsonMapper<CacheEntry> mapper = new JsonMapper<CacheEntry>();
		String text = mapper.serialize(entry);
		editor.putString(key, text);
		editor.commit();
	}

}
