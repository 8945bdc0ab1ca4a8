/*
 * Click handler for the previous button; it moves back to the nearest earlier valid tab, if one
 * exists.
 */
package com.solbenia.ui.editor;

import android.view.View;

class PreviousClickListener implements android.view.View.OnClickListener {

	final RuleEditorFragment editor;

	PreviousClickListener(RuleEditorFragment editor) {
		super();
		this.editor = editor;
	}

	@Override
	public void onClick(View v) {
		editor.selectPreviousValidTab();
	}
}
