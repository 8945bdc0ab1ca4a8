/*
 * Creates and migrates the SQLite database that holds the locations table, opened by
 * SQLiteOpenHelper under the name and version constants below. onCreate builds the version 4
 * schema on a fresh database, and onUpgrade moves older databases forward, either adding columns
 * or rebuilding the table. The owning provider is kept in a field.
 */
package com.solbenia.commons.location;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solbenia.commons.SolbeniaLog;

import java.text.MessageFormat;

class LocationsDatabaseHelper extends SQLiteOpenHelper {

	final LocationsProvider locationsProvider;

	public LocationsDatabaseHelper(LocationsProvider locationsProvider, Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.locationsProvider = locationsProvider;
	}

	protected static final String DATABASE_NAME = "Solbenia.Location";
	/**
	 * Raising this value makes onUpgrade run on every existing database, with the stored version
	 * as oldVersion.
	 */
	protected static final int DATABASE_VERSION = 4;
	protected static final String TABLE_NAME = "locations";

	/**
	 * Lat and lon are text with a default of '0.0', and LocationManager2 parses them with
	 * Double.parseDouble when it reads them.
	 */
	private static final String SQL_CREATE = "create table locations (  _id integer primary key autoincrement,  label text not null,   address text not null,   lat text not null default '0.0',   lon text not null default '0.0',   cells text not null default '',   wifi text not null default '')";

	private static final String SQL_DELETE = "drop table if exists " + TABLE_NAME;

	@Override
	public void onCreate(SQLiteDatabase db) {
		SolbeniaLog.debug("Storage", "Creating locations table ...");
		db.execSQL(SQL_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		SolbeniaLog.debug("Storage", MessageFormat.format("upgrading locations table from v{0} to v{1} ...", oldVersion, newVersion));
		// Only the upgrades 2→3, 2→4 and 3→4 keep data. Any other jump drops
		// the table and recreates it, which loses all stored locations.
		if (oldVersion == 2 && (newVersion == 3 || newVersion == 4)) {
			SolbeniaLog.debug("Storage", MessageFormat.format("adding {0} in {1} table", "cells", TABLE_NAME));
			// Columns added by ALTER TABLE carry neither the not null constraint nor the ''
			// default from SQL_CREATE, so rows that already exist get NULL in the new column.
			db.execSQL(MessageFormat.format("ALTER TABLE {0} ADD COLUMN {1} TEXT", TABLE_NAME, "cells"));
			// A jump from 2 straight to 4 adds both columns here, in one upgrade.
			if (newVersion == 4) {
				SolbeniaLog.debug("Storage", MessageFormat.format("adding {0} in {1} table", "wifi", TABLE_NAME));
				db.execSQL(MessageFormat.format("ALTER TABLE {0} ADD COLUMN {1} TEXT", TABLE_NAME, "wifi"));
			}
		} else if (oldVersion == 3 && newVersion == 4) {
			SolbeniaLog.debug("Storage", MessageFormat.format("adding {0} in {1} table", "wifi", TABLE_NAME));
			db.execSQL(MessageFormat.format("ALTER TABLE {0} ADD COLUMN {1} TEXT", TABLE_NAME, "wifi"));
		} else {
			db.execSQL(SQL_DELETE);
			db.execSQL(SQL_CREATE);
		}
	}

}
