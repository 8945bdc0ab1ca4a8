/*
 * Performer that deletes the Box file whose id arrives in the FILE parameter, using a browser
 * editor to pick it.
 */
package com.solbenia.sdk.module.box;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.engine.Performer;
import com.solbenia.sdk.module.box.editor.Uri_Alternative_editor_browser_w_file;

import java.util.HashMap;
import java.util.Map;

class PE_FileDelete extends Performer {

	@Override
	protected void declareParameters() {
		declareParameter("FILE", "BOX", "URI", true);
	}

	@Override
	protected void declareVariables() {}
	
	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_dropbox_com_p_file_delete);
		ui_setIconResource_Normal(DrawableResourceIds.mod_dropbox_file_deleted);
		ui_setParameterTitleResource("DIR-ID", ResourceIds.mod_dropbox_com_c_file_path);
		ui_setParameterTitleResource("FILE", ResourceIds.mod_dropbox_com_p_file_delete);
		ui_setParameterLabelIfNullResource("DIR-ID", ResourceIds.mod_dropbox_com_t_nodirname);
	}
	
	@Override
	protected Map<String, Object> invoke(String performerId, Map<String, Object> parameters) {
		// Unlike the folder performers, no default is applied: the value goes to deleteFile as
		// given.
		String file_id = (String) parameters.get("FILE");
		BoxClient boxClient = new BoxClient(getContext());
		boxClient.deleteFile(file_id);
		// Returns an empty map, so the action defines no variables; REST failures stay inside
		// BoxClient.
		return new HashMap<String, Object>();
	}
	
	/**
	 * Returns the same editor type for every parameter name; FILE is the only parameter declared.
	 */
	@Override
	public ParameterEditor ui_createEditorForParameter(String parameterName) {
		return new Uri_Alternative_editor_browser_w_file();
	}
}
