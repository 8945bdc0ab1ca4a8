/*
 * Alarm trigger that polls the Box event stream every 15 minutes and fires on an ITEM_TRASH event
 * for a folder, optionally only a folder named DIR-NAME. The stream position reached for each
 * trigger id is kept in nexts, so each poll reads only events after the previous one. The first
 * poll after arming only records the position from "now" and does not fire.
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

class TR_DirDeleted extends AbstractAlarmTrigger {
	private static final long REPEAT_INTERVAL = 15 * 60 * 1000; // 15 minutes
	/**
	 * Maps trigger id to the next stream position; every access is synchronized on the map itself.
	 */
	private HashMap<String, String> nexts = new HashMap<String, String>();
	private List<Event> listEvent;
	private String next_stream_position;

	@Override
	protected void declareParameters() {
		declareParameter("DIR-NAME", "BOX", "STRING", false);
	}

	@Override
	protected void declareVariables() {}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_dropbox_com_c_dir_deleted);
		ui_setIconResource_Normal(DrawableResourceIds.mod_dropbox_directory_deleted);
		ui_setParameterTitleResource("DIR-PATH", ResourceIds.mod_dropbox_com_c_dir_path);
		ui_setVariableTitleResource("DIR-COMPLETE-PATH", ResourceIds.mod_dropbox_com_c_dir_path);
		ui_setParameterLabelIfNullResource("DIR-PATH", ResourceIds.mod_dropbox_com_t_nodirfilter);
		ui_setParameterTitleResource("DIR-NAME", ResourceIds.mod_dropbox_com_c_dir_name);
		ui_setParameterLabelIfNullResource("DIR-NAME", ResourceIds.mod_dropbox_com_t_nofilename);
	}

	@Override
	protected ScheduleInfo getScheduleInfo(String triggerId, Map<String, Object> triggerParameters) {
		return ScheduleInfo.inexactRepeatEvery(REPEAT_INTERVAL);
	}

	@Override
	protected void onTimeout(String triggerId, Map<String, Object> parameters) {
		Log.v("SOLBENIA", "onTimeout");
		String dirName = (String) parameters.get("DIR-NAME");
		String next_stream_position;
		List<Event> listEvent;
		synchronized (nexts) {
			next_stream_position = nexts.get(triggerId);
		}
		BoxClient boxClient = new BoxClient(getContext());
		if (next_stream_position != null) {
			listEvent = boxClient.getEvents(next_stream_position);
			// A list of size 1 is only the marker, meaning no new events.
			if(listEvent.size() > 1) {
				// Walk the events backwards, skipping the trailing stream-position marker
				Event event = listEvent.get(listEvent.size() - 2);
				// Example with three elements, two events and the marker: the loop checks index 1,
				// then index 0, then stops as i reaches 4. It fires at most once per poll, even if
				// several events match.
				int i = 2;
				boolean found = false;
				while(!found && i <= listEvent.size()) {
					i++;
					// ITEM_TRASH matches a folder. The DIR-NAME filter applies to
					// ITEM_TRASH.
					if (event.getType().equals("folder") && event.getEventType().equals("ITEM_TRASH") && (dirName == null  || event.getFileName().equals(dirName))) {
						found = true;
						synchronized (nexts) {
							nexts.put(triggerId, listEvent.get(listEvent.size() - 1).getNextStream());
						}
						trigger(triggerId, new HashMap<String, Object>());
					}
					else if (i <= listEvent.size()) event = listEvent.get(listEvent.size() - i);
				}
			}
		} else listEvent = boxClient.getEvents("now");
		// getEvents always ends its list with the marker, so size - 1 is valid. After a failed
		// request, the marker carries the old position, and the next poll reads from there again.
		synchronized (nexts) {
			nexts.put(triggerId, listEvent.get(listEvent.size() - 1).getNextStream());
		}
	}
}
