/*
 * Edits a parameter whose value is an application package name. init builds the view and shows the
 * app row (label, package, icon) only when the initial value names an installed package. The
 * search button opens PackageListActivity for a result. onActivityResult reads the chosen package,
 * refreshes the row and reports the new value through notifyValueChanged. Package lookups go
 * through the package manager, and each failure is logged and answered with a fallback.
 */
package com.solbenia.sdk.module.activity_manager.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.sdk.LayoutIds;
import com.solbenia.sdk.ViewIds;
import com.solbenia.sdk.engine.ParameterEditor;

public class VT_AppPackage_Editor extends ParameterEditor{

	/**************************************************/
	/*                      UI                        */
	/**************************************************/
	
	private ImageView mAppIcon;
	private TextView mAppName;
	private View mAppLayout;
	/**
	 * Its text is the package currently shown, which the search button passes on to the picker.
	 */
	TextView mAppPackage;
	private Button mSearchButton;
	
	@Override
    public View init(Object value) {
    	
    	LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	View v = inflater.inflate(LayoutIds.mod_activitymanager_vt_apppackage_editor, null);
    	
    	mAppLayout = v.findViewById(ViewIds.app_layout);
    	mAppIcon = (ImageView) v.findViewById(ViewIds.img_app_icon);
    	mAppName = (TextView) v.findViewById(ViewIds.txt_app_name);
    	mAppPackage = (TextView) v.findViewById(ViewIds.txt_app_package);
    	mSearchButton = (Button) v.findViewById(ViewIds.mod_activitymanager_apppackage_search_button);
    	
    	// The value is cast to String, so a value of any other type throws ClassCastException
    	// here.
    	if (value != null){
    		String packageName = (String) value;
    		// An unknown or uninstalled package hides the app row, just as a null value does.
    		if (isValidPackage(packageName)){
        		mAppLayout.setVisibility(View.VISIBLE);
    			updateUi(packageName);
    		}
    		else
    			mAppLayout.setVisibility(View.GONE);
    	}
    	else mAppLayout.setVisibility(View.GONE);
    	
    	mSearchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String packageName = mAppPackage.getText().toString();
				Intent i = new Intent(getContext(), PackageListActivity.class);
				// Sent under the name key; PackageListActivity returns this same intent with both
				// keys replaced by the pick.
				i.putExtra(PackageListActivity.PARAM_APP_NAME, packageName);
				startActivityForResult(i);
			}
		});

    	return v;
    }
    
    /**************************************************/
    /*               INTENT CALLBACK                  */
    /**************************************************/
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Object data) {
    	// A cancelled pick leaves both the shown app and the parameter value unchanged.
    	if (resultCode == Activity.RESULT_OK){
    		String pack = ((Intent) data).getStringExtra(PackageListActivity.PARAM_APP_PACKAGE);
    		updateUi(pack);
    		notifyValueChanged(pack);
    	}
    }
    
    /**************************************************/
    /*                   REFRESH                      */
    /**************************************************/
	
	@Override
	public void setEnabled(boolean enabled) {
		mAppName.setEnabled(enabled);
		mAppIcon.setEnabled(enabled);
		mAppPackage.setEnabled(enabled);
	}
	
	/**************************************************/
	/*                    DESTROY                     */
	/**************************************************/

	@Override
	public void destroy() {
		// The views are released here, so updateUi and setEnabled must not run after destroy.
		mAppName = null;
		mAppIcon = null;
		mAppPackage = null;
	}
	
    /**************************************************/
    /*                      APP                       */
    /**************************************************/
	
	private void updateUi(String packageName) {
		// The row is shown even for a package that cannot be found; its name then reads "-".
		mAppLayout.setVisibility(View.VISIBLE);
		mAppPackage.setText(packageName);
		mAppName.setText(loadAppName(packageName));
		Drawable icon = loadPackageIcon(packageName);
		// When the icon lookup fails, the previous icon stays in place.
		if (icon != null)
			mAppIcon.setImageDrawable(icon);		
	}

	/**
	 * Get app name from package
	 * 
	 * @param packagename
	 * @return
	 */
	private String loadAppName(String packagename) {

		String appName = "-";
		try {
			PackageManager packageManager = getContext().getPackageManager();
			ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
					packagename, PackageManager.GET_META_DATA);
			appName = packageManager.getApplicationLabel(applicationInfo).toString();
		} catch (Exception e){
			// Any exception, not just a missing package, falls back to "-".
			SolbeniaLog.error("AppLauncher", "Package not found " + packagename);
		}
		return appName; 
	}

	private Drawable loadPackageIcon(String packagename) {
		Drawable appIcon = null;
		try {
			PackageManager packageManager = getContext().getPackageManager();
			appIcon = packageManager.getApplicationIcon(packagename);
		} catch (Exception e){
			SolbeniaLog.error("AppLauncher", "Package not found " + packagename);
		}
		return appIcon;
	}

	private boolean isValidPackage(String packagename) {
		boolean isValid = false;
		try {
			PackageManager packageManager = getContext().getPackageManager();
			ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packagename, PackageManager.GET_META_DATA);
			// getApplicationInfo throws NameNotFoundException for a missing package, so a false
			// result comes from the catch below.
			if (applicationInfo != null)
				isValid = true;
		} catch (Exception e){
			SolbeniaLog.error("AppLauncher", "Package not found " + packagename);
		}
		return isValid;
	}

}
