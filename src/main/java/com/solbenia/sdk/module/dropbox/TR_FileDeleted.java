/*
 * Fires a rule when a file under a watched Dropbox path disappears. invoke reads the FILE-PATH and
 * FILE-NAME parameters. When the client is authenticated, it starts a background thread that
 * snapshots the listing into filesBefore and registers pathListener on dbxPath for that path and
 * its descendants. On each change the listener compares a fresh listing against filesBefore by
 * path, passes each vanished entry to handleReply, then replaces the snapshot. revoke unregisters
 * through the same pathListener and dbxPath fields, so it depends on invoke's thread having set
 * them.
 */
package com.solbenia.sdk.module.dropbox;

import android.net.Uri;

import com.solbenia.sdk.Solbenia;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.Trigger;
import com.solbenia.sdk.storage.rule.StoredRuleDatabaseHelper;
import com.dropbox.sync.android.DbxAccountManager;
import com.dropbox.sync.android.DbxException.Unauthorized;
import com.dropbox.sync.android.DbxFileSystem;
import com.dropbox.sync.android.DbxFileSystem.PathListener;
import com.dropbox.sync.android.DbxFileSystem.PathListener.Mode;
import com.dropbox.sync.android.DbxPath;
import com.dropbox.sync.android.DbxPath.InvalidPathException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class TR_FileDeleted extends Trigger {

	/**
	 * Listing from the last snapshot. It is written first by the background thread in invoke and
	 * later by the listener, which reads it to find removals.
	 */
	protected List<PathInfo> filesBefore;
	
	PathListener pathListener;
	/**
	 * Watched path, set on the background thread and reused by revoke to unregister the listener.
	 */
	protected DbxPath dbxPath;
	
	@Override
	protected void declareParameters() {
		declareParameter("FILE-PATH", "DROPBOX", "URI", false);
		declareParameter("FILE-NAME", "CORE", "STRING", false);
	}
	
	@Override
	protected void declareVariables() {
		declareVariable("FILE-PATH", "DROPBOX", "URI");
	}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_dropbox_com_c_file_deleted);
		ui_setIconResource_Normal(DrawableResourceIds.mod_dropbox_file_deleted);
		ui_setParameterTitleResource("FILE-PATH", ResourceIds.mod_dropbox_com_c_file_path);
		ui_setVariableTitleResource("FILE-PATH", ResourceIds.mod_dropbox_com_c_file_path);
		ui_setParameterLabelIfNullResource("FILE-PATH", ResourceIds.mod_dropbox_com_t_nofilename);
		ui_setParameterTitleResource("FILE-NAME", ResourceIds.mod_dropbox_com_c_file_name);
		ui_setVariableTitleResource("FILE-NAME", ResourceIds.mod_dropbox_com_c_file_name);
		ui_setParameterLabelIfNullResource("FILE-NAME", ResourceIds.mod_dropbox_com_t_nofilename);
	}

	@Override
	protected void invoke(final String ruleId, Map<String,Object> parameters) {
		Uri path = (Uri)parameters.get("FILE-PATH");
		final String filePathString;
		// A missing FILE-PATH falls back to the root "/", so the whole Dropbox is watched.
		if (path == null) {
			path = Uri.parse("/");
			filePathString = path.toString();
		}
		else {
			filePathString = path.toString();
		}
		// FILE-NAME may be null, in which case handleReply accepts any file name.
		final String fileName = (String)parameters.get("FILE-NAME");
		final DropboxClient client = new DropboxClient(getContext(), true);
		
		// Without authentication, the stored rule is passed to Solbenia.enableDisableRule and no
		// listener is registered.
		if (!client.isAuthenticated()) {
			StoredRuleDatabaseHelper srdbh = new StoredRuleDatabaseHelper(getContext());
			Solbenia.enableDisableRule(getContext(), srdbh.loadSingleRule(ruleId), null);
		}
		else {
			
			pathListener = new PathListener() {
				@Override
				public void onPathChange(DbxFileSystem fileSystem, DbxPath changedPath,
						Mode mode) {
					List<PathInfo> files = client.getFilesNew(fileSystem, changedPath);
					
					// every file known before that is no longer listed has been deleted
					for (PathInfo file1 : filesBefore) {
						boolean exists = false;
						for (PathInfo file2 : files) {
							// The inner scan has no early exit, so with 3 old and 4 new entries
							// the check makes 12 path comparisons.
							exists = exists || file1.path.equals(file2.path);
						}
						if (!exists)
							handleReply(file1, ruleId, fileName);
					}
					
					// Replacing the snapshot keeps a deletion from being reported again on later
					// changes.
					filesBefore = files;
				}
			};
			
			(new Thread() {
				public void run() {
					// Account lookup and file-system setup run off the calling thread; an
					// unauthorized account makes the thread return without registering any
					// listener.
					DbxAccountManager dbxAcctMgr = DbxAccountManager.getInstance(getContext(), "YOUR_DROPBOX_APP_KEY", "YOUR_DROPBOX_APP_SECRET");
					DbxFileSystem dbxFs = null;
					try {
						dbxFs = DbxFileSystem.forAccount(dbxAcctMgr.getLinkedAccount());
					} catch (Unauthorized e1) {
						e1.printStackTrace();
						return;
					}
						
					try {
						dbxPath = new DbxPath(filePathString);
						// The snapshot is taken before the listener is added, so the first change
						// has a baseline to compare against.
						filesBefore = client.getFilesNew(dbxFs, dbxPath);
						dbxFs.addPathListener(pathListener, dbxPath, Mode.PATH_OR_DESCENDANT);
					} catch (InvalidPathException e) {
						e.printStackTrace();
					}						
				}
			}).start();
		}
	}
	
	@Override
	protected void revoke(String ruleId) {
		DbxAccountManager dbxAcctMgr = DbxAccountManager.getInstance(getContext(), "YOUR_DROPBOX_APP_KEY", "YOUR_DROPBOX_APP_SECRET");
		DbxFileSystem dbxFs = null;
		try {
			dbxFs = DbxFileSystem.forAccount(dbxAcctMgr.getLinkedAccount());
		} catch (Unauthorized e1) {
			e1.printStackTrace();
			return;
		}
		dbxFs.removePathListener(pathListener, dbxPath, Mode.PATH_OR_DESCENDANT);
	}
	
	final void handleReply(PathInfo file, String ruleId, String filename) {
		// Folders never fire. When a FILE-NAME filter is set, only an exact name match fires, so a
		// filter of "a.txt" skips a deleted "b.txt".
		if (file.isFolder)
			return;
		if (filename!=null && !filename.equals(file.name))
			return;
		Uri uri = Uri.parse(file.path);
		
		Map<String,Object> ret = new HashMap<String,Object>();
		// The deleted file's path is published as the FILE-PATH variable.
		ret.put("FILE-PATH", uri);
		trigger(ruleId, ret);
	}

}
