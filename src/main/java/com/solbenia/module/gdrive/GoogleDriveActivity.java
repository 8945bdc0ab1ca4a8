/*
 * Supplies the base activity, through createSession, with a DriveSession for the full Google Drive
 * scope and the "GDrive" tag.
 */
package com.solbenia.module.gdrive;

import com.solbenia.util.BaseDriveActivity;
import com.solbenia.util.DriveSession;

public class GoogleDriveActivity extends BaseDriveActivity {
	
	public static String scopeUrl = "https://www.googleapis.com/auth/drive";
	public static String serviceTag = "GDrive";

	@Override
	protected final DriveSession createSession() {
		return new DriveSession(this, scopeUrl, serviceTag);
	}
}
