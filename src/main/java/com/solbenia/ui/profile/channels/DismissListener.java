package com.solbenia.ui.profile.channels;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
	/** The channel to which the listener refers to */
	final ChannelTask channel;
	
	/**
	 * Builds and initializes a new dismiss listener
	 * for a given channel.
	 * 
	 * @param channelTask the channel to which the listener is related to.
	 */
	DismissListener(ChannelTask channelTask) {
		this.channel = channelTask;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only closes the dialog; the channel itself is left untouched.
		dialog.dismiss();
	}
}
