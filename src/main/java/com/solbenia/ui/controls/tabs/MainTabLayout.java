/*
 * Tab layout that builds one icon-only tab per page of its ViewPager's FragmentPagerAdapter and
 * hides the add icon when tabs are refreshed. populateTabs clears the existing tabs and asks the
 * adapter for each page's TabFragment. It inflates view_main_tab with that fragment's icon and
 * wires every tab to one shared TabClickListener.
 */
package com.solbenia.ui.controls.tabs;

import android.content.Context;
import android.support.v13.app.FragmentPagerAdapter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solbenia.R;
import com.solbenia.ui.TabFragment;

public class MainTabLayout extends PagerTabLayout {

	// Constructors
	public MainTabLayout(Context context) {
		super(context);
	}

	public MainTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MainTabLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	// Methods
	@Override
	protected void refreshTabs() {
	    setShowAddIcon(false);
	}
	
	@Override
	protected void populateTabs() {
		// The adapter must be a FragmentPagerAdapter and every item a TabFragment, otherwise the
		// casts throw ClassCastException.
		FragmentPagerAdapter adapter = (FragmentPagerAdapter) getViewPager().getAdapter();
		TabClickListener tabClickListener = new TabClickListener(this);

		// Clearing first keeps repeated calls from duplicating tabs.
		removeAllTabs();

		for (int i = 0; i < adapter.getCount(); i++) {
			TabFragment tabFragment = (TabFragment) adapter
					.getItem(i);

			View tabView = createTabView(getContext(), getTabStrip(), tabFragment);
			tabView.setOnClickListener(tabClickListener);

			addTab(tabView);
		}
	}

	private View createTabView(Context context, ViewGroup parent, TabFragment tabFragment) {
		// attachToRoot is false, so the parent supplies layout params while addTab does the
		// attaching.
		View tabView = LayoutInflater.from(context).inflate(R.layout.view_main_tab, parent, false);

		ImageView imgTab = (ImageView) tabView.findViewById(R.id.img_tab);
		imgTab.setImageDrawable(context.getResources().getDrawable(tabFragment.getIconResId()));
		return tabView;
	}


}
