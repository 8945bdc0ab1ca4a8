/*
 * Click handler for the save button; it forwards to the editor's saveListener and does nothing
 * when none is set.
 */
package com.solbenia.ui.editor;

import android.view.View;

class SaveClickListener implements android.view.View.OnClickListener {
	final RuleEditorFragment editor;

	SaveClickListener(RuleEditorFragment editor) {
		super();
		this.editor = editor;
	}

	@Override
	public void onClick(View v) {
		if (editor.saveListener != null) {
			editor.saveListener.onSave();
		}
	}
}
