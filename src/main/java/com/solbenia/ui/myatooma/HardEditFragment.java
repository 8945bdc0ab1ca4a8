/*
 * Shows one half of a rule definition, either its IF part or its DO part, above five category
 * buttons, and reports the tapped button's module category to a CategorySelectListener. The two
 * public factories pack the mode and the definition into the argument bundle. onCreateView looks
 * up the views, and onActivityCreated reads the arguments back, fills the summary and attaches the
 * click handler, so the arguments must be set before the fragment is attached.
 */
package com.solbenia.ui.myatooma;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solbenia.R;
import com.solbenia.ruledef.v10.RuleDefinition;
import com.solbenia.sdk.engine.UI_ModuleCategory;
import com.solbenia.ui.controls.RuleSummary;

public class HardEditFragment extends Fragment implements View.OnClickListener {

    public static HardEditFragment createIfEditor(RuleDefinition rule) {
        return newInstance(0, rule);
    }

    public static HardEditFragment createDoEditor(RuleDefinition rule) {
        return newInstance(1, rule);
    }

    /**
     * Mode 0 selects the IF editor and mode 1 the DO editor; the definition is stored as a
     * Serializable under "def" so it comes back when the fragment is re-created from its
     * arguments.
     */
    private static HardEditFragment newInstance(int mode, RuleDefinition rule) {
        HardEditFragment frag = new HardEditFragment();

        Bundle args = new Bundle();
        args.putInt("type", mode);
        args.putSerializable("def", rule);
        frag.setArguments(args);

        return frag;
    }

    private int mode;
    private RuleDefinition rule;
    /**
     * These views are assigned in onCreateView, which the framework runs before onActivityCreated
     * reads them.
     */
    private RuleSummary ruleSummary;
    private TextView hintText;
    private View mobileButton;
    private View appsButton;
    private View objectsButton;
    private View pluginsButton;
    private View storageButton;
    private FragmentManager childFragmentManager;
    private CategorySelectListener listener;

    public HardEditFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_hard_edit, container, false);
        ruleSummary = (RuleSummary) rootView.findViewById(R.id.rule_summary);
        hintText = (TextView) rootView.findViewById(R.id.txt_label);
        mobileButton = rootView.findViewById(R.id.btn_cluster_mobile);
        appsButton = rootView.findViewById(R.id.btn_cluster_apps);
        objectsButton = rootView.findViewById(R.id.btn_cluster_objects);
        pluginsButton = rootView.findViewById(R.id.btn_cluster_plugins);
        storageButton = rootView.findViewById(R.id.btn_cluster_storage);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mode = getArguments().getInt("type");
        rule = (RuleDefinition) getArguments().getSerializable("def");
        childFragmentManager = getChildFragmentManager();
        ruleSummary.setRuleDefinition(rule);
        // Only the two factory modes can occur here; each one limits the summary to its half and
        // sets a matching hint.
        if(mode == 0) {
            ruleSummary.showIfOnly();
            hintText.setText(R.string.hard_edit_hint_if_editor);
        }
        else if(mode == 1) {
            ruleSummary.showDoOnly();
            hintText.setText(R.string.hard_edit_hint_do_editor);
        }
        ruleSummary.populate();
        mobileButton.setOnClickListener(this);
        appsButton.setOnClickListener(this);
        objectsButton.setOnClickListener(this);
        pluginsButton.setOnClickListener(this);
        storageButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        UI_ModuleCategory chosen;

        // Maps each button to a category; the mobile button and any other view id fall through to
        // SYSTEM_FEATURES, so every click yields a category.
        switch (v.getId()) {

            case R.id.btn_cluster_apps:
                chosen = UI_ModuleCategory.THIRD_PARTY_APPLICATIONS;
                break;

            case R.id.btn_cluster_objects:
                chosen = UI_ModuleCategory.OBJECTS;
                break;

            case R.id.btn_cluster_plugins:
                chosen = UI_ModuleCategory.PACKS;
                break;

            case R.id.btn_cluster_storage:
                chosen = UI_ModuleCategory.FILES;
                break;

            case R.id.btn_cluster_mobile:
            default:
                chosen = UI_ModuleCategory.SYSTEM_FEATURES;
                break;

        }

        // With no listener set, a tap is ignored; the listener receives the constant's name, for
        // example "FILES" for the storage button.
        if (listener != null) {

            listener.onCategorySelected(chosen.name());

        }

    }

    /**
     * May be set before or after the view exists, since onClick reads the field only when a button
     * is tapped.
     */
    public void setListener(CategorySelectListener listener) {

        this.listener = listener;

    }


}
