/*
 * Creates the SQLite database that holds the syncable table, opened by SQLiteOpenHelper under the
 * name and version constants below. It keeps the owning provider in a field.
 */
package com.solbenia.commons.sync;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solbenia.commons.SolbeniaLog;

class SyncDatabaseHelper extends SQLiteOpenHelper {

	final SyncProvider syncProvider;

	public SyncDatabaseHelper(SyncProvider syncProvider, Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.syncProvider = syncProvider;
	}

	protected static final String DATABASE_NAME = "Solbenia.Sync";
	protected static final int DATABASE_VERSION = 1;
	protected static final String TABLE_NAME = "syncable";

	/**
	 * Ext is the only nullable column, matching Syncable.getExt, which may return null.
	 */
	private static final String SQL_CREATE = "create table syncable (  _id integer primary key autoincrement,  authority text not null,   key text not null,   sync_status text not null,   ext text)";

	private static final String SQL_DELETE = "drop table if exists " + TABLE_NAME;

	@Override
	public void onCreate(SQLiteDatabase db) {
		SolbeniaLog.debug("Sync", "Creating syncable table ...");
		db.execSQL(SQL_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops the table and recreates it empty, so every stored syncable is
		// lost.
		db.execSQL(SQL_DELETE);
		db.execSQL(SQL_CREATE);
	}

}
