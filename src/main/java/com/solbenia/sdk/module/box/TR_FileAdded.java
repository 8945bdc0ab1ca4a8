/*
 * Polls Box events for each trigger id on an inexact 15-minute schedule and fires the trigger when
 * a file was created or uploaded since the previous poll. The nexts map holds a stream position
 * for each trigger id. The first poll only records the current position and never fires. Each
 * later poll fetches events from the stored position, scans them from the newest back, and stores
 * the next position read from the last entry, so the following poll resumes after them. Access to
 * nexts is synchronized because polls for different trigger ids share the map.
 */
package com.solbenia.sdk.module.box;

import android.util.Log;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.AbstractAlarmTrigger;
import com.solbenia.sdk.engine.ScheduleInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Trigger notifies file added in Box.
 */
class TR_FileAdded extends AbstractAlarmTrigger {

	/* Runtime members */

	private HashMap<String, String> nexts = new HashMap<String, String>();

	private String next_stream_position;

	private List<Event> listEvent;

	/* Constants */

	private static final long REPEAT_INTERVAL = 1000 * 60 * 15;

	/*
	 * SOLBENIA INTERFACE METHODS
	 * ========================================================================
	 */

	@Override
	protected void declareParameters() {
		declareParameter("FILE-NAME", "BOX", "STRING", false);
	}

	@Override
	protected void declareVariables() {

	}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_dropbox_com_c_file_added);
		ui_setIconResource_Normal(DrawableResourceIds.mod_dropbox_file_added);
		ui_setParameterTitleResource("FILE-PATH", ResourceIds.mod_dropbox_com_c_file_path);
		ui_setVariableTitleResource("FILE-COMPLETE-PATH", ResourceIds.mod_dropbox_com_c_file_path);
		ui_setParameterLabelIfNullResource("FILE-PATH", ResourceIds.mod_dropbox_com_t_nodirfilter);
		ui_setParameterTitleResource("FILE-NAME", ResourceIds.mod_dropbox_com_c_file_name);

		ui_setParameterLabelIfNullResource("FILE-NAME",
				ResourceIds.mod_dropbox_com_t_nofilename);
	}

	@Override
	protected ScheduleInfo getScheduleInfo(String triggerId,
			Map<String, Object> parameters) {

		// Every trigger id gets the same inexact repeat of 1000 * 60 * 15 = 900,000 ms; the
		// parameters are not consulted.
		return ScheduleInfo.inexactRepeatEvery(REPEAT_INTERVAL);
	}

	@Override
	protected void onTimeout(String triggerId, Map<String, Object> parameters) {
		Log.v("SOLBENIA", "onTimeout");

		// Null means no name filter. The match compares only the part before the last dot, so
		// "report.v2.pdf" matches "report.v2", and "notes" (no dot) matches "notes".
		String filename = (String) parameters.get("FILE-NAME");

		String next_stream_position;
		List<Event> listEvent;

		synchronized (nexts) {
			next_stream_position = nexts.get(triggerId);
		}

		BoxClient client = new BoxClient(getContext());

		// nexts lives only in this object, so a trigger id with no entry starts again with the
		// "now" branch below.
		if (next_stream_position != null) {
			// Poll the events since the stored stream position

			listEvent = client.getEvents(next_stream_position);

			boolean trigged = false;
			// i counts back from the end. With 3 entries the loop tests index 1, then index 0, and
			// stops when i reaches 4. The last entry is never tested; it is only read for its next
			// stream position.
			int i = 2;

			if (listEvent.size() > 1) {
				Event event = listEvent.get(listEvent.size() - 2);

				while (trigged == false && i <= listEvent.size()) {
					i++;
					// Because of how && and || group here, ITEM_CREATE matches any file name, and
					// the name filter applies only to ITEM_UPLOAD.
					if (event.getType().equals("file")
							&& (event.getEventType().equals("ITEM_CREATE") || (event
									.getEventType().equals("ITEM_UPLOAD") && (filename == null || event
									.getFileName()
									.substring(0,
											event.getFileName().lastIndexOf('.') < 0 ? event.getFileName().length() : event.getFileName().lastIndexOf('.'))
									.equals(filename))))) {

						synchronized (nexts) {
							nexts.put(triggerId, listEvent.get(listEvent.size() - 1).getNextStream());
						}

						// trigger event
						trigger(triggerId, new HashMap<String, Object>());
						// Ends the scan, so at most one trigger fires per poll even when several
						// events match.
						trigged = true;
					} else if (i <= listEvent.size()) {
						event = listEvent.get(listEvent.size() - i);
					}
				}
			}

		} else {
			// Init - no event is triggered by the first init
			listEvent = client.getEvents("now");
		}

		synchronized (nexts) {
			// Runs on both branches and writes the same value as the put inside the loop.
			// getEvents must return at least one entry, or get(-1) throws.
			nexts.put(triggerId, listEvent.get(listEvent.size() - 1).getNextStream());
		}

	}

}
