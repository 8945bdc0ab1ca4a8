package com.solbenia.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps the title typed for one language in the titles dialog's translations.
 */
class TranslationTextWatcher implements TextWatcher {
    final FeaturedRuleTitlesDialog dialog;
    final String language;
    final EditText titleEdit;

    TranslationTextWatcher(FeaturedRuleTitlesDialog instance, String lang, EditText edit) {
        dialog = instance;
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
        dialog.translations.put(language, titleEdit.getText().toString());
    }
}
