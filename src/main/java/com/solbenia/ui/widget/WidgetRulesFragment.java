/*
 * Lists every available rule, sorted, for picking one to bind to a widget. onCreateView finds the
 * list and button, onActivityCreated builds the adapter over the rules list and the sync receiver,
 * and onResume registers that receiver and loads the rules. A finished rule sync calls reloadRules
 * through SyncBroadcastReceiver, and a tap goes through RulesListListener to the selection
 * listener set by the host.
 */
package com.solbenia.ui.widget;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solbenia.R;
import com.solbenia.commons.SolbeniaLog;
import com.solbenia.commons.ui.fab.FloatingActionButton;
import com.solbenia.sdk.Solbenia;
import com.solbenia.sdk.storage.rule.StoredRule;
import com.solbenia.sdk.sync.SyncManager;
import com.solbenia.ui.BaseTabFragment;
import com.solbenia.ui.TabFragment;
import com.solbenia.ui.controls.DividerItemDecoration;
import com.solbenia.ui.myatooma.RuleComparator;
import com.solbenia.ui.myatooma.RulesAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WidgetRulesFragment extends BaseTabFragment {

	private RecyclerView rulesList;
	private BroadcastReceiver syncReceiver;
	private List<StoredRule> rules;
	private FloatingActionButton fab;
	private RulesAdapter adapter;
	/**
	 * Package-visible so RulesListListener can reach it; it may be null until
	 * setRuleSelectionListener is called.
	 */
	OnRuleSelectedListener listener;

	public static TabFragment newInstance() {
		return new WidgetRulesFragment();
	}
	
	public void setRuleSelectionListener(OnRuleSelectedListener listener){
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_my_solbenia, container,
				false);
		rulesList = (RecyclerView) view.findViewById(R.id.lst_my_rules);
		fab = (FloatingActionButton) view.findViewById(R.id.fab);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The adapter is built over this list, and reloadRules refills this same list in place
		// instead of replacing it.
		this.rules = new ArrayList<StoredRule>();
		this.rulesList.requestDisallowInterceptTouchEvent(true);
		this.rulesList.setLayoutManager(createLayoutManager());
		this.rulesList.addItemDecoration(createItemDecoration());
		adapter = new RulesAdapter(getActivity(), rules);
		adapter.setEditable(false);
		adapter.setRuleItemListener(new RulesListListener(this));
		rulesList.setAdapter(adapter);
		this.fab.setVisibility(View.GONE);
		// Created here so that it exists before onResume registers it.
		syncReceiver = new SyncBroadcastReceiver(this);
	}

	private RecyclerView.LayoutManager createLayoutManager() {
		RecyclerView.LayoutManager lm = new LinearLayoutManager(getActivity());
		((LinearLayoutManager) lm).setOrientation(LinearLayoutManager.VERTICAL);
		return lm;
	}

	private RecyclerView.ItemDecoration createItemDecoration() {
		return new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
	}

	/**
	 * Reloads all available rules into the list, sorted.
	 */
	final synchronized void reloadRules() {
		// Runs on resume and after each rule sync; synchronized on the fragment so two reloads do
		// not interleave their clear and add steps.
		try {
			List<StoredRule> rules = Solbenia.loadAvailableRules(getActivity());
			// Sorts the returned list itself, so that list must be mutable.
			Collections.sort(rules, new RuleComparator());
			// Cleared only after loading and sorting succeed, so a failed load leaves the old rows
			// in place.
			this.rules.clear();
			for (StoredRule rule : rules) {
				this.rules.add(rule);
			}
			this.adapter.notifyDataSetChanged();
		} catch (Exception e) {
			// Errors are logged under the Storage tag and never reach the caller.
			SolbeniaLog.error("Storage", e.getMessage(), e);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registered only while resumed and paired with the unregister in onPause, so syncs that
		// finish while paused cause no reload until the next onResume.
		getActivity().registerReceiver(syncReceiver,
				new IntentFilter(SyncManager.SYNC_RULES_GET_COMPLETED));
		reloadRules();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Each unregister matches the register in onResume; unregistering a receiver that is not
		// registered throws IllegalArgumentException.
		getActivity().unregisterReceiver(syncReceiver);
	}

	/**
	 * @see com.solbenia.ui.BaseTabFragment#getTitle()
	 */
	@Override
	protected String getTitle() {
		return getString(R.string.fragment_widget_rules);
	}

	/**
	 * @see com.solbenia.ui.BaseTabFragment#getIconResId()
	 */
	@Override
	public int getIconResId() {
		return R.drawable.ic_tab_user;
	}

	/**
	 * @see com.solbenia.ui.BaseTabFragment#getTitleResId()
	 */
	@Override
	public int getTitleResId() {
		return R.string.ic_tab_my_solbenia;
	}

	/**
	 * @see com.solbenia.ui.BaseTabFragment#onTabSelected()
	 */
	@Override
	public void onTabSelected() {
	}

	/**
	 * @see com.solbenia.ui.BaseTabFragment#onTabDeselected()
	 */
	@Override
	public void onTabDeselected() {
	}
}
