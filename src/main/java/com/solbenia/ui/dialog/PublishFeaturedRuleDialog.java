/*
 * Publishes a stored rule as a featured rule. onCreateDialog reads the rule from the arguments,
 * builds one title row per language, starts loading featured packs into the category spinner, and
 * wires two buttons: one publishes the full definition and the other the data-free one.
 * publishRule turns the chosen definition into a FeaturedRule and posts it behind a progress
 * dialog that PublishResultCallback later closes. The rows' text watchers fill the translations
 * map, which is sent as it stands.
 */
package com.solbenia.ui.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.solbenia.R;
import com.solbenia.commons.SolbeniaLog;
import com.solbenia.rest.HttpClientInitializationException;
import com.solbenia.rest.RestClient;
import com.solbenia.rest.model.FeaturedPack;
import com.solbenia.rest.model.FeaturedRule;
import com.solbenia.ruledef.v10.RequiredModule;
import com.solbenia.ruledef.v10.RuleDefinition;
import com.solbenia.notification.RuleSync;
import com.solbenia.sdk.storage.rule.StoredRule;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class PublishFeaturedRuleDialog extends DialogFragment {

    /**
     * Read by both confirm listeners; it comes from the fragment arguments set by newInstance.
     */
    StoredRule rule;
    Spinner categorySpinner;
    Map<String, String> translations;
    private Button confirmButton;
    private Button noParamsConfirmButton;
    private LinearLayout titlesContainer;

    public static PublishFeaturedRuleDialog newInstance(StoredRule storedRule) {
        PublishFeaturedRuleDialog frag = new PublishFeaturedRuleDialog();

        Bundle args = new Bundle();
        args.putSerializable("rule", storedRule);
        frag.setArguments(args);

        return frag;
    }

    @Override
    @SuppressLint("InflateParams")
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        rule = (StoredRule) getArguments().getSerializable("rule");
        // populateTitleFields replaces this with a fresh map right after, so the watchers and
        // publishRule share that later instance.
        translations = new TreeMap<String, String>();
        View view = getActivity().getLayoutInflater().inflate(
                R.layout.dialog_publish_featured_rule, null);
        categorySpinner = (Spinner) view.findViewById(R.id.spinner_featured_category);
        titlesContainer = (LinearLayout) view.findViewById(R.id.layout_titles);
        confirmButton = (Button) view.findViewById(R.id.ruler2_featured_confirm_btn);
        noParamsConfirmButton =
                (Button) view.findViewById(R.id.ruler2_featured_no_params_confirm_btn);

        populateTitleFields();
        loadFeaturedPacks();

        confirmButton.setOnClickListener(new PublishConfirmListener(this));
        noParamsConfirmButton.setOnClickListener(new PublishNoParamsListener(this));

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);

        return builder.create();
    }

    private void populateTitleFields() {
        translations = new TreeMap<String, String>();
        // Every listed language starts with an empty title, so the posted map holds all languages
        // even if the user fills in none.
        for (String language : getResources().getStringArray(R.array.lst_languages)) {
            translations.put(language, "");
            View vLang = getActivity().getLayoutInflater().inflate(R.layout.view_lang_item,
                    titlesContainer, false);
            TextView txtLang = (TextView) vLang.findViewById(R.id.txt_lang);
            txtLang.setText(language);
            txtLang.setTextColor(Color.BLACK);
            final EditText txtTitle = (EditText) vLang.findViewById(R.id.txt_title);
            txtTitle.setText(translations.get(language));
            txtTitle.setTextColor(Color.BLACK);
            txtTitle.addTextChangedListener(new TitleTextWatcher(translations, language, txtTitle));
            titlesContainer.addView(vLang);
        }
    }

    /**
     * Clears the definition's own title and description before encoding, so the posted content
     * carries titles only through the translations map.
     */
    final void publishRule(StoredRule rule, RuleDefinition def) {
        // Requires the spinner to have a selected item, which exists only after
        // FeaturedPacksCallback has set an adapter with at least one category.
        String category = categorySpinner.getSelectedItem().toString();
        def.setTitle("");
        def.setDescription("");
        List<String> modulesId = new ArrayList<String>();
        for (RequiredModule module : def.getRequiredModules()) {
            modulesId.add(module.getId());
        }
        FeaturedRule featuredRule = new FeaturedRule();
        featuredRule.setCategory(category);
        featuredRule.setContent(RuleSync.encodeRuleDefinition(getActivity(), def));
        // The description field carries the id built by buildPublicRuleId, not text meant for
        // display.
        featuredRule.setDescription(RuleSync.buildPublicRuleId(getActivity(), def));
        featuredRule.setId("");
        featuredRule.setTranslations(translations);
        featuredRule.setModules(rule.getRequiredModulesIds(getActivity()));
        ProgressDialog progressDialog = null;
        try {
            String message = "Uploading to " + category + "...";
            // The progress dialog is shown before the post so it can be handed to the callback,
            // which dismisses it on both success and failure.
            progressDialog =
                    ProgressDialog.show(getActivity(), "", message);
            RestClient.getInstance().postFeaturedRule(getActivity(), featuredRule,
                    new PublishResultCallback(this, progressDialog));
        } catch (HttpClientInitializationException e) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            SolbeniaLog.error("Auth", e.getMessage(), e);
        }
    }

    private void loadFeaturedPacks() {
        try {
            RestClient.getInstance().getFeaturedPacks(getActivity(), new FeaturedPacksCallback(this));
        } catch (Exception e) {
            SolbeniaLog.error("Rest", e.getMessage(), e);
        }
    }

    /**
     * Maps packs to their categories index by index, so an empty array gives an empty array. For
     * example, three packs give three category strings in the same order, and these become the
     * spinner entries.
     */
    String[] categoriesFrom(FeaturedPack[] featuredPacks) {
        String[] categories = new String[featuredPacks.length];
        for (int x = 0; x < featuredPacks.length; x++) {
            categories[x] = featuredPacks[x].getCategory();
        }
        return categories;
    }
}
