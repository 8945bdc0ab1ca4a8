/*
 * Performer that creates a Drive folder named by the required DIR parameter, inside the folder
 * given by the optional DIR-ID parameter. invoke reads both parameters, creates a
 * GoogleDriveClient that does not open the sign-in screen, and calls insertDir with an empty
 * description. It returns an empty map, since the performer declares no variables.
 */
package com.solbenia.sdk.module.gdrive;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.Performer;

import java.util.HashMap;
import java.util.Map;

class PE_DirAdd extends Performer {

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
		ui_setTitleResource(ResourceIds.mod_dropbox_com_p_dir_create);
		ui_setIconResource_Normal(DrawableResourceIds.mod_dropbox_directory_created);
		ui_setParameterTitleResource("DIR-ID", ResourceIds.mod_dropbox_com_c_file_path);
		ui_setParameterTitleResource("DIR", ResourceIds.mod_dropbox_com_p_dir_create);
		ui_setParameterLabelIfNullResource("DIR-ID", ResourceIds.mod_dropbox_com_t_nodirname);
	}

	@Override
	protected Map<String, Object> invoke(String localVariablesIdentifier, Map<String, Object> parameters) {
		GdriveUriVT dir = (GdriveUriVT) parameters.get("DIR-ID");
		String name = (String) parameters.get("DIR");
		String dirID;

		if (dir == null) {
			// A null id makes insertRawHttpDir send no parents field at all.
			dirID = null;
		} else {
			dirID = dir.getId();
		}
		// With autoAuth false, no sign-in screen opens when no token is stored; the request goes
		// out with an empty token.
		GoogleDriveClient cm = new GoogleDriveClient(getContext(),false);
		cm.insertDir("", dirID, name);
		return new HashMap<String, Object>();
	}

}
