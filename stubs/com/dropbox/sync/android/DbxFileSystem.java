// Stands in for the Dropbox Sync API (com.dropbox.sync.android) file system of a linked account. It
// works over the local folder of com.dropbox.local.LocalDropbox (setting dropbox.root). Path listeners
// are real: while any is registered, a watcher thread looks at the folder every dropbox.poll.ms ms and
// calls, on that thread, each listener whose path or something under it was added, removed or changed.

package com.dropbox.sync.android;

import android.util.Log;

import com.dropbox.local.LocalDropbox;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DbxFileSystem {

	public interface PathListener {

		void onPathChange(DbxFileSystem fs, DbxPath registeredPath, Mode registeredMode);

		enum Mode {
			/** Changes of the path itself or of anything under it. */
			PATH_OR_DESCENDANT
		}
	}

	private static final String TAG = "DbxFileSystem";

	private final DbxAccount account;
	private final File root;
	private final List<Watch> watches = new ArrayList<Watch>();
	private Thread watcher;

	DbxFileSystem(DbxAccount account, File root) {
		this.account = account;
		this.root = root;
	}

	public static DbxFileSystem forAccount(DbxAccount account) throws DbxException.Unauthorized {
		if (account == null)
			throw new DbxException.Unauthorized("no linked account");
		return account.fileSystem();
	}

	/** Files and folders directly in the folder path, by name. */
	public List<DbxFileInfo> listFolder(DbxPath path) throws DbxException {
		if (!account.isLinked())
			throw new DbxException.Unauthorized("the account is unlinked");
		File[] children = file(path).listFiles();
		if (children == null)
			throw new DbxException("not a folder: " + path);
		Arrays.sort(children);
		List<DbxFileInfo> infos = new ArrayList<DbxFileInfo>();
		for (File child : children)
			infos.add(new DbxFileInfo(new DbxPath(path + "/" + child.getName()), child.isDirectory()));
		return infos;
	}

	public void addPathListener(PathListener listener, DbxPath path, PathListener.Mode mode) {
		synchronized (watches) {
			watches.add(new Watch(listener, path, mode, snapshot(path)));
			if (watcher == null) {
				watcher = new Thread(this::watch, "DbxFileSystem watcher");
				watcher.setDaemon(true);
				watcher.start();
			}
		}
	}

	/** Removes the listener registered with this same path and mode. */
	public void removePathListener(PathListener listener, DbxPath path, PathListener.Mode mode) {
		synchronized (watches) {
			for (int i = 0; i < watches.size(); i++) {
				Watch w = watches.get(i);
				if (w.listener == listener && w.path.equals(path) && w.mode == mode) {
					watches.remove(i);
					break;
				}
			}
			if (watches.isEmpty())
				stopWatcher();
		}
	}

	void shutDown() {
		synchronized (watches) {
			watches.clear();
			stopWatcher();
		}
	}

	private void stopWatcher() {
		if (watcher != null)
			watcher.interrupt();
		watcher = null;
	}

	private void watch() {
		Thread self = Thread.currentThread();
		while (true) {
			try {
				Thread.sleep(LocalDropbox.pollMillis());
			} catch (InterruptedException e) {
				return;
			}
			List<Watch> current;
			synchronized (watches) {
				if (watcher != self)
					return;
				current = new ArrayList<Watch>(watches);
			}
			for (Watch w : current) {
				Map<String, String> now = snapshot(w.path);
				if (now.equals(w.last))
					continue;
				w.last = now;
				synchronized (watches) {
					if (!watches.contains(w))
						continue;
				}
				try {
					w.listener.onPathChange(this, w.path, w.mode);
				} catch (RuntimeException e) {
					Log.e(TAG, "path listener failed", e);
				}
			}
		}
	}

	private File file(DbxPath path) {
		return LocalDropbox.file(root, path.toString());
	}

	/** Kind, size and time of the path and of everything under it, by path. */
	private Map<String, String> snapshot(DbxPath path) {
		Map<String, String> snapshot = new HashMap<String, String>();
		add(snapshot, path.toString(), file(path));
		return snapshot;
	}

	private static void add(Map<String, String> snapshot, String path, File f) {
		if (!f.exists())
			return;
		File[] children = f.listFiles();
		if (children == null) {
			snapshot.put(path, f.length() + ":" + f.lastModified());
			return;
		}
		snapshot.put(path, "folder");
		for (File child : children)
			add(snapshot, path + "/" + child.getName(), child);
	}

	private static class Watch {
		final PathListener listener;
		final DbxPath path;
		final PathListener.Mode mode;
		Map<String, String> last;

		Watch(PathListener listener, DbxPath path, PathListener.Mode mode, Map<String, String> last) {
			this.listener = listener;
			this.path = path;
			this.mode = mode;
			this.last = last;
		}
	}
}
