/*
 * Performer that creates a Dropbox folder. The folder's name comes from a string parameter and its
 * optional parent folder is picked in a folder browser. On invoke it builds an authenticating
 * DropboxClient, joins parent and name into a path, and asks the client to create the folder. It
 * returns an empty map, and any failure is only logged inside the client.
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

class PE_DirCreate extends Performer {

	/**
	 * Parent folder URI, typed by the DROPBOX module. invoke treats a null value as "no parent".
	 */
	public static final String PARAM_URI = "DIR-PATH";
    /**
     * Name of the folder to create, as a plain CORE string.
     */
    public static final String PARAM_NAME = "DIR-NAME";

	@Override
	protected void declareParameters() {
		declareParameter(PARAM_URI, "DROPBOX",
				"URI", false);
        declareParameter(PARAM_NAME, "CORE",
                "STRING", true);
	}

	@Override
	protected void declareVariables() {
	}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_dropbox_com_p_dir_create);
		ui_setIconResource_Normal(DrawableResourceIds.mod_dropbox_directory_created);
		ui_setParameterTitleResource(PARAM_URI,
				ResourceIds.mod_dropbox_com_c_dir_path);
        // Both parameters use the same title resource.
        ui_setParameterTitleResource(PARAM_NAME,
                ResourceIds.mod_dropbox_com_c_dir_path);
        // Label shown while no parent folder has been chosen.
        ui_setParameterLabelIfNullResource(PARAM_URI,
                ResourceIds.mod_dropbox_com_t_nodirname);
	}

	@Override
	protected Map<String, Object> invoke(String moduleId,
			Map<String, Object> parameters) {
		Uri uri = (Uri) parameters.get(PARAM_URI);
        String name = (String) parameters.get(PARAM_NAME);
        // Passing true lets the client start the authentication screens when no token is stored or
        // no account is linked.
        DropboxClient client = new DropboxClient(getContext(), true);

        // Without a parent, the name is used as the whole path, e.g. "/Work". With parent "/Docs"
        // and name "Work", the path becomes "/Docs/Work".
        if (uri == null) {
            client.createDir(name);
        } else {
            client.createDir(uri.toString() + "/" + name);
        }

		return new HashMap<String, Object>();
	}

	@Override
	public ParameterEditor ui_createEditorForParameter(String paramId) {
		// Only the parent-folder parameter gets the folder browser; the name keeps the default
		// editor.
		if (paramId.equals(PARAM_URI)) {
			return new Uri_Alternative_editor_browser();
		}
		return super.ui_createEditorForParameter(paramId);
	}
}
