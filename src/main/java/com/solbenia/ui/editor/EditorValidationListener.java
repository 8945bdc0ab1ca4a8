/*
 * Carries edit events from a parameter editor back to a ModuleEditorFragment: it marks the
 * fragment modified, recomputes its validity and then forwards the change to the fragment's
 * listener.
 */
package com.solbenia.ui.editor;

class EditorValidationListener implements ValidationListener {

	final ModuleEditorFragment fragment;

	EditorValidationListener(ModuleEditorFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onValidated() {
		fragment.modified = true;
		fragment.updateValidity();
		if (fragment.listener != null) {
			fragment.listener.onModuleChanged();
		}
	}

}
