/*
 * Keeps sync records, rows keyed by authority and key with a status and optional extra text, in
 * the provider at SyncProvider.getSyncUri(). Callers share one lazily created instance, and its
 * public methods are synchronized on it. setAuthority hands the authority on to SyncProvider;
 * getSyncUri can throw AuthorityNotSetException, which the insert and update methods pass on,
 * while the read, exists and delete methods log it and fall back to an empty list, false or no
 * action. putSyncable uses exists to choose between update and insert.
 */
package com.solbenia.commons.sync;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.solbenia.commons.AuthorityNotSetException;
import com.solbenia.commons.SolbeniaLog;

import java.util.ArrayList;
import java.util.List;

/**
 * This class provides methods to add, update, read and remove syncables from a content provider.
 * 
 *
 */
public class SyncManager {

	protected static final String LOG_TAG = "Sync";

	/**
	 * Status strings; Syncable.hasSyncStatus compares them ignoring case.
	 */
	public static final String SYNC_CREATE = "create";
	public static final String SYNC_UPDATE = "update";
	public static final String SYNC_DELETE = "delete";

	private static SyncManager instance;

	public static synchronized SyncManager getInstance() {
		if (instance == null)
			instance = new SyncManager();
		return instance;
	}

	private SyncManager() {
	}

	public synchronized void setAuthority(String authority) {
		SyncProvider.setAuthority(authority);
	}

	/**
	 * The existence check and the write both run under this instance's lock, so calls through this
	 * manager cannot slip in between them. If exists swallows AuthorityNotSetException it returns
	 * false, and addSyncable then throws that exception to the caller.
	 */
	public synchronized void putSyncable(final Context ctx, final Syncable syncable) throws AuthorityNotSetException {
		if (exists(ctx, syncable)) {
			updateSyncable(ctx, syncable);
		} else {
			addSyncable(ctx, syncable);
		}
	}

	public synchronized void addSyncable(final Context ctx, final Syncable syncable) throws AuthorityNotSetException {
		final ContentValues values = new ContentValues();
		values.put("authority", syncable.getAuthority());
		values.put("key", syncable.getKey());
		values.put("sync_status", syncable.getSyncStatus());
		values.put("ext", syncable.getExt());
		ctx.getContentResolver().insert(SyncProvider.getSyncUri(), values);
	}

	public synchronized void updateSyncable(final Context ctx, final Syncable syncable) throws AuthorityNotSetException {
		// Only sync_status and ext change; authority and key pick out the rows and stay as they
		// are, and every row matching both is updated.
		final String[] selectionArgs = new String[] { syncable.getAuthority(), syncable.getKey() };
		final ContentValues values = new ContentValues();
		values.put("sync_status", syncable.getSyncStatus());
		values.put("ext", syncable.getExt());
		ctx.getContentResolver().update(SyncProvider.getSyncUri(), values, "authority = ? AND key = ?", selectionArgs);
	}

	public synchronized List<Syncable> getSyncables(final Context ctx) {
		final List<Syncable> ret = new ArrayList<Syncable>();
		// This outer try catches only AuthorityNotSetException from getSyncUri, which leaves the
		// list empty.
		try {
			final ContentResolver resolver = ctx.getContentResolver();
			// A null selection reads every row; an exception while reading is logged, and the rows
			// built so far are returned.
			final Cursor cu = resolver.query(SyncProvider.getSyncUri(), new String[] { "authority", "key", "sync_status", "ext" }, null, null, null);
			try {
				if (cu != null && cu.moveToFirst()) {
					do {
						ret.add(buildSyncableFromCursor(cu));
					} while (cu.moveToNext());
				}
			} catch (Exception e) {
				SolbeniaLog.error(LOG_TAG, e.getMessage(), e);
			} finally {
				if (cu != null)
					cu.close();
			}
		} catch (AuthorityNotSetException e) {
			SolbeniaLog.error(LOG_TAG, e.getMessage(), e);
		}
		return ret;
	}

	public synchronized List<Syncable> getSyncables(final Context ctx, final String authority) {
		final List<Syncable> ret = new ArrayList<Syncable>();
		try {
			final String[] selectionArgs = new String[] { authority };
			final ContentResolver resolver = ctx.getContentResolver();
			// The same loop as the overload above, filtered to one authority.
			final Cursor cu = resolver.query(SyncProvider.getSyncUri(), new String[] { "authority", "key", "sync_status", "ext" }, "authority = ?", selectionArgs, null);
			try {
				if (cu != null && cu.moveToFirst()) {
					do {
						ret.add(buildSyncableFromCursor(cu));
					} while (cu.moveToNext());
				}
			} catch (Exception e) {
				SolbeniaLog.error(LOG_TAG, e.getMessage(), e);
			} finally {
				if (cu != null)
					cu.close();
			}
		} catch (AuthorityNotSetException e) {
			SolbeniaLog.error(LOG_TAG, e.getMessage(), e);
		}
		return ret;
	}

	/**
	 * The indexes follow the projection order authority, key, sync_status, ext; note that the
	 * SimpleSyncable constructor takes key before authority.
	 */
	private Syncable buildSyncableFromCursor(final Cursor cu) {
		final String authority = cu.getString(0);
		final String key = cu.getString(1);
		final String syncStatus = cu.getString(2);
		final String ext = cu.getString(3);
		final Syncable syncable = new SimpleSyncable(this, key, authority, ext);
		syncable.setSyncStatus(syncStatus);
		return syncable;
	}

	/**
	 * Not synchronized itself; putSyncable already holds the lock when it calls this. It returns
	 * true when at least one row matches authority and key.
	 */
	private boolean exists(final Context ctx, final Syncable syncable) {
		boolean ret = false;
		try {
			final String[] selectionArgs = new String[] { syncable.getAuthority(), syncable.getKey() };
			final ContentResolver resolver = ctx.getContentResolver();
			final Cursor cu = resolver.query(SyncProvider.getSyncUri(), new String[] { "authority", "key", "sync_status", "ext" }, "authority = ? AND key = ?", selectionArgs, null);
			try {
				// On an empty cursor moveToFirst returns false, so ret becomes false.
				ret = cu != null && cu.moveToFirst();
			} finally {
				if (cu != null)
					cu.close();
			}
		} catch (AuthorityNotSetException e) {
			SolbeniaLog.error(LOG_TAG, e.getMessage(), e);
		}
		return ret;
	}

	public synchronized void removeSyncables(final Context ctx) {
		try {
			// A null selection deletes every stored syncable.
			ctx.getContentResolver().delete(SyncProvider.getSyncUri(), null, null);
		} catch (AuthorityNotSetException e) {
			SolbeniaLog.error(LOG_TAG, e.getMessage(), e);
		}
	}

	public synchronized void removeSyncable(final Context ctx, final Syncable syncable) {
		try {
			final String[] selectionArgs = new String[] { syncable.getAuthority(), syncable.getKey() };
			ctx.getContentResolver().delete(SyncProvider.getSyncUri(), "authority = ? AND key = ?", selectionArgs);
		} catch (AuthorityNotSetException e) {
			SolbeniaLog.error(LOG_TAG, e.getMessage(), e);
		}
	}

	public synchronized boolean syncNeeded(final Context ctx) {
		// Builds the full list just to count it, so the result is true whenever any row exists,
		// whatever its status, and false when the authority is unset, because getSyncables then
		// returns an empty list.
		return getSyncables(ctx).size() > 0;
	}

}
