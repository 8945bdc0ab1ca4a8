package com.solbenia.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.Map;

/**
 * Keeps the title typed for one language in a dialog's translations.
 */
class TitleTextWatcher implements TextWatcher {
    final Map<String, String> translations;
    final String language;
    final EditText titleEdit;

    TitleTextWatcher(Map<String, String> translations, String lang, EditText edit) {
        this.translations = translations;
        language = lang;
        titleEdit = edit;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        translations.put(language, titleEdit.getText().toString());
    }
}
