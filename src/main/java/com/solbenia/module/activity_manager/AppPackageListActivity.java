/*
 * Holds app names with their package names and icons, and narrows them by a case-insensitive
 * search string. Three full lists and three filtered lists share indexes. AppListLoadTask is
 * started once all six exist. SearchTextWatcher and AppItemClickListener are handed this activity
 * to act on those lists. filter() rebuilds the filtered lists in place and returns the names to
 * show.
 */
package com.solbenia.module.activity_manager;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.solbenia.R;

import java.util.ArrayList;

public class AppPackageListActivity extends Activity {
	
	private EditText ricerca;
	
	/**
	 * appNames, packageNames and icons must stay the same length and aligned by index, because
	 * filter() copies packageNames.get(i) and icons.get(i) for each matching appNames.get(i).
	 */
	ArrayList<String> appNames;
	ArrayList<String> packageNames;
	ArrayList<Drawable> icons;
	ArrayList<String> filteredNames;
	ArrayList<String> filteredPackageNames;
	ArrayList<Drawable> filteredIcons;
	String searchText;
	AppListAdapter adapter;
	
	ListView listView;
	
	protected final AdapterView.OnItemClickListener itemClickListener = new AppItemClickListener(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.mod_activitymanager_vt_apppackage_list_editor);
		
		Bundle extras = getIntent().getExtras();
		// The launching intent must carry extras; its "nome" string becomes the initial search
		// text.
		searchText = extras.getString("nome");
 		
		listView = (ListView) findViewById(R.id.mod_activitymanager_vt_apppackage_editor_listview);
				
		this.ricerca = (EditText) findViewById(R.id.mod_activitymanager_vt_apppackage_edittext);
		// The text is set before the watcher is added, so this initial text does not trigger
		// SearchTextWatcher.
		this.ricerca.setText(this.searchText);
		this.ricerca.addTextChangedListener(new SearchTextWatcher(this));
		
		appNames = new ArrayList<String>();
		packageNames = new ArrayList<String>();
		icons = new ArrayList<Drawable>();
		filteredNames = new ArrayList<String>();
		filteredPackageNames = new ArrayList<String>();
		filteredIcons = new ArrayList<Drawable>();
		
		// The task receives the activity only after all six lists have been created.
		new AppListLoadTask(this).execute();
	}
	
	/**
	 * Returns the matching names, while filteredPackageNames and filteredIcons are refilled at the
	 * same indexes.
	 */
	public final ArrayList<String> filter(String filter) {
		
		if (filter != null) {
			
			filteredNames.clear();
			filteredPackageNames.clear();
			filteredIcons.clear();
			
			// Matching is a case-insensitive substring test: " Map " becomes "map" and matches
			// "Google Maps". A blank filter matches every name, since indexOf("") is 0.
			filter = filter.trim().toLowerCase();
			
			for (int i = 0; i < appNames.size(); i++) {

				String appName = appNames.get(i);

				if (appName.toLowerCase().indexOf(filter) >= 0) {

					filteredNames.add(appName);
					filteredPackageNames.add(packageNames.get(i));
					filteredIcons.add(icons.get(i));
				}
			}
			
			return filteredNames;
			
		} else {
			
			// A null filter replaces the filtered lists with shallow copies of the full lists, but
			// returns appNames itself rather than its copy.
			filteredNames = (ArrayList<String>) appNames.clone();
			filteredPackageNames = (ArrayList<String>) packageNames.clone();
			filteredIcons = (ArrayList<Drawable>) icons.clone();
			
			return appNames;
		}
	}
}
