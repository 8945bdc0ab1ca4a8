/*
 * Performer that creates a Box folder named by DIR inside the folder whose id is given by DIR-ID.
 * When no DIR-ID is supplied, it uses "0", the Box root folder id. It returns an empty map, so the
 * action sets no variables.
 */
package com.solbenia.sdk.module.box;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.Performer;

import java.util.HashMap;
import java.util.Map;

class PE_DirAdd extends Performer {

	@Override
	protected void declareParameters() {
		declareParameter("DIR-ID", "BOX", "URI", false);
		declareParameter("DIR", "CORE", "STRING", true);
	}

	@Override
	protected void declareVariables() {}
	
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
	protected Map<String, Object> invoke(String performerId, Map<String, Object> parameters) {
		String path = (String) parameters.get("DIR-ID");
		String dirName = (String) parameters.get("DIR");
		if (path == null) path = "0";
		// A fresh BoxClient reads the token saved in preferences at this moment, including any
		// refreshed by an earlier call.
		BoxClient boxClient = new BoxClient(getContext());
		boxClient.insertDir(path, dirName);
		return new HashMap<String, Object>();
	}
}
