/*
 * Performer that uploads a local file, given as a platform Uri in the required FILE parameter,
 * into the Drive folder named by the optional DIR-ID. invoke resolves the folder id, or null when
 * the parameter is absent. It builds a client without auto sign-in, calls insertFile with an empty
 * description, and returns an empty map, since no variables are declared.
 */
package com.solbenia.sdk.module.gdrive;

import android.net.Uri;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.Performer;

import java.util.HashMap;
import java.util.Map;

class PE_FileAdd extends Performer {

	@Override
	protected void declareParameters() {
		declareParameter("DIR-ID", "GDRIVE", "URI", false);
		declareParameter("FILE", "CORE", "URI", true);
	}
	@Override
	protected void declareVariables() {
		// no variables for this Performer
	}
	@Override
	protected void declareUISettings() {

		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_dropbox_com_p_file_add);
		ui_setIconResource_Normal(DrawableResourceIds.mod_dropbox_file_added);
		ui_setParameterTitleResource("DIR-ID", ResourceIds.mod_dropbox_com_c_file_path);
		ui_setParameterTitleResource("FILE", ResourceIds.mod_dropbox_com_p_add_file);
		ui_setParameterLabelIfNullResource("DIR-ID", ResourceIds.mod_dropbox_com_t_nodirname);
	}

	@Override
	protected Map<String, Object> invoke(String localVariablesIdentifier, Map<String, Object> parameters) {
		GdriveUriVT dir = (GdriveUriVT) parameters.get("DIR-ID");
		// insertRawHttpFile accepts content: and file: URIs; any other form is treated as a plain
		// path.
		Uri file = (Uri) parameters.get("FILE");
		String dirID;

		if (dir == null) {
			// Null here makes insertRawHttpFile look up the root folder id first, so the upload
			// still gets a parent.
			dirID = null;
		} else {
			dirID = dir.getId();
		}
		GoogleDriveClient cm = new GoogleDriveClient(getContext(),false);
		cm.insertFile("", dirID, file);
		return new HashMap<String, Object>();
	}



}
