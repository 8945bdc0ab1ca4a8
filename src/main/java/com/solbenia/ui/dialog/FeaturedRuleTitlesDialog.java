/*
 * Lets the user edit a public rule's title in each listed language and hands the result back.
 * newInstance stores the PublicRule in the arguments; onCreateDialog reads it, builds one row per
 * language from the lst_languages array, and adds OK and Cancel buttons. Each row's
 * TitleTextWatcher writes edits into the shared translations map, and PositiveClickListener passes
 * that map to the TitlesSavedListener.
 */
package com.solbenia.ui.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solbenia.R;
import com.solbenia.rest.model.PublicRule;

import java.util.Map;
import java.util.TreeMap;

public class FeaturedRuleTitlesDialog extends DialogFragment {

    private LinearLayout titlesContainer;
    private PublicRule rule;
    /**
     * A TreeMap, so entries are sorted by language key. It holds an entry for every listed
     * language, including those with no existing translation.
     */
    Map<String, String> translations;
    TitlesSavedListener listener;

    public static FeaturedRuleTitlesDialog newInstance(PublicRule publicRule) {
        FeaturedRuleTitlesDialog frag = new FeaturedRuleTitlesDialog();

        Bundle args = new Bundle();
        args.putSerializable("rule", publicRule);
        frag.setArguments(args);

        return frag;
    }

    public void setOnTitlesSavedListener(TitlesSavedListener titlesSavedListener) {
        listener = titlesSavedListener;
    }

    @Override
    @SuppressLint("InflateParams")
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        rule = (PublicRule) getArguments().getSerializable("rule");
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_featured_rule_titles,
                null);
        titlesContainer = (LinearLayout) view.findViewById(R.id.titles_container);
        populateTitleFields();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        builder.setPositiveButton(android.R.string.ok, new PositiveClickListener(this));
        builder.setNegativeButton(android.R.string.cancel, new NegativeClickListener(this));
        return builder.create();
    }

    private void populateTitleFields() {
        translations = new TreeMap<String, String>();
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // For example, with two listed languages where only the first has a translation, the map
        // starts with that title plus an empty string for the second, and two rows are added.
        for (String language : getResources().getStringArray(R.array.lst_languages)) {
            String defaultTitle = "";
            if (rule.getTranslations().containsKey(language)) {
                defaultTitle = rule.getTranslations().get(language);
            }
            translations.put(language, defaultTitle);

            // Inflating with the container as parent but without attaching gives the row the
            // container's layout params before addView.
            View vLang = inflater.inflate(R.layout.view_lang_item, titlesContainer, false);
            TextView txtLang = (TextView) vLang.findViewById(R.id.txt_lang);
            txtLang.setText(language);
            final EditText txtTitle = (EditText) vLang.findViewById(R.id.txt_title);
            txtTitle.setText(translations.get(language));
            txtTitle.addTextChangedListener(new TitleTextWatcher(translations, language, txtTitle));
            titlesContainer.addView(vLang);
        }
    }
}
