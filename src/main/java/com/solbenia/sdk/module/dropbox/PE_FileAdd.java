/*
 * Performer that uploads one local file, given as a URI, into an optional Dropbox folder picked in
 * a folder browser. On invoke it turns a missing folder into an empty prefix and builds an
 * authenticating DropboxClient. The client then resolves the local URI to a path and uploads the
 * file under its own name. It returns an empty map, and any failure is only logged inside the
 * client.
 */
package com.solbenia.sdk.module.dropbox;

import android.net.Uri;

import com.solbenia.sdk.engine.Performer;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.module.dropbox.editor.Uri_Alternative_editor_browser;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;

import java.util.HashMap;
import java.util.Map;

/**
 * Performer that adds a file on DropBox.
 */
class PE_FileAdd extends Performer {

	/**
	 * Target Dropbox folder URI, typed by the DROPBOX module. It may be null.
	 */
	public static final String PARAM_PATH = "FILE-PATH";
    /**
     * URI of the local file to upload. uploadFile accepts a content URI here as well as a plain
     * path.
     */
    public static final String PARAM_NAME = "FILE";

	@Override
	protected void declareParameters() {
		declareParameter(PARAM_PATH, "DROPBOX", "URI", false);
		declareParameter(PARAM_NAME, "CORE", "URI", true);
	}

	@Override
	protected void declareVariables() {
	}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_dropbox_com_p_file_add);
		ui_setIconResource_Normal(DrawableResourceIds.mod_dropbox_file_added);
		ui_setParameterTitleResource(PARAM_PATH, ResourceIds.mod_dropbox_com_c_file_path);
        ui_setParameterTitleResource(PARAM_NAME, ResourceIds.mod_dropbox_com_p_add_file);
        // Label shown while no target folder has been chosen.
        ui_setParameterLabelIfNullResource(PARAM_PATH, ResourceIds.mod_dropbox_com_t_nodirname);
	}

	@Override
	protected Map<String, Object> invoke(String moduleId, Map<String, Object> parameters) {
		Uri file_name_path = (Uri) parameters.get(PARAM_PATH);
		Uri uri = (Uri) parameters.get(PARAM_NAME);
        String dir_path;

        // A missing folder becomes "", so uploadFile builds "/" plus the file name. For example,
        // photo.jpg then lands at "/photo.jpg", the account root.
        if (file_name_path == null) {
            dir_path = "";
        } else {
            dir_path = file_name_path.toString();
        }

        // Passing true lets the client start the authentication screens when no token is stored or
        // no account is linked.
        DropboxClient client = new DropboxClient(getContext(),true);
        // Runs the upload synchronously on the calling thread.
        client.uploadFile(uri,dir_path);

		return new HashMap<String, Object>();
	}

	@Override
	public ParameterEditor ui_createEditorForParameter(String paramId) {
		// Only the target folder gets the folder browser; the local file keeps the default editor.
		if (paramId.equals(PARAM_PATH)) {
			return new Uri_Alternative_editor_browser();
		}
		return super.ui_createEditorForParameter(paramId);
	}
}
