/*
 * Runs when the pager's fade-out animation ends. It hides the pager only at that point, so the
 * fade itself stays visible, and then reports the visibility to the owner's listener, if one is
 * set.
 */
package com.solbenia.ui.editor;

import android.view.View;

class FadeOutFinishedRunnable implements Runnable {

	final RuleEditorFragment owner;
	final boolean visible;

	FadeOutFinishedRunnable(RuleEditorFragment owner, boolean visible) {
		super();
		this.owner = owner;
		this.visible = visible;
	}

	@Override
	public void run() {
		owner.pager.setVisibility(View.GONE);
		if (owner.visibilityListener != null) {
			owner.visibilityListener.onVisibilityChanged(visible);
		}
	}
}
