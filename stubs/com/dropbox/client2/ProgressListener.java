// Stands in for the Dropbox core API (com.dropbox.client2) upload progress callback.

package com.dropbox.client2;

public abstract class ProgressListener {

	/** Called while an upload is written: bytes written so far of total. */
	public abstract void onProgress(long bytes, long total);
}
