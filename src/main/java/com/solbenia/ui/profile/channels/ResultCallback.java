/*
 * Receives the channels a rule needs but that failed their authentication check; the set may be
 * empty.
 */
package com.solbenia.ui.profile.channels;

import java.util.Set;

public interface ResultCallback {
	public void onResult(Set<ChannelTask> channels);
}
