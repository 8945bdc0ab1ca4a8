/*
 * Polls Dropbox every half hour and fires a rule for each image or video file modified since the
 * previous poll. onTimeout lists entries from the root, collects files newer than the rule's
 * stored timestamp, and stores the newest modification time back into firsts. The first poll for a
 * rule only records that time and fires nothing, because there is no earlier time to compare with.
 * Each entry that passes the directory, name and MIME checks goes to handleReply, which publishes
 * its path as the DIR-TO variable.
 */
package com.solbenia.sdk.module.dropbox;

import android.app.AlarmManager;
import android.net.Uri;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.AbstractAlarmTrigger;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.engine.ScheduleInfo;
import com.solbenia.sdk.module.dropbox.editor.Uri_Alternative_editor_browser;
import com.dropbox.client2.DropboxAPI.Entry;
import com.dropbox.client2.RESTUtility;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class TR_MediaUploaded extends AbstractAlarmTrigger {

	/**
	 * 30 minutes between polls, scheduled inexactly.
	 */
	private static final long REPEAT_INTERVAL = AlarmManager.INTERVAL_HALF_HOUR;
	
	/**
	 * Newest modification seen, keyed by rule id. It is only used while holding the map's own lock.
	 */
	private HashMap<String,Date> firsts = new HashMap<String,Date>();
	
	@Override
	protected void declareParameters() {
		declareParameter("FILE-PATH", "DROPBOX", "URI", false);
		declareParameter("FILE-NAME", "CORE", "STRING", false);
	}

	@Override
	protected void declareVariables() {
		declareVariable("DIR-TO", "DROPBOX", "URI");
	}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_dropbox_com_c_media_uploaded);
		ui_setIconResource_Normal(DrawableResourceIds.mod_dropbox_media_uploaded);
		ui_setParameterTitleResource("FILE-PATH", ResourceIds.mod_dropbox_com_c_file_path);
		ui_setVariableTitleResource("DIR-TO", ResourceIds.mod_dropbox_com_c_file_path);
		ui_setParameterLabelIfNullResource("FILE-PATH", ResourceIds.mod_dropbox_com_t_nodirname);
		ui_setParameterTitleResource("FILE-NAME", ResourceIds.mod_dropbox_com_c_file_name);
		ui_setParameterLabelIfNullResource("FILE-NAME", ResourceIds.mod_dropbox_com_t_nofilename);
	}

	@Override
	protected ScheduleInfo getScheduleInfo(String ruleId,
			Map<String, Object> parameters) {
		return ScheduleInfo.inexactRepeatEvery(REPEAT_INTERVAL);
	}

	@Override
	protected void onTimeout(String ruleId, Map<String, Object> parameters) {
		Date last;
		synchronized(firsts) {
			last = firsts.get(ruleId);
		}
		Uri dirFrom = (Uri)parameters.get("FILE-PATH");
		String filename = (String)parameters.get("FILE-NAME");
		DropboxClient mgr = new DropboxClient(getContext(), true);
		// Listing starts at the root regardless of FILE-PATH; the directory filter is applied
		// afterwards against each entry's parent path.
		List<Entry> files = mgr.getFiles("/", true);
		Date current = null;
		List<Entry> newEntries = new ArrayList<Entry>();
		for (Entry entry : files) {
			if (!entry.isDir) {
				Date currentEntry = RESTUtility.parseDate(entry.modified);
				// The comparison is strict, so an entry modified exactly at last is not new. While
				// last is null nothing is collected.
				if (last!=null && currentEntry.after(last))
					newEntries.add(entry);
				// current ends as the newest modification among all files, whether or not they
				// were collected.
				if (current == null || currentEntry.after(current))
					current = currentEntry;
			}
		}

		// The newest modification seen is the time the next poll compares against.
		synchronized(firsts) {
			// If the listing has no files, current is null and null is stored, so the next poll
			// behaves like a first poll.
			firsts.put(ruleId, current);
		}

		// Firing needs the newest time to have moved forward. With last at 10:00 and current at
		// 10:20, entries modified after 10:00 are checked.
		if (last!=null && current!=null && last.before(current)) {
			
			for (Entry entry : newEntries) {
				Uri dirFromEntry = Uri.parse(entry.parentPath());
				// A null FILE-PATH or FILE-NAME matches every entry; otherwise the parent path and
				// the file name must be equal exactly.
				boolean dirFromOK = dirFrom==null || dirFrom.equals(dirFromEntry);
				boolean filenameOK = filename==null || filename.equals(entry.fileName());
				
				// The MIME test is a substring match, so any type containing "image" or "video"
				// qualifies.
				if ((entry.mimeType.contains("image") || entry.mimeType.contains("video")) // if is an image or video?
						&&
					dirFromOK && filenameOK
						) {
					handleReply(entry,  ruleId);
				}
			}
		
		}
	}
	
	private void handleReply(Entry entry, String ruleId) {
		Uri uri = Uri.parse(entry.path);
		
		Map<String,Object> ret = new HashMap<String,Object>();
		ret.put("DIR-TO", uri);
		trigger(ruleId, ret);
	}

	@Override
	public ParameterEditor ui_createEditorForParameter(String valueCodecId) {
		// URI parameters get the Dropbox browser editor; every other codec uses the inherited
		// editor.
		if (valueCodecId.equals("URI"))
			return new Uri_Alternative_editor_browser();
		else
			return super.ui_createEditorForParameter(valueCodecId);
	}

}
