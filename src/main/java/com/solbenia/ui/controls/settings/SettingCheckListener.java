/*
 * Forwards a settings switch's checked changes to the owning SettingView's toggle listener. The
 * listener is read at each event, so one set after binding still receives changes.
 */
package com.solbenia.ui.controls.settings;

import android.widget.CompoundButton;

class SettingCheckListener implements CompoundButton.OnCheckedChangeListener {
	
	final SettingView settingView;

	SettingCheckListener(SettingView settingView) {
		this.settingView = settingView;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(settingView.toggleListener != null) 
			settingView.toggleListener.onToggleChanged(isChecked);
	}
}
