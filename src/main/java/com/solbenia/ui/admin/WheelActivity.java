/*
 * Shows the activity_wheel layout and leaves on back or home with the hold/exit-to-bottom
 * transition. That transition mirrors the enter-from-bottom animation AdminActivity uses to open
 * this screen.
 */
package com.solbenia.ui.admin;

import android.os.Bundle;
import android.view.MenuItem;

import com.solbenia.R;
import com.solbenia.ui.SolbeniaActivity;

public class WheelActivity extends SolbeniaActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wheel);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				closeActivity();
				break;
			
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onBackPressed() {
		closeActivity();
	}
	
	private void closeActivity() {
		finish();
		overridePendingTransition(R.anim.activity_hold, R.anim.activity_exit_to_bottom);
	}
}
