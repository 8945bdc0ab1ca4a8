/*
 * Performer that launches an installed application from the package name held in its single
 * parameter. invoke asks the PackageManager for the package's launch intent and starts it with the
 * performer's context. It logs a missing app or a failed start rather than throwing, and it always
 * returns an empty result map because it declares no variables.
 */
package com.solbenia.sdk.module.activity_manager;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.Performer;

import java.util.HashMap;
import java.util.Map;

class PE_AppLaunch
   extends Performer {

	private static final String LOG_TAG="Engine";
	
	@Override
	protected void declareParameters() {
		// The parameter's type is the APP-PACKAGE value type of the ACTIVITY-MANAGER module, so
		// invoke can cast its value to String.
		declareParameter("APP-PACKAGE", "ACTIVITY-MANAGER", "APP-PACKAGE", true);
	}

	@Override
	protected void declareVariables() {
	}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_activitymanager_com_p_execute);
		ui_setIconResource_Normal(DrawableResourceIds.mod_activitymanager_com_p_launch_activity_normal);
		ui_setParameterTitleResource("APP-PACKAGE", ResourceIds.mod_activitymanager_com_p_execute_par_activity_title);
	}

	@Override
	protected Map<String, Object> invoke(String instanceId,
	                                     Map<String, Object> parameters) {
		String packageName = (String) parameters.get("APP-PACKAGE");
		// checks that application exists
		PackageManager manager = getContext().getPackageManager();
		// Returns null when the package is not installed or has no launcher activity, which is the
		// check for the branch below.
		Intent launcher = manager.getLaunchIntentForPackage(packageName);
		// if application exists, invoke launch intent
		if (launcher != null) {
			// Both failures are only logged, so the performer still completes with an empty
			// result.
			try {
				getContext().startActivity(launcher);
			} catch (ActivityNotFoundException e) {
				SolbeniaLog.error(LOG_TAG, e.getMessage(), e);
			} catch (SecurityException e) {
				SolbeniaLog.error(LOG_TAG, e.getMessage(), e);
			}
		}
		else {
			SolbeniaLog.debug(LOG_TAG, "Can't find application " + packageName + " on device");
		}
		// Empty because declareVariables declares nothing to return.
		Map<String, Object> result = new HashMap<String, Object>();
		return result;
	}
}
