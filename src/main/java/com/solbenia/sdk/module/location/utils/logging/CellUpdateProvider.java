package com.solbenia.sdk.module.location.utils.logging;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Content provider of the cell update log written by CellUpdateDataHandler (debug mode only):
 * table cells(_id, cid, history, timestamp).
 */
public class CellUpdateProvider extends ContentProvider {

	public static final String AUTHORITY = "com.solbenia.cellupdates";
	public static final Uri CELLS_URI = Uri.parse("content://" + AUTHORITY + "/cells");

	private static final String TABLE_NAME = "cells";

	private SQLiteOpenHelper helper;

	@Override
	public boolean onCreate() {
		helper = new CellsDatabaseHelper(getContext());
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return "vnd.android.cursor.dir/vnd.solbenia.cells";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return helper.getReadableDatabase().query(TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = helper.getWritableDatabase().insert(TABLE_NAME, null, values);
		return id < 0 ? null : ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return helper.getWritableDatabase().update(TABLE_NAME, values, selection, selectionArgs);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return helper.getWritableDatabase().delete(TABLE_NAME, selection, selectionArgs);
	}

	private static class CellsDatabaseHelper extends SQLiteOpenHelper {

		CellsDatabaseHelper(Context context) {
			super(context, "Solbenia.CellUpdates", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("create table cells (_id integer primary key autoincrement, cid text, history text, timestamp integer)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL("drop table if exists cells");
			onCreate(db);
		}
	}

}
