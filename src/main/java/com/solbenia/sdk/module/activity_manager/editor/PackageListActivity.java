/*
 * Shows a searchable list of installed applications, sorted by name, and hands the picked one back
 * to its caller. On creation a background task asks the package manager for every application with
 * a label and adds an App entry (label, package name, icon) for each to mAppList. When the task
 * finishes on the UI thread, it sorts the list and calls doFilter with an empty query to display
 * everything. A row click returns the label and package as extras with RESULT_OK and finishes.
 */
package com.solbenia.sdk.module.activity_manager.editor;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.commons.ui.SearchableListActivity;
import com.solbenia.commons.util.StringUtils;
import com.solbenia.sdk.LayoutIds;
import com.solbenia.sdk.ViewIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PackageListActivity extends SearchableListActivity<PackageListActivity.App> {

	public static final String PARAM_APP_NAME = "nome";
	public static final String PARAM_APP_PACKAGE = "package";
	
	/**
	 * Filled only by PackageRetriever on its worker thread, then sorted and shown in
	 * onPostExecute. An empty query displays this very list rather than a copy.
	 */
	List<App> mAppList;
	
	/*
	 * (non-Javadoc)
	 * @see com.solbenia.commons.ui.SearchableListActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		mAppList = new ArrayList<App>();
		if (mAppList.size() == 0){
			// load all apps exhaustively
			PackageRetriever retriever = new PackageRetriever();
			// The load runs off the UI thread, so rows appear only once onPostExecute calls
			// doFilter.
			retriever.execute();
		}
		else{
			Collections.sort(mAppList);
			doFilter("");
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.solbenia.commons.ui.SearchableListActivity#getFilteredList(java.lang.String)
	 */
	@Override
	protected List<App> getFilteredList(String text) {
		
		List<App> filteredList;		
		// Before the list exists, any query yields an empty list instead of failing.
		if (mAppList == null) filteredList = new ArrayList<App>();		
		else if (StringUtils.validString(text)){
			filteredList = new ArrayList<App>();
			// Case-insensitive substring match on either field: the query "NOTE" keeps an app
			// labelled "Notepad" and one packaged as "com.example.notes".
			for (App app : mAppList)
				if (	app.name.toLowerCase().contains(text.toLowerCase()) ||
						app.pack.toLowerCase().contains(text.toLowerCase()))
					filteredList.add(app);
		}
		else 
			filteredList = mAppList;
		
		return filteredList;
		
	}	
	
	/*
	 * (non-Javadoc)
	 * @see com.solbenia.commons.ui.SearchableListActivity#getElementView(java.lang.Object, android.view.View, android.view.ViewGroup)
	 */
	@Override
	protected View getElementView(App element, View v, ViewGroup parent) {
		ViewHolder holder = null;
		// A fresh row view gets its child views looked up once and cached in a ViewHolder tag;
		// recycled rows reuse that holder.
		if (v == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = getLayoutInflater();
			v = inflater.inflate(LayoutIds.mod_activitymanager_list_item, parent, false);
			holder.icon = (ImageView) v.findViewById(ViewIds.packageImg);
			holder.name = (TextView) v.findViewById(ViewIds.appName);
			holder.pack = (TextView) v.findViewById(ViewIds.packageName);
			v.setTag(holder);			
		}
		else holder = (ViewHolder)v.getTag();
		// A null element leaves the row showing whatever a recycled view held before.
		if (element != null) {
			holder.name.setText(element.name);
			holder.pack.setText(element.pack);
			holder.icon.setImageDrawable(element.icon);
		}
		return v;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.solbenia.commons.ui.SearchableListActivity#onListItemClick(java.lang.Object)
	 */
	@Override
	protected void onListItemClick(App element) {
		// The launching intent is reused as the result data, so extras the caller sent come back
		// too, with these two keys overwritten by the chosen app.
		Intent intent = getIntent();
		intent.putExtra(PARAM_APP_NAME, element.name);
    	intent.putExtra(PARAM_APP_PACKAGE, element.pack);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**************************************************/
	/*                     APP                        */
	/**************************************************/
	
	protected class App implements Comparable<App> {
		String name;
		String pack;
		Drawable icon;
		
		protected App(){ }

		@Override
		public int compareTo(App another) {
			// Orders by label with String.compareTo, which is case-sensitive: "Zebra" sorts before
			// "alpha".
			return name.compareTo(another.name);
		}
	}
	
	/**************************************************/
	/*                 VIEW HOLDER                    */
	/**************************************************/
	
	private class ViewHolder {
		TextView name;
		TextView pack;
		ImageView icon;
	}
	
	/**************************************************/
	/*               PACKAGE RETRIEVER                */
	/**************************************************/
	
	private class PackageRetriever extends AsyncTask<Void, Boolean, Boolean> {
		
		private ProgressDialog dialog;
		
		@Override
		protected void onPreExecute() {
			dialog = ProgressDialog.show(	PackageListActivity.this,
					"", "Loading. Please wait...", true);
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			PackageManager pm = getPackageManager();
			List<ApplicationInfo> installedApps = pm.getInstalledApplications(PackageManager.GET_META_DATA);
			for (ApplicationInfo info : installedApps){
				if (info.loadLabel(pm) != null){
					App temp = new App();
					temp.name = info.loadLabel(pm).toString();
					temp.pack = info.packageName;
					try {
						temp.icon = pm.getApplicationIcon(info.packageName);
					} catch (NameNotFoundException e) {
						SolbeniaLog.error("AppManager", e.getMessage(), e);
						// A package that vanished between listing and icon lookup still gets an
						// entry, using the platform's default app icon.
						temp.icon = getResources().getDrawable(android.R.drawable.sym_def_app_icon);
					}
					mAppList.add(temp);
				}
			}			
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// Sorting here, after loading, keeps the unfiltered display in label order.
			Collections.sort(mAppList);
			doFilter("");
			try {
				// Dismissing can throw IllegalArgumentException when the dialog's window is no
				// longer attached, for example after the activity was closed; that exception is
				// ignored.
				dialog.dismiss();
			}
			catch(IllegalArgumentException ex){ }
		}	
	}	
}
