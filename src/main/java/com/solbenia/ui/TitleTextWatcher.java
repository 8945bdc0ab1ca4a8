/*
 * Keeps the rule title on one line and in step with the rule. Text with a newline has it stripped
 * and is written back, and lastText marks that write so its echo is skipped once; any other change
 * updates the rule title and the save button.
 */
package com.solbenia.ui;

import android.text.Editable;
import android.text.TextWatcher;

class TitleTextWatcher implements TextWatcher {

	final SaveRuleActivity activity;
	String lastText;

	TitleTextWatcher(SaveRuleActivity activity) {
		this.activity = activity;
		this.lastText = null;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String sequence = s.toString();
		if (sequence.contains("\n")) {
			sequence = sequence.replace("\n", "");
			lastText = sequence;
			activity.titleEdit.setText(sequence);
			activity.titleEdit.setSelection(sequence.length());
		} else {
			// Example: pressing Enter after "Hi" gives "Hi\n", so "Hi" is written back; the echoed
			// "Hi" equals lastText, so that pass only clears lastText and doesn't touch the rule.
			if (!sequence.equals(lastText)) {
				activity.rule.setTitle(s.toString());
				activity.updateSaveButton();
			} else {
				lastText = null;
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
