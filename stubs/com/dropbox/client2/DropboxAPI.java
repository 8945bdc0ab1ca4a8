// Stands in for the Dropbox core API (com.dropbox.client2) client. It works over the local folder of
// com.dropbox.local.LocalDropbox (setting dropbox.root): metadata and listing, upload, delete, new
// folder, share link and account info with the quota used computed from the folder's content. Every
// call needs a linked session.

package com.dropbox.client2;

import com.dropbox.client2.exception.DropboxException;
import com.dropbox.client2.exception.DropboxUnlinkedException;
import com.dropbox.client2.session.Session;
import com.dropbox.local.LocalDropbox;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class DropboxAPI<SESS_T extends Session> {

	private final SESS_T session;

	public DropboxAPI(SESS_T session) {
		this.session = session;
	}

	public SESS_T getSession() {
		return session;
	}

	public Account accountInfo() throws DropboxException {
		File root = root();
		return new Account(LocalDropbox.displayName(root), LocalDropbox.quota(), LocalDropbox.used(root));
	}

	/**
	 * Writes length bytes of is to path, creating its folders and replacing an existing file. No
	 * revisions are kept, so parentRev is not used.
	 */
	public Entry putFile(String path, InputStream is, long length, String parentRev, ProgressListener listener)
			throws DropboxException {
		File root = root();
		String p = normalize(path);
		File f = LocalDropbox.file(root, p);
		if (f.isDirectory())
			throw new DropboxException("a folder is at " + p);
		f.getParentFile().mkdirs();
		long done = 0;
		try (OutputStream out = new FileOutputStream(f)) {
			byte[] buffer = new byte[8192];
			while (done < length) {
				int n = is.read(buffer, 0, (int) Math.min(buffer.length, length - done));
				if (n < 0)
					break;
				out.write(buffer, 0, n);
				done += n;
				if (listener != null)
					listener.onProgress(done, length);
			}
		} catch (IOException e) {
			f.delete();
			throw new DropboxException("upload of " + p + " failed", e);
		}
		if (done < length) {
			f.delete();
			throw new DropboxException("upload of " + p + " ended after " + done + " of " + length + " bytes");
		}
		return entry(p, f, false, 0);
	}

	/**
	 * Entry of path; with list set, a folder's entry holds its children. fileLimit above 0 is the most
	 * children allowed. No revisions or folder hashes are kept, so hash and rev are not used.
	 */
	public Entry metadata(String path, int fileLimit, String hash, boolean list, String rev) throws DropboxException {
		File root = root();
		String p = normalize(path);
		File f = LocalDropbox.file(root, p);
		if (!f.exists())
			throw new DropboxException("not found: " + p);
		return entry(p, f, list, fileLimit);
	}

	/** Deletes a file, or a folder with everything in it. */
	public void delete(String path) throws DropboxException {
		File root = root();
		String p = normalize(path);
		File f = LocalDropbox.file(root, p);
		if (p.equals("/"))
			throw new DropboxException("the root folder cannot be deleted");
		if (!f.exists())
			throw new DropboxException("not found: " + p);
		if (!LocalDropbox.deleteTree(f))
			throw new DropboxException("could not delete " + p);
	}

	public DropboxLink share(String path) throws DropboxException {
		File root = root();
		String p = normalize(path);
		if (!LocalDropbox.file(root, p).exists())
			throw new DropboxException("not found: " + p);
		return new DropboxLink(LocalDropbox.shareUrl(root, p));
	}

	/** Creates the folder and any missing parents; fails when something is already there. */
	public Entry createFolder(String path) throws DropboxException {
		File root = root();
		String p = normalize(path);
		File f = LocalDropbox.file(root, p);
		if (f.exists())
			throw new DropboxException("already exists: " + p);
		if (!f.mkdirs())
			throw new DropboxException("could not create " + p);
		return entry(p, f, false, 0);
	}

	private File root() throws DropboxException {
		if (session == null || !session.isLinked())
			throw new DropboxUnlinkedException("the session is not linked");
		return LocalDropbox.root(null);
	}

	private static String normalize(String path) throws DropboxException {
		String p = path == null ? null : LocalDropbox.normalize(path);
		if (p == null)
			throw new DropboxException("invalid path: " + path);
		return p;
	}

	private static Entry entry(String path, File f, boolean list, int fileLimit) throws DropboxException {
		Entry e = new Entry();
		e.path = path;
		e.isDir = f.isDirectory();
		e.modified = RESTUtility.formatDate(new Date(f.lastModified()));
		if (!e.isDir) {
			String type = URLConnection.guessContentTypeFromName(f.getName());
			e.mimeType = type != null ? type : "application/octet-stream";
		} else if (list) {
			File[] children = f.listFiles();
			if (children == null)
				throw new DropboxException("cannot list " + path);
			if (fileLimit > 0 && children.length > fileLimit)
				throw new DropboxException(path + " holds more than " + fileLimit + " entries");
			Arrays.sort(children);
			e.contents = new ArrayList<Entry>();
			for (File child : children)
				e.contents.add(entry((path.equals("/") ? "" : path) + "/" + child.getName(), child, false, 0));
		}
		return e;
	}

	/** File or folder metadata. */
	public static class Entry {
		/** Children of a folder listed with metadata(..., list=true, ...); null otherwise. */
		public List<Entry> contents;
		public boolean isDir;
		/** Normalized path, e.g. "/Photos/a.jpg"; the root is "/". */
		public String path;
		/** Last modification, in the format RESTUtility.parseDate reads. */
		public String modified;
		/** MIME type guessed from a file's name; null for folders. */
		public String mimeType;

		Entry() {
		}

		/** Last path segment: "a.jpg" for "/Photos/a.jpg". */
		public String fileName() {
			return path.substring(path.lastIndexOf('/') + 1);
		}

		/** Folder holding the entry, with a trailing slash: "/Photos/" for "/Photos/a.jpg". */
		public String parentPath() {
			return path.substring(0, path.lastIndexOf('/') + 1);
		}
	}

	/** Account info; quota and quotaNormal (bytes used by the files) are in bytes. */
	public static class Account {
		public final String displayName;
		public final long quota;
		public final long quotaNormal;

		Account(String displayName, long quota, long quotaNormal) {
			this.displayName = displayName;
			this.quota = quota;
			this.quotaNormal = quotaNormal;
		}
	}

	public static class DropboxLink {
		public final String url;

		DropboxLink(String url) {
			this.url = url;
		}
	}
}
