package com.solbenia.ui;

import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;

import com.solbenia.R;
import com.solbenia.analytics.AnalyticsTracker;

/**
 * A screen whose views are tracked under its screen name each time it starts, and whose action bar
 * can fade over a header.
 */
public abstract class AnalyticsActivity extends SolbeniaActivity {

	protected abstract String getScreenName();

	@Override
	protected void onStart() {
		super.onStart();
		AnalyticsTracker.getInstance().trackView(getScreenName());
	}

	/**
	 * Sets how opaque the action bar is, from 0 (transparent) to 100 (the theme's primary colour).
	 */
	public void setHeaderAlpha(int alpha) {
		TypedValue primary = new TypedValue();
		getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
		ColorDrawable background = new ColorDrawable(primary.data);
		background.setAlpha(Math.max(0, Math.min(100, alpha)) * 255 / 100);
		getSupportActionBar().setBackgroundDrawable(background);
	}

	/**
	 * These screens have no tabs: a selection from their content (a header scrolled 0..100) sets
	 * the action bar's alpha.
	 */
	@Override
	public void selectTab(int position) {
		setHeaderAlpha(position);
	}
}
