package com.solbenia.sdk.module.gdrive;

import com.solbenia.sdk.engine.ScheduleInfo;
import com.solbenia.sdk.engine.AbstractAlarmTrigger;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.google.api.client.util.DateTime;
import com.google.api.services.drive.model.ChangeList;
import com.google.api.services.drive.model.File;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Polls Drive and fires when a non-folder item created after the last seen creation date appears,
 * optionally only one with a given title.
 */
class TR_FileAdded extends AbstractAlarmTrigger {

	/**
	 * 15 minutes (900,000 ms).
	 */
	private static final long REPEAT_INTERVAL = 15 * 60 * 1000;


	/** Last created file **/
	private DateTime last;
	/** Last creation date for each trigger */
	private HashMap<String,DateTime> lasts=new HashMap<String,DateTime>();
	private ChangeList changeL;
	private GoogleDriveClient drive;

	@Override
	protected void declareParameters() {
		// Optional; when absent, every file title matches.
		declareParameter("FILE-NAME", "GDRIVE", "STRING", false);

	}

	@Override
	protected void declareVariables() {
	}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_dropbox_com_c_file_added);
		ui_setIconResource_Normal(DrawableResourceIds.mod_dropbox_file_added);
		ui_setParameterTitleResource("FILE-PATH",ResourceIds.mod_dropbox_com_c_file_path);
		ui_setVariableTitleResource("FILE-COMPLETE-PATH", ResourceIds.mod_dropbox_com_c_file_path);
		ui_setParameterLabelIfNullResource("FILE-PATH", ResourceIds.mod_dropbox_com_t_nodirfilter);
		ui_setParameterTitleResource("FILE-NAME",ResourceIds.mod_dropbox_com_c_file_name);
		ui_setParameterLabelIfNullResource("FILE-NAME", ResourceIds.mod_dropbox_com_t_nofilename);
	}

	@Override
	protected ScheduleInfo getScheduleInfo(String trId, Map<String, Object> parameters) {
		return ScheduleInfo.inexactRepeatEvery(REPEAT_INTERVAL);
	}

	@Override
	protected void onTimeout(String trId, Map<String, Object> parameters) {
		//Retrieve the change saved for this trigger
		synchronized (lasts) {
			last=lasts.get(trId);
		}
		//Retrieve the user parameters
		String userDirRequested = (String) parameters.get("FILE-NAME");


		//Retrieve files from Google Drive
		drive = new GoogleDriveClient(getContext(),false);
		// Each poll lists and scans all files. Only the date is kept between polls.
		List<File> filesList = drive.getFiles();
		
		//Date of the most recent change
		DateTime newLast;
		//Start from the saved date, or from now
		if (last!=null){
			// On a trigger's first poll the baseline is now, so existing files never fire.
			newLast=last;
		}
		else newLast=new DateTime(new Date());
		
		//Iterating over files
		for (File file : filesList) {
			//Retrieve the file details
			DateTime fileDate=file.getCreatedDate();
			String fileTitle=file.getTitle();
			String fileMime=file.getMimeType();

			//Check whether it is a file
			boolean isFile = !fileMime.equals("application/vnd.google-apps.folder");

			//filter the file requested
			boolean acceptedByDir = (userDirRequested == null) || fileTitle.equals(userDirRequested);

			//newLast = last recent change
			if (fileDate.getValue() > newLast.getValue() && isFile && acceptedByDir) {
				// newLast only moves forward, and the trigger fires at most once per poll.
				newLast = fileDate;
			}
		}
		
		//trigger
		if (last!=null && last.getValue()<newLast.getValue())
			trigger(trId, new HashMap<String, Object>());

		//Update the change saved for the current trigger
		synchronized (lasts) {
			// Stored on the first poll too, which is what lets later polls fire.
			lasts.put(trId, newLast);
		}




	}


}
