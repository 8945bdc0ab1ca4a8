// Stands in for the Dropbox Sync API (com.dropbox.sync.android) link screen: DbxAccountManager.startLink
// has already linked the account (a plain sign-in stand-in), so it returns RESULT_OK to the caller at
// once.

package com.dropbox.sync.android;

import android.app.Activity;
import android.os.Bundle;

public class DbxAuthActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_OK);
		finish();
	}
}
