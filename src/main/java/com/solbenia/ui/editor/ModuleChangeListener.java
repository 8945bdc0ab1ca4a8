/*
 * Callback a ModuleEditorFragment uses to report that its module's parameters changed.
 */
package com.solbenia.ui.editor;

public interface ModuleChangeListener {

	void onModuleChanged();

}
