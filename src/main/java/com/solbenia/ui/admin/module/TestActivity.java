package com.solbenia.ui.admin.module;

import android.os.Bundle;
import android.view.MenuItem;

import com.solbenia.R;
import com.solbenia.session.SessionManager;
import com.solbenia.ui.SolbeniaActivity;
import com.solbenia.ui.controls.settings.SettingToggleListener;
import com.solbenia.ui.controls.settings.SettingView;

/**
 * Admin screen for the modules on trial (this package): switching one on shows its service in the
 * profile of this installation. Jawbone is the one there is.
 */
public class TestActivity extends SolbeniaActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);
		getActionBarCompat().setDisplayHomeAsUpEnabled(true);

		SettingView jawboneItem = (SettingView) findViewById(R.id.option_jawbone);
		jawboneItem.setToggle(SessionManager.getInstance().isJawboneEnabled(this));
		jawboneItem.setOnToggleChangeListener(new SettingToggleListener() {
			@Override
			public void onToggleChanged(boolean checked) {
				SessionManager.getInstance().setJawboneEnabled(TestActivity.this, checked);
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
