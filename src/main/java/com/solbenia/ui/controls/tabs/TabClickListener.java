/*
 * Maps a clicked tab to its index by identity among the strip's children and selects that page;
 * views not in the strip are ignored.
 */
package com.solbenia.ui.controls.tabs;

import android.view.View;

public class TabClickListener implements View.OnClickListener {
	
	final PagerTabLayout owner;
	
	public TabClickListener(PagerTabLayout owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		for (int i = 0; i < owner.tabStrip.getChildCount(); i++) {
			if (v == owner.tabStrip.getChildAt(i)) {
				owner.viewPager.setCurrentItem(i);
				break;
			}
		}
	}

}
