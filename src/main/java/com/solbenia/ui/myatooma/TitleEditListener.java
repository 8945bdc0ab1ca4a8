/*
 * Positive-button handler for the title dialog: it copies the field's text into the rule as its
 * title, shows it as the screen title, and marks the screen modified with the confirm up
 * indicator.
 */
package com.solbenia.ui.myatooma;

import android.content.DialogInterface;
import android.widget.EditText;

import com.solbenia.R;

class TitleEditListener implements DialogInterface.OnClickListener {

    final OwnRuleDetailsActivity activity;
    final EditText titleField;

    TitleEditListener(OwnRuleDetailsActivity activity, EditText titleField) {
        this.activity = activity;
        this.titleField = titleField;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // An empty field is stored as an empty title.
        activity.rule.setTitle(titleField.getText().toString());
        activity.setTitle(activity.rule.getTitle());
        activity.modified = true;
        activity.getActionBarCompat().setHomeAsUpIndicator(R.drawable.ic_map_address_confirm);
    }
}
