/*
 * Trigger that fires when an application is removed, reporting only its package name. It listens
 * for package-removed broadcasts with the "package" data scheme. It ignores the removal half of an
 * update and takes the name from the data URI.
 */
package com.solbenia.sdk.module.activity_manager;

import android.content.Intent;
import android.content.IntentFilter;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.BroadcastTrigger;

import java.util.HashMap;
import java.util.Map;

class TR_AppUninstalled
   extends BroadcastTrigger {

	@Override
	protected void declareParameters() {
		// no parameter required
	}

	@Override
	protected void declareVariables() {
		declareVariable("APP-PACKAGE", "ACTIVITY-MANAGER", "APP-PACKAGE");
	}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_activitymanager_com_t_unininstall);
		ui_setIconResource_Normal(DrawableResourceIds.mod_activitymanagerunistalled_app);
		ui_setVariableTitleResource("APP-PACKAGE", ResourceIds.mod_activitymanager_com_app_package);
	}

	@Override
	protected IntentFilter getIntentFilter(String instanceId, Map<String, Object> parameters) {
		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
		filter.addDataScheme("package");
		return (filter);
	}

	@Override
	protected void received(String instanceId, Map<String, Object> parameters, Intent intent) {
		// During an update the old package is removed with EXTRA_REPLACING set to true, so
		// skipping it avoids a false uninstall event.
		if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
			return;
		}
		// substring(8) removes the "package:" prefix, so "package:com.example.app" yields
		// "com.example.app".
		String applicationPackage = intent.getData().toString().substring(8);
		HashMap<String, Object> values = new HashMap<String, Object>();
		values.put("APP-PACKAGE", applicationPackage);
		trigger(instanceId, values);
	}
}
