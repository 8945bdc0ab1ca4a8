/*
 * Callback that receives a tab position when a page is selected while the editor's details are
 * hidden.
 */
package com.solbenia.ui.editor;

public interface PageSelectListener {

	void onTabSelected(int position);

}
