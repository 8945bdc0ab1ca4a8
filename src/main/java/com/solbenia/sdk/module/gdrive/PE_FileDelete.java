/*
 * Performer that deletes the Drive file named by its single FILE parameter. invoke reads the
 * file's id and deletes it directly, with no name lookup. The parameter editor is replaced by
 * Uri_Alternative_editor_browser_w_file so that the file can be picked by browsing.
 */
package com.solbenia.sdk.module.gdrive;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.engine.Performer;
import com.solbenia.sdk.module.gdrive.editor.Uri_Alternative_editor_browser_w_file;

import java.util.HashMap;
import java.util.Map;

class PE_FileDelete extends Performer {

	@Override
	protected void declareParameters() {
		declareParameter("FILE", "GDRIVE", "URI", true);
	}

	@Override
	protected void declareVariables() {
		// no variables for this Performer
	}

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
	protected Map<String, Object> invoke(String localVariablesIdentifier, Map<String, Object> parameters) {
		GdriveUriVT file = (GdriveUriVT) parameters.get("FILE");
		GoogleDriveClient cm = new GoogleDriveClient(getContext(),false);
		// The id comes straight from the parameter; a null FILE value would throw a
		// NullPointerException here.
		cm.deleteFile(file.getId());
		return new HashMap<String, Object>();
	}

	@Override
	public ParameterEditor ui_createEditorForParameter(String parameterName) {
		// Every parameter name gets this same browser editor.
		return new Uri_Alternative_editor_browser_w_file();
	}

}
