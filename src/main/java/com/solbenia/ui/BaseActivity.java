package com.solbenia.ui;

import android.support.v7.app.ActionBarActivity;

/**
 * Base of the older screens: an ActionBarActivity showing its title in the action bar.
 */
public abstract class BaseActivity extends ActionBarActivity {
}
