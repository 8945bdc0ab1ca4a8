/*
 * Stores cell-change events as rows in a content provider and reads them back. One shared instance
 * serializes writes, reads and clears on its own lock. writeEvent stamps an event with the current
 * time, inserts it through addEvent, then notifies the single registered listener. readEventsList
 * rebuilds events from rows through buildFromCursor.
 */
package com.solbenia.sdk.module.location.utils.logging;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.solbenia.commons.SolbeniaLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CellUpdateDataHandler {
	private OnDataUpdateListener mOnDataUpdateListener;
	private static CellUpdateDataHandler instance = null;
	
	private CellUpdateDataHandler() {
	}
	
	public static synchronized CellUpdateDataHandler getInstance(){
		if (instance == null){
			instance = new CellUpdateDataHandler();
		}
		return instance;
	}
	
	public synchronized void setOnDataUpdateListener(OnDataUpdateListener listener){
		mOnDataUpdateListener = listener;
	}

	public synchronized void writeEvent(Context context, String cid, String history) {
		CellUpdateEvent toAdd = new CellUpdateEvent();
		toAdd.cid = cid;
		toAdd.history = history;
		toAdd.timestamp = new Date();
		addEvent(context, toAdd);
		// The listener is notified only after the insert, so a listener that rereads the list sees
		// the new row.
		if (mOnDataUpdateListener != null){
			mOnDataUpdateListener.onDataUpdate();
		}
	}
	
	public synchronized void clearStorage(Context context) {
		context.getContentResolver().delete(CellUpdateProvider.CELLS_URI, null, null);
	}
		
	public synchronized List<CellUpdateEvent> readEventsList(Context context) {		
		List<CellUpdateEvent> return_value = new ArrayList<CellUpdateEvent>();
		// The limit clause is carried in the sort string, so at most the 1000 rows with the lowest
		// ids come back.
		Cursor cursor = context.getContentResolver().query(CellUpdateProvider.CELLS_URI, new String[] {
						"_id", "cid",
						"history",
						"timestamp"
		}, null, null, "_id asc limit 1000");
		try {
			if (cursor != null)
				if (cursor.moveToFirst()) {
					do {
						// A row that fails to convert is logged and skipped, and the remaining
						// rows are still read.
						try {
							CellUpdateEvent event = buildFromCursor(cursor);
							return_value.add(event);
						} catch (Exception e) {
							SolbeniaLog.error("Cells", e.getMessage(), e);
						}
					} while (cursor.moveToNext());
				}
		} catch (Exception e) {
			SolbeniaLog.error("Cells", e.getMessage(), e);
		} finally {
			if (cursor != null)
				cursor.close();
		}
		
		return return_value;
	}
	
	/**
	 * Indexes follow the projection in readEventsList: 1 is cid, 2 is history and 3 is the
	 * timestamp in epoch milliseconds; _id at 0 is not used.
	 */
	private CellUpdateEvent buildFromCursor(Cursor cursor){
		CellUpdateEvent event = new CellUpdateEvent();
		event.cid = cursor.getString(1);
		event.history = cursor.getString(2);
		event.timestamp = new Date(cursor.getLong(3));
		return event;
	}

	
	private synchronized void addEvent(Context context, final CellUpdateEvent toAdd) {
		ContentValues newValues = new ContentValues();
		newValues.put("cid", toAdd.cid);
		newValues.put("history", toAdd.history);
		newValues.put("timestamp", toAdd.timestamp.getTime());
		context.getContentResolver().insert(CellUpdateProvider.CELLS_URI, newValues);
	}

	public interface OnDataUpdateListener {
		public void onDataUpdate();
	}

	public class CellUpdateEvent implements Comparable<CellUpdateEvent>{

	    public String cid;
	    public String history;
	    public Date timestamp;

	    @Override
	    public int compareTo(CellUpdateEvent other) {
	            // Orders events by timestamp; a null timestamp on either side throws.
	            return this.timestamp.compareTo(other.timestamp);
	    }
	}
}
