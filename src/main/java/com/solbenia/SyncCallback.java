package com.solbenia;

/**
 * Simple interface for callbacks for when sync is complete.
 * 
 */
public interface SyncCallback {

	/**
	 * An action to execute when sync is completed successfully.
	 */
	void onReady();
	
	/**
	 * An action to execute when sync failed.
	 */
	void onError();
}
