package com.solbenia.account;

import android.content.Context;
import android.graphics.Bitmap;

import com.solbenia.commons.SolbeniaLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The user's picture, one PNG file in the app's private files.
 */
public class UserPictureStore {

	private static final String FILE_NAME = "user_picture.png";

	private final Context context;

	public UserPictureStore(Context context) {
		this.context = context;
	}

	public String getPicturePath() {
		return new File(context.getFilesDir(), FILE_NAME).getAbsolutePath();
	}

	/**
	 * Replaces the stored picture; a failed write is logged and leaves no partial guarantee.
	 */
	public void savePicture(Bitmap bitmap) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(getPicturePath());
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			SolbeniaLog.error("Storage", e.getMessage(), e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					SolbeniaLog.error("Storage", e.getMessage(), e);
				}
			}
		}
	}

}
