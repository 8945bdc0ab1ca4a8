package com.solbenia.sdk.module.gdrive;

import com.solbenia.sdk.engine.ScheduleInfo;
import com.solbenia.sdk.engine.AbstractAlarmTrigger;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.google.api.services.drive.model.Change;
import com.google.api.services.drive.model.ChangeList;
import com.google.api.services.drive.model.File;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Polls the Drive change list and fires when the latest matching non-folder deletion differs from
 * the one recorded at the previous poll.
 */
class TR_FileDeleted extends AbstractAlarmTrigger {

	/**
	 * 15 minutes (900,000 ms).
	 */
	private static final long REPEAT_INTERVAL = 15 * 60 * 1000;


	/** Last deleted file **/
	private String last;
	/** Last deleted file id for each trigger */
	private HashMap<String,String> lasts=new HashMap<String,String>();
	private ChangeList changeL;

	@Override
	protected void declareParameters() {
		// Optional; when absent, any file title matches.
		declareParameter("FILE-NAME", "GDRIVE", "STRING", false);


	}

	@Override
	protected void declareVariables() {

	}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_dropbox_com_c_file_deleted);
		ui_setIconResource_Normal(DrawableResourceIds.mod_dropbox_file_deleted);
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

		//Retrieve changes made on Google Drive
		List<Change> changes = new GoogleDriveClient(getContext(),false).getChange();
		//Default value for the last trigger id on Google drive
		String newLast="";

		//Iterating over changes file but from the last to the first one
		for (int i = changes.size()-1; i > -1; i--) {
			//Get the changes made on the drive
			Change changeResource=changes.get(i);
			//Get the file related to the change
			File file = changeResource.getFile();

			//Skip changes without a file
			if(file!=null){
				// Anything that is not the Drive folder MIME type counts as a file.
				boolean isFile = !file.getMimeType().equals("application/vnd.google-apps.folder");
				//Test whether it matches to the trigger request including the deleted change
				boolean isDeleted = changeResource.getDeleted() || file.getExplicitlyTrashed();
				//Test whether the file can trigger the associated trigger 
				boolean acceptedByDir = (userDirRequested == null) || file.getTitle().equals(userDirRequested);
				// The loop runs from the end of the list, so the first hit is the latest matching
				// change, and the break stops there.
				if (isFile && isDeleted && acceptedByDir) {
					// Ids are compared rather than dates, so the same deletion seen again does not
					// fire twice.
					newLast = changeResource.getFile().getId();
					break;
				}
			}
		}

		//Trigger when a different deletion is found
		if (last!=null && !newLast.isEmpty() && !last.equals(newLast))
			trigger(trId, new HashMap<String, Object>());

		//Update the last trigger id on Google drive saved for the current trigger
		synchronized (lasts) {
			// "" is stored only on the first poll; later, an empty list (a failed request) keeps
			// the last id, so that deletion does not fire again on the next poll. On the first poll
			// this only records.
			if (!newLast.isEmpty() || !lasts.containsKey(trId))
				lasts.put(trId, newLast);
		}

	}

}
