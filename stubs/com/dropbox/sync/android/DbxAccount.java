// Stands in for the Dropbox Sync API (com.dropbox.sync.android) linked account: it holds the one file
// system of the account until it is unlinked.

package com.dropbox.sync.android;

import android.content.Context;

import com.dropbox.local.LocalDropbox;

public class DbxAccount {

	private final Context context;
	private boolean linked = true;
	private DbxFileSystem fileSystem;

	DbxAccount(Context context) {
		this.context = context;
	}

	synchronized boolean isLinked() {
		return linked;
	}

	synchronized DbxFileSystem fileSystem() throws DbxException.Unauthorized {
		if (!linked)
			throw new DbxException.Unauthorized("the account is unlinked");
		if (fileSystem == null)
			fileSystem = new DbxFileSystem(this, LocalDropbox.root(context));
		return fileSystem;
	}

	synchronized void unlink() {
		linked = false;
		if (fileSystem != null)
			fileSystem.shutDown();
		fileSystem = null;
	}
}
