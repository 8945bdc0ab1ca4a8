/*
 * Fires a rule when a folder disappears from a watched Dropbox path, optionally only when its name
 * equals a given string. It mirrors the folder-created trigger with the comparison reversed. Each
 * change callback relists the path, reports snapshot entries whose path is no longer listed, then
 * replaces the snapshot. A background thread takes the first snapshot into filesBefore and
 * registers pl. revoke removes that same listener at dbxPath and does nothing if dbxPath was never
 * set.
 */
package com.solbenia.sdk.module.dropbox;

import android.net.Uri;

import com.solbenia.sdk.Solbenia;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.engine.Trigger;
import com.solbenia.sdk.module.dropbox.editor.Uri_Alternative_editor_browser;
import com.solbenia.sdk.storage.rule.StoredRuleDatabaseHelper;
import com.dropbox.sync.android.DbxAccountManager;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.DbxFileSystem;
import com.dropbox.sync.android.DbxFileSystem.PathListener;
import com.dropbox.sync.android.DbxFileSystem.PathListener.Mode;
import com.dropbox.sync.android.DbxPath;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class TR_DirDeleted extends Trigger {
    /**
     * Previous listing. It is the only source of name and folder flag for a removed entry, since
     * that entry is gone from the new listing.
     */
    protected List<PathInfo> filesBefore;
    /**
     * Set on the monitor thread. It stays null if the account lookup fails first, and revoke then
     * returns early.
     */
    protected DbxPath dbxPath;

    @Override
    protected void declareParameters() {
        // DIR-PATH is the folder to watch, root "/" when absent. DIR-NAME is an exact name filter,
        // any folder when absent.
        declareParameter("DIR-PATH", "DROPBOX", "URI", false);
        declareParameter("DIR-NAME", "CORE", "STRING", false);
    }

    @Override
    protected void declareVariables() {
        // Despite the id, the value handleReply puts here is the removed folder's full path as a
        // Uri.
        declareVariable("DIR-NAME", "DROPBOX", "URI");
    }

    @Override
    protected void declareUISettings() {
        ui_setVisible(true);
        ui_setTitleResource(ResourceIds.mod_dropbox_com_c_dir_deleted);
        ui_setIconResource_Normal(DrawableResourceIds.mod_dropbox_directory_deleted);
        ui_setParameterTitleResource("DIR-PATH", ResourceIds.mod_dropbox_com_c_dir_path);
        ui_setParameterTitleResource("DIR-NAME", ResourceIds.mod_dropbox_com_c_dir_name);
        ui_setVariableTitleResource("DIR-NAME", ResourceIds.mod_dropbox_com_c_dir_name);
        ui_setParameterLabelIfNullResource("DIR-PATH", ResourceIds.mod_dropbox_com_t_nodirname);
        ui_setParameterLabelIfNullResource("DIR-NAME", ResourceIds.mod_dropbox_com_t_nodirname);
    }


    /**
     * Listener kept in a field so revoke can remove the same instance the monitor thread
     * registered.
     */
    PathListener pl;

    @Override
    protected void invoke(final String ruleId, Map<String, Object> parameters) {
        Uri fileDir = (Uri) parameters.get("DIR-PATH");
        String filename = (String) parameters.get("DIR-NAME");
        if (fileDir == null) fileDir = Uri.parse("/");
        final String filePathString = fileDir.toString();
        final String fileName = filename;
        final DropboxClient client = new DropboxClient(getContext(), true);
        // Without a linked account the rule is toggled through Solbenia and no listener is
        // registered.
        if (!client.isAuthenticated()) {
            StoredRuleDatabaseHelper s = new StoredRuleDatabaseHelper(
                    getContext());
            Solbenia.enableDisableRule(getContext(), s.loadSingleRule(ruleId), null);
            return;
        }

        pl = new PathListener() {
            @Override
            public void onPathChange(DbxFileSystem dbxFileSystem, DbxPath dbxPath, Mode mode) {
                // Example: before [/a, /b, /c], now [/a, /c]. /b matches nothing in the new list
                // and is passed on. Moving a folder looks like a deletion of its old path.
                List<PathInfo> f = client.getFilesNew(dbxFileSystem, dbxPath);
                for (PathInfo bfiles : filesBefore) {
                    boolean exist = false;
                    for (PathInfo curFile : f) {
                        // exist stays true once set; there is no break, so every current entry is
                        // scanned.
                        exist = bfiles.path.equals(curFile.path) ? true : exist;
                    }
                    if (!exist) {
                        // The snapshot entry is passed because the removed folder has no entry in
                        // the new listing; its isFolder value comes from when it last existed.
                        handleReply(bfiles, ruleId, fileName);
                    }
                }
                // The next callback compares against this listing, so each deletion is reported
                // once.
                filesBefore = f;
            }
        };

        // Setup runs off the calling thread, so invoke returns before the listener is registered.
        Thread client_monitor = new Thread() {
            @Override
            public void run() {
                try {
                    // Set up our account manager.
                    DbxAccountManager mDbxAcctMgr = DbxAccountManager.getInstance(getContext(),
                            "YOUR_DROPBOX_APP_KEY",
                            "YOUR_DROPBOX_APP_SECRET");

                    // File system of the linked account
                    DbxFileSystem dbxFs = null;
                    try {
                        // An unlinked account ends the thread here without registering. Unlike the
                        // unauthenticated check in invoke, the rule is not toggled.
                        dbxFs = DbxFileSystem.forAccount(mDbxAcctMgr.getLinkedAccount());
                    } catch (DbxException.Unauthorized unauthorized) {
                        unauthorized.printStackTrace();
                        return;
                    }

                    // An invalid path string throws InvalidPathException, caught below, so no
                    // listener is registered.
                    dbxPath = new DbxPath(filePathString);
                    //set filesBefore
                    filesBefore = client.getFilesNew(dbxFs, dbxPath);
                    // The snapshot comes first, then registration, so the first callback has a
                    // baseline. PATH_OR_DESCENDANT also fires on changes beneath dbxPath.
                    dbxFs.addPathListener(pl, dbxPath, Mode.PATH_OR_DESCENDANT);
                } catch (DbxPath.InvalidPathException e) {
                    e.printStackTrace();
                }
            }

        };
        client_monitor.start();
    }

    @Override
    protected void revoke(String ruleId) {
        DbxAccountManager mDbxAcctMgr = DbxAccountManager.getInstance(getContext(),
                "YOUR_DROPBOX_APP_KEY",
                "YOUR_DROPBOX_APP_SECRET");

        DbxFileSystem dbxFs = null;
        try {
            dbxFs = DbxFileSystem.forAccount(mDbxAcctMgr.getLinkedAccount());
        } catch (DbxException.Unauthorized unauthorized) {
            unauthorized.printStackTrace();
        }
        // Skips removal when the linked account or the registered path is unavailable.
        if (dbxFs == null || dbxPath == null) return;
        dbxFs.removePathListener(pl, dbxPath, Mode.PATH_OR_DESCENDANT);
    }

    /**
     * Triggers the rule for a folder whose name matches the optional filter.
     *
     * @param file     the removed entry
     * @param ruleId   the rule to trigger
     * @param filename the folder name to match, or null for any
     */
    final void handleReply(PathInfo file, String
            ruleId, String filename) {
        // Only folders are reported; a deleted file is ignored.
        if (file.isFolder) {
            if (filename == null || filename.equals(file.name)) {
                // Example: /docs/old removed with filter "old" triggers with DIR-NAME set to the
                // Uri of "/docs/old". Filter "Old" does not match, as equals is case-sensitive.
                Uri files_uri = Uri.parse(file.path);
                Map<String, Object> values = new HashMap<String, Object>();
                values.put("DIR-NAME", files_uri);
                trigger(ruleId, values);
            }
        }
    }

    @Override
    public ParameterEditor ui_createEditorForParameter(String parameterId) {
        // DIR-PATH gets Uri_Alternative_editor_browser; other ids use the Trigger default.
        if (parameterId.equals("DIR-PATH")) {
            return new Uri_Alternative_editor_browser();
        }
        // Default
        return super.ui_createEditorForParameter(parameterId);
    }
}
