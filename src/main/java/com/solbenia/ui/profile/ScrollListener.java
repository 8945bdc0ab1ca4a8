/*
 * Scroll callback for the profile settings list. It moves the header by half the scroll distance
 * and reports how far the header height has been scrolled as a percentage capped at 100.
 */
package com.solbenia.ui.profile;

import com.solbenia.R;
import com.solbenia.commons.ui.ObservableScrollView;
import com.solbenia.commons.ui.OnObservableScrollListener;

class ScrollListener implements OnObservableScrollListener {
	
	final ProfileFragment fragment;

	ScrollListener(ProfileFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY) {
		fragment.headerLayout.setTop(y / 2);
		
		float maxScroll = fragment.getResources().getDimension(R.dimen.profile_header_height);
		// For example, a header height of 200 and a y of 50 give an alpha of 0.25, which is
		// reported as 25.
		float alpha = (y > maxScroll) ? 1.0f : (float) y / maxScroll;
		
		if (fragment.getSelectionListener() != null) {
			fragment.getSelectionListener().onSelected((int) (alpha * 100.0f));
		}
	}

}
