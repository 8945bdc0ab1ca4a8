package com.solbenia.commons.location;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.solbenia.commons.AuthorityNotSetException;

/**
 * Content provider of the places, over the "locations" table of LocationsDatabaseHelper. The
 * authority is set by the application before first use.
 */
public class LocationsProvider extends ContentProvider {

	private static String authority;

	private LocationsDatabaseHelper helper;

	public static void setAuthority(String value) {
		authority = value;
	}

	public static String getAuthority() {
		return authority;
	}

	public static Uri getUri() throws AuthorityNotSetException {
		if (authority == null)
			throw new AuthorityNotSetException("LocationsProvider authority not set");
		return Uri.parse("content://" + authority + "/" + LocationsDatabaseHelper.TABLE_NAME);
	}

	@Override
	public boolean onCreate() {
		helper = new LocationsDatabaseHelper(this, getContext());
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return "vnd.android.cursor.dir/vnd.solbenia.locations";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Cursor cursor = helper.getReadableDatabase().query(LocationsDatabaseHelper.TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder);
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = helper.getWritableDatabase().insert(LocationsDatabaseHelper.TABLE_NAME, null, values);
		if (id < 0)
			return null;
		getContext().getContentResolver().notifyChange(uri, null);
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int count = helper.getWritableDatabase().update(LocationsDatabaseHelper.TABLE_NAME, values, selection, selectionArgs);
		if (count > 0)
			getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase db = helper.getWritableDatabase();
		int count = db.delete(LocationsDatabaseHelper.TABLE_NAME, selection, selectionArgs);
		if (count > 0)
			getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

}
