package com.solbenia.user;

import android.graphics.Bitmap;

public interface AvatarListener {
	/**
	 * The bitmap is null when there was no picture to fetch or the download failed.
	 */
	public void onPictureLoaded(Bitmap bitmap);
}
