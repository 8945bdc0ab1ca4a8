/*
 * Performer that deletes the Box folder whose id is given by DIR-ID, contents included, since
 * deleteDir asks for recursive deletion.
 */
package com.solbenia.sdk.module.box;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.Performer;

import java.util.HashMap;
import java.util.Map;

class PE_DirDelete extends Performer {

	@Override
	protected void declareParameters() {
		declareParameter("DIR-ID", "BOX", "URI", true);
	}

	@Override
	protected void declareVariables() {}
	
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
	protected Map<String, Object> invoke(String performerId, Map<String, Object> parameters) {
		String path = (String) parameters.get("DIR-ID");
		// With no DIR-ID, it falls back to "0", the Box root folder id. REST errors are only
		// printed inside BoxClient, so the action returns an empty map either way.
		if (path == null) path = "0";
		BoxClient boxClient = new BoxClient(getContext());
		boxClient.deleteDir(path);
		return new HashMap<String, Object>();
	}
}
