/*
 * Opens a rule from an incoming link. The last path segment of the intent data is taken as the
 * rule id, and the page shows a list backed by the initially empty rules field.
 * RestClient.loadRule is then asked to deliver that rule to RuleUrlCallback.
 */
package com.solbenia.ui;

import android.app.ListActivity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;

import com.solbenia.rest.RESTRule;
import com.solbenia.rest.RestClient;
import com.solbenia.ui.adapters.RuleListAdapter;

import java.util.ArrayList;
import java.util.List;

public class MainActivityUrlInterceptor extends ListActivity {
	static RuleListAdapter adapter;
	List<RESTRule> rules = new ArrayList<RESTRule>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getListView().setBackgroundColor(Color.parseColor("#3c3e45"));
		Uri uri = getIntent().getData();
		String url = "" + uri.toString();

		// Example: ".../rule/42" gives "42"; with ".../rule/42/" split drops the trailing empty
		// token, so the id is still "42".
		String[] tokens = uri.toString().split("/");
		final String ruleid = tokens[tokens.length - 1];

		adapter = new RuleListAdapter(this, rules);
		setListAdapter(adapter);
		RestClient.loadRule(ruleid, new RuleUrlCallback(this));

	}

}
