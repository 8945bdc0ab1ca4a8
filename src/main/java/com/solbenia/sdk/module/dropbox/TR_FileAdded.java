/*
 * Fires a rule when a file, not a folder, appears under a watched Dropbox path, optionally only
 * when its name equals a given string. invoke disables the rule if the account is unauthenticated.
 * Otherwise a background thread snapshots the listing into filesBefore and registers pl. Each
 * change callback reports entries whose path was not in the snapshot, then replaces it. Any
 * DbxException during setup also disables the rule, and revoke removes the same pl at dbxPath.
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

class TR_FileAdded extends Trigger {
    /**
     * Baseline listing, replaced after every callback so each new file is reported once.
     */
    protected List<PathInfo> filesBefore;
    /**
     * Watched path, assigned on the monitor thread before registration; revoke passes it to
     * removePathListener.
     */
    protected DbxPath dbxPath;

    @Override
    protected void declareParameters() {
        // FILE-PATH names the folder to watch, root "/" if absent. FILE-NAME is an exact file-name
        // filter, any file if absent.
        declareParameter("FILE-PATH", "DROPBOX", "URI", false);
        declareParameter("FILE-NAME", "CORE", "STRING", false);
    }

    @Override
    protected void declareVariables() {
        // Filled by handleReply with the new file's full path as a Uri.
        declareVariable("FILE-PATH", "DROPBOX", "URI");
    }

    @Override
    protected void declareUISettings() {
        ui_setVisible(true);
        ui_setTitleResource(ResourceIds.mod_dropbox_com_c_file_added);
        ui_setIconResource_Normal(DrawableResourceIds.mod_dropbox_file_added);
        ui_setParameterTitleResource("FILE-PATH", ResourceIds.mod_dropbox_com_c_file_path);
        ui_setVariableTitleResource("FILE-PATH", ResourceIds.mod_dropbox_com_c_file_path);
        ui_setParameterLabelIfNullResource("FILE-PATH", ResourceIds.mod_dropbox_com_t_nofilename);
        ui_setParameterTitleResource("FILE-NAME", ResourceIds.mod_dropbox_com_c_file_name);
        ui_setParameterLabelIfNullResource("FILE-NAME", ResourceIds.mod_dropbox_com_t_nofilename);
    }

    @Override
    protected void invoke(final String ruleId, Map<String, Object> parameters) {
        Uri fileDir = (Uri) parameters.get("FILE-PATH");
        String filename = (String) parameters.get("FILE-NAME");
        if (fileDir == null) fileDir = Uri.parse("/");
        final String filePathString = fileDir.toString();
        final String fileName = filename;
        final DropboxClient client = new DropboxClient(getContext(), true);
        // With no authenticated client the rule is disabled and no listener is set up.
        if (!client.isAuthenticated()) {
            StoredRuleDatabaseHelper s = new StoredRuleDatabaseHelper(
                    getContext());
            Solbenia.disableRule(getContext(), s.loadSingleRule(ruleId));
            return;
        }

        pl = new PathListener() {
            @Override
            public void onPathChange(DbxFileSystem dbxFileSystem, DbxPath dbxPath, Mode mode) {
                // Compares by path string only. Example: before [/a.txt], now [/a.txt, /b.txt].
                // Only /b.txt lacks a match and reaches handleReply; a renamed file shows up as
                // added.
                List<PathInfo> f = client.getFilesNew(dbxFileSystem, dbxPath);
                for (PathInfo curFile : f) {
                    boolean exist = false;
                    for (PathInfo bfiles : filesBefore) {
                        // exist latches true once any old path matches; the inner loop does not
                        // break.
                        exist = curFile.path.equals(bfiles.path) ? true : exist;
                    }
                    if (!exist) {
                        handleReply(curFile, ruleId, fileName);
                    }
                }
                filesBefore = f;
            }
        };

        // Setup runs on its own thread, so invoke returns before the snapshot and registration
        // exist.
        Thread client_monitor = new Thread() {
            @Override
            public void run() {
                try {
                    // Set up our account manager.
                    DbxAccountManager mDbxAcctMgr = DbxAccountManager.getInstance(getContext(),
                            "YOUR_DROPBOX_APP_KEY",
                            "YOUR_DROPBOX_APP_SECRET");

                    // File system of the linked account
                    DbxFileSystem dbxFs = DbxFileSystem.forAccount(mDbxAcctMgr.getLinkedAccount());

                    dbxPath = new DbxPath(filePathString);
                    //set filesBefore
                    filesBefore = client.getFilesNew(dbxFs, dbxPath);
                    // Registering after the snapshot gives the first callback a baseline.
                    // PATH_OR_DESCENDANT also reports changes below dbxPath.
                    dbxFs.addPathListener(pl, dbxPath, Mode.PATH_OR_DESCENDANT);
                } catch (DbxException e) {
                    e.printStackTrace();
                    // Any setup failure, including an unlinked account, disables the rule as
                    // invoke does.
                    StoredRuleDatabaseHelper s = new StoredRuleDatabaseHelper(
                            getContext());
                    Solbenia.disableRule(getContext(), s.loadSingleRule(ruleId));
                }
            }
        };
        client_monitor.start();
    }

    /**
     * Shared with revoke, which removes this same instance.
     */
    PathListener pl;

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
            // An unlinked account yields no file system to remove the listener from, so revoke
            // returns.
            return;
        }

        dbxFs.removePathListener(pl, dbxPath, Mode.PATH_OR_DESCENDANT);
    }

    /**
     * Triggers the rule for a file whose name matches the optional filter.
     *
     * @param file     the new entry
     * @param ruleId   the rule to trigger
     * @param filename the file name to match, or null for any
     */
    final void handleReply(PathInfo file, String
            ruleId, String filename) {
        // Only files pass; new folders are ignored here.
        if (!file.isFolder) {
            if (filename == null || filename.equals(file.name)) {
                // Example: /docs/a.pdf with filter null or "a.pdf" triggers with FILE-PATH set to
                // the Uri of "/docs/a.pdf". The filter is compared to the name only,
                // case-sensitively.
                Uri files_uri = Uri.parse(file.path);
                Map<String, Object> values = new HashMap<String, Object>();
                values.put("FILE-PATH", files_uri);
                trigger(ruleId, values);
            }

        }
    }

    @Override
    public ParameterEditor ui_createEditorForParameter(String parameterId) {
        // FILE-PATH gets Uri_Alternative_editor_browser; other ids use the Trigger default.
        if (parameterId.equals("FILE-PATH")) {
            return new Uri_Alternative_editor_browser();
        }
        // Default
        return super.ui_createEditorForParameter(parameterId);
    }
}
