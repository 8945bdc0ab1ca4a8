package com.solbenia.user;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.rest.BinaryCallback;

/**
 * Stores a downloaded picture that decodes, then reports it.
 */
class AvatarDownloadCallback implements BinaryCallback {

	final AvatarManager manager;
	final AvatarListener listener;

	AvatarDownloadCallback(AvatarManager manager, AvatarListener listener) {
		this.manager = manager;
		this.listener = listener;
	}

	@Override
	public void onSuccess(byte[] result) {
		Bitmap bitmap = BitmapFactory.decodeByteArray(result, 0, result.length);
		if (bitmap != null) {
			manager.store.savePicture(bitmap);
		}
		listener.onPictureLoaded(bitmap);
	}

	@Override
	public void onFailure(String errorResponse, Exception e) {
		SolbeniaLog.error("Rest", errorResponse, e);
		listener.onPictureLoaded(null);
	}

}
