/*
 * Authentication activity that creates a token task for the full Drive scope, passing it the
 * "GDrive" preference file name.
 */
package com.solbenia.sdk.module.gdrive.editor;

import com.solbenia.sdk.auth.AuthActivity;
import com.solbenia.sdk.auth.GoogleAuthTokenTask;

public class GoogleDriveActivity extends AuthActivity {

	public static String SCOPE = "https://www.googleapis.com/auth/drive";
	public static String PREFERENCE_FILE = "GDrive";

	@Override
	protected GoogleAuthTokenTask instanceAuthTask() {
		return new GoogleAuthTokenTask(this, SCOPE, PREFERENCE_FILE);
	}

}
