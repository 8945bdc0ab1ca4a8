// Stands in for the Dropbox servers behind the two Dropbox client libraries (com.dropbox.client2
// and com.dropbox.sync.android): the "remote" Dropbox is a local folder that both stand-ins share.
// Settings (system properties):
//   dropbox.root      the folder (default: the folder "dropbox" in the app's files dir)
//   dropbox.quota     quota of the account in bytes (default 2 GiB)
//   dropbox.user      display name of the account (default: the owner of the folder)
//   dropbox.share.url base URL of share links (default: none, a link is the file:// URI of the file)
//   dropbox.poll.ms   how often path listeners look at the folder, in ms (default 1000)

package com.dropbox.local;

import android.app.ActivityThread;
import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

public final class LocalDropbox {

	private LocalDropbox() {
	}

	/**
	 * The folder that holds the Dropbox, created when missing. Without a dropbox.root setting it lies
	 * in the files dir of the given context, or of the running application when context is null.
	 */
	public static File root(Context context) {
		String setting = System.getProperty("dropbox.root");
		File root;
		if (setting != null && setting.length() > 0) {
			root = new File(setting);
		} else {
			Context c = context != null ? context : ActivityThread.currentApplication();
			if (c == null)
				throw new IllegalStateException("no dropbox.root setting and no application");
			root = new File(c.getFilesDir(), "dropbox");
		}
		root.mkdirs();
		return root;
	}

	/**
	 * "/a//b/" and "a/b" give "/a/b"; "" and "/" give "/". Returns null when a segment is "." or "..",
	 * so no path leaves the root folder.
	 */
	public static String normalize(String path) {
		StringBuilder sb = new StringBuilder();
		for (String segment : path.split("/")) {
			if (segment.isEmpty())
				continue;
			if (segment.equals(".") || segment.equals(".."))
				return null;
			sb.append('/').append(segment);
		}
		return sb.length() == 0 ? "/" : sb.toString();
	}

	/** The local file of a normalized Dropbox path. */
	public static File file(File root, String path) {
		return path.equals("/") ? root : new File(root, path.substring(1));
	}

	public static long quota() {
		return Long.getLong("dropbox.quota", 2L << 30);
	}

	/** Bytes held by the files under f. */
	public static long used(File f) {
		File[] children = f.listFiles();
		if (children == null)
			return f.isFile() ? f.length() : 0;
		long sum = 0;
		for (File child : children)
			sum += used(child);
		return sum;
	}

	public static String displayName(File root) {
		String setting = System.getProperty("dropbox.user");
		if (setting != null && setting.length() > 0)
			return setting;
		try {
			return java.nio.file.Files.getOwner(root.toPath()).getName();
		} catch (IOException e) {
			return System.getProperty("user.name");
		}
	}

	/** Link to a normalized path: dropbox.share.url followed by the encoded path, or the file:// URI. */
	public static String shareUrl(File root, String path) {
		String base = System.getProperty("dropbox.share.url");
		if (base == null || base.length() == 0)
			return Uri.fromFile(file(root, path)).toString();
		StringBuilder sb = new StringBuilder(base.endsWith("/") ? base.substring(0, base.length() - 1) : base);
		for (String segment : path.substring(1).split("/"))
			sb.append('/').append(Uri.encode(segment));
		return sb.toString();
	}

	public static long pollMillis() {
		return Long.getLong("dropbox.poll.ms", 1000L);
	}

	/** Deletes f and everything under it. */
	public static boolean deleteTree(File f) {
		File[] children = f.listFiles();
		if (children != null)
			for (File child : children)
				deleteTree(child);
		return f.delete();
	}
}
