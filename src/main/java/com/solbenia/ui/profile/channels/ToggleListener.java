package com.solbenia.ui.profile.channels;

import com.solbenia.ui.controls.settings.ChannelToggleListener;

class ToggleListener implements ChannelToggleListener {
	/** The channel to which the listener refers to */
	final ChannelTask channel;
	
	/**
	 * Builds and initializes a new toggle listener
	 * for a given channel.
	 * 
	 * @param channelTask the channel to which the listener is related to.
	 */
	ToggleListener(ChannelTask channelTask) {
		this.channel = channelTask;
	}
	
	@Override
	public void onToggleChanged(boolean isChecked) {
		// Unchecking disconnects at once. Checking only launches the sign-in flow and changes no
		// stored state here.
		if (!isChecked)
			channel.disconnect();
		else
			channel.startAuth();
	}
}
