/*
 * Trigger that fires when an application is newly installed, but not when one is updated.
 * getIntentFilter subscribes to package-added broadcasts. received pulls the package name out of
 * the broadcast's data URI and looks up its display label through getName. It then passes both
 * values to trigger under the two declared variable names.
 */
package com.solbenia.sdk.module.activity_manager;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.BroadcastTrigger;

import java.util.HashMap;
import java.util.Map;

class TR_AppInstalled
   extends BroadcastTrigger {

	@Override
	protected void declareParameters() {
		// no parameter required
	}

	@Override
	protected void declareVariables() {
		declareVariable("APP-PACKAGE", "ACTIVITY-MANAGER", "APP-PACKAGE");
		declareVariable("APP-NAME", "CORE", "STRING");
	}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_activitymanager_com_t_install);
		ui_setIconResource_Normal(DrawableResourceIds.mod_activitymanagerinstalled_app);
		ui_setVariableTitleResource("APP-NAME", ResourceIds.mod_activitymanager_com_app_name);
		ui_setVariableTitleResource("APP-PACKAGE", ResourceIds.mod_activitymanager_com_app_package);
	}

	@Override
	protected IntentFilter getIntentFilter(String instanceId, Map<String, Object> parameters) {
		// Package broadcasts carry a "package:" data URI, so the filter must declare that scheme
		// or it matches nothing.
		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		filter.addDataScheme("package");
		return (filter);
	}

	@Override
	protected void received(String instanceId, Map<String, Object> parameters, Intent intent) {
		// An update sends an added broadcast with EXTRA_REPLACING set to true; returning here
		// keeps updates from firing the trigger.
		if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
			return;
		}
		// Drops the 8-character "package:" prefix, so "package:com.example.app" becomes
		// "com.example.app".
		String applicationPackage = intent.getData().toString().substring(8);
		HashMap<String, Object> values = new HashMap<String, Object>();
		String appName = getName(applicationPackage);
		values.put("APP-PACKAGE", applicationPackage);
		values.put("APP-NAME", appName);
		trigger(instanceId, values);
	}
	
	/**
	 * Falls back to "(unknown)" when the package manager cannot find the package, for example when
	 * it was removed again before the lookup.
	 */
	private String getName(String applicationPackage) {
		PackageManager manager = getContext().getPackageManager();
		ApplicationInfo info = null;
		try {
			info = manager.getApplicationInfo(applicationPackage, 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		String appName = "(unknown)";
		if (info != null) {
			appName = manager.getApplicationLabel(info).toString();
		}
		return appName;
	}
}
