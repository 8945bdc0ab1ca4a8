package com.solbenia.sdk.module.gdrive;

import com.solbenia.sdk.engine.ScheduleInfo;
import com.solbenia.sdk.engine.AbstractAlarmTrigger;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.google.api.client.util.DateTime;
import com.google.api.services.drive.model.File;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Polls Drive and fires when a folder created after the last seen creation date appears,
 * optionally only one with a given title. State is kept in memory per trigger id.
 */
class TR_DirAdded extends AbstractAlarmTrigger {

	/**
	 * 15 minutes: 15 * 60 * 1000 = 900,000 ms.
	 */
	private static final long REPEAT_INTERVAL = 15 * 60 * 1000;

	/** Last creation date seen **/
	private DateTime last;
	/** Last creation date for each trigger */
	private HashMap<String,DateTime> lasts=new HashMap<String,DateTime>();
	private GoogleDriveClient drive;

	@Override
	protected void declareParameters() {
		// Optional; when absent, every folder title matches.
		declareParameter("DIR-NAME", "GDRIVE", "STRING", false);

	}

	@Override
	protected void declareVariables() {
	}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_dropbox_com_p_dir_create);
		ui_setIconResource_Normal(DrawableResourceIds.mod_dropbox_directory_created);
		ui_setParameterTitleResource("DIR-PATH",ResourceIds.mod_dropbox_com_c_dir_path);
		ui_setVariableTitleResource("DIR-COMPLETE-PATH", ResourceIds.mod_dropbox_com_c_dir_path);
		ui_setParameterLabelIfNullResource("DIR-PATH", ResourceIds.mod_dropbox_com_t_nodirfilter);
		ui_setParameterTitleResource("DIR-NAME",ResourceIds.mod_dropbox_com_c_dir_name);
		ui_setParameterLabelIfNullResource("DIR-NAME", ResourceIds.mod_dropbox_com_t_nodirname);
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
		String userDirRequested = (String) parameters.get("DIR-NAME");


		//Retrieve files from Google Drive
		drive = new GoogleDriveClient(getContext(),false);
		// Each poll lists and scans all files. Only the date is kept between polls.
		List<File> filesList = drive.getFiles();

		DateTime newLast;
		//Start from the saved date, or from now
		if (last!=null){
			// On a trigger's first poll the baseline is now, so folders that already exist never
			// fire.
			newLast=last;
		}
		else newLast=new DateTime(new Date());
		
		//Iterating over files
		for (File file : filesList) {
			//Retrieve the file details
			DateTime fileDate=file.getCreatedDate();
			String fileTitle=file.getTitle();
			String fileMime=file.getMimeType();

			//Check whether it is a folder
			boolean isFolder = fileMime.equals("application/vnd.google-apps.folder");

			//filter the folder requested
			boolean acceptedByDir = (userDirRequested == null) || fileTitle.equals(userDirRequested);

			//newLast = last recent change
			if (fileDate.getValue() > newLast.getValue() && isFolder && acceptedByDir) {
				// newLast only moves forward, so it ends as the newest matching creation date. The
				// trigger fires at most once per poll, however many folders matched.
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
