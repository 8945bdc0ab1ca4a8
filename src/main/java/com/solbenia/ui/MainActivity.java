package com.solbenia.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.solbenia.EngineManager;
import com.solbenia.R;
import com.solbenia.sdk.sync.SyncManager;
import com.solbenia.ui.controls.tabs.MainTabLayout;
import com.solbenia.ui.featured.FeaturedFragment;
import com.solbenia.ui.myatooma.MySolbeniaFragment;
import com.solbenia.ui.profile.ProfileFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: the tabs My rules, Explore, Profile and Settings in a pager under an icon tab
 * bar. Opening it starts the rules engine for the user.
 */
public class MainActivity extends SolbeniaActivity {

	List<TabFragment> tabs;
	TabFragment currentTab;
	MainTabLayout tabIndicator;
	private TabFragment rulesTab;
	private MenuRefreshReceiver menuRefreshReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Left for the start of the app when nobody is signed in.
		if (isFinishing()) {
			return;
		}
		new EngineManager(null).initEngine(getApplicationContext());
		setContentView(R.layout.activity_main);
		rulesTab = MySolbeniaFragment.newInstance();
		tabs = new ArrayList<TabFragment>();
		tabs.add(rulesTab);
		tabs.add(FeaturedFragment.newInstance());
		tabs.add(ProfileFragment.newInstance());
		tabs.add(SettingsFragment.newInstance());
		currentTab = tabs.get(0);

		ViewPager pager = (ViewPager) findViewById(R.id.main_pager);
		// Every tab stays alive, so each keeps its state and its views while another is shown.
		pager.setOffscreenPageLimit(tabs.size() - 1);
		pager.setAdapter(new MainPagerAdapter(this, getFragmentManager()));
		tabIndicator = (MainTabLayout) findViewById(R.id.main_tabs);
		tabIndicator.setViewPager(pager);
		tabIndicator.setOnPageChangeListener(new PagerChangeListener(this));
		setTitle(currentTab.getTitleResId());
		menuRefreshReceiver = new MenuRefreshReceiver(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rules synchronised in the background may change what the tabs' menus offer.
		registerReceiver(menuRefreshReceiver, new IntentFilter(SyncManager.SYNC_RULES_GET_COMPLETED));
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(menuRefreshReceiver);
	}

	@Override
	public void selectTab(int position) {
		tabIndicator.setCurrentItem(position);
	}

	/**
	 * A new rule is started by the rules tab through this activity (request 1004), so its result is
	 * handed to that tab.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1004) {
			rulesTab.onActivityResult(requestCode, resultCode, data);
		}
	}
}
