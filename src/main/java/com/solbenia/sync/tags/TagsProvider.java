/*
 * Publishes stored tag labels through one content URI. A query returns the labels sorted, in a
 * cursor with a single label column. An insert appends a label and a translation to two separate
 * lists kept by TagStorage. A delete clears storage. Every operation reaches storage through the
 * TagStorage singleton, so onCreate reports success only when that singleton exists. Updates are
 * not supported.
 */
package com.solbenia.sync.tags;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.solbenia.storage.TagStorage;

import java.util.Collections;
import java.util.List;

public class TagsProvider extends ContentProvider {
	public static final Uri contentUri = Uri.parse(String.format(
			"content://%s/tags",
			"com.solbenia.provider.Tags"));
	private static final UriMatcher uriMatcher = new UriMatcher(
			UriMatcher.NO_MATCH);
	static {
		uriMatcher.addURI("com.solbenia.provider.Tags", "tags", 1);
	}
	private String[] columns = { "label" };

	@Override
	public String getType(Uri uri) {
		// Only match code 1, the tags path, has a MIME type; any other URI throws.
		switch (uriMatcher.match(uri)) {
		case 1: {
			return "vnd.android.cursor.dir/vnd.solbenia.tags";
		}
		default:
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}
	}

	@Override
	public boolean onCreate() {
		return TagStorage.getInstance() != null;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(columns);
		// An unmatched URI falls through the switch and returns an empty cursor that still has the
		// label column.
		switch (uriMatcher.match(uri)) {
		case 1:
			List<String> labels = TagStorage.getInstance().getLabels(getContext());
			// The list returned by storage is sorted in place before the rows are added.
			Collections.sort(labels);
			for (String label : labels) {
				cursor.newRow().add(label);
			}
		}
		// Registers the cursor so that a change notified on this URI prompts observers to requery.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Each list is read, appended to and saved on its own, so entry i of labels matches entry
		// i of translations only while every insert adds to both. The returned URI is the input
		// unchanged, not a per-row URI.
		String label = values
				.getAsString("label");
		List<String> labels = TagStorage.getInstance().getLabels(getContext());
		labels.add(label);
		TagStorage.getInstance().saveLabels(labels, getContext());
		String translation = values
				.getAsString("translation");
		List<String> translations = TagStorage.getInstance().getTranslations(getContext());
		translations.add(translation);
		TagStorage.getInstance().saveTranslations(translations, getContext());
		return uri;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// The count is the label list size read before clearing. Selection and URI are ignored, so
		// every delete empties all tag storage.
		int size = TagStorage.getInstance().getLabels(getContext()).size();
		TagStorage.getInstance().clear(getContext());
		return size;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}
}
