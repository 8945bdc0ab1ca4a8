/*
 * Tab that lists the user's stored rules in a RecyclerView and lets the user enable or disable
 * each rule, open it for editing, add new ones, and select several for sharing, copying or
 * deletion in an action mode. Helper listener classes hold a reference to this fragment and work
 * directly on its package-visible rules list, adapter, selection map and action mode. reloadRules
 * rebuilds the list on resume and whenever a list-updated, sync-completed or debug-setting
 * broadcast arrives; those receivers are registered in onResume and removed in onPause.
 */
package com.solbenia.ui.myatooma;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.view.ActionMode;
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
import com.solbenia.ui.SolbeniaActivity;
import com.solbenia.ui.BaseTabFragment;
import com.solbenia.ui.TabFragment;
import com.solbenia.ui.controls.DividerItemDecoration;
import com.solbenia.ui.controls.swipe.ActivableRuleItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MySolbeniaFragment extends BaseTabFragment {

    public static TabFragment newInstance() {
        TabFragment frag = new MySolbeniaFragment();
        return frag;
    }

    /**
     * Static so the id set in onActivityResult is still there when onResume runs afterwards;
     * onResume hands it to the adapter as the recent rule and clears it, so it applies once.
     */
    private static String pendingRuleId;
    private BroadcastReceiver syncReceiver;
    private BroadcastReceiver debugSettingReceiver;
    private RecyclerView rulesList;
    private FloatingActionButton addButton;
    ActionMode.Callback actionModeCallback;
    ActionMode actionMode;
    /**
     * Keyed by adapter position; a TreeMap keeps the keys ascending, which clearSelection and the
     * share actions rely on.
     */
    Map<Integer, StoredRule> selectedRules;
    private RulesListUpdatedReceiver listUpdatedReceiver;
    RuleListAdapter adapter;
    /**
     * The same list instance the adapter is built with; helpers change it and then notify the
     * adapter of the changed positions.
     */
    List<StoredRule> rules;
    ActivableRuleItem selectedItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // With no parent container the fragment creates no view.
        if (container == null) {

            return null;

        }

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_my_solbenia, container, false);
        rulesList = (RecyclerView) rootView.findViewById(R.id.lst_my_rules);
        addButton = (FloatingActionButton) rootView.findViewById(R.id.fab);
        return rootView;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        actionModeCallback = new RuleActionModeCallback(this);
        rules = new ArrayList<StoredRule>();
        selectedRules = new TreeMap<Integer, StoredRule>();
        rulesList.requestDisallowInterceptTouchEvent(true);
        rulesList.setLayoutManager(createLayoutManager());
        rulesList.addItemDecoration(createItemDecoration());
        adapter = new RuleListAdapter(getActivity(), rules);
        // values() is a live view of the TreeMap, not a snapshot.
        adapter.setSelectedRules(selectedRules.values());
        adapter.setActivationEnabled(true);
        adapter.setRuleToggleListener(new RuleActionListener(this));
        adapter.setItemSelectListener(new RuleItemSelectHandler(this));
        adapter.setRuleClickListener(new RuleClickHandler(this));
        rulesList.setAdapter(adapter);
        addButton.setOnClickListener(new AddRuleClickListener(this));
        debugSettingReceiver = new DebugSettingReceiver(this);
        syncReceiver = new SyncCompletedReceiver(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().registerReceiver(debugSettingReceiver, new IntentFilter("com.solbenia.DEBUG_SETTING_CHANGED"));
        getActivity().registerReceiver(syncReceiver, new IntentFilter(SyncManager.SYNC_RULES_GET_COMPLETED));
        // The recent id is passed before reloadRules so the rebuilt rows can see it.
        adapter.setRecentRuleId(pendingRuleId);
        reloadRules();
        pendingRuleId = null;
        registerListUpdates();
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(debugSettingReceiver);
        getActivity().unregisterReceiver(syncReceiver);
        unregisterListUpdates();
    }

    /**
     * The try/catch lets callers register or unregister without tracking the current state;
     * Android throws when unregistering a receiver that is not registered, and that exception is
     * dropped.
     */
    final void registerListUpdates() {

        try {
            getActivity().registerReceiver(listUpdatedReceiver, new IntentFilter(Solbenia.INTENT_RULES_LIST_UPDATED));
        } catch (Exception ignored) {
        }

    }

    final void unregisterListUpdates() {

        try {
            getActivity().unregisterReceiver(listUpdatedReceiver);
        } catch (Exception ignored) {
        }

    }

    private RecyclerView.LayoutManager createLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return layoutManager;
    }

    private RecyclerView.ItemDecoration createItemDecoration() {
        return new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
    }

    /**
     * Rebuilds the list from storage: the old rows are reported removed as one range, then the
     * loaded rules, sorted by RuleComparator, are appended with one insert notice each. For
     * example, 3 old rules and 5 loaded give one removal of positions 0 to 2 and inserts at 0
     * through 4. Any failure is logged and leaves the list as far as it got.
     */
    final synchronized void reloadRules() {
        try {
            int oldSize = rules.size();
            rules.clear();
            adapter.notifyItemRangeRemoved(0, oldSize);
            List<StoredRule> loaded = Solbenia.loadAvailableRules(getActivity());
            Collections.sort(loaded, new RuleComparator());
            for (StoredRule rule : loaded) {
                rules.add(rule);
                adapter.notifyItemInserted(rules.size() - 1);
            }
        } catch (Exception e) {
            SolbeniaLog.error("Storage", e.getMessage(), e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Created here so it exists before onResume first calls registerListUpdates.
        listUpdatedReceiver = new RulesListUpdatedReceiver(this);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1004 is the add-rule flow: a published rule becomes the recent rule and is shared
        // right away if the result extras ask for it. Code 1003 is the details screen, where only
        // the edited rule's id is kept.
        if (requestCode == 1004) {
            if (resultCode == Activity.RESULT_OK) {
                StoredRule publishedRule = (StoredRule) data.getSerializableExtra("resultRule");
                if (publishedRule != null) {
                    pendingRuleId = publishedRule.getRuleId();
                    boolean shareFb = data.getBooleanExtra("resultShareFb", false);
                    boolean shareTw = data.getBooleanExtra("resultShareTw", false);
                    // The sharing calls cast the host to SolbeniaActivity, so this fragment must
                    // live in one.
                    if (shareFb) {
                        ((SolbeniaActivity) getActivity()).shareOnFacebook(publishedRule);
                    }
                    if (shareTw) {
                        ((SolbeniaActivity) getActivity()).shareOnTwitter(publishedRule);
                    }
                }
            }
        }
        else if(requestCode == 1003){
            if (resultCode == Activity.RESULT_OK) {
                StoredRule editedRule = (StoredRule) data.getSerializableExtra("resultRule");
                if(editedRule != null) {
                    pendingRuleId = editedRule.getRuleId();
                }
            }
        }
    }

    @Override
    public int getIconResId() {
        return R.drawable.ic_tab_user;
    }

    @Override
    public int getTitleResId() {
        return R.string.ic_tab_my_solbenia;
    }

    @Override
    protected String getTitle() {
        return this.getString(R.string.fragment_my_solbenia);
    }

    @Override
    public void onTabSelected() {

        super.onTabSelected();

        // selectedItem is the last row reported by RuleItemSelectHandler; no hint plays until a
        // row has been selected.
        if (selectedItem != null) {

            selectedItem.playTiltHint();

        }

    }

    @Override
    public void onTabDeselected() {

        // Finishing runs RuleActionModeCallback.onDestroyActionMode, which clears the selection,
        // so a selection does not carry over to another tab.
        if (actionMode != null) {

            actionMode.finish();

        }

    }

}
