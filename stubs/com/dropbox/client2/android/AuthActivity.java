// Stands in for the Dropbox core API (com.dropbox.client2) sign-in screen: the stand-in sign-in has
// already succeeded when it opens, so it closes at once and the caller resumes.

package com.dropbox.client2.android;

import android.app.Activity;
import android.os.Bundle;

public class AuthActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
