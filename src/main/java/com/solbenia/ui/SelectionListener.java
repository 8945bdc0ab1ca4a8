/*
 * Callback that receives the index of a selected item, such as a tab position.
 */
package com.solbenia.ui;

public interface SelectionListener
{
	public void onSelected(int position);
}
