/*
 * Performer that deletes one Dropbox file. Its full path is picked in a browser that lists files
 * as well as folders. On invoke it builds an authenticating DropboxClient and passes the URI's
 * string form to the client as the path to delete. It returns an empty map, and any failure is
 * only logged inside the client.
 */
package com.solbenia.sdk.module.dropbox;

import android.net.Uri;

import com.solbenia.sdk.engine.Performer;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.module.dropbox.editor.Uri_Alternative_editor_browser_w_files;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;

import java.util.HashMap;
import java.util.Map;

/**
 * Performer that removes a file from Dropbox.
 */
class PE_FileDelete extends Performer {

	/**
	 * Carries the complete path of the file to delete, not just its folder.
	 */
	public static final String PARAM_DIR = "FILE-PATH";

	@Override
	protected void declareParameters() {
		declareParameter(PARAM_DIR, "DROPBOX", "URI", true);
	}

	@Override
	protected void declareVariables() {
	}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_dropbox_com_p_file_delete);
		ui_setIconResource_Normal(DrawableResourceIds.mod_dropbox_file_deleted);
		ui_setParameterTitleResource(PARAM_DIR, ResourceIds.mod_dropbox_com_c_file_path);
		// Sets a title for the "FILE-NAME" id as well as for the path.
		ui_setParameterTitleResource("FILE-NAME", ResourceIds.mod_dropbox_com_c_file_name);
        ui_setParameterLabelIfNullResource(PARAM_DIR,
                ResourceIds.mod_dropbox_com_t_nodirname);
	}

	@Override
	protected Map<String, Object> invoke(String moduleId, Map<String, Object> parameters) {
		Uri uri = (Uri) parameters.get(PARAM_DIR);

        // Passing true lets the client start the authentication screens when no token is stored or
        // no account is linked.
        DropboxClient client = new DropboxClient(getContext(), true);
        // The URI string is used as the Dropbox path without change, e.g. "/Docs/a.txt".
        client.deleteFile(uri.toString());

		return new HashMap<String, Object>();
	}

	@Override
	public ParameterEditor ui_createEditorForParameter(String paramId) {
		if (paramId.equals(PARAM_DIR)) {
            // Uses the browser variant that shows files, so a file and not only a folder can be
            // chosen.
            return new Uri_Alternative_editor_browser_w_files();
		}
		return super.ui_createEditorForParameter(paramId);
	}
}
