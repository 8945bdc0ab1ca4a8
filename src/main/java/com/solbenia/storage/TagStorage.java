package com.solbenia.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.solbenia.commons.SolbeniaLog;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The rule tags: a list of labels and, at the same positions, their translations, each kept as a
 * JSON array in the tags preferences.
 */
public class TagStorage {

	private static final String PREF_FILE = "Solbenia.Tags";

	private static TagStorage instance;

	public static synchronized TagStorage getInstance() {
		if (instance == null) {
			instance = new TagStorage();
		}
		return instance;
	}

	private TagStorage() {
	}

	/**
	 * A new list each call, so the caller may change it before saving it back.
	 */
	public synchronized List<String> getLabels(Context context) {
		return read(context, "labels");
	}

	public synchronized void saveLabels(List<String> labels, Context context) {
		write(context, "labels", labels);
	}

	public synchronized List<String> getTranslations(Context context) {
		return read(context, "translations");
	}

	public synchronized void saveTranslations(List<String> translations, Context context) {
		write(context, "translations", translations);
	}

	public synchronized void clear(Context context) {
		getPreferences(context).edit().clear().commit();
	}

	private List<String> read(Context context, String key) {
		List<String> values = new ArrayList<String>();
		try {
			JSONArray array = new JSONArray(getPreferences(context).getString(key, "[]"));
			for (int i = 0; i < array.length(); i++) {
				values.add(array.isNull(i) ? null : array.getString(i));
			}
		} catch (JSONException e) {
			SolbeniaLog.error("Storage", e.getMessage(), e);
		}
		return values;
	}

	private void write(Context context, String key, List<String> values) {
		getPreferences(context).edit().putString(key, new JSONArray(values).toString()).commit();
	}

	private SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
	}

}
