/*
 * Publishes a stored rule as a suggested rule. On creation it reads the rule back from the
 * fragment arguments and adds one title field per configured language. It then starts loading the
 * suggestion packs, with CategoryLoadCallback as the receiver. Confirming calls publish, which
 * builds a SuggestedRule from the encoded rule definition, the chosen category and the
 * per-language titles in translations. It posts that rule while a progress dialog is shown, and
 * SendResultCallback is given both the dialog and that progress dialog.
 */
package com.solbenia.ui.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.solbenia.R;
import com.solbenia.commons.SolbeniaLog;
import com.solbenia.notification.RuleSync;
import com.solbenia.rest.HttpClientInitializationException;
import com.solbenia.rest.RestClient;
import com.solbenia.rest.model.SuggestedRule;
import com.solbenia.rest.model.SuggestionPack;
import com.solbenia.ruledef.v10.RequiredModule;
import com.solbenia.ruledef.v10.RuleDefinition;
import com.solbenia.sdk.storage.rule.StoredRule;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class PublishRuleDialog extends DialogFragment {

	Spinner categorySpinner;
	private LinearLayout titlesLayout;
	private Button confirmButton;
	StoredRule rule;
	/**
	 * Maps language name to title text; the same map object is given to every TitleTextWatcher and
	 * later set as the suggested rule's translations.
	 */
	Map<String, String> translations;

	/**
	 * The rule is kept in the arguments bundle, which the framework restores when it recreates the
	 * fragment; onCreateDialog reads it back from there.
	 */
	public static PublishRuleDialog newInstance(StoredRule sr) {
		PublishRuleDialog dialog = new PublishRuleDialog();

		Bundle args = new Bundle();
		args.putSerializable("rule", sr);
		dialog.setArguments(args);
		return dialog;
	}

	@SuppressLint("InflateParams")
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		rule = (StoredRule) getArguments().getSerializable("rule");

		LayoutInflater inflater = getActivity().getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.dialog_publish_suggested_rule, null);
		categorySpinner = (Spinner) dialogView.findViewById(R.id.spinner_suggested_category);
		titlesLayout = (LinearLayout) dialogView.findViewById(R.id.layout_titles);
		confirmButton = (Button) dialogView.findViewById(R.id.ruler2_bundle_confirm_btn);
		// addLanguageFields adds its rows to titlesLayout, so it must run after that view is
		// looked up above.
		addLanguageFields();
		loadSuggestionPacks();

		confirmButton.setOnClickListener(new PublishClickListener(this));

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(dialogView);

		return builder.create();
	}

	private void addLanguageFields() {
		// A TreeMap keeps the language keys sorted by name. Every language starts with an empty
		// title, which also fills its text field.
		translations = new TreeMap<String, String>();
		String[] languages = getResources().getStringArray(R.array.lst_languages);
		for (String lang : languages) {
			translations.put(lang, "");
			LayoutInflater inflater = getActivity().getLayoutInflater();
			View view = inflater.inflate(R.layout.view_lang_item, titlesLayout, false);
			TextView txtLang = (TextView) view.findViewById(R.id.txt_lang);
			txtLang.setText(lang);
			txtLang.setTextColor(Color.BLACK);
			EditText txtTitle = (EditText) view.findViewById(R.id.txt_title);
			txtTitle.setText(translations.get(lang));
			txtTitle.setTextColor(Color.BLACK);
			// The watcher gets the shared map, this language as its key, and the field it watches.
			txtTitle.addTextChangedListener(new TitleTextWatcher(translations, lang, txtTitle));
			titlesLayout.addView(view);
		}
	}

	final void publish(StoredRule sr, RuleDefinition rd) {
		String category = categorySpinner.getSelectedItem().toString();

		// The title and description of the definition are blanked before it is encoded as content;
		// the titles are sent separately in translations.
		rd.setTitle("");
		rd.setDescription("");

		List<String> modulesIds = new ArrayList<String>();
		for (RequiredModule module : rd.getRequiredModules()) {
			modulesIds.add(module.getId());
		}

		SuggestedRule suggestedRule = new SuggestedRule();
		suggestedRule.setCategory(category);
		suggestedRule.setContent(RuleSync.encodeRuleDefinition(getActivity(), rd));
		// The public rule id built from the definition goes into the suggested rule's description
		// and is also written back onto the stored rule below.
		suggestedRule.setDescription(RuleSync.buildPublicRuleId(getActivity(), rd));
		suggestedRule.setId("");
		suggestedRule.setTranslations(translations);
		suggestedRule.setModules(sr.getRequiredModulesIds(getActivity()));

		sr.setDescription(RuleSync.buildPublicRuleId(getActivity(), rd));

		ProgressDialog progressDialog = null;
		try {
			String message = "Uploading to " + category + "...";
			// The progress dialog is handed to SendResultCallback with the request. If the client
			// fails to initialize, it is dismissed here instead.
			progressDialog = ProgressDialog.show(getActivity(), "", message);
			RestClient.getInstance().postSuggestedRule(getActivity(), suggestedRule, new SendResultCallback(this, progressDialog));
		} catch (HttpClientInitializationException e) {
			SolbeniaLog.error("Auth", e.getMessage(), e);
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		}
	}

	private void loadSuggestionPacks() {
		try {
			// A failure to start the request is only logged, so the dialog still opens.
			RestClient.getInstance().getSuggestionPacks(getActivity(), new CategoryLoadCallback(this));
		} catch (Exception e) {
			SolbeniaLog.error("Rest", e.getMessage(), e);
		}
	}

	/**
	 * Returns the category names in the same order as the packs; an empty array gives an empty
	 * array.
	 */
	String[] extractCategories(SuggestionPack[] packs) {
		String[] categories = new String[packs.length];
		for (int i = 0; i < packs.length; i++) {
			categories[i] = packs[i].getCategory();
		}
		return categories;
	}

}
