/*
 * Shows the user's stored rules in a grid, with a hint view shown instead of the grid when there
 * are none. refreshRules reloads the rules from RuleStorage into a new adapter. It runs when the
 * activity is created, on every resume, and whenever RuleActivationManager reports a state change.
 * A tap opens the rule's details screen, while a long press toggles the rule and updates its icon
 * in place. Between onResume and onPause a broadcast receiver listens for completed rule syncs and
 * refills the same list the adapter was built with.
 */
package com.solbenia.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.solbenia.R;
import com.solbenia.sdk.sync.SyncManager;
import com.solbenia.storage.rule.RuleStorage;
import com.solbenia.storage.rule.RuleStorageException;
import com.solbenia.storage.rule.StoredRule;
import com.solbenia.ui.RuleDetailsActivity;
import com.solbenia.ui.RuleStateListener;
import com.solbenia.ui.adapters.RuleGridAdapter;
import com.solbenia.util.RuleActivationManager;

import java.util.ArrayList;
import java.util.List;

public class FragmentMySolbenia extends FragmentBase implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private View mHint;
    private View mOpenFeatured;
    GridView mGrid;
    /**
     * Index of the last tapped or long-pressed rule in mRules; -1 means none, and infoSelectedRule
     * does nothing then.
     */
    private int mSelectedRule;
    List<StoredRule> mRules;
    private RuleSyncReceiver mReceiver;
    private RuleStateListener mRuleEnableDisableCallback;

    public FragmentMySolbenia() {
    }

    public static FragmentMySolbenia newInstance() {
        return new FragmentMySolbenia();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container == null) {
            return null;
        }
        View v = inflater.inflate(R.layout.ui_rules_section, container, false);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mHint = getActivity().findViewById(R.id.rules_grid_hint);
        mOpenFeatured = getActivity().findViewById(R.id.btn_open_featured);
        mOpenFeatured.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getUserInteractionListener() != null) {
                    getUserInteractionListener().onFeaturedButtonPressed();
                }
            }
        });
        mGrid = (GridView) getActivity().findViewById(R.id.rules_grid);
        mGrid.setOnItemClickListener(this);
        mGrid.setOnItemLongClickListener(this);
        mSelectedRule = -1;
        mRuleEnableDisableCallback = new RuleStateListener() {
            @Override
            public void onStateChanged(boolean enabled) {
                // refreshRules touches the views, so it is run on the UI thread; the Thread object
                // serves only as a Runnable here and is never started.
                getActivity().runOnUiThread(new Thread() {
                    public void run() {
                        refreshRules();
                    }
                });
            }
        };
        refreshRules();
        // When drawTutorial reports that it drew the tutorial, the listener, if any, is told so.
        boolean drawn = drawTutorial("tutorial_text_myatooma", R.string.tutorial_text_myatooma);
        if (drawn && getListener() != null) {
            getListener().onDisplayTutorial();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The receiver and listener are removed here and added again in onResume, so they are
        // active only while the fragment is resumed.
        getActivity().unregisterReceiver(mReceiver);
        RuleActivationManager.getInstance().removeListener(mRuleEnableDisableCallback);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshRules();
        // A new receiver is created on each resume, and that instance is the one the next onPause
        // unregisters.
        mReceiver = new RuleSyncReceiver(this);
        getActivity().registerReceiver(mReceiver, new IntentFilter(SyncManager.SYNC_RULES_GET_COMPLETED));
        RuleActivationManager.getInstance().addListener(mRuleEnableDisableCallback);
    }

    public void refreshRules() {
        // Any exception is caught and dropped, leaving the grid and hint as they were when it was
        // thrown.
        try {
            RuleStorage storage = new RuleStorage(getActivity());
            // Copying into a new ArrayList gives the fragment its own list, which the sync
            // receiver later clears and refills.
            mRules = new ArrayList<StoredRule>(storage.getRules());
            mGrid.setAdapter(new RuleGridAdapter(getActivity(), mRules));
            mGrid.invalidateViews();
            if (mRules.size() == 0) {
                mHint.setVisibility(View.VISIBLE);
                mGrid.setVisibility(View.GONE);
            } else {
                mHint.setVisibility(View.GONE);
                mGrid.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        mSelectedRule = position;
        infoSelectedRule();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
        mSelectedRule = position;
        // The position is used directly as an index into mRules, so the grid and the list must
        // stay in the same order.
        StoredRule rule = mRules.get(mSelectedRule);
        try {
            // The definition is loaded before canBeEnabled is checked. If that throws
            // RuleStorageException, the toggle is skipped, but the icon and toast below still run.
            rule.getDefinition(getActivity());
            if (rule.canBeEnabled())
                RuleActivationManager.getInstance().toggleRule(getActivity(), rule, "Rule Activation (From My Solbenia long press)");
            else
                Toast.makeText(getActivity(), getActivity().getString(R.string.rule_details_missing_values), Toast.LENGTH_LONG).show();
        } catch (RuleStorageException e) {
            e.getMessage();
        }
        // Only the pressed cell's image is replaced, picked from the rule's state after the
        // toggle, instead of rebuilding the whole grid.
        if (v != null) {
            ImageView iv = (ImageView) v.findViewById(R.id.rules_selection_item_image);
            iv.setImageResource(getImageForRule(position));
        }
        displayEnableDisableToast(position);
        return true;
    }

    private void displayEnableDisableToast(int position) {
        // The toast reflects whatever isEnabled returns after the toggle attempt.
        if (mRules.get(position).isEnabled()){
            Toast.makeText(getActivity(), R.string.rule_enabled_message, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), R.string.rule_disabled_message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Position 0 always gets new_solbenia_icon. An enabled rule uses its icon name. A disabled rule
     * replaces the part after the last underscore with "inactive", e.g. "wifi_active" becomes
     * "wifi_inactive". The literal "null" counts as no icon, and a zero id from getIdentifier
     * falls back to the generic button.
     */
    private int getImageForRule(int position) {
        StoredRule rule = mRules.get(position);
        String resname = rule.getIcon();
        int resid = 0;
        if (position == 0) {
            resid = R.drawable.new_solbenia_icon;
        } else if (rule.isEnabled()) {
            if (!TextUtils.isEmpty(resname) && !resname.equals("null"))
                resid = getActivity().getResources().getIdentifier(resname, "drawable",
                        getActivity().getPackageName());
            if (resid == 0)
                resid = R.drawable.rule_active_button;
        } else {
            if (!TextUtils.isEmpty(resname) && !resname.equals("null")) {
                // With no underscore the whole name is kept, so "wifi" becomes "wifi_inactive",
                // while "a_b_on" becomes "a_b_inactive".
                int idx = resname.lastIndexOf("_");
                String activename = (idx >= 0 ? resname.substring(0, idx) : resname) + "_inactive";
                resid = getActivity().getResources().getIdentifier(activename, "drawable",
                        getActivity().getPackageName());
            }
            if (resid == 0)
                resid = R.drawable.rule_inactive_button;
        }
        return resid;
    }

    /**
     * Static, so it reaches the fragment only through its field. On a sync broadcast it reads the
     * rules again and refills the fragment's existing list in place rather than setting a new
     * adapter.
     */
    static class RuleSyncReceiver extends BroadcastReceiver {
        final FragmentMySolbenia fragment;

        RuleSyncReceiver(final FragmentMySolbenia fragment) {
            super();
            this.fragment = fragment;
        }

        @Override
        public void onReceive(final Context context, Intent intent) {
            try {
                RuleStorage storage = new RuleStorage(context);
                List<StoredRule> rules = new ArrayList<StoredRule>(storage.getRules());
                // Clearing and refilling keeps the list object that refreshRules passed to
                // RuleGridAdapter, then notifyDataSetChanged redraws the grid; the hint's
                // visibility is not updated here.
                fragment.mRules.clear();
                fragment.mRules.addAll(rules);
                ((BaseAdapter) fragment.mGrid.getAdapter()).notifyDataSetChanged();
            } catch (Exception e) {
            }
        }
    }

    private void infoSelectedRule() {
        if (mSelectedRule >= 0) {
            StoredRule rule = mRules.get(mSelectedRule);
            Intent i = new Intent(getActivity(), RuleDetailsActivity.class);
            // The whole StoredRule is passed as the "rule" extra for RuleDetailsActivity to read.
            i.putExtra("rule", rule);
            getActivity().startActivity(i);
        }
    }

    @Override
    public String getTitle() {
        return getString(R.string.app_tab_my_solbenia);
    }

}
