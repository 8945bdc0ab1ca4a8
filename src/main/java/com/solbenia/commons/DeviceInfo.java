package com.solbenia.commons;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The installed app as this device runs it: its version name and code.
 */
public class DeviceInfo {

	/**
	 * The version name of the app, or "" when the package cannot be read.
	 */
	public static String getName(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info != null && info.versionName != null ? info.versionName : "";
	}

	/**
	 * The version code of the app, or 0 when the package cannot be read.
	 */
	public static int getCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info != null ? info.versionCode : 0;
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			SolbeniaLog.error("General", e.getMessage(), e);
			return null;
		}
	}

}
