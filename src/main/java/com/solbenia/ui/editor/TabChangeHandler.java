/*
 * Passes a module tab's change on to the editor's draft change listener, then refreshes navigation
 * because validity may have changed.
 */
package com.solbenia.ui.editor;

class TabChangeHandler implements ModuleChangeListener {

	final RuleEditorFragment owner;

	TabChangeHandler(RuleEditorFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onModuleChanged() {
		if (owner.changeListener != null) {
			owner.changeListener.onChanged();
		}
		owner.refreshNavigation();
	}
}
