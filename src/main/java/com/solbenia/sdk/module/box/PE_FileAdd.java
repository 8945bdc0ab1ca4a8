/*
 * Performer that uploads the device file named by the FILE URI into the Box folder whose id is
 * DIR-ID, defaulting to "0", the root folder. BoxClient turns content: and file: URIs into a local
 * path before sending.
 */
package com.solbenia.sdk.module.box;

import android.net.Uri;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.Performer;

import java.util.HashMap;
import java.util.Map;

class PE_FileAdd extends Performer {

	@Override
	protected void declareParameters() {
		declareParameter("DIR-ID", "BOX", "URI", false);
		declareParameter("FILE", "CORE", "URI", true);
	}

	@Override
	protected void declareVariables() {}
	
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
	protected Map<String, Object> invoke(String performerId, Map<String, Object> parameters) {
		String path = (String) parameters.get("DIR-ID");
		Uri file_uri = (Uri) parameters.get("FILE");
		if (path == null) path = "0";
		BoxClient boxClient = new BoxClient(getContext());
		boxClient.insertFile(path, file_uri);
		// The empty map means the action exposes no variables; REST failures are printed inside
		// BoxClient and do not reach the engine.
		return new HashMap<String, Object>();
	}
}
