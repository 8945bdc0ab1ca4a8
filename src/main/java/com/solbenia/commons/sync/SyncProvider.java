package com.solbenia.commons.sync;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.solbenia.commons.AuthorityNotSetException;

/**
 * Content provider of the pending syncables, over the "syncable" table of SyncDatabaseHelper. The
 * authority is set by the application before first use.
 */
public class SyncProvider extends ContentProvider {

	private static String authority;

	private SyncDatabaseHelper helper;

	public static void setAuthority(String value) {
		authority = value;
	}

	public static Uri getSyncUri() throws AuthorityNotSetException {
		if (authority == null)
			throw new AuthorityNotSetException("SyncProvider authority not set");
		return Uri.parse("content://" + authority + "/" + SyncDatabaseHelper.TABLE_NAME);
	}

	@Override
	public boolean onCreate() {
		helper = new SyncDatabaseHelper(this, getContext());
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return "vnd.android.cursor.dir/vnd.solbenia.syncable";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return helper.getReadableDatabase().query(SyncDatabaseHelper.TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = helper.getWritableDatabase().insert(SyncDatabaseHelper.TABLE_NAME, null, values);
		return id < 0 ? null : ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return helper.getWritableDatabase().update(SyncDatabaseHelper.TABLE_NAME, values, selection, selectionArgs);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return helper.getWritableDatabase().delete(SyncDatabaseHelper.TABLE_NAME, selection, selectionArgs);
	}

}
