/*
 * Performer that creates a Dropbox share link for a file. The file is given by an optional folder,
 * picked in a folder browser, and a file name string. On invoke it joins folder and name into a
 * path and asks an authenticating DropboxClient to share it. It returns the link's URL in the
 * result map under LINK, the string variable it declares.
 */
package com.solbenia.sdk.module.dropbox;

import android.net.Uri;

import com.solbenia.sdk.engine.Performer;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.module.dropbox.editor.Uri_Alternative_editor_browser;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.dropbox.client2.DropboxAPI;

import java.util.HashMap;
import java.util.Map;

class PE_FileShare extends Performer {

	/**
	 * Folder URI, typed by the DROPBOX module. invoke treats a null value as "no folder".
	 */
	public static final String PARAM_PATH = "FILE-PATH";
	/**
	 * Name of the file to share, as a plain CORE string.
	 */
	public static final String PARAM_NAME = "FILE-NAME";

	/**
	 * Used both to declare the variable and as the result key, which keeps the two in step.
	 */
	public static final String VAR_LINK = "LINK";

	@Override
	protected void declareParameters() {
		declareParameter(PARAM_PATH, "DROPBOX", "URI", false);
		declareParameter(PARAM_NAME, "CORE",
				"STRING", true);
	}

	@Override
	protected void declareVariables() {
        declareVariable(VAR_LINK, "CORE",
                "STRING");
	}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_dropbox_com_p_file_share);
		ui_setIconResource_Normal(DrawableResourceIds.mod_dropbox_file_added);
		ui_setParameterTitleResource(PARAM_PATH, ResourceIds.mod_dropbox_com_c_file_path);
        ui_setParameterTitleResource(PARAM_NAME, ResourceIds.mod_dropbox_com_c_file_name);
        ui_setParameterLabelIfNullResource(PARAM_PATH,
                ResourceIds.mod_dropbox_com_t_nodirname);
		// Gives the LINK output variable its own title.
		ui_setVariableTitleResource(VAR_LINK, ResourceIds.mod_dropbox_com_p_share);
	}

	@Override
	protected Map<String, Object> invoke(String moduleId, Map<String, Object> parameters) {
		Uri dir_path = (Uri) parameters.get(PARAM_PATH);
		String file_name = (String) parameters.get(PARAM_NAME);

        // Passing true lets the client start the authentication screens when no token is stored or
        // no account is linked.
        DropboxClient client = new DropboxClient(getContext(), true);
        DropboxAPI.DropboxLink link;

        // With folder "/Docs" and name "report.pdf", the path becomes "/Docs/report.pdf". Without
        // a folder, the name alone is used as the path.
        if (dir_path != null) {
            link = client.shareFile(dir_path.toString() + "/" + file_name);
        } else {
            link = client.shareFile(file_name);
        }

        HashMap<String, Object> result = new HashMap<String, Object>();
        // Only the link's URL string goes into the result.
        result.put(VAR_LINK,link.url);

		return result;
	}

	@Override
	public ParameterEditor ui_createEditorForParameter(String paramId) {
		// Only the folder parameter gets the folder browser; the file name keeps the default
		// editor.
		if (paramId.equals(PARAM_PATH)) {
            return new Uri_Alternative_editor_browser();
		}
		return super.ui_createEditorForParameter(paramId);
	}
}
