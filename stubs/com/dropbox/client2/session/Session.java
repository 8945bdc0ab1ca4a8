// Stands in for the Dropbox core API (com.dropbox.client2) session type: a session is linked once it
// holds an access token.

package com.dropbox.client2.session;

public interface Session {

	boolean isLinked();

	enum AccessType {
		/** Access to the whole Dropbox (the whole local folder). */
		DROPBOX
	}
}
