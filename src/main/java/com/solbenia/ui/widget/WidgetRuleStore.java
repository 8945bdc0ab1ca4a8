package com.solbenia.ui.widget;

import android.content.Context;
import android.content.SharedPreferences;

import com.solbenia.commons.util.StringUtils;
import com.solbenia.sdk.Solbenia;
import com.solbenia.sdk.storage.rule.StoredRule;

import java.util.Map;

/**
 * Stores which rule each widget is bound to.
 */
public class WidgetRuleStore {

	private static WidgetRuleStore instance;
	private static String prefsName = "Widget";

	private WidgetRuleStore() {
	}

	public synchronized static WidgetRuleStore getInstance() {
		if (instance == null) {
			instance = new WidgetRuleStore();
		}
		return instance;
	}

	/**
	 * Retrieve rule for a given widget
	 * 
	 * @param widgetID
	 *            the ID of the widget
	 * @return StoredRule the rule associated with the widget, if any
	 */
	public synchronized StoredRule getRuleForWidget(Context con, int widgetID) {
		StoredRule result = null;
		// Get the ID of the rule associated with the widget
		String ruleId = WidgetRuleStore.getInstance().getRuleIdForWidget(con,
				widgetID);
		if (StringUtils.validString(ruleId)) {
			// Retrieve the rule
			result = this.loadRule(con, ruleId);
		}
		return result;
	}

	private synchronized StoredRule loadRule(Context con, String ruleId) {
		return Solbenia.loadValidRuleById(con, ruleId);
	}

	public synchronized void saveRule(int id, String ruleId, Context con) {
		this.getPrefs(con).edit().putString("" + id, ruleId).commit();
	}

	public synchronized String getRuleIdForWidget(Context con, int id) {
		return this.getPrefs(con).getString("" + id, "");
	}

	public synchronized void removeWidgets(Context con, final int[] appWidgetIds) {
		SharedPreferences.Editor edit = this.getPrefs(con).edit();
		for (int id : appWidgetIds) {
			edit.remove("" + id);
		}
		edit.commit();
	}

	public synchronized void clearWidgets(Context con) {
		SharedPreferences.Editor edit = this.getPrefs(con).edit();
		edit.clear().commit();
	}

	public synchronized int getWidgetIdForRule(Context context, String ruleId) {
		for (Map.Entry<String, ?> entry : this.getPrefs(context).getAll()
				.entrySet()) {
			String value = ((String) entry.getValue());
			if (StringUtils.validString(value) && value.equals(ruleId)) {
				return Integer.parseInt(entry.getKey());
			}
		}
		return 0;
	}

	private synchronized SharedPreferences getPrefs(Context con) {
		return con.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
	}

}
