/*
 * Hosts ProfileFragment in the channels layout and wires it to an ActivitySelectionAdapter for
 * this activity. Pressing back or the action-bar home arrow closes it with a left-to-right slide.
 */
package com.solbenia.ui.profile;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.MenuItem;

import com.solbenia.R;
import com.solbenia.ui.ActivitySelectionAdapter;
import com.solbenia.ui.AnalyticsActivity;

public class ProfileActivity extends AnalyticsActivity {
	
	private ProfileFragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_channels);

		getActionBarCompat().setDisplayHomeAsUpEnabled(true);

		setHeaderAlpha(0);

		// The cast is needed because newInstance is typed to return TabFragment.
		fragment = (ProfileFragment) ProfileFragment.newInstance();

		fragment.setSelectionListener(new ActivitySelectionAdapter(this));
		
		FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
		fragmentTransaction.add(R.id.root_layout, fragment);
		fragmentTransaction.commit();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
		case android.R.id.home:
			closeActivity();
			break;
		default:
			break;
		}
		
		// Home still falls through to the superclass after the activity has been finished.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		closeActivity();
	}
	
	private void closeActivity() {
		finish();
		// Called right after finish so that it replaces the default exit animation for this close.
		overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_to_right);
	}

	@Override
	protected String getScreenName() {
		return getString(R.string.activity_channels);
	}

}
