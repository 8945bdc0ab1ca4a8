// Stands in for the Dropbox Sync API (com.dropbox.sync.android) path: an absolute path in the Dropbox,
// normalized ("a//b/" gives "/a/b", the root is "/").

package com.dropbox.sync.android;

import com.dropbox.local.LocalDropbox;

public class DbxPath {

	private final String path;

	public DbxPath(String path) throws InvalidPathException {
		String p = path == null ? null : LocalDropbox.normalize(path);
		if (p == null)
			throw new InvalidPathException("invalid Dropbox path: " + path);
		this.path = p;
	}

	/** Last segment; "" for the root. */
	public String getName() {
		return path.substring(path.lastIndexOf('/') + 1);
	}

	@Override
	public String toString() {
		return path;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof DbxPath && ((DbxPath) o).path.equals(path);
	}

	@Override
	public int hashCode() {
		return path.hashCode();
	}

	/** A "." or ".." segment, or no path at all. */
	public static class InvalidPathException extends IllegalArgumentException {
		InvalidPathException(String message) {
			super(message);
		}
	}
}
