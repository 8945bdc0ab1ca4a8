/*
 * Turns spinner selections into the string of the selected adapter item and passes it to the
 * SettingView's selection listener. Every event clears suppressCallback, whether or not it was
 * reported.
 */
package com.solbenia.ui.controls.settings;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

class SettingItemSelectListener implements AdapterView.OnItemSelectedListener {
	
	final SettingView settingView;

	SettingItemSelectListener(SettingView settingView) {
		this.settingView = settingView;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long rowId) {
		if(settingView.selectionListener != null && !settingView.suppressCallback) {
			Adapter adapter = settingView.spinner.getAdapter();
			// The cast holds because SettingView fills the adapter with Strings.
			String value = (String)adapter.getItem(position);
			settingView.selectionListener.onSelected(value);
		}
		// Clearing the flag here means a selection made through setSelection is skipped once, and
		// the next pick is reported.
		settingView.suppressCallback = false;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {	}

}
