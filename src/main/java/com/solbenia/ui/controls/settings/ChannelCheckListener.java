/*
 * Forwards a channel switch's checked changes to the owning ChannelView's toggle listener. The
 * listener is looked up at each event, so one set after binding still receives changes.
 */
package com.solbenia.ui.controls.settings;

import android.widget.CompoundButton;

class ChannelCheckListener implements CompoundButton.OnCheckedChangeListener {
	
	final ChannelView channelView;

	ChannelCheckListener(ChannelView channelView) {
		this.channelView = channelView;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(channelView.toggleListener != null) 
			channelView.toggleListener.onToggleChanged(isChecked);
	}
}
