package com.solbenia.ui.controls.tabs;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * A scrollable tab bar bound to a ViewPager: one tab view per page, in a TabStrip that draws the
 * indicator. Subclasses build the tab views from the pager's adapter.
 */
public abstract class PagerTabLayout extends HorizontalScrollView {

	TabStrip tabStrip;
	ViewPager viewPager;
	ViewPager.OnPageChangeListener pageChangeListener;

	// Constructors
	public PagerTabLayout(Context context) {
		this(context, null);
	}

	public PagerTabLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PagerTabLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setHorizontalScrollBarEnabled(false);
		// The strip is at least as wide as the bar, so few tabs can share its width.
		setFillViewport(true);
		tabStrip = new TabStrip(context);
		tabStrip.setTabLayout(this);
		addView(tabStrip, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	// Methods
	/**
	 * Builds the tabs from the pager's adapter, so the adapter must be set first.
	 */
	public void setViewPager(ViewPager viewPager) {
		removeAllTabs();
		this.viewPager = viewPager;
		if (viewPager != null) {
			viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
			populateTabs();
			refreshTabs();
		}
	}

	public ViewPager getViewPager() {
		return viewPager;
	}

	/**
	 * The pager's own listener is this layout's; page events reach the given one through it.
	 */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		pageChangeListener = listener;
	}

	public void setCurrentItem(int item) {
		viewPager.setCurrentItem(item);
	}

	public void setSelectedIndicatorColors(int... colors) {
		tabStrip.setIndicatorColors(colors);
	}

	public void setDividerColors(int... colors) {
		tabStrip.setDividerColors(colors);
	}

	public void setShowAddIcon(boolean showAddIcon) {
		tabStrip.setShowAddIcon(showAddIcon);
	}

	protected TabStrip getTabStrip() {
		return tabStrip;
	}

	protected void addTab(View tabView) {
		tabStrip.addView(tabView);
	}

	protected void removeAllTabs() {
		tabStrip.removeAllViews();
	}

	/**
	 * Called after the tabs are built; by default the add icons between grouped tabs are shown.
	 */
	protected void refreshTabs() {
		setShowAddIcon(true);
	}

	protected abstract void populateTabs();

	/**
	 * True when the tab at position belongs with the next one (an add icon is drawn between them).
	 */
	protected boolean isGroupedTab(int position) {
		return false;
	}

	/**
	 * Scrolls the bar so that the tab at position, moved by offset pixels, starts at its left edge.
	 */
	void scrollIndicator(int position, int offset) {
		View tab = tabStrip.getChildAt(position);
		if (tab != null) {
			scrollTo(tab.getLeft() + offset, 0);
		}
	}
}
