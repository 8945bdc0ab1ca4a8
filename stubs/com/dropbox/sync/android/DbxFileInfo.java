// Stands in for the Dropbox Sync API (com.dropbox.sync.android) file metadata, as listFolder gives it.

package com.dropbox.sync.android;

public class DbxFileInfo {
	public final DbxPath path;
	public final boolean isFolder;

	DbxFileInfo(DbxPath path, boolean isFolder) {
		this.path = path;
		this.isFolder = isFolder;
	}
}
