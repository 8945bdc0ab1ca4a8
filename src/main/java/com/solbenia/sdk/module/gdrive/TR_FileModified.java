package com.solbenia.sdk.module.gdrive;

import com.solbenia.sdk.engine.ScheduleInfo;
import com.solbenia.sdk.engine.AbstractAlarmTrigger;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.module.gdrive.editor.Uri_Alternative_editor_browser_w_file;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.google.api.client.util.DateTime;
import com.google.api.services.drive.model.File;

import java.util.HashMap;
import java.util.Map;

/**
 * Watches one chosen file and fires when its modified date moves past the one seen at the previous
 * poll, optionally only for edits by a named user.
 */
class TR_FileModified extends AbstractAlarmTrigger {
	
	private static final long REPEAT_INTERVAL = 15 * 60 * 1000;
	
	/** Last modified date **/
	private DateTime last;
	/** Last modified date for each trigger */
	private HashMap<String,DateTime> lasts=new HashMap<String,DateTime>();
	
	private GoogleDriveClient drive;

	@Override
	protected void declareParameters() {
		// FILE-NAME is required and holds a GdriveUriVT (an id plus display text). USER is
		// optional.
		declareParameter("FILE-NAME", "GDRIVE", "URI", true);
		declareParameter("USER", "CORE", "STRING", false);
	}

	@Override
	protected void declareVariables() {
		// Exposed to the triggered flow: the file's title and the name of the last modifying user.
		declareVariable("FILE-NAME", "CORE", "STRING");
		declareVariable("USER-NAME", "CORE", "STRING");
	}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_gdrive_com_c_file_modified);
		ui_setIconResource_Normal(DrawableResourceIds.mod_dropbox_file_added);
		ui_setParameterTitleResource("USER",ResourceIds.mod_gdrive_com_c_user_name);
        ui_setParameterLabelIfNullResource("USER",ResourceIds.mod_gdrive_com_c_no_user_name);
		ui_setParameterTitleResource("FILE-NAME",ResourceIds.mod_dropbox_com_c_file_name);
		
	}

	@Override
	protected ScheduleInfo getScheduleInfo(String trId, Map<String, Object> parameters) {
		return ScheduleInfo.inexactRepeatEvery(REPEAT_INTERVAL);
	}

	@Override
	protected void onTimeout(String trId, Map<String, Object> parameters) {
		//Retrieve the date saved for this trigger
		synchronized (lasts) {
			last=lasts.get(trId);
		}
		//Retrieve the user parameters
		GdriveUriVT fileUriVT = (GdriveUriVT) parameters.get("FILE-NAME");
		// null means edits by any user count.
		String userRequested = (String) parameters.get("USER");
	
		
		//Connect to Google Drive
		drive = new GoogleDriveClient(getContext(),false);

		//Get the file based on the alternative uri selected by the user
		String fileId = fileUriVT.getId();
		// One request per poll, for this file only, looked up by id.
		File fileItem = drive.getFileFromId(fileId);
		String userName = fileItem.getLastModifyingUserName();
		DateTime dateModification = fileItem.getModifiedDate();

		//if last is not null
		if (last != null) {
			//and whether the user testing is good
			boolean isUserOk = (userRequested==null || userRequested.equals(userName));

			//Launch the flowchart
			if(last.getValue() < dateModification.getValue() && isUserOk){
				// Variables are stored into the engine to be used in activity
				Map<String, Object> vars = new HashMap<String, Object>();
				// Uses the current title from Drive, not the text stored in the parameter.
				vars.put("FILE-NAME", fileItem.getTitle());
				vars.put("USER-NAME", userName);

				// Triggering the event
				trigger(trId, vars);
			}

		}

		//Update the date saved for the current trigger
		synchronized (lasts) {
			// Saved even when the user filter rejected the edit, so that edit is used up and will
			// not fire later. The first poll only does this, so an existing modification never
			// fires.
			lasts.put(trId, dateModification);
		}
	}
	
	@Override
	public ParameterEditor ui_createEditorForParameter(
			String parameterName) {
		// Gives the file parameter a Drive browser editor. Other parameters use the default.
		if (parameterName.equals("FILE-NAME")) {
				return new Uri_Alternative_editor_browser_w_file();
		}
		return super.ui_createEditorForParameter(parameterName);
	}

}
