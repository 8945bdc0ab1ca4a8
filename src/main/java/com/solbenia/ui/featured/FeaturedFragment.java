/*
 * Hosts the featured tab: a pull-to-refresh list with the month rule, the hot and latest shortcuts
 * and the featured packs, plus a no-connection view shown when loading fails. onActivityCreated
 * finds the views, binds a FeaturedAdapter to items and starts the first load with the loader;
 * swipe refresh and retry load again without it. FeaturedPacksCallback either fills items and
 * hides the loader and the refresh spinner, or shows the no-connection view on failure. The
 * adapter's click listeners call handleOffline before leaving the tab.
 */
package com.solbenia.ui.featured;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.solbenia.R;
import com.solbenia.commons.SolbeniaLog;
import com.solbenia.rest.HttpClientInitializationException;
import com.solbenia.rest.RestClient;
import com.solbenia.skip.SkipManager;
import com.solbenia.ui.BaseTabFragment;
import com.solbenia.ui.TabFragment;
import com.solbenia.ui.controls.NoConnectionView;

import java.util.ArrayList;
import java.util.List;

public class FeaturedFragment extends BaseTabFragment {

	/**
	 * Shared with FeaturedAdapter and refilled by FeaturedPacksCallback. The same list instance
	 * must be kept so the adapter sees the changes.
	 */
	List<ListItem> items;

	SwipeRefreshLayout refreshLayout;
	ListView packList;
	NoConnectionView noConnectionView;

	private FrameLayout rootView;

	public static TabFragment newInstance() {
		return new FeaturedFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Returns no view when there is no container to attach it to.
		return container == null ? null : inflater.inflate(R.layout.fragment_featured, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Views are looked up through the activity, after the layout from onCreateView exists.
		rootView = (FrameLayout) getActivity().findViewById(R.id.root_featured);
		noConnectionView = (NoConnectionView) getActivity().findViewById(R.id.no_connection_featured);
		noConnectionView.setOnTryAgainListener(new RetryListener(this));
		
		items = new ArrayList<ListItem>();

		packList = (ListView) getActivity().findViewById(R.id.lst_featured_packs);
		final FeaturedAdapter packListAdapter = new FeaturedAdapter(this, getActivity(), items);
		packList.setAdapter(packListAdapter);
		
		refreshLayout = (SwipeRefreshLayout) getActivity().findViewById(R.id.refresh_layout);
		refreshLayout.setColorSchemeColors(
				getResources().getColor(R.color.rule_icon_green),
				getResources().getColor(R.color.rule_icon_orange),
				getResources().getColor(R.color.rule_icon_pink),
				getResources().getColor(R.color.rule_icon_cyan));
		refreshLayout.setOnRefreshListener(new RefreshListener(this));
		
		loadFeaturedPacks(true);
	}

	private void updateConnectionView(boolean withLoader) {
		// Every load first hides the no-connection view; a failure shows it again.
		noConnectionView.setVisibility(View.GONE);
		if (withLoader)
			showLoader(rootView);
	}
	
	/**
	 * withLoader is true only for the first load. Refresh and retry pass false.
	 */
	final void loadFeaturedPacks(boolean withLoader) {
		try {
			updateConnectionView(withLoader);
			RestClient.getInstance().getFeaturedPacksWithSolbeniaOfTheMonth(this.getActivity(), withLoader, new FeaturedPacksCallback(this));
		} catch (HttpClientInitializationException e) {
			SolbeniaLog.error("Rest", e);
		}
	}

	@Override
	public int getTitleResId() {
		return R.string.ic_tab_featured;
	}

	@Override
	public int getIconResId() {
		return R.drawable.ic_tab_featured;
	}

	@Override
	public void onTabDeselected() {
	}
	
	@Override
	protected String getTitle() {
		return this.getString(R.string.fragment_explore);
	}
	
	/**
	 * Returns true after showing the sign-in dialog when SkipManager is enabled; callers then must
	 * not open the next screen.
	 */
	final boolean handleOffline() {
		if (SkipManager.getInstance().isEnabled(getActivity())) {
			SkipManager.getInstance().showSignInDialog(getActivity());
			return true;
		}
		return false;
	}
}
