/*
 * Creates and upgrades the SQLite database that holds the logs table for the events provider.
 * onCreate builds the table when the database is first created. onUpgrade drops the table and
 * recreates it, so any version change discards every stored event.
 */
package com.solbenia.ui.admin;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solbenia.commons.SolbeniaLog;

class EventsDatabaseHelper extends SQLiteOpenHelper {

	final EventsProvider provider;
	
	public EventsDatabaseHelper(EventsProvider provider, Context context) {
		// Database "Solbenia.Engine" at schema version 1.
		super(context, "Solbenia.Engine", null, 1);
		this.provider = provider;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		SolbeniaLog.debug("Storage", "Creating logs table ...");
		// create logs table
		String sql = "create table logs " +
			"(" +
			"  _id integer primary key autoincrement," +
			"  title text not null, " +
			"  description text not null, " +
			"  timestamp integer not null default 0" +
			")";
		// The autoincrement _id gives rising ids, which readEvents sorts on; timestamp holds epoch
		// milliseconds.
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// drop logs table
		String sql = "drop table if exists logs";
		db.execSQL(sql);

		// create logs table
		sql = "create table logs " +
			"(" +
			"  _id integer primary key autoincrement," +
			"  title text not null, " +
			"  description text not null, " +
			"  timestamp integer not null default 0" +
			")";
		db.execSQL(sql);
	}
}
