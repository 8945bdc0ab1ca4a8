/*
 * Abstract activity base whose onCreate runs the superclass setup first and then hides the support
 * action bar.
 */
package com.solbenia.commons.ui;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

public abstract class BaseActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Hide action bar
		getSupportActionBar().hide();
	}
}
