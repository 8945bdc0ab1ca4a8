/*
 * Performer that deletes a Drive item chosen by its name in the required DIR parameter, looked up
 * inside the optional DIR-ID folder. invoke turns the folder parameter into an id, or null when
 * absent, and resolves the name to an id through getIdfromName. It then passes that id to
 * deleteFile and returns an empty map, since no variables are declared.
 */
package com.solbenia.sdk.module.gdrive;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.Performer;

import java.util.HashMap;
import java.util.Map;

class PE_DirDelete extends Performer {

	@Override
	protected void declareParameters() {
		declareParameter("DIR-ID", "GDRIVE", "URI", false);
		declareParameter("DIR", "CORE", "STRING", true);
	}

	@Override
	protected void declareVariables() {
		// no variables for this Performer
	}

	@Override
	protected void declareUISettings() {

		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_dropbox_com_p_dir_delete);
		ui_setIconResource_Normal(DrawableResourceIds.mod_dropbox_directory_deleted);
		ui_setParameterTitleResource("DIR-ID", ResourceIds.mod_dropbox_com_c_file_path);
		ui_setParameterTitleResource("DIR", ResourceIds.mod_dropbox_com_p_dir_delete);
		ui_setParameterLabelIfNullResource("DIR-ID", ResourceIds.mod_dropbox_com_t_nodirname);
	}

	@Override
	protected Map<String, Object> invoke(String localVariablesIdentifier, Map<String, Object> parameters) {
		GdriveUriVT dir = (GdriveUriVT) parameters.get("DIR-ID");
		String name = (String) parameters.get("DIR");
		String dirID;

		if (dir == null) {
			// A null folder id lets the name lookup match an item in any folder.
			dirID = null;
		} else {
			dirID = dir.getId();
		}
		GoogleDriveClient cm = new GoogleDriveClient(getContext(),false);
		// The lookup matches titles over every listed file, not only folders. Only the first match
		// is deleted even when several share the name.
		cm.deleteFile(cm.getIdfromName(name, dirID));
		return new HashMap<String, Object>();
	}
	
}
