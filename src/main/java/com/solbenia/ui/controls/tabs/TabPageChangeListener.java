/*
 * Keeps the tab strip and the owner's indicator in step with ViewPager scrolling, then forwards
 * each callback to the owner's own pageChangeListener if one is set. Scroll state is tracked so
 * that onPageSelected jumps the strip only when the pager is idle, leaving moves in progress to
 * onPageScrolled.
 */
package com.solbenia.ui.controls.tabs;

import android.support.v4.view.ViewPager;
import android.view.View;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	
	final PagerTabLayout owner;
	
	private int scrollState;

	
	// Constructors
	TabPageChangeListener(PagerTabLayout owner) {
		this.owner = owner;
	}
	
	
	// Methods
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		int tabCount = owner.tabStrip.getChildCount();
		// Positions with no matching tab, including any position while the strip is empty, are
		// ignored and not forwarded.
		if ((tabCount == 0) || (position < 0) || (position >= tabCount)) {
			return;
		}
            
		owner.tabStrip.setScrollPosition(position, positionOffset);
		View selectedTitle = owner.tabStrip.getChildAt(position);
		// Example: an offset of 0.5 on a 200 px tab gives an extra 100 px.
		int extraOffset = (selectedTitle != null)
				? (int) (positionOffset * selectedTitle.getWidth()) : 0;
		
		owner.scrollIndicator(position, extraOffset);

		if (owner.pageChangeListener != null) {
			owner.pageChangeListener.onPageScrolled(position, positionOffset,
					positionOffsetPixels);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		scrollState = state;

		if (owner.pageChangeListener != null) {
			owner.pageChangeListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageSelected(int position) {
		if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
			owner.tabStrip.setScrollPosition(position, 0f);
			owner.scrollIndicator(position, 0);
		}
		
		if (owner.pageChangeListener != null) {
			owner.pageChangeListener.onPageSelected(position);
		}
	}
}
