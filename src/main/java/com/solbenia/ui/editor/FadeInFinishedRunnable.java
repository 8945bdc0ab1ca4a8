/*
 * Runs when the pager's fade-in animation ends and reports the new details visibility to the
 * owning RuleEditorFragment's visibility listener, if one is set.
 */
package com.solbenia.ui.editor;

class FadeInFinishedRunnable implements Runnable {

	final RuleEditorFragment owner;
	final boolean visible;

	FadeInFinishedRunnable(RuleEditorFragment owner, boolean visible) {
		super();
		this.owner = owner;
		this.visible = visible;
	}

	@Override
	public void run() {
		if (owner.visibilityListener != null) {
			owner.visibilityListener.onVisibilityChanged(visible);
		}
	}
}
