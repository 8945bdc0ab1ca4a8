/*
 * Click handler for the editor's next button; it moves to the next valid tab and does nothing when
 * none follows.
 */
package com.solbenia.ui.editor;

import android.view.View;

class NextClickListener implements android.view.View.OnClickListener {

	final RuleEditorFragment editor;

	NextClickListener(RuleEditorFragment editor) {
		super();
		this.editor = editor;
	}

	@Override
	public void onClick(View v) {
		editor.selectNextValidTab();
	}

}
