/*
 * Shows a list of stored rules in a dialog and reports the rule the user taps. newInstance packs
 * the rules into the fragment arguments. onCreateDialog unpacks them and binds a RulesAdapter to
 * the list. RuleClickListener then forwards each tap to whatever listener setListener stored.
 */
package com.solbenia.ui.location;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.solbenia.R;
import com.solbenia.sdk.storage.rule.StoredRule;

import java.util.ArrayList;
import java.util.List;

public class LocationRulesDialog extends DialogFragment {
    RuleSelectListener listener;
    List<StoredRule>   rules;
    private ListView   listView;
    private BaseAdapter adapter;

    public static LocationRulesDialog newInstance(ArrayList<StoredRule> rules) {
        LocationRulesDialog fragment = new LocationRulesDialog();

        Bundle args = new Bundle();
        // The rules live in the arguments bundle, which the platform keeps when the fragment is
        // recreated. onCreateDialog reads them back from there rather than from a field.
        args.putSerializable("rules", rules);
        fragment.setArguments(args);

        return fragment;
    }

    @SuppressLint("InflateParams")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        this.rules = (List<StoredRule>) this.getArguments().getSerializable("rules");
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_location_rules, null);
        this.listView = (ListView) view.findViewById(R.id.lst_rules);
        this.adapter = new RulesAdapter(this);
        this.listView.setAdapter(this.adapter);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);

        return builder.create();
    }

    /**
     * With no listener set, taps on rules do nothing.
     */
    public void setListener(RuleSelectListener listener) {
        this.listener = listener;
    }
}
