package com.solbenia.sdk.module.contacts;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

/**
 * The device's contacts for the tests: a phone lookup finds the names put in, a phone or email row
 * of the data table (looked up by type and number or address, or picked as phones/<n>) finds the
 * contact whose lookup key is its name, and that key finds the name and the number or address;
 * every other query finds no contact (as on a phone whose address book lacks the number).
 */
public class TestContacts extends ContentProvider {

	private static final Map<String, String> names = new HashMap<String, String>();

	public static void install(String number, String name) {
		Robolectric.setupContentProvider(TestContacts.class, ContactsContract.AUTHORITY);
		names.clear();
		if (number != null) {
			names.put(number, name);
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(projection != null ? projection : new String[] { "_id" });
		String name = names.get(uri.getLastPathSegment());
		if (uri.toString().startsWith(ContactsContract.PhoneLookup.CONTENT_FILTER_URI.toString()) && name != null) {
			cursor.addRow(new Object[] { name });
		}
		if (uri.equals(ContactsContract.Data.CONTENT_URI) && (Phone.CONTENT_ITEM_TYPE.equals(selectionArgs[0])
				|| Email.CONTENT_ITEM_TYPE.equals(selectionArgs[0])) && names.containsKey(selectionArgs[1])) {
			cursor.addRow(new Object[] { names.get(selectionArgs[1]) });
		}
		if (uri.toString().startsWith(ContactsContract.Contacts.CONTENT_LOOKUP_URI.toString()) && names.containsValue(uri.getLastPathSegment())) {
			cursor.addRow(new Object[] { uri.getLastPathSegment() });
		}
		if (uri.toString().startsWith(Phone.CONTENT_URI.toString()) || uri.toString().startsWith(Email.CONTENT_URI.toString())) {
			cursor = new MatrixCursor(new String[] { Phone.NUMBER });
			for (Map.Entry<String, String> contact : names.entrySet()) {
				if (selectionArgs == null || contact.getValue().equals(selectionArgs[0])) {
					cursor.addRow(new Object[] { contact.getKey() });
				}
			}
		}
		return cursor;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
