/*
 * Persists admin event log entries through the content provider at EventsProvider.CONTENT_URI and
 * reads them back as EventEntry objects. A lazily created singleton serializes access, because
 * each public method is synchronized on that one instance. logRule stamps an event with the
 * current time and a rule description, then saveEvent inserts it; readEvents returns the rows for
 * AdminActivity.
 */
package com.solbenia.ui.admin;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.notification.RuleSync;
import com.solbenia.ruledef.v10.RuleDefinition;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EventStore {

	private static EventStore instance;
	
	private EventStore() {}
	
	public static synchronized EventStore getInstance() {
		if (instance == null) {
			instance = new EventStore();
		}
		return instance;
	}
	
	public synchronized void logRule(Context context, RuleDefinition def) {
		EventEntry evt = new EventEntry(this);
		evt.title = def.getTitle();
		evt.description = RuleSync.describeRule(context, def);
		evt.timestamp = new Date();
		saveEvent(context, evt);
	}
	
	public synchronized void clearEvents(Context context) {
		context.getContentResolver().delete(EventsProvider.CONTENT_URI, null, null);
	}
	
	public synchronized List<EventEntry> readEvents(Context context) {
		List<EventEntry> events = new ArrayList<EventEntry>();

		// Query database
		Cursor cursor = context.getContentResolver().query(
			EventsProvider.CONTENT_URI,
			new String[] {
				"_id",
				"title",
				"description",
				"timestamp"
			},
			null,
			null,
			"_id asc limit 100");

		// The sort argument "_id asc limit 100" keeps the 100 lowest ids, so once more than 100
		// rows exist the later-inserted ones are not returned. A null cursor yields an empty list.
		try {
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						try {
							EventEntry entry = cursorToEvent(cursor);
							events.add(entry);
						} catch (Exception e) {
							SolbeniaLog.error("Storage", e.getMessage(), e);
						}
					} while (cursor.moveToNext());
				}
			}
		} catch (Exception e) {
			SolbeniaLog.error("Storage", e.getMessage(), e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return events;
	}

	private EventEntry cursorToEvent(Cursor cursor) {
		EventEntry entry = new EventEntry(this);
		// Column indexes follow the projection order: 1 is title, 2 is description, 3 is
		// timestamp.
		entry.title = cursor.getString(1);
		entry.description = cursor.getString(2);
		entry.timestamp = new Date(cursor.getLong(3));
		return entry;
	}
	
	public synchronized void saveEvent(Context context, EventEntry evt) {
		ContentValues itemValues = new ContentValues();
		itemValues.put("title", evt.title);
		itemValues.put("description", evt.description);
		// Stores the time as epoch milliseconds, which cursorToEvent turns back into a Date.
		itemValues.put("timestamp", evt.timestamp.getTime());
		context.getContentResolver().insert(EventsProvider.CONTENT_URI, itemValues);
	}
}
