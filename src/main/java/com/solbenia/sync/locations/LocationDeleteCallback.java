/*
 * Handles the result of a remote location delete started by LocationsSyncAdapter. On success it
 * logs the label and removes the location's pending syncable from SyncManager, so later sync runs
 * stop sending it. On failure it only logs, which leaves the entry queued for the next sync.
 */
package com.solbenia.sync.locations;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.commons.location.LocationWrapper;
import com.solbenia.commons.sync.SyncManager;
import com.solbenia.rest.DeleteCallback;

import org.json.JSONObject;

class LocationDeleteCallback extends DeleteCallback
{
	final LocationsSyncAdapter adapter;
	final LocationWrapper location;
	LocationDeleteCallback(LocationsSyncAdapter adapter, LocationWrapper location)
	{
		this.adapter = adapter;
		this.location = location;
	}
	
	@Override
	public void onSuccess(JSONObject response)
	{
		SolbeniaLog.info("Rest", "remote storage update: deleted location "+this.location.getLabel());
		SyncManager.getInstance().removeSyncable(adapter.getContext(), location);
	}
	
	@Override
	public void onFailure(String error, Exception exception)
	{
		SolbeniaLog.error("Rest", exception.getMessage(), exception);
	}
}
